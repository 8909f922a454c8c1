package com.syvero.hotel.business.product.home.vp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's pager: the androidx ViewPager under this package's name, as the pager
 * containers, page listeners and layouts of the home and profile screens name it.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
