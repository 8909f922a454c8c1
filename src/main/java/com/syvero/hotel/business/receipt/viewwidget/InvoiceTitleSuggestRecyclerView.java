/*
 * Caps a RecyclerView's height at a configurable maximum. onMeasure replaces the parent's height
 * spec with an at-most spec of maxHeight, and setMaxHeight stores a new limit and requests layout
 * only when the value changes.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tav.exposure.TAVShowCountRecyclerView;

public class InvoiceTitleSuggestRecyclerView
        extends TAVShowCountRecyclerView {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5819150144089374741L;
    /**
     * Starts at 0, so until setMaxHeight is called the view measures at most 0 pixels tall.
     */
    private int maxHeight;

    public InvoiceTitleSuggestRecyclerView(Context cxt) {
        super(cxt);
    }

    public InvoiceTitleSuggestRecyclerView(Context cxt, AttributeSet attrs) {
        super(cxt, attrs);
    }

    public InvoiceTitleSuggestRecyclerView(Context cxt, AttributeSet attrs, int defStyle) {
        super(cxt, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // Integer.MIN_VALUE equals MeasureSpec.AT_MOST, and the parent's height spec is ignored.
        // Example: limit 600 gives content of 400 a height of 400, and content of 900 a height of
        // 600.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.maxHeight, Integer.MIN_VALUE));
    }

    public void setMaxHeight(int maxHeight) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMaxHeight.(I)V", this, new Integer(maxHeight));
            return;
        }
        // An unchanged value returns early, so repeated calls cause no extra layout passes.
        if (this.maxHeight != maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }

    /**
     * Calls RecyclerView's measure with the specs unchanged, bypassing the height cap.
     */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
