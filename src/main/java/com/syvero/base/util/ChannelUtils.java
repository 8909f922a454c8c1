package com.syvero.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** The channel the app was distributed through, as the manifest's meta-data names it. */
public class ChannelUtils {

    /** The manifest's channel, or defaultChannel when it names none. */
    public static String getChannel(Context context, String defaultChannel) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("TJSTATS_CHANNEL");
            if (channel != null && !TextUtils.isEmpty(String.valueOf(channel))) {
                return String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always there
        }
        return defaultChannel;
    }

    public static String getChannelCode(Context context, String defaultChannel) {
        return getChannel(context, defaultChannel);
    }

    public static String getChannelCode(Context context) {
        return getChannel(context, "");
    }
}
