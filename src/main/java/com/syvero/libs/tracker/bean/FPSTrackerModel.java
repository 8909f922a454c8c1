package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** Frame rate of a page and the summed cost of the dropped frames. */
public class FPSTrackerModel implements Serializable {
    public int fps;
    public long dropSumCost;
}
