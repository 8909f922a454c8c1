package com.syvero.publishhouse.utils;

import android.app.Activity;

import app.util.PrefUtils;
import merchant.home.HomeLauncher;

/**
 * Switches the app to the landlord side: the next start opens the merchant home
 * ("user_status_type" 1, as StartActivity reads it) and the landlord's home opens now.
 */
public class PublishHouseSwitcher {

    /** isForFold: the caller is on a foldable or split screen; the home lays itself out for it. */
    public static void launch(Activity activity, boolean isForFold) {
        PrefUtils.putInt("config_common_type", "user_status_type", 1);
        HomeLauncher.openHome(activity);
    }
}
