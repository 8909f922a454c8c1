/*
 * LinearLayout that, in both constructors, prepares an empty tag list, a column count taken from
 * DensityUtils and a spacing of 15dp converted to pixels. autoWrap starts as true.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;

public class UnitDetailTagsLayout extends LinearLayout {
    private List<String> tags;
    /**
     * Stored in pixels, not dp.
     */
    private float spacingPx;
    private int columnCount;
    private boolean autoWrap = true;

    public UnitDetailTagsLayout(Context context) {
        super(context);
        initTags();
    }

    public UnitDetailTagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTags();
    }

    /**
     * Tags start empty; the column count comes from DensityUtils and the spacing is 15dp in pixels.
     */
    private void initTags() {
        DensityUtils dimenUtils = new DensityUtils(getContext());
        columnCount = dimenUtils.getColumnCount();
        spacingPx = DensityUtils.dpToPx(getContext(), 15.0F);
        tags = new ArrayList<>();
    }


}
