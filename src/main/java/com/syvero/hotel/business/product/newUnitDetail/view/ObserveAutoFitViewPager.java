/*
 * Sizes a pager's height to its tallest attached page, keeping the width spec it is given, and
 * falls back to the incoming height spec when no page reports a height.
 */
package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;

public class ObserveAutoFitViewPager extends ObserveViewPager {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7812380641301681738L;

    public ObserveAutoFitViewPager(Context context) {
        super(context);
    }

    public ObserveAutoFitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Size the pager to its tallest child
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is measured with an UNSPECIFIED height, so it reports its natural height;
            // children of 120 and 300 px make the pager exactly 300 px tall.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int measureHeight = child.getMeasuredHeight();
            if (measureHeight > maxHeight) {
                maxHeight = measureHeight;
            }
        }

        // With no children, or only zero-height ones, the original height spec is used unchanged.
        heightMeasureSpec = maxHeight > 0
                ? MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY)
                : heightMeasureSpec;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
