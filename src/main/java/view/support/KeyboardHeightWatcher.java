/*
 * Watches layout passes of a root view to tell when a soft keyboard opens or closes. On each
 * global layout it measures how much of the view lies outside the window's visible frame, compares
 * that with a minimum from KeywordSearchRequester, and notifies a KeyboardListener only when the
 * shown or hidden state flips. The attachTo factories build a watcher and register it on the
 * view's ViewTreeObserver, the Activity forms using the content view.
 */
package view.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvero.flash.core.runtime.FlashChange;

public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -3991183430504619888L;
    private View rootView;
    private Rect visibleFrame;
    /**
     * Starts false, so a hidden reading on the first layout pass sends no callback.
     */
    private boolean keyboardVisible = false;
    private KeyboardListener listener;
    /**
     * 1 compares heights and 2 compares widths; any other value leaves the measured size at 0,
     * which never counts as shown.
     */
    private int mode;

    public KeyboardHeightWatcher(View rootView, int mode) {

        this.rootView = rootView;
        this.mode = mode;
        this.visibleFrame = new Rect();
    }

    @Override
    public void onGlobalLayout() {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("onGlobalLayout.()V", this);
        } else {
            // The same Rect is reused on every pass, so it is cleared before being filled again.
            visibleFrame.setEmpty();
            rootView.getWindowVisibleDisplayFrame(visibleFrame);

            // Mode 1 measures the covered part against the view height, mode 2 against its width
            int keyboardHeight = 0;
            if (this.mode == 1) {
                // Example: a 2000 px tall view whose visible frame runs from 0 to 1300 gives 700
                // px covered.
                keyboardHeight = rootView.getHeight() - (visibleFrame.bottom - visibleFrame.top);
            } else if (this.mode == 2) {
                keyboardHeight = rootView.getWidth() - (visibleFrame.right - visibleFrame.left);
            }

            // Stays 0 when isSupported is false, which makes the range below empty, so the state
            // then always reads hidden.
            int minKeyboardHeight = 0;
            if (KeywordSearchRequester.isSupported(rootView.getContext())) {
                minKeyboardHeight = KeywordSearchRequester.getMinHeight(rootView.getContext());
            }

            // Listeners are only notified when the visibility state changes
            if (keyboardHeight >= minKeyboardHeight && keyboardHeight < minKeyboardHeight * 2) {
                // Example: with a 600 px minimum, 700 counts as shown, while 300 or 1300 counts as
                // hidden.
                if (!keyboardVisible) {
                    if (listener != null)
                        listener.onKeyboardShown(mode, keyboardHeight);
                }
                // The flag updates even without a listener, so a listener set later hears only the
                // next change.
                keyboardVisible = true;
            } else {
                if (keyboardVisible) {
                    if (listener != null)
                        listener.onKeyboardHidden(mode);
                }
                keyboardVisible = false;
            }
        }
    }

    public void setListener(KeyboardListener listener) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Lff/b$a;)V", this, listener);
        } else {
            this.listener = listener;
        }

    }

    public interface KeyboardListener {

        void onKeyboardShown(int mode, int keyboardHeight);

        void onKeyboardHidden(int mode);
    }

    public static KeyboardHeightWatcher attachTo(Activity activity, int mode) {
        if ($flashChange != null) {
            return (KeyboardHeightWatcher) $flashChange._access$dispatch("a.(Landroid/app/Activity;I)Lff/b;", activity, new Integer(mode));
        } else {
            return attachTo(activity.findViewById(android.R.id.content), mode);
        }
    }

    /**
     * The watcher stays registered on the observer; this class never removes it.
     */
    public static KeyboardHeightWatcher attachTo(View view, int mode) {
        if ($flashChange != null) {
            return (KeyboardHeightWatcher) $flashChange._access$dispatch("a.(Landroid/view/View;I)Lff/b;", view, new Integer(mode));
        } else {
            KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(view, mode);
            view.getViewTreeObserver().addOnGlobalLayoutListener(watcher);
            return watcher;
        }
    }

    /**
     * Uses mode 1, measuring height, on the activity's content view.
     */
    public static KeyboardHeightWatcher attachTo(Activity activity) {
        if ($flashChange != null) {
            return (KeyboardHeightWatcher) $flashChange._access$dispatch("a.(Landroid/app/Activity;)Lff/b;", activity);
        } else {
            return attachTo(activity.findViewById(android.R.id.content), 1);
        }
    }
}
