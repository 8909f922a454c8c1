package ctrip.android.reactnative.handler;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSExceptionHandler;

import java.util.HashMap;
import java.util.Map;

import ctrip.crn.instance.CRNErrorReportListener;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

/** Reports the CRN pages' errors: the container's own, and the JS exceptions of the instances. */
public class CRNErrorHandler {
    private static final CRNErrorReportListener ERROR_REPORT_LISTENER = new CRNErrorReportListener() {
    };

    /** A JS exception is logged as a fatal CRN error instead of ending the app. */
    private static final JSExceptionHandler NATIVE_EXCEPTION_HANDLER = new JSExceptionHandler() {
        @Override
        public void handleException(Exception e) {
            Map<String, Object> error = new HashMap<>();
            error.put("message", String.valueOf(e.getMessage()));
            logError(null, null, error, true);
        }
    };

    public static CRNErrorReportListener getErrorReportListener() {
        return ERROR_REPORT_LISTENER;
    }

    public static JSExceptionHandler getNativeExceptionHandler() {
        return NATIVE_EXCEPTION_HANDLER;
    }

    /** Logs one error of a product's page; a fatal one also counts on its instance. */
    public static void logError(ReactInstanceManager instanceManager, String productName, Map<String, Object> error, boolean fatal) {
        if (fatal && instanceManager != null && instanceManager.getCRNInstanceInfo() != null) {
            instanceManager.getCRNInstanceInfo().countNativeFatalError++;
        }
        LogUtil.e("CRNError", productName + " " + error);
        UBTLogUtil.logCustomError("crn", fatal ? "fatal" : "error", productName, String.valueOf(error.get("message")), error);
    }
}
