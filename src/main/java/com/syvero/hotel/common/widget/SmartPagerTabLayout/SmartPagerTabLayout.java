package com.syvero.hotel.common.widget.SmartPagerTabLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

/** The view-pager tab strip under the name its callers import: the SmartTabLayout library's view. */
public class SmartPagerTabLayout extends SmartTabLayout {

    public SmartPagerTabLayout(Context context) {
        super(context);
    }

    public SmartPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartPagerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
