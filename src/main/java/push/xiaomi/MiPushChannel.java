/*
 * Registers with the MiPush client and reports whether that channel applies. Both methods use the
 * same test: notifications are enabled, or Build.BRAND is xiaomi or redmi ignoring case.
 * onCollectParams registers using the appId and appSecret from PushManager2.getExtras, and
 * buildParams stores the test result as the MiPushChannel entry.
 */
package push.xiaomi;

import android.content.Context;
import android.os.Build;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushParamsCallback;
import com.syvero.push.core.util.NotificationStatusUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.LinkedHashMap;

public class MiPushChannel implements PushParamsCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2554693470470249196L;


    @Override
    public void onCollectParams(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // Because the test is an OR, a device of any brand registers when notifications are
        // enabled.
        if (NotificationStatusUtil.isNotificationEnabled()
                || Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("redmi")) {
            // getExtras is read again for each key; a null extras map skips registration without
            // raising an error.
            if (PushManager2.getExtras() != null) {
                MiPushClient.registerPush(context, PushManager2.getExtras().get("appId"), PushManager2.getExtras().get("appSecret"));
            }
        }
    }

    @Override
    public LinkedHashMap buildParams(Context context, LinkedHashMap params) {
        if ($flashChange != null) {
            return (LinkedHashMap) $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/util/LinkedHashMap;)Ljava/util/LinkedHashMap;", this, context, params);
        }
        if (params == null) return null;
        // The stored flag is the result of the test, not whether registration happened, so it can
        // be true even when extras were null.
        params.put("MiPushChannel",
                NotificationStatusUtil.isNotificationEnabled() ||
                        Build.BRAND.equalsIgnoreCase("xiaomi") || Build.BRAND.equalsIgnoreCase("redmi"));
        return params;
    }

}
