package ctrip.base.ui.videoplayer.util;

import android.graphics.Color;
import android.widget.TextView;

/** The player's text style over video: a soft dark shadow so light text stays readable on any frame. */
public class CTVideoPlayerTextStyleUtil {

    private static final int SHADOW_COLOR = Color.argb(0x4D, 0, 0, 0);

    /** Null views are skipped. */
    public static void setTextAppearance(TextView... views) {
        if (views == null) {
            return;
        }
        for (TextView view : views) {
            if (view != null) {
                float density = view.getResources().getDisplayMetrics().density;
                view.setShadowLayer(2 * density, 0, density / 2, SHADOW_COLOR);
            }
        }
    }
}
