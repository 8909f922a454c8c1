package ctrip.base.ui.emoticonkeyboard;

import android.app.Application;
import android.content.Context;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

/** Sizes and the app for the emoticon keyboard. */
public class EmoticonKeyboardUtils {

    /** Width of the design the keyboard's px values come from. */
    private static final float DESIGN_WIDTH = 750f;

    public static Application getApp() {
        return (Application) FoundationContextHolder.getContext().getApplicationContext();
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A px value of the 750-wide design scaled to this screen's width, e.g. 28 on a 1080 screen is 40. */
    public static int getAdapterPx(int designPx) {
        return Math.round(designPx * DeviceUtil.getScreenWidth() / DESIGN_WIDTH);
    }
}
