package ctrip.android.basecupui.toast;

import android.text.TextUtils;
import android.widget.Toast;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/** A short toast from any thread (shown on the main thread); empty text shows nothing. */
public class ToastUtil {

    public static void show(final CharSequence text) {
        if (TextUtils.isEmpty(text) || FoundationContextHolder.getContext() == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FoundationContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
