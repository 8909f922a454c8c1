package com.syvero.push.core.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.BuildProperties;

import java.io.IOException;


/**
 * Whether the user lets the app post notifications, and whether the ROM carries Huawei Mobile
 * Services.
 */
public class NotificationStatusUtil {

    /** The app's notifications are switched on in the system settings. */
    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    /** The app's notifications are switched on (for callers that hold no context). */
    public static boolean isNotificationEnabled() {
        return isNotificationEnabled(AppInsntance.getInstance().getApplication());
    }

    /** The ROM is EMUI, which carries Huawei Mobile Services. */
    public static boolean isHmsSupported() {
        try {
            return BuildProperties.getInstance().getProperty("ro.build.version.emui", null) != null;
        } catch (IOException e) {
            return false;
        }
    }
}
