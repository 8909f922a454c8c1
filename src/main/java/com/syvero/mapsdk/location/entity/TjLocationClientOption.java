/*
 * Holds location request settings in this SDK's own types and copies them onto a Baidu
 * LocationClientOption. Most setters are plain, but setLocationMode also overwrites openGps and
 * priority. Whichever of setLocationMode and setOpenGps runs last therefore decides the GPS flag.
 * toBaiduOption reads the argument's settings and writes them into the option object this instance
 * created in its constructor. It returns that same object each time, so a result from an earlier
 * call changes when it is called again.
 */
package com.syvero.mapsdk.location.entity;

import com.baidu.location.LocationClientOption;
import com.syvero.mapsdk.mapapi.map.utils.TjCoordType;

/**
 * 配置定位模式、返回地址类型、经纬度类型等一系列定位参数的类，可转换为百度定位参数。
 */

public class TjLocationClientOption {
    /**
     * 坐标系
     */
    private TjCoordType coordType;
    /**
     * 定位模式
     */
    private LocationMode locationMode;
    /**
     * Created once in the constructor and reused by every toBaiduOption call on this instance.
     */
    private com.baidu.location.LocationClientOption baiduOption;
    /**
     * Holds the last value computed by toBaiduLocationMode.
     */
    private LocationClientOption.LocationMode baiduLocationMode;

    public String addrType = "detail"; // 返回地址信息类型
    private boolean openGps = false; //是否打开GPS， 内部根据locationMode 置位
    private int scanSpan = 0; // 扫描间隔，单位毫秒
    /**
     * 12 * 1000 = 12000 ms, i.e. 12 seconds.
     */
    public int timeOut = 12*1000; // 超时时间，单位毫秒
    public String prodName = "SDK6.0";  // 产品名称
    /**
     * 0x01 is also what Hight_Accuracy sets; setLocationMode writes 0x01, 0x02 or 0x03 here.
     */
    public int priority = 0x01; //设置网络优先或者设备优先
    public boolean locationChangeNotify = false;
    /**
     * 是否关闭缓存，设置为true则表示关闭缓存。
     */
    public boolean disableLocCache = true;
    public boolean enableSimulateGps = false; // 是否打开模拟gps开关
    public String serviceName = "com.baidu.location.service_v2.9"; //百度定位服务名
    public boolean ignoreCacheException = true; //是否忽略定位缓存存储异常
    public boolean ignoreKillProcess = true;
    public boolean needDeviceDirect = false; //是否需要高精度设备方向

    public boolean needAptag = false;
    public boolean needAptagd = false;
    public boolean needPoiRegion = false;//poi是否需要地址所属区域信息，默认为false
    public boolean needRegular = false;

    public boolean needAltitude = false;//是否需要海拔信息

    public int autoNotifyMaxInterval = 0;//自动回调时间间隔，单位毫秒
    public float autoNotifyLocSensitivity = 0.5f;//设置自动回调的精度变化范围，单位米，默认0.5米。
    /**
     * 最小回调间隔，单位毫秒
     */
    public int autoNotifyMinTimeInterval = 0;
    public int autoNotifyMinDistance = 0;//自动回调距离间隔，单位米

    /**
     * 设置用于存放wifi缓存的老化时间
     */
    public int wifiCacheTimeOut = Integer.MAX_VALUE;

    public TjLocationClientOption() {
        if (baiduOption == null)
            baiduOption = new LocationClientOption();
    }

    /**
     * Returns null only when option is null, since the constructor always creates baiduOption. The
     * settings come from the argument, not from this object, but the mode conversion stores its
     * result in this object's baiduLocationMode.
     */
    public LocationClientOption toBaiduOption(TjLocationClientOption option) {
        if (baiduOption == null || option == null)
            return null;

        baiduOption.setCoorType(option.getCoordTypeName()); // 设置返回的定位结果坐标系
        baiduOption.addrType = option.addrType; // 返回地址信息类型
        // Reads openGps as last left by setOpenGps or setLocationMode on the argument.
        baiduOption.setOpenGps(option.isOpenGps()); // 是否打开GPS， 内部根据locationMode 置位
        baiduOption.setScanSpan(0); // 扫描间隔为0，只获取一次结果
        baiduOption.setOnceLocation(true); // 单次定位
        baiduOption.timeOut = option.timeOut; // 超时时间，单位毫秒
        baiduOption.prodName = option.prodName; // 产品名称
        baiduOption.priority = option.priority; //设置网络优先或者设备优先
        baiduOption.location_change_notify = option.locationChangeNotify;
        baiduOption.serviceName = option.serviceName; //百度定位服务名

        baiduOption.disableLocCache = option.disableLocCache; //是否关闭缓存
        baiduOption.isIgnoreCacheException = option.ignoreCacheException; //是否忽略定位缓存存储异常
        baiduOption.isIgnoreKillProcess = option.ignoreKillProcess;
        baiduOption.enableSimulateGps =option.enableSimulateGps;  // 是否打开模拟gps开关

        // Gives null when the argument has no mode set.
        baiduOption.setLocationMode(toBaiduLocationMode(option.getLocationMode())); //设置定位模式

        baiduOption.isNeedAptag = option.needAptag;
        baiduOption.isNeedAptagd = option.needAptagd;
        baiduOption.isNeedPoiRegion = option.needPoiRegion;//poi是否需要地址所属区域信息
        baiduOption.isNeedRegular = option.needRegular;

        baiduOption.mIsNeedDeviceDirect = option.needDeviceDirect; // 是否需要高精度设备方向
        baiduOption.isNeedAltitude = option.needAltitude; // 是否需要海拔高度信息

        baiduOption.autoNotifyMaxInterval = option.autoNotifyMaxInterval; //自动回调时间间隔，单位毫秒
        baiduOption.autoNotifyLocSensitivity = option.autoNotifyLocSensitivity; //设置自动回调的精度变化范围，单位米
        baiduOption.autoNotifyMinTimeInterval = option.autoNotifyMinTimeInterval; //最小回调间隔，单位毫秒
        baiduOption.autoNotifyMinDistance = option.autoNotifyMinDistance;  //自动回调距离间隔，单位米
        baiduOption.wifiCacheTimeOut = option.wifiCacheTimeOut; // 设置用于存放wifi缓存的老化时间

        return baiduOption;
    }


    /**
     * A null coordType yields "bd09ll". An enum value not listed below yields "".
     */
    public String getCoordTypeName() {
        String coordTypeStr = "";
        if (this.coordType == null)
            return "bd09ll";

        // For example GCJ02 gives "gcj02", which toBaiduOption passes to setCoorType.
        switch (coordType) {
            case BD0911:
                coordTypeStr = "bd09ll";
                break;
            case GCJ02:
                coordTypeStr = "gcj02";
                break;
            case WGS84:
                coordTypeStr = "wgs84";
                break;
            default:
                break;
        }
        return coordTypeStr;
    }

    public void setCoordType(TjCoordType coordType) {
        this.coordType = coordType;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * Negative values are ignored and the old span is kept; 0 is accepted.
     */
    public void setScanSpan(int scanSpan) {
        if (scanSpan >= 0)
            this.scanSpan = scanSpan;
    }

    /**
     * Only 0x01 and 0x02 are accepted. Any other value, including the 0x03 that Device_Sensors
     * sets, leaves priority unchanged.
     */
    @Deprecated
    public void setPriority(int priority) {
        if (priority == 0x01 || priority == 0x02)
            this.priority = priority;
    }

    /**
     * 定位模式， 高精度 省电 节省设置为三个模式
     */
    public enum LocationMode {
        Hight_Accuracy,/** 低功耗*/
        Battery_Saving,/** 设备模式*/
        Device_Sensors
    }

    /**
     * 设置定位模式
     * <p>
     * #高精度、低功耗、仅设备一组模式 会修改openGps 与 priority 的值覆盖用户的设置（如果有传入）。
     *
     * @param locationMode 定位模式
     */
    public void setLocationMode(LocationMode locationMode) {

        // A null mode changes nothing, so the previous mode, openGps and priority all stay.
        if (locationMode == null)
            return;

        // Each mode fixes both fields and replaces any earlier setOpenGps or setPriority call. For
        // example, Battery_Saving turns GPS off and sets priority to 0x02.
        switch (locationMode) {
            case Hight_Accuracy:
                openGps = true; // 是否打开GPS， 内部根据locationMode 置位
                priority = 0x01;
                break;

            case Battery_Saving:
                openGps = false;
                priority = 0x02;
                break;

            case Device_Sensors:
                openGps = true;
                priority = 0x03;
                break;

            // Only reached by a constant without a case above.
            default:
                throw new IllegalArgumentException("Illegal this mode : " + locationMode);

        }

        // Stored only after the switch, so a mode that throws never becomes current.
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }


    /**
     * Returns null when the argument is null. The result is
     * also kept in baiduLocationMode.
     */
    public LocationClientOption.LocationMode toBaiduLocationMode(LocationMode locationMode) {
        if (locationMode == null)
            return null;

        // Constants map by name one to one. The default branch is reached only by a constant
        // without a case and falls back to Hight_Accuracy.
        switch (locationMode) {
            case Hight_Accuracy:
                baiduLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;
                break;
            case Battery_Saving:
                baiduLocationMode = LocationClientOption.LocationMode.Battery_Saving;
                break;
            case Device_Sensors:
                baiduLocationMode = LocationClientOption.LocationMode.Device_Sensors;
                break;
            default:
                baiduLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;

        }
        return baiduLocationMode;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }
}
