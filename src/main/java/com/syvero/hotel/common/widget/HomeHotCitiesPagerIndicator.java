/*
 * Shows a row of page dots for a ViewPager. setCount inflates one ImageView per page into an inner
 * container, and setCurrentPosition gives the selected dot the current drawable and all others the
 * others drawable. setViewPager routes page selection to setCurrentPosition. Dots are indexed by
 * page position, so setCount must run before any selection is reported, and the pager's page count
 * must not exceed it.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.hotel.R;

import java.util.ArrayList;

/**
 * 顶部分页指示器
 */
public class HomeHotCitiesPagerIndicator extends FrameLayout {
    private int count;
    private int currentPosition;
    private LayoutInflater inflater;
    private LinearLayout indicatorContainer;
    private ViewPager viewPager;
    private ArrayList<ImageView> indicators = new ArrayList<>();

    public HomeHotCitiesPagerIndicator(Context context) {
        this(context, null);
    }

    public HomeHotCitiesPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.hot_city_pager_indicator_container, this, true);
        indicatorContainer = (LinearLayout) findViewById(R.id.indicatorContainer);
    }


    /**
     * setOnPageChangeListener holds a single listener on the pager, so this replaces any listener
     * set earlier.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
            }
        });
    }

    public void setCount(int count) {
        this.count = count;
        // A zero count returns before touching the views, so the previous dots stay on screen.
        if (this.count == 0) {
            return;
        }
        // getChildCount counts this layout's own children, which include the inflated container.
        // As a result, old dots are removed on every call with a nonzero count.
        if (getChildCount() > 0) {
            indicatorContainer.removeAllViews();
            indicators.clear();
        }
        for (int i = 0; i < this.count; i++) {
            // Passing this as the parent with attach false gives the item its layout params. It is
            // then added to the container instead.
            ImageView indicator = (ImageView) inflater.inflate(R.layout.home_hot_cities_pager_indicator_layout, this, false);
            indicatorContainer.addView(indicator);
            indicators.add(indicator);
        }
        // currentPosition is kept across calls; if the new count is not greater than it, it is
        // clamped to the last page.
        if (currentPosition >= this.count) {
            currentPosition = this.count - 1;
        }
        // Only the current dot gets an image here, and the other new dots keep the item layout's
        // own image. For example, currentPosition 4 with a new count of 3 is clamped to 2.
        indicators.get(currentPosition).setImageResource(R.drawable.icon_hot_cities_indicator_current);
    }

    public void setCurrentPosition(int position) {
        // Selecting the same page again does nothing. Otherwise every dot is reset and then the
        // one at position is marked, which throws if position is not below the dot count.
        if (this.currentPosition != position) {
            this.currentPosition = position;
            for (ImageView indicator : indicators) {
                indicator.setImageResource(R.drawable.icon_hot_cities_indicator_others);
            }
            indicators.get(this.currentPosition).setImageResource(R.drawable.icon_hot_cities_indicator_current);
        }
    }
}
