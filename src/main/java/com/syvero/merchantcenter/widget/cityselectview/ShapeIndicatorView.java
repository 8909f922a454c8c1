/*
 * Draws one filled bar, one tab-width wide, under the selected page. The tab count comes from the
 * TabLayout given to setupWithTabLayout, and the page index comes from the ViewPager listener
 * added in setupWithViewPager, so both calls are needed for the bar to show and move.
 */
package com.syvero.merchantcenter.widget.cityselectview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** A bar under the city picker's tabs that follows the selected page. */
public class ShapeIndicatorView extends View implements ViewPager.OnPageChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TabLayout tabLayout;
    private int position;

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF9645"));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public void setupWithViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no TabLayout or no tabs, nothing is drawn.
        int count = tabLayout == null ? 0 : tabLayout.getTabCount();
        if (count == 0) {
            return;
        }
        // Each tab gets an equal slice, e.g. a 900 px view with 3 tabs gives 300 px, and page 1
        // covers 300 to 600.
        float width = getWidth() / (float) count;
        canvas.drawRect(width * position, 0, width * (position + 1), getHeight(), paint);
    }

    /**
     * Scroll offsets are ignored, so the bar jumps on selection rather than sliding during a
     * swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // invalidate schedules onDraw so the bar is redrawn at the new index.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
