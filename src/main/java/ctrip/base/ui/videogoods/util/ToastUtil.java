/*
 * Shows a long toast on the UI thread, reusing one static Toast so that a new message replaces the
 * text of the current toast instead of stacking another.
 */
package ctrip.base.ui.videogoods.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import ctrip.foundation.util.threadUtils.ThreadUtils;

public class ToastUtil {

    private static Toast toast;

    /**
     * 统一管理Toast
     */
    public static void showToast(final Context context, final String message) {
        if (TextUtils.isEmpty(message)) {

            return;
        }
        if (context == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // The application context is used so the cached toast does not keep the
                    // caller's context alive.
                    toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
                } else {
                    toast.setText(message);
                }
                toast.show();
            }
        });
    }

}
