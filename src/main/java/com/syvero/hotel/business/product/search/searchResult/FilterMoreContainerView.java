/*
 * A LinearLayout that quietly skips null children passed to the one-argument addView. The other
 * addView overloads are not overridden and behave as in LinearLayout.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 更多筛选的内容容器，忽略空的子view
 */
public class FilterMoreContainerView extends LinearLayout {
    public FilterMoreContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child) {
        if (child != null) {
            super.addView(child);
        }
    }
}
