/*
 * Watches the activity window's visible height on every global layout and reports jumps larger
 * than 300 pixels as the keyboard showing or hiding. register builds an observer and then sets its
 * listener, and the layout callback reads that listener each time.
 */
package ui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/*
 * 功能描述：监听键盘状态变化
 *
 */
public class KeyboardHeightObserver {

    private KeyboardListener listener;
    private View decorView;
    /**
     * Despite its name this holds the last visible frame height; 0 means no baseline is recorded
     * yet.
     */
    public int keyboardHeight;
    public static final long serialVersionUID = -6902044547954735773L;

    public KeyboardHeightObserver(Activity activity) {

        // With no activity no layout listener is attached, so nothing is ever reported.
        if (activity == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static final long serialVersionUID = 307129158549482285L;

            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                System.out.println("" + visibleHeight);
                if (keyboardHeight == 0) {
                    keyboardHeight = visibleHeight;
                    return;
                }

                if (keyboardHeight == visibleHeight) {
                    return;
                }

                // A drop above 300 counts as shown and becomes the new baseline: 1920 to 1100
                // reports onKeyboardShown(820); smaller changes leave the baseline as it was.
                if (keyboardHeight - visibleHeight > 300) {
                    if (listener != null) {
                        listener.onKeyboardShown(keyboardHeight - visibleHeight);
                    }
                    keyboardHeight = visibleHeight;
                    return;
                }

                // The reverse jump, 1100 back to 1920, reports onKeyboardHidden(820).
                if (visibleHeight - keyboardHeight > 300) {
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - keyboardHeight);
                    }
                    keyboardHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {

        this.listener = listener;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    public static void register(Activity activity, KeyboardListener listener) {

        KeyboardHeightObserver observer = new KeyboardHeightObserver(activity);
        observer.setListener(listener);
    }
}
