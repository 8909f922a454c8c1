package ctrip.base.ui.videoplayer.externalapi;

import android.content.Context;

import ctrip.foundation.crouter.CTRouter;

/** What the video player asks of the host app. */
public class VideoPlayerExternalApiProvider {

    /** Opens a link (app route or web page) through the app router. */
    public static boolean openUri(Context context, String url) {
        return context != null && url != null && CTRouter.openUri(context, url);
    }

    /** Whether the host wants the player's special (dark blue) colour style; this app keeps the default. */
    public static boolean isSpecialStyle() {
        return false;
    }
}
