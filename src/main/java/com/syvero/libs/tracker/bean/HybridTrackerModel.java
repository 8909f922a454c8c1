package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One web page load: its URL, load time, whether the JS bridge was injected (and how often), and the load error if any. */
public class HybridTrackerModel implements Serializable {
    public String url;
    public long finishLoadTime;
    public boolean bridgeInject;
    public String errorDescription;
    public int errorCode;
    public int injectCount;
}
