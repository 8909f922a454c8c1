package com.syvero.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The distribution channel the app was built for, from the manifest's meta-data. */
public class ChannelUtils {
    private static final String[] KEYS = {"TJSTATS_CHANNEL", "UMENG_CHANNEL"};

    /** The channel, or defaultChannel when the manifest names none. */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = getChannelCode(context);
        return channel.isEmpty() ? defaultChannel : channel;
    }

    /** The channel, "" when the manifest names none. */
    public static String getChannelCode(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                for (String key : KEYS) {
                    Object value = meta.get(key);
                    if (value != null && !String.valueOf(value).isEmpty()) {
                        return String.valueOf(value);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }
}
