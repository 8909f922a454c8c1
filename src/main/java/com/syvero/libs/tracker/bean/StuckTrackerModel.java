package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** One main-thread stall: the method and class that ran, when, how long, and the stack. */
public class StuckTrackerModel implements Serializable {
    public String method;
    public String targetClass;
    public long startTs;
    public long endTs;
    public long cost;
    public String stack;
}
