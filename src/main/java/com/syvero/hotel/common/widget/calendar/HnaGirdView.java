package com.syvero.hotel.common.widget.calendar;

import android.content.Context;
import android.widget.GridView;

/**
 * A month's grid of day cells: seven columns, one a weekday, with every row laid out at full
 * height, so the grid does not scroll by itself but with the page around it.
 */
public class HnaGirdView extends GridView {

    public HnaGirdView(Context context) {
        super(context);
        setNumColumns(7);
        setVerticalSpacing(1);
        setHorizontalSpacing(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
