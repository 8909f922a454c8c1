package ctrip.android.bus;

import android.content.Context;
import android.text.TextUtils;

/**
 * Calls across modules by name, "host/action" (e.g. "login/getUserID"), without compile-time
 * links between them. A call to a host nobody serves returns null.
 */
public class Bus {

    public static Object callData(Context context, String bizName, Object... params) {
        BusObject object = findBusObject(bizName);
        return object == null ? null : object.doDataJob(context, bizName, params);
    }

    public static void asyncCallData(Context context, String bizName, BusObject.AsyncCallResultListener listener, Object... params) {
        BusObject object = findBusObject(bizName);
        if (object != null) {
            object.doAsyncDataJob(context, bizName, listener, params);
        } else if (listener != null) {
            listener.asyncCallResult("-1");
        }
    }

    private static BusObject findBusObject(String bizName) {
        if (TextUtils.isEmpty(bizName)) {
            return null;
        }
        int slash = bizName.indexOf('/');
        String host = slash < 0 ? bizName : bizName.substring(0, slash);
        return BusManager.findBusObject(host.toLowerCase());
    }
}
