/*
 * Routes calls arriving on the crash channel: a null call or an empty method name is dropped, and
 * only a method name equal to the whitelist's reportCrash entry is passed to FlutterErrorReporter.
 */
package com.syvero.middleware.plugin.monitor;

import android.text.TextUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * 崩溃监控
 */
public class CrashMethodDispatcher {

    private final static HashMap<String, String> methodWhitelist = new HashMap<String, String>() {

        static final long serialVersionUID = -2628710687827051942L;

        {
            put("reportCrash", "reportCrash");
        }
    };


    static void dispatch(MethodCall call, MethodChannel.Result result) {

        if (call == null) {
            return;
        }

        if (TextUtils.isEmpty(call.method)) {
            return;
        }

        // Any other method name falls through without a reply on result.
        if (methodWhitelist.get("reportCrash").equals(call.method)) {
            FlutterErrorReporter.reportFlutterError(call, result);
        }

    }
}
