// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this looks resources up by type and name in the app's package.
package com.dallanex.creditcard.android.util;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() {}

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, int resId) { return resId == 0 ? "" : context.getString(resId); }
}
