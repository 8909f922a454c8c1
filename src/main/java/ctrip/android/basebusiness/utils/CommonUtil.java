package ctrip.android.basebusiness.utils;

import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * Toasts for the framework's pages. showToastOnUIThread hands back a token that hideToast takes
 * to cancel that toast early.
 */
public class CommonUtil {

    private static final Map<String, Toast> sShownToasts = new HashMap<>();

    public static void showToast(String text) {
        showToast(text, false);
    }

    /** Must be called on the UI thread; empty text shows nothing. */
    public static void showToast(String text, boolean inCenter) {
        makeToast(text, inCenter);
    }

    /**
     * Shows the toast on the UI thread and returns its token, or null when there is nothing
     * to show.
     */
    public static String showToastOnUIThread(final String text, final boolean inCenter) {
        if (text == null || text.length() == 0) {
            return null;
        }
        final String token = UUID.randomUUID().toString();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = makeToast(text, inCenter);
                if (toast != null) {
                    synchronized (sShownToasts) {
                        sShownToasts.put(token, toast);
                    }
                }
            }
        });
        return token;
    }

    public static void hideToast(String token) {
        if (token == null) {
            return;
        }
        final Toast toast;
        synchronized (sShownToasts) {
            toast = sShownToasts.remove(token);
        }
        if (toast != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                }
            });
        }
    }

    private static Toast makeToast(String text, boolean inCenter) {
        if (text == null || text.length() == 0 || FoundationContextHolder.getContext() == null) {
            return null;
        }
        Toast toast = Toast.makeText(FoundationContextHolder.getContext(), text, Toast.LENGTH_SHORT);
        if (inCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
        return toast;
    }
}
