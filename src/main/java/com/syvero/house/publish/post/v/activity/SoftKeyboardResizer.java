package com.syvero.house.publish.post.v.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 监听布局变化，根据窗口可见区域的底部计算并设置内容view的高度。
 */
public class SoftKeyboardResizer {
    /**
     * When this is non-null, each method passes its call to it and returns without running its own
     * body; the inner listener has a separate field of the same name.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -473757053076685162L;

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * The last visible bottom applied; it starts at 0, so the first layout pass resizes unless the
     * visible bottom is also 0.
     */
    private int previousVisibleBottom;

    public static void install(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;)V", activity);
            return;
        }
        // The instance is not kept here; the layout listener registered in the constructor holds
        // the only reference to it.
        new SoftKeyboardResizer(activity);
    }

    private SoftKeyboardResizer(Activity activity) {
        try {
            // Expects the content frame to have a child; any exception (no child, wrong layout
            // params type) is swallowed and leaves resizing off.
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            contentView = content.getChildAt(0);
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 1256676351886265443L;

                @Override
                public void onGlobalLayout() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onGlobalLayout.()V", this);
                        return;
                    }
                    // Runs on every global layout pass; the work happens only when the visible
                    // bottom has moved.
                    adjustContentHeight(SoftKeyboardResizer.this);
                }
            });
            contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        } catch (Exception e) {
        }
    }


    public static void adjustContentHeight(SoftKeyboardResizer softKeyboardResizer) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/house/publish/post/v/activity/a;)V", softKeyboardResizer);
            return;
        }
        softKeyboardResizer.updateContentHeight();
    }


    private void updateContentHeight() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        try {
            int visibleBottom = getVisibleBottom();
            // requestLayout below starts another layout pass, and this check stops that pass from
            // resizing again when nothing changed.
            if (visibleBottom != previousVisibleBottom) {
                int rootViewBottom = contentView.getRootView().getHeight();
                int hiddenBottom = rootViewBottom - visibleBottom;
                // A quarter of the root height is the threshold: root 2000 and visible bottom 1200
                // give hidden 800 > 500, height 1200; visible bottom 1900 gives hidden 100, so the
                // else branch sets 1900.
                if (hiddenBottom > rootViewBottom / 4) {
                    contentLayoutParams.height = rootViewBottom - hiddenBottom;
                } else {
                    contentLayoutParams.height = visibleBottom;
                }
                contentView.requestLayout();
                // Stored only after the layout request, so if an earlier step throws, the next
                // pass tries again.
                previousVisibleBottom = visibleBottom;
            }
        } catch (Exception e) {
        }

    }


    private int getVisibleBottom() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("b.()I", this)).intValue();
        }
        Rect rect = new Rect();
        // Fills the rect with the window area left visible, whose bottom rises when the soft
        // keyboard covers part of it.
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
