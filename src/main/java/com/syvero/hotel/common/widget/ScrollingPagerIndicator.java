/*
 * Draws the dots itself, reading the page count and current item from the attached pager on every
 * draw. The pager's page selection triggers the redraw.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a pager, one per page, the current page's dot drawn solid white and the others faded.
 */
public class ScrollingPagerIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private ViewPager pager;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 3 dp radius and 8 dp gap, in pixels, for example 6 and 16 at density 2.
        dotRadius = 3 * density;
        dotSpacing = 8 * density;
    }

    public void attachToPager(ViewPager viewPager) {
        pager = viewPager;
        // Only a page selection triggers a redraw; this listener does not react to a change in the
        // adapter's count.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        int count = pager.getAdapter().getCount();
        // This is the distance between the first and last dot centres. At density 2 the step is
        // 28, so 3 dots span 56, and in a 200 px view the centres fall at 72, 100 and 128.
        float width = (count - 1) * (2 * dotRadius + dotSpacing);
        float x = (getWidth() - width) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The current dot is opaque white and the others are white at half alpha.
            paint.setColor(i == pager.getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotSpacing;
        }
    }
}
