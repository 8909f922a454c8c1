/*
 * A ViewPager with only the two standard constructors and no behavior of its own, so paging works
 * exactly as in the base class.
 */
package com.syvero.hotel.find.v.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The pager of the follow / followers tabs. */
public class DiscoverConcernFansViewPager extends ViewPager {

    public DiscoverConcernFansViewPager(Context context) {
        super(context);
    }

    public DiscoverConcernFansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
