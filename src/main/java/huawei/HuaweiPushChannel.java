/*
 * Adapts HMS push to the PushParamsCallback contract. Both methods use the same support test:
 * HarmonyOS, HMS availability, or a lower-cased device brand containing "huawei" or "honor".
 * onCollectParams enables HMS auto-initialisation when the test passes. buildParams writes the
 * test's result into the caller's map under "HwPushChannel". The $flashChange hook takes over
 * either call when set.
 */
package huawei;

import android.content.Context;
import android.os.Build;

import com.huawei.hms.push.HmsMessaging;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.HarmonyUtil;
import com.syvero.push.core.callback.PushParamsCallback;
import com.syvero.push.core.util.NotificationStatusUtil;

import java.util.LinkedHashMap;

public class HuaweiPushChannel implements PushParamsCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5874298594387976976L;

    @Override
    public void onCollectParams(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        } else {
            // Lower-casing lets the substring checks match any capitalisation, e.g. "HUAWEI" or
            // "Honor", and also brands that only contain these words.
            String brand = Build.BRAND.toLowerCase();
            boolean supported = false;
            // The checks short-circuit, so the brand tests run only when neither the HarmonyOS
            // check nor the HMS check passes.
            if (HarmonyUtil.isHarmonyOs() || NotificationStatusUtil.isHmsSupported() || brand.contains("huawei") || brand.contains("honor")) {
                supported = true;
            }

            if (supported) {
                // Unsupported devices leave the auto-init setting untouched rather than turning it
                // off.
                HmsMessaging.getInstance(context).setAutoInitEnabled(true);
            }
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
            String brand = Build.BRAND.toLowerCase();
            // Repeats the support test from onCollectParams instead of sharing it, so the two
            // expressions must be changed together.
            params.put("HwPushChannel", HarmonyUtil.isHarmonyOs() || NotificationStatusUtil.isHmsSupported() || brand.contains("huawei") || brand.contains("honor"));
            return params;
        }
    }
}
