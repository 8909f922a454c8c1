package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/** Flutter engine start: the patch package in use, the app version and the start duration. */
public class FlutterTrackerModel implements Serializable {
    public String usePkgId;
    public String appVersion;
    public long duration;
}
