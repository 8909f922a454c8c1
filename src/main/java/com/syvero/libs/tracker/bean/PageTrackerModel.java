package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** Page timing: how long the page took to load and how long it was shown. */
public class PageTrackerModel implements Serializable {
    public long presentDuration;
    public long loadDuration;
}
