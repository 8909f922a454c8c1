/*
 * A LinearLayout that scrolls its content vertically over a set time. smoothScrollTo starts a
 * Scroller, and each redraw in computeScroll moves the view to the Scroller's current position
 * until it finishes.
 */
package com.syvero.hotel.business.profile.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.syvero.flash.core.runtime.FlashChange;

/**
 * 支持纵向平滑滚动的LinearLayout
 */
public class WriteCommentView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 6338684390292408600L;

    private Scroller scroller;

    public WriteCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void smoothScrollTo(int fromY, int toY, int duration) {
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(III)V", this, fromY, toY, duration);
            return;
        }
        // The vertical distance is toY minus fromY, so going from 0 to 300 scrolls 300 pixels. The
        // first frame starts at fromY whatever the current scroll position is.
        scroller.startScroll(0, fromY, 0, toY - fromY, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if ($flashChange != null) {
            $flashChange._access$dispatch("computeScroll.()V", this);
            return;
        }
        // This returns true while the animation runs. invalidate requests another draw, which
        // calls computeScroll again, so the loop ends when the Scroller is done.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }
}
