package com.syvero.hotel.business.product.newUnitDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 房源详情页标签卡片View
 */
public class HouseDetailTagView extends LinearLayout {
    private Context context;
    public HouseDetailTagView(Context context) {
        this(context, null);
    }

    public HouseDetailTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseDetailTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
    }
}
