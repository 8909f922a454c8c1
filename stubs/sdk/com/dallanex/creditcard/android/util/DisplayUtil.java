// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// this converts dip to pixels; scale is the SDK's layout scale (1 here).
package com.dallanex.creditcard.android.util;

import android.content.Context;

public final class DisplayUtil {
    public static float scale = 1.0f;

    private DisplayUtil() {}

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getTextOffset(Context context) { return dip2px(context, 2); }
}
