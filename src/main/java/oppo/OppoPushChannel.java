/*
 * Adapts Heytap push to the PushParamsCallback contract. onCollectParams reads the push key and
 * secret from the app's manifest metadata and initialises the Heytap client. When the device
 * supports push, it registers with an OppoPushCallback. On devices whose brand is exactly oppo, it
 * also reports that support to PushManager2. buildParams writes the support flag into the caller's
 * map, and both methods defer to the $flashChange hook when it is set.
 */
package oppo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushParamsCallback;
import push.oppo.OppoPushCallback;

import java.util.LinkedHashMap;

public class OppoPushChannel implements PushParamsCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2196038049599431050L;

    @Override
    public void onCollectParams(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        } else {
            // Any exception, such as a missing package or a null metaData bundle, is swallowed, so
            // registration and reporting are skipped without notice.
            try {
                // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null.
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
                String appKey = appInfo.metaData.getString("OPPO_PUSHKEY");
                String appSecret = appInfo.metaData.getString("OPPO_PUSHSECRET");
                // init runs before isSupportPush, which is then queried both for registration and
                // for the brand report.
                HeytapPushManager.init(context, false);
                if (HeytapPushManager.isSupportPush(context)) {
                    HeytapPushManager.register(context, appKey, appSecret, new OppoPushCallback(context));
                }

                // Only an exact oppo brand, ignoring case, reports support; other brands may still
                // register above but report nothing.
                if (!TextUtils.isEmpty(Build.BRAND) && "oppo".equalsIgnoreCase(Build.BRAND)) {
                    PushManager2.reportSystemPushSupport(context, HeytapPushManager.isSupportPush(context));
                }
            } catch (Exception e) {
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
            // Queries support live on each call rather than reusing the result from
            // onCollectParams.
            params.put("OppoPushChannel", HeytapPushManager.isSupportPush(context));
            return params;
        }
    }
}
