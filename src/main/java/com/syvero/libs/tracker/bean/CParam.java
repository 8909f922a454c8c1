/*
 * Immutable carrier: the constructor stores eight values in final fields and the getters hand them
 * back unchanged, so an instance cannot be altered after it is built. Brand and API level are not
 * stored; they are read from android.os.Build on each call, so they describe the device running
 * the code, even after an instance is deserialized on another device.
 */
package com.syvero.libs.tracker.bean;

import android.os.Build;

import java.io.Serializable;

/** The device and app facts sent with every tracker upload. */
public class CParam implements Serializable {
    private final String uid;
    private final String model;
    private final String cid;
    private final String osVersion;
    private final String appVersion;
    private final String BUILD_TAG;
    private final int pid;
    private final String userDeviceTypeEnum;

    public CParam(String uid, String model, String cid, String osVersion, String appVersion, String buildTag,
                  int pid, String userDeviceTypeEnum) {
        this.uid = uid;
        this.model = model;
        this.cid = cid;
        this.osVersion = osVersion;
        this.appVersion = appVersion;
        this.BUILD_TAG = buildTag;
        this.pid = pid;
        this.userDeviceTypeEnum = userDeviceTypeEnum;
    }

    public String getUid() { return uid; }
    public String getModel() { return model; }
    public String getCid() { return cid; }
    public String getOsVersion() { return osVersion; }
    public String getAppVersion() { return appVersion; }
    public String getBUILD_TAG() { return BUILD_TAG; }
    public int getPid() { return pid; }
    public String getUserDeviceTypeEnum() { return userDeviceTypeEnum; }
    public String getBrand() { return Build.BRAND; }
    public int getApiLevel() { return Build.VERSION.SDK_INT; }
}
