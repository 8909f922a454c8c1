/*
 * Reports whether the soft keyboard looks open by watching global layout passes and comparing this
 * layout's height with its root view's height. On each pass the anonymous layout listener calls
 * the static heightDifferenceOf and dispatchKeyboardState helpers, which forward to the private
 * getHeightDifference and notifyListener. The result goes to a single optional callback. It is
 * sent on every layout pass, not only when the state flips, so callers may receive the same value
 * many times in a row. When the static $flashChange field is set, the methods that check it
 * forward their call to it instead of running their body.
 */
package com.syvero.house.publish.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class KeyboardAwareLinearLayout extends LinearLayout {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 409712554113478011L;

    /**
     * Single callback slot: setting a new listener replaces the old one, and null stops
     * notifications.
     */
    private OnKeyboardStateChangedListener keyboardListener;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public KeyboardAwareLinearLayout(Context context) {
        super(context);
        registerLayoutListener();
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLayoutListener();
    }

    public KeyboardAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerLayoutListener();
    }

    private void registerLayoutListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The listener is created in the constructor, added when attached and removed when
        // detached, so it fires on every global layout while this view is in the window.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3266015709143383704L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }
                // Example: a 1920 px root around this layout at 1200 px gives 720, which is
                // reported as open; at 1850 px the difference is 70, which is reported as closed.
                int heightDiff = heightDifferenceOf(KeyboardAwareLinearLayout.this);
                // 高度差超过100像素视为软键盘弹出
                if (heightDiff > 100) {
                    dispatchKeyboardState(KeyboardAwareLinearLayout.this, true);
                } else {
                    dispatchKeyboardState(KeyboardAwareLinearLayout.this, false);
                }
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (layoutListener != null) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (layoutListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Root view height minus this view's height, or 0 when there is no root view. It is also 0
     * when this layout is itself the root, since getRootView then returns this view, so in that
     * case it always reports closed.
     */
    private int getHeightDifference() {
        FlashChange change = $flashChange;
        int heightDiff = 0;
        if (change != null) {
            return ((Number) change._access$dispatch("getHeightDifference.()I", this)).intValue();
        }
        if (getRootView() != null) {
            heightDiff = getRootView().getHeight() - getHeight();
        }
        return heightDiff;
    }

    /**
     * Does nothing when no listener is set.
     */
    private void notifyListener(boolean isOpen) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Z)V", this, new Boolean(isOpen));
            return;
        }
        if (keyboardListener != null) {
            keyboardListener.onKeyboardStateChanged(isOpen);
        }
    }

    /**
     * Receives true when the height difference exceeds 100 px and false otherwise, once per global
     * layout pass.
     */
    public interface OnKeyboardStateChangedListener {
        void onKeyboardStateChanged(boolean isOpen);
    }

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnKeyboardStateChangedListener.(Lcom/syvero/house/publish/view/widget/KeyboardAwareLinearLayout$a;)V", this, listener);
            return;
        }
        keyboardListener = listener;
    }

    /**
     * Static entry points used by the anonymous layout listener; each forwards to the matching
     * private instance method on the given layout.
     */
    public static int heightDifferenceOf(KeyboardAwareLinearLayout instance) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/house/publish/view/widget/KeyboardAwareLinearLayout;)I", instance)).intValue();
        }
        return instance.getHeightDifference();
    }

    public static void dispatchKeyboardState(KeyboardAwareLinearLayout instance, boolean isOpen) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/view/widget/KeyboardAwareLinearLayout;Z)V", instance, new Boolean(isOpen));
            return;
        }
        instance.notifyListener(isOpen);
    }
}
