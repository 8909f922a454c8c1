/*
 * Fades a title bar's background in as content scrolls. bindAnchor waits for a layout pass in
 * which the anchor has a positive measured height and stores that height as maxScroll. Each
 * onScrollChanged then maps the vertical offset to an alpha from 0 to 255. Until the anchor is
 * measured, maxScroll is 0, so the float division gives NaN, which casts to an alpha of 0.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvero.flash.core.runtime.FlashChange;

public class TitleAlphaController {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1123184777034206330L;

    public View anchorView;
    private float maxScroll;
    public ArticleTitleBar titleBar;
    private Context context;

    /**
     * A static setter that stores maxScroll on the given controller and returns the same value.
     */
    public static float setMaxScroll(TitleAlphaController controller, float maxScroll) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/find/v/view/u;F)F", controller, new Float(maxScroll)))
                    .floatValue();
        }

        controller.maxScroll = maxScroll;
        return maxScroll;
    }

    public TitleAlphaController(Context context, ArticleTitleBar titleBar) {
        this.titleBar = titleBar;
        this.context = context;
    }

    /**
     * Only the new vertical offset t is used; the horizontal and previous offsets are ignored.
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(IIII)V", this, new Integer(l), new Integer(t), new Integer(oldl),
                    new Integer(oldt));
            return;
        }

        updateAlpha(t);
    }

    private void updateAlpha(int t) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(t));
            return;
        }

        // Title bar becomes fully opaque once the scroll reaches the anchor's height
        int alpha = (int) (Math.min(Math.max(t, 0), maxScroll) / maxScroll * 255f);
        // Example with maxScroll 600: t = 300 gives 0.5 * 255 = 127 after truncation, t = -20 is
        // clamped to 0, and t = 900 is clamped to 600, giving 255.
        titleBar.setBackgroundAlpha(alpha);
    }

    public void bindAnchor(final View anchor) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;)V", this, anchor);
            return;
        }

        this.anchorView = anchor;
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2056761170668197620L;

            @Override
            public void onGlobalLayout() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onGlobalLayout.()V", this);
                    return;
                }

                // The listener runs on every global layout and resets alpha to 0 each time until
                // the height is positive. It then stores that height and removes itself, so later
                // layouts neither reset the alpha nor change maxScroll.
                int height = anchor.getMeasuredHeight();
                titleBar.setBackgroundAlpha(0);
                if (height <= 0) {
                    return;
                }
                setMaxScroll(TitleAlphaController.this, height);
                anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
}
