// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): tells when the soft keyboard shows or hides, from the window's visible height.
package com.lanvonix.abauthenticationkit.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper {
    public interface OnKeyboardStatusChangeListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

    private final Activity activity;
    private OnKeyboardStatusChangeListener listener;
    private int keyboardHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardHelper(Activity activity) { this.activity = activity; }

    public void onCreate() {
        final View root = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int height = root.getRootView().getHeight() - r.bottom;
                boolean shown = height > root.getRootView().getHeight() / 4;
                if (shown && keyboardHeight == 0) {
                    keyboardHeight = height;
                    if (listener != null) listener.onKeyboardShow(height);
                } else if (!shown && keyboardHeight != 0) {
                    int old = keyboardHeight;
                    keyboardHeight = 0;
                    if (listener != null) listener.onKeyboardHidden(old);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void onDestroy() {
        if (layoutListener != null) activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void setOnKeyboardStatusChangeListener(OnKeyboardStatusChangeListener l) { listener = l; }
}
