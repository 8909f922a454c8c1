/*
 * Converts the argument map of a reportCrash call into a FlutterErrorInfo, builds a summary and a
 * detail string from it, and passes both to the builder returned by a_2.b(), then answers the Dart
 * side with true.
 */
package com.syvero.middleware.plugin.monitor;

import android.text.TextUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.a_2;
import org.acra.d_2;
import org.json.JSONArray;

public class FlutterErrorReporter {

    /**
     * 供Flutter层收集异常，并使ACRA接管
     */
    public static void reportFlutterError(MethodCall call, MethodChannel.Result result){
        HashMap<String, Object> params = new HashMap<>();
        // The arguments are read as a map keyed by cause, forceCrash, message, trace and
        // exceptionType.
        params = (HashMap) call.arguments;
        FlutterErrorInfo flutterErrorInfo = new FlutterErrorInfo();
        flutterErrorInfo.cause = ((String) params.get("cause"));
        flutterErrorInfo.forceCrash = ((Boolean) params.get("forceCrash"));
        flutterErrorInfo.message = ((String) params.get("message"));
        flutterErrorInfo.trace = ((List<Map<String, Object>>) params.get("trace"));

        String cause = "Unknow Flutter Error";
        String message = "Unknow Flutter Error";

        if (flutterErrorInfo.cause != null && !TextUtils.isEmpty(flutterErrorInfo.cause)) {
            cause = flutterErrorInfo.cause;
        }
        if (flutterErrorInfo.trace != null && flutterErrorInfo.trace.size() > 0) {
            // The detail text is the trace frames serialized as a JSON array; with no trace it
            // stays the placeholder text.
            message = new JSONArray(flutterErrorInfo.trace).toString();
        }

        String exceptionType = (String) params.get("exceptionType");

        d_2 reportBuilder = a_2.b();
        reportBuilder.a("Platform","flutter");
        // The comparison ignores case, so both "exception" and "Exception" take the b path, while
        // a missing or different type takes the c path.
        if (exceptionType != null && exceptionType.equalsIgnoreCase("exception")) {
            reportBuilder.b("Flutter异常" + cause + "：" + flutterErrorInfo.message, message);
        } else {
            reportBuilder.c("Flutter异常" + cause + "：" + flutterErrorInfo.message, message);
        }

        result.success(true);
    }
}
