/*
 * Adapts the Honor push client to the PushParamsCallback contract: onCollectParams initialises the
 * client, and buildParams records in the caller's map whether this device supports Honor push.
 * Each method first reads the static $flashChange hook and, when it is set, forwards the call
 * there instead of running its own body.
 */
package honor;

import android.content.Context;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushClient;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.callback.PushParamsCallback;

import java.util.LinkedHashMap;

public class HonorPushChannel implements PushParamsCallback {
    /**
     * Each method copies this into a local first, so the null check and the forwarded call use the
     * same value even if the field changes meanwhile.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1032292261400011208L;

    @Override
    public void onCollectParams(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        } else {
            HonorPushClient.getInstance().init(context, true);
        }
    }

    @Override
    public LinkedHashMap buildParams(Context context, LinkedHashMap params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (LinkedHashMap)change._access$dispatch("a.(Landroid/content/Context;Ljava/util/LinkedHashMap;)Ljava/util/LinkedHashMap;", this, context, params);
        } else if (params == null) {
            // A null map yields null rather than a new map, so the caller must supply the map to
            // be filled.
            return null;
        } else {
            boolean supported = HonorPushClient.getInstance().checkSupportHonorPush(context);
            Log.i("[TJPush]", "Honor isSupportPush()=" + supported);
            // Stores a Boolean under this channel's key; the map is changed in place and the same
            // instance is returned.
            params.put("HonorPushChannel", supported);
            return params;
        }
    }
}
