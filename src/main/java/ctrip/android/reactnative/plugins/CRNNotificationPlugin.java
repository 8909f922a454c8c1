/*
 * Relays a JS notification as an Android broadcast limited to this app's package, using
 * notificationName as the intent action and notificationInfo as a string extra; no callback is
 * sent.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.foundation.FoundationContextHolder;

import ctrip.crn.utils.ReactNativeJson;

public class CRNNotificationPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "Notification";
    }

    @CRNPluginMethod("post")
    public void post(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        final NotificationParams notificationParams = ReactNativeJson.convertToPOJO(param, NotificationParams.class);
        Intent intent = new Intent(notificationParams.notificationName);
        intent.putExtra("notificationInfo", notificationParams.notificationInfo);
        Context context = FoundationContextHolder.context;
        if (context != null) {
            // setPackage limits delivery to receivers inside this app; when the holder has no
            // context, the broadcast is dropped silently.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static class NotificationParams {
        public String notificationName;
        public String notificationInfo;
    }
}
