/*
 * A vertical-capable LinearLayout whose three constructors all end by caching a LayoutInflater for
 * its context; it adds no children or behaviour of its own.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class UnitDetailCheckInRuleLayout extends LinearLayout {

    public UnitDetailCheckInRuleLayout(Context context) {
        this(context, null);
    }

    public UnitDetailCheckInRuleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailCheckInRuleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initInflater();
    }

    private LayoutInflater inflater;

    /**
     * Public and called from the three-argument constructor; calling it again re-reads the
     * inflater from the current context.
     */
    public void initInflater() {
        inflater = LayoutInflater.from(getContext());
    }

}
