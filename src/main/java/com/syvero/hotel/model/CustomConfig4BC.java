/*
 * A serializable group of boolean switches, held by Content.customConfig. It also holds a nested
 * CustomConfig4BCDeviceInfo of further flags next to its deviceInfoEnable switch.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class CustomConfig4BC implements Serializable {
    public static final long serialVersionUID = 1029143998420821173L;
    public boolean enableUserAuthCookieHttpOnly;
    public boolean enableBlockIP;
    public boolean enableBlockHttp;
    public boolean disableUrlQueryUserAuth;
    public boolean merchantUserCenterRNDisable;
    public boolean deviceInfoEnable;
    public CustomConfig4BCDeviceInfo deviceInfo;
    public boolean videoFeedDisable;//视频下载banner
    public boolean enableBlockHttp426;//复合http协议格式请求，开关要不要加上限制
}
