/*
 * Lays out one equal-width TextView tab per page and draws an underline beneath the current tab,
 * sliding it between tabs as the pager scrolls. Tabs come either from a ViewPager's adapter or
 * from a plain title array. The plain title of each tab is kept in its tag, so the count and dot
 * marks stored per position can be reapplied after any rebuild without piling up. onDraw reads
 * only currentPosition and currentOffset, which are written by the pager listener or by a tab tap.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tabs over a ViewPager: one per page, titled by the adapter; tapping a tab shows its page
 * and a line under the current tab follows the paging.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * This is the page to the left of the current swipe. currentOffset is the fraction, 0 to 1,
     * moved toward the next page, and onDraw blends the line position from the two.
     */
    private int currentPosition;
    private float currentOffset;
    /**
     * The marks are keyed by tab position, not by tab view, so removeAllViews during a rebuild
     * does not lose them.
     */
    private final android.util.SparseIntArray messageCounts = new android.util.SparseIntArray();
    private final android.util.SparseBooleanArray dots = new android.util.SparseBooleanArray();

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width so the weight-1 tabs share that width
        // equally.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this call the underline would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Converts 2 dp to pixels for the screen.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(Color.parseColor("#FF6633"));
    }

    /** Listener for the pager's page changes, called after the strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The listener is added to the pager rather than set, and it forwards each event to
        // delegate after updating the strip.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegate != null) {
                    delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegate != null) {
                    delegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) {
                    delegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs from the adapter the pager has at this moment. With no adapter the strip
        // stays empty until notifyDataSetChanged is called again.
        notifyDataSetChanged();
    }

    /**
     * Tabs of the given titles without a pager: tapping a tab selects it, moves the line under it
     * and tells the listener's onPageSelected.
     */
    public void setInternalViewPager(String[] titles, final ViewPager.OnPageChangeListener listener) {
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setTag(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // With no pager, nothing calls onPageScrolled, so the tap sets the position itself
            // with offset 0 and redraws the line at once.
            tab.setOnClickListener(v -> {
                currentPosition = position;
                currentOffset = 0f;
                selectTab(position);
                invalidate();
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            // Applies any count or dot already stored for this position.
            showMarks(position);
        }
        currentPosition = 0;
        selectTab(0);
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // A missing pager or adapter leaves the strip with no tabs.
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setTag(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Only moves the pager; the strip follows through onPageSelected and onPageScrolled.
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The tabs start on the pager's current page rather than on the first page.
        currentPosition = pager.getCurrentItem();
        selectTab(currentPosition);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            showMarks(i);
        }
    }

    /** A count after the tab's title; 0 shows none. Kept when the tabs are rebuilt. */
    public void setMessageCount(int position, int count) {
        messageCounts.put(position, count);
        showMarks(position);
    }

    /** A dot after the tab's title. Kept when the tabs are rebuilt. */
    public void setDotVisible(int position, boolean visible) {
        dots.put(position, visible);
        showMarks(position);
    }

    /**
     * Rebuilds the text from the tag each time. For example, tag Orders with count 3 and a dot
     * gives "Orders 3 •". A count of 0 or a missing entry adds nothing, and a position with no tab
     * is ignored.
     */
    private void showMarks(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab instanceof TextView && tab.getTag() != null) {
            int count = messageCounts.get(position);
            ((TextView) tab).setText(tab.getTag() + (count > 0 ? " " + count : "") + (dots.get(position) ? " \u2022" : ""));
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        // Scrolls so the tab sits in the middle. For example, strip width 300 and a tab at left
        // 400 with width 100 give scrollX 300, showing the tab at 100 to 200.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Moves both ends toward the next tab by the offset. For example, tabs at 0–100 and
        // 100–200 with offset 0.25 draw the line from 25 to 125.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The line sits at the bottom edge of the strip and is indicatorHeight pixels tall.
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
