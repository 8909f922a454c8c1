package com.syvero.push.core.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.syvero.project.utils.BuildProperties;

import java.io.IOException;

import app.util.StatusBarHelper;

/**
 * Whether the user lets the app post notifications, and which vendor push service the ROM
 * carries (the vendor channels register only where theirs is).
 */
public class NotificationStatusUtil {

    /** The app's notifications are switched on in the system settings. */
    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    /** The ROM is MIUI, which carries the Mi push service. */
    public static boolean isNotificationEnabled() {
        return StatusBarHelper.isMiuiRom();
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
