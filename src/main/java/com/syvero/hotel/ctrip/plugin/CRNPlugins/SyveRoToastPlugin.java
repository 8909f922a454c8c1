/*
 * Shows a native toast requested from the CRN side, using the text, an optional duration and an
 * optional position from params; the callback is never invoked, and $flashChange takes over each
 * call when set.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.flash.core.runtime.FlashChange;
import unnamed.ToastUtils;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class SyveRoToastPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public final static long serialVersionUID = 1944890959512110549L;

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        } else {
            return "SyveRoToastPlugin";
        }
    }

    @CRNPluginMethod("showToast")
    public void showToast(final Activity activity, String callId, ReadableMap params, final Callback callback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showToast.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, callId, params, callback);
            return;
        }

        // Returns without showing anything when content is null or empty.
        String content = params.getString("content");
        if (TextUtils.isEmpty(content)) return;
        // Defaults to 3500. Only a positive "duration" overrides it: 2000 gives 2000, while 0 or
        // -1 keeps 3500.
        int duration = 3500;
        int iDuration = params.hasKey("duration") ? params.getInt("duration") : 0;
        if (iDuration > 0) duration = iDuration;

        //位置 ("top", "bottom", "center")
        String targetLocaltion = params.hasKey("positionType") ? params.getString("positionType") : null;
        // Any value other than "top" or "center", including "bottom", an unknown string or no key,
        // leaves the toast at the bottom, centred horizontally.
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        if (!TextUtils.isEmpty(targetLocaltion)) {
            switch (targetLocaltion) {
                case "top":
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case "center":
                    gravity = Gravity.CENTER;
                    break;
            }
        }

        ToastUtils.show(activity, content, duration, gravity);
    }
}
