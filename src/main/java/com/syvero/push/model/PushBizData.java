/*
 * Mutable holder for the business-side identity of a push target: device id, user id, alias and
 * tag set by the application layer, plus app version and app id, each read and replaced through a
 * plain getter and setter that performs no checks.
 */
package com.syvero.push.model;

public class PushBizData {
    public static final long serialVersionUID = -4793094225034378900L;
    /**
     * These four fields start as empty strings, so their getters return "" rather than null until
     * set, though a setter can still store null.
     */
    private String deviceId = "";   // 设备id
    private String userId = "";     // 应用层设置的用户id
    private String alias = "";      // 应用层设置的的别名
    private String tag = "";        // 应用层设置的标签
    /**
     * With no initializer, appVersion and appId stay null until their setters run.
     */
    private String appVersion;      // 版本号
    private String appId;           // 项目

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
