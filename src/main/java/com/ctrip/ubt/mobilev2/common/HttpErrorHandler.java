package com.ctrip.ubt.mobilev2.common;

import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports HTTP upload failures as SDK metrics; every server IP failing is reported once per
 * round (IPManager decides when).
 */
public class HttpErrorHandler {

    private static final HttpErrorHandler INSTANCE = new HttpErrorHandler();

    public static HttpErrorHandler getInstance() {
        return INSTANCE;
    }

    public void logAllConnectIpFail(Error error) {
        if (error == null) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("code", error.getCode());
        info.put("message", error.getCustomerMessage());
        info.put("ip", String.valueOf(error.getIp()));
        UBTMobileAgent.getInstance().sendMetric("sdk_all_ip_send_fail", 1, info);
    }
}
