package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** App start timing: cold or warm start and the time each start stage took. */
public class AppTrackerModel implements Serializable {
    public boolean firstStartup;
    public long appLoadTime;
    public boolean isWarm;
    public long firstActivityLoadTime;
    public long hotLoadTime;
    public long initTime;
    public long buildTime;
    public long activityLoadTime;
}
