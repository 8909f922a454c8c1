/*
 * Sets up the vivo push client and reports whether it is available as a request parameter.
 * onCollectParams initialises the client and turns push on only when the client reports support.
 * Then, on devices whose brand is vivo, it tells PushManager2 whether system push is supported.
 * buildParams adds a VivoPushChannel entry holding the same support flag. Both methods defer to
 * $flashChange when it is set.
 */
package push.vivo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushParamsCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.util.LinkedHashMap;

public class VivoPushChannel implements PushParamsCallback {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1756787844088136187L;


    @Override
    public void onCollectParams(Context context) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        try {
            // checkManifest, initialize and turnOnPush run in that order and only on supported
            // devices. An exception from any of them skips the rest of the try block, including
            // the brand report, and is dropped by the empty catch.
            if (PushClient.getInstance(context).isSupport()) {
                PushClient.getInstance(context).checkManifest();
                PushClient.getInstance(context).initialize();
                // The listener does nothing with the state code unless $flashChange is set.
                PushClient.getInstance(context).turnOnPush(new IPushActionListener() {public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3459328697132581827L;


                    @Override
                    public void onStateChanged(int state) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onStateChanged.(I)V", this, new Integer(state));
                            return;
                        }
                    }
                });
            }

            // The brand is compared ignoring case, so a brand of VIVO also reports; every other
            // brand skips the report.
            if (!TextUtils.isEmpty(Build.BRAND) && "vivo".equalsIgnoreCase(Build.BRAND)) {
                PushManager2.reportSystemPushSupport(context, PushClient.getInstance(context).isSupport());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public LinkedHashMap buildParams(Context context, LinkedHashMap params) {
        if ($flashChange != null) {
            return (LinkedHashMap) $flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/util/LinkedHashMap;)Ljava/util/LinkedHashMap;", this, context, params);
        }
        // A null map gives null rather than a new map, so callers must pass in the map they want
        // filled.
        if (params == null) return null;
        params.put("VivoPushChannel", PushClient.getInstance(context).isSupport());
        return params;
    }

}
