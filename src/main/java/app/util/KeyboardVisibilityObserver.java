/*
 * Infers soft keyboard show and hide events from changes in the height of the window's visible
 * frame. On each global layout it measures the frame and compares it with the last height it
 * accepted. A drop of more than 200 pixels reports keyBoardShow and a rise of more than 200
 * reports keyBoardHide, each with the difference as the height.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardVisibilityObserver {
    /**
     * Stays 0 until the first layout, then holds the baseline, which changes only when a
     * difference passes the threshold.
     */
    int lastVisibleHeight;
    private View decorView;

    private KeyboardListener listener;

    public KeyboardVisibilityObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.height();
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                // Smaller changes leave the baseline untouched, so they add up: heights of 1800,
                // then 1700, then 1550 report a show of 250 on the third layout.
                if (lastVisibleHeight - visibleHeight > 200) {
                    int keyboardHeight = lastVisibleHeight - visibleHeight;
                    if (listener != null) {
                        listener.keyBoardShow(keyboardHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    int keyboardHeight = visibleHeight - lastVisibleHeight;
                    if (listener != null) {
                        listener.keyBoardHide(keyboardHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The observer is not returned; it stays alive through the layout listener that refers to it.
     */
    public static void register(Activity activity, KeyboardListener listener) {
        KeyboardVisibilityObserver observer = new KeyboardVisibilityObserver(activity);
        observer.setListener(listener);
    }

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
