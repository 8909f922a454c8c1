package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** When a page became usable: its name and kind, appear and render costs, checks made, texts scanned, memory in use and how the render ended. */
public class PageInteractiveTrackerModel implements Serializable {
    public String pageName;
    public String pageType;
    public long appearCost;
    public long renderCost;
    public int checkTimes;
    public String scanTexts;
    public boolean isBackground;
    public String productName;
    public long currentUsedMemForJavaHeap;
    public long currentUsedMemForNativeHeap;
    public String renderType;
}
