package ctrip.base.ui.videoplayer.externalapi;

import android.app.Activity;
import android.content.Context;

import ctrip.base.ui.videoplayer.util.CTVideoPlayerPermissionUtil;
import ctrip.android.basecupui.toast.ToastUtil;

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

    /** Asks for the permission to write files (a video saved to the gallery) and tells the result. */
    public static void checkHasWriteFilePermission(Activity activity, CTVideoPlayerPermissionUtil.OnCheckHasWriteFilePermission callback) {
        CTVideoPlayerPermissionUtil.checkHasWriteFilePermission(activity, callback);
    }

    public static void showToast(String message) {
        ToastUtil.show(message);
    }
}
