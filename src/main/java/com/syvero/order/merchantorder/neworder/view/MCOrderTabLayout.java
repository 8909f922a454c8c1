/*
 * Draws a row of tabs inside a horizontal scroll view and keeps the row in step with a ViewPager.
 * setViewPager builds the tabs from the adapter's titles and listens for page changes, a tap on a
 * tab moves the pager, and currentTab decides which title takes the accent colour. Each tab is a
 * FrameLayout whose children sit at fixed indexes (0 title, 1 number badge, 2 dot), and the style,
 * badge and dot methods reach them by those indexes. Tabs exist only after setViewPager, so badge
 * and dot calls made before it do nothing.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.DensityUtils;
import unnamed.OnTabSelectListener;

/**
 * The merchant order tabs over a {@link ViewPager}: one tab per page title, the selected one in the
 * accent colour. Each tab can carry a number badge (text such as "12" or "99+") or a plain dot.
 */
public class MCOrderTabLayout extends HorizontalScrollView {

    private static final int COLOR_SELECTED = Color.parseColor("#FF9645");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    /**
     * Set by taps, by setCurrentTab and by the pager's page changes. It stays 0 until setViewPager
     * copies the pager's current item.
     */
    private int currentTab;

    public MCOrderTabLayout(Context context) {
        this(context, null);
    }

    public MCOrderTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the row to the full width when the tabs fit, which lets the
        // weighted tabs share that width.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Builds one tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Swipes update currentTab and recolour the titles only; the OnTabSelectListener is told
        // only about taps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                updateTabStyles();
            }
        });
        currentTab = pager.getCurrentItem();
        buildTabs();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        // With no adapter no tabs are built. The titles are read only here, so later changes to
        // the adapter's pages do not rebuild the row.
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(createTab(i, title == null ? "" : title), new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    private View createTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setGravity(Gravity.CENTER);
        // The title must be added first; updateTabStyles reads it as child 0.
        tab.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setBackground(roundBackground());
        badge.setVisibility(GONE);
        // The badge is child 1 and sits in the top-end corner. Its height is fixed at 16dp and its
        // width follows its text.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(16), Gravity.TOP | Gravity.END);
        tab.addView(badge, badgeParams);

        View dot = new View(getContext());
        dot.setBackground(roundBackground());
        dot.setVisibility(GONE);
        int dotSize = DensityUtils.dip2px(6);
        // The dot is child 2, a 6dp square with rounded corners.
        tab.addView(dot, new FrameLayout.LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.END));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab already shown reports a reselect and changes nothing; any other
                // tab is selected first and then reported.
                if (position == currentTab) {
                    if (listener != null) {
                        listener.onTabReselect(position);
                    }
                } else {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                }
            }
        });
        return tab;
    }

    /**
     * A fresh drawable is built on each call, so the badge and the dot never share one instance.
     */
    private static GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#FF4E4E"));
        drawable.setCornerRadius(DensityUtils.dip2px(8));
        return drawable;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Only the title colour changes; badges and dots keep their look.
            TextView title = (TextView) ((FrameLayout) tabsContainer.getChildAt(i)).getChildAt(0);
            title.setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Selects tab {@code position} and shows its page. */
    public void setCurrentTab(int position) {
        // The colours are updated even when no pager is attached yet.
        currentTab = position;
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
    }

    /** The number badge of tab {@code position}, null when there is no such tab. */
    public TextView getBadgeView(int position) {
        // The range check makes setBadgeText ignore positions outside the built tabs.
        if (position < 0 || position >= getTabCount()) {
            return null;
        }
        return (TextView) ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    /** Shows {@code count} on tab {@code position}'s badge; zero or less hides it. */
    public void setBadgeCount(int position, int count) {
        // A count is shown as is (12 shows "12") and 0 hides the badge. Capped text such as "99+"
        // has to be passed through setBadgeText.
        setBadgeText(position, count > 0 ? String.valueOf(count) : "");
    }

    /** Shows {@code text} on tab {@code position}'s badge; empty hides it. */
    public void setBadgeText(int position, String text) {
        TextView badge = getBadgeView(position);
        if (badge == null) {
            return;
        }
        badge.setText(text);
        badge.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Hides every tab's badge. */
    public void resetBadges() {
        for (int i = 0; i < getTabCount(); i++) {
            // Only badges are cleared; the dots keep their visibility.
            setBadgeText(i, "");
        }
    }

    /** Shows or hides the plain dot of tab {@code position}. */
    public void setDotVisible(int position, boolean visible) {
        // A position outside the built tabs is ignored.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        ((FrameLayout) tabsContainer.getChildAt(position)).getChildAt(2).setVisibility(visible ? VISIBLE : GONE);
    }
}
