// Stand-in for the Baidu map SDK's initialiser: there is no map engine or key check to start here;
// it keeps the application context (for images from assets/resources) and the privacy consent.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static boolean agreePrivacy;

    public static void initialize(Context context) {
        if (context != null) {
            SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
        initialize(context);
    }

    public static boolean getAgreePrivacy() {
        return agreePrivacy;
    }

    /** The context given at initialisation (or by the first map view). */
    public static Context getContext() {
        return context;
    }
}
