package ctrip.android.location;

import android.content.Context;

import ctrip.foundation.config.AppInfoConfig;

/** App facts for the location logs. */
public class FileUtil {

    /** The app id given to the framework at start-up. */
    public static String getAppId(Context context) {
        return AppInfoConfig.getAppId();
    }
}
