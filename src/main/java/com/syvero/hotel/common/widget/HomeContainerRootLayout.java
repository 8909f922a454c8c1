/*
 * Extends RelativeLayout so that, when both a header and a footer view are set, the height given
 * to measurement is enlarged by however much the header, with its margins and padding, is taller
 * than the footer. These heights come from the children's last measured values, so the result
 * follows the previous measure pass. In every other case, and in onLayout and onFinishInflate, the
 * superclass does the work unchanged.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

public class HomeContainerRootLayout extends RelativeLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1180072012402827225L;


    /**
     * With this or footerView null, measuring is done exactly as in RelativeLayout.
     */
    private View headerView;


    private View footerView;


    public HomeContainerRootLayout(Context context) {
        super(context);
    }

    public HomeContainerRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeContainerRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(l), new Integer(t),
                    new Integer(r), new Integer(b));


            return;
        }

        super.onLayout(changed, l, t, r, b);

    }

    @Override
    public void onFinishInflate() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onFinishInflate.()V", this);


            return;
        }

        super.onFinishInflate();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));


            return;
        }

        // The original mode is kept so the enlarged spec keeps the parent's constraint type.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (this.headerView == null || this.footerView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The measured heights come from the last measure pass and are 0 before the first one.
        int headerHeight = this.headerView.getMeasuredHeight();
        // RelativeLayout's own layout params extend MarginLayoutParams, so this cast holds for
        // children laid out by this class.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.headerView.getLayoutParams();
        if (layoutParams != null) {
            // extra height the header needs beyond what the footer already takes
            int margin = headerHeight + layoutParams.topMargin + layoutParams.bottomMargin
                    + this.headerView.getPaddingBottom() + this.headerView.getPaddingTop()
                    - this.footerView.getMeasuredHeight();
            // For example, a header of 120 with margins 10 and 10, no padding and a footer of 100
            // gives 40, so a spec height of 800 becomes 840.
            if (margin > 0) {
                super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(specHeight + margin, mode));
                return;
            }
        }
        // Reached when the header has no layout params or is not taller than the footer.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void super$onFinishInflate() {
        super.onFinishInflate();
    }

    public void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
