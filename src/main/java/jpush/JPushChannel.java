/*
 * Adapts JPush to the PushParamsCallback contract. onCollectParams turns wake-up off before the
 * SDK init and geofencing off after it. buildParams marks the channel as present without any
 * device check. Both methods defer to the $flashChange hook when it is set.
 */
package jpush;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.callback.PushParamsCallback;

import java.util.LinkedHashMap;

public class JPushChannel implements PushParamsCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6975075369634843664L;

    @Override
    public void onCollectParams(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        } else {
            // The order is kept as written: the wake setting comes before init, and the geofence
            // setting after it.
            JCoreInterface.setWakeEnable(context, false);
            JPushInterface.init(context);
            JPushInterface.setGeofenceEnable(context, false);
        }
    }

    @Override
    public LinkedHashMap buildParams(Context context, LinkedHashMap params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LinkedHashMap)change._access$dispatch("a.(Landroid/content/Context;Ljava/util/LinkedHashMap;)Ljava/util/LinkedHashMap;", this, context, params);
        } else if (params == null) {
            return null;
        } else {
            // Always true, unlike the other channels, which write a device-support result.
            params.put("JPushChannel", true);
            return params;
        }
    }
}
