/*
 * Mirrors the chrome client's full-screen state onto the activity window's FLAG_FULLSCREEN while a
 * video fills the screen.
 */
package ctrip.android.view.h5v2.view.impl;

import android.app.Activity;
import android.view.WindowManager;

/** Puts the activity's window into full screen while a page's video plays full screen. */
public class ImplToggledFullscreenCallback implements ImplH5ChromeClient.ToggledFullscreenCallback {
    private final Activity activity;

    public ImplToggledFullscreenCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        // A missing activity or window leaves the flags as they are.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
