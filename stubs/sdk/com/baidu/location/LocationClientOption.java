// Stand-in for the Baidu location SDK's request options (the SDK exposes its fields; most only
// tune the vendor's engine and are just kept here). coorType picks the coordinates delivered.
package com.baidu.location;

public final class LocationClientOption {
    public String coorType = "gcj02";
    public String addrType = "noaddr";
    public boolean openGps;
    public int scanSpan;
    public int timeOut = 12000;
    public String prodName = "";
    public int priority = 1;
    public boolean location_change_notify;
    public boolean disableLocCache = true;
    public boolean enableSimulateGps;
    public String serviceName = "com.baidu.location.service_v2.9";
    public boolean isIgnoreCacheException = true;
    public boolean isIgnoreKillProcess = true;
    public boolean mIsNeedDeviceDirect;
    public boolean isNeedAltitude;
    public boolean isNeedPoiRegion;
    public boolean isNeedRegular;
    public boolean isNeedAptag;
    public boolean isNeedAptagd;
    public boolean isOnceLocation;
    public float autoNotifyLocSensitivity = 0.5f;
    public int autoNotifyMinTimeInterval;
    public int autoNotifyMinDistance;
    public int autoNotifyMaxInterval;
    public int wifiCacheTimeOut;
    public LocationMode locationMode = LocationMode.Hight_Accuracy;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedAddress(boolean need) {
        addrType = need ? "all" : "noaddr";
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedRegular = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedAptag = need;
    }

    public void setIsNeedAltitude(boolean need) {
        isNeedAltitude = need;
    }

    public void setIgnoreKillProcess(boolean ignore) {
        isIgnoreKillProcess = ignore;
    }

    public void SetIgnoreCacheException(boolean ignore) {
        isIgnoreCacheException = ignore;
    }

    public void setEnableSimulateGps(boolean enable) {
        enableSimulateGps = enable;
    }

    public void setLocationNotify(boolean notify) {
        location_change_notify = notify;
    }

    public void setOnceLocation(boolean once) {
        isOnceLocation = once;
    }

    public void setOpenAutoNotifyMode(int minTimeInterval, int minDistance, int sensitivity) {
        autoNotifyMinTimeInterval = minTimeInterval;
        // The sensitivity argument is ignored in this stub, so autoNotifyLocSensitivity keeps its
        // 0.5f; the Baidu SDK sets that field from this argument.
        autoNotifyMinDistance = minDistance;
    }
}
