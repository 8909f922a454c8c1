/*
 * Static entry points for opening a Flutter container activity by name, plus process-wide state: a
 * synchronized map of global parameters and a debug flag that other code reads; the system info
 * plugin reports it as isDebug.
 */
package flutter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.middleware.base.TJFlutterActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FlutterRouter {
    public static Map<String, Object> globalParams = Collections.synchronizedMap(new HashMap<String, Object>());
    public static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void open(final Context context, final String containerName, final Map<String, Object> params) {
        if (context == null || TextUtils.isEmpty(containerName)) {
            throw new IllegalArgumentException("Argument context and containerName can not be null");
        }
        TJFlutterActivity.startFlutterActivity(context, containerName, params);
    }

    /**
     * Rejects a null context or an empty page name before starting. The context must be an
     * Activity, because the cast on the next call throws ClassCastException for any other Context
     * type.
     */
    public static void openForResult(final Context context, String pageName, final Map<String, Object> params, int requestCode) {
        if (context == null || TextUtils.isEmpty(pageName)) {
            throw new IllegalArgumentException("Argument context and containerName can not be null");
        }

        TJFlutterActivity.startFlutterActivityForResult((Activity) context, pageName, params, requestCode);

    }
}
