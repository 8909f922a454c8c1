package com.syvero.hy.utils;

import com.syvero.project.utils.DeviceInfoUtils;

/** The device's ids as the hybrid pages ask for them. */
public class DeviceUtils {
    private static final DeviceUtils INSTANCE = new DeviceUtils();

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    /** The IMEI, "" when the device does not give it out. */
    public String getImei() {
        return DeviceInfoUtils.getImei();
    }
}
