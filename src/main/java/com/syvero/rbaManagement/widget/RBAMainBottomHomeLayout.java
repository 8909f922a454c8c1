package com.syvero.rbaManagement.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.hotel.common.widget.hometablayout.HomeBottomTabLayout;

/**
 * Bottom tab bar of the manager (RBA) home: the five tabs of HomeBottomTabLayout, no tab model.
 */
public class RBAMainBottomHomeLayout extends HomeBottomTabLayout<Object> {

    public RBAMainBottomHomeLayout(Context context) {
        super(context);
    }

    public RBAMainBottomHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RBAMainBottomHomeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTabClassModel(Object model) {
    }
}
