/*
 * Builds a vertical strip of equally wide sale-time tabs with a thin bar under the checked one.
 * initViews adds a horizontal container that fills the height above the bar. setTabs fills that
 * container with one SecKillTabItemView per SecKillItem and, once layout has run, sizes the bar to
 * one tab width. A tap or a setTabChecked call updates checkedTab and lastCheckedTab, marks only
 * the chosen tab as checked, tells the TabChangeListener and slides the bar. When the static
 * $flashChange hook is set, most methods hand their call and arguments to it and return without
 * running their own body.
 */
package com.syvero.hotel.business.sale.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.sale.model.SecKillItem;

import java.util.ArrayList;
import java.util.List;

public class SecKillTabView extends LinearLayout {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1108101542198196682L;
    public final String simpleName = this.getClass().getSimpleName();

    private Context context;
    private DisplayMetrics displayMetrics;

    private View indicatorView;
    private LinearLayout tabContainer;

    private int unselectedColor;
    private int selectedColor;

    private int tabSpacing;
    private int tabHeight;
    /**
     * Width of one tab minus one pixel, set by the runnable that setTabs posts. The bar's width
     * and each tab's offset are tabStep + 1. It stays 0 until that runnable has run.
     */
    private int tabStep;

    private List<SecKillTabItemView> tabs;

    /**
     * Index of the checked tab, or -1 when none is checked, as after construction or after
     * setTabs.
     */
    private int checkedTab = -1;
    /**
     * Index that was checked before the last change, or -1 if there was none. The forced
     * setTabChecked overload can leave it equal to checkedTab.
     */
    private int lastCheckedTab = -1;

    private TabChangeListener tabChangeListener;

    /**
     * Receives the previous and the new index after each change. The previous index is -1 on the
     * first check after setTabs.
     */
    public interface TabChangeListener {
        void onTabChanged(int lastPosition, int currentPosition);
    }

    public SecKillTabView(Context context) {
        super(context);
        this.context = getContext();
        // Both constructors set the same two colors, which setTabs later uses for every tab and
        // for the bar.
        this.unselectedColor = Color.parseColor("#e9e9e9");
        this.selectedColor = Color.parseColor("#fd8238");
        tabs = new ArrayList<>();
        initViews();
    }

    public SecKillTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = getContext();
        this.unselectedColor = Color.parseColor("#e9e9e9");
        this.selectedColor = Color.parseColor("#fd8238");
        tabs = new ArrayList<>();
        initViews();
    }

    public void setOnTabChangeListener(TabChangeListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setOnTabChangeListener.(Lcom/syvero/hotel/business/sale/widget/SecKillTabView$a;)V", this, listener);
            return;
        }
        this.tabChangeListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initViews() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        // displayMetrics must be set before the dpToPx calls below, because they read it.
        displayMetrics = getResources().getDisplayMetrics();
        // tabSpacing serves both as the gap under the tab row and as the bar's height.
        tabSpacing = (int) dpToPx(2.0F);
        tabHeight = (int) dpToPx(35.0F);
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.LEFT);

        // 创建Tab容器
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 lets the container take all vertical space left over after the
        // bar, which setTabs adds below it.
        LayoutParams tabContainerParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0
        );
        tabContainerParams.weight = 1;
        tabContainerParams.bottomMargin = tabSpacing;
        addView(tabContainer, tabContainerParams);

    }

    public void setTabChecked(int tabIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTabChecked.(I)V", this, new Integer(tabIndex));
            return;
        }
        // Out-of-range indexes are ignored. This covers -1, and any index when there are no tabs.
        if (tabIndex < 0 || tabIndex >= tabs.size()) {
            return;
        }
        // Checking the tab that is already checked does nothing: the listener is not called and
        // the bar does not move.
        if (tabIndex != checkedTab) {
            lastCheckedTab = checkedTab;
            checkedTab = tabIndex;

            // Every tab is updated, so exactly one shows as checked.
            for (int i = 0; i < tabs.size(); i++) {
                SecKillTabItemView tab = tabs.get(i);
                tab.setChecked(i == tabIndex);
            }

            if (tabChangeListener != null) {
                tabChangeListener.onTabChanged(lastCheckedTab, checkedTab);
            }

            animateIndicator(tabIndex);
        }
    }


    public void setTabChecked(int tabIndex, boolean isFixedCheck) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("setTabChecked.(IZ)V", this, new Integer(tabIndex), new Boolean(isFixedCheck));
            return;
        }
        if (tabIndex < 0 || tabIndex >= tabs.size()) {
            return;
        }
        // With isFixedCheck true the same tab is processed again, so the listener gets equal
        // positions, e.g. (2, 2), and the bar animates to where it already is.
        if (!isFixedCheck && tabIndex == checkedTab) {
            return;
        }
        lastCheckedTab = checkedTab;
        checkedTab = tabIndex;

        for (int i = 0; i < tabs.size(); i++) {
            SecKillTabItemView tab = tabs.get(i);
            tab.setChecked(i == tabIndex);
        }

        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(lastCheckedTab, checkedTab);
        }

        animateIndicator(tabIndex);

    }

    /**
     * One tab a sale time (its time and state), tapping a tab checks it; the indicator under the row is one tab
     * wide. Earlier tabs and the checked index are dropped.
     */
    public void setTabs(List<SecKillItem> items) {
        // Clearing both the container's views and the list keeps tabs in step with the container's
        // children.
        tabContainer.removeAllViews();
        tabs.clear();
        checkedTab = -1;
        lastCheckedTab = -1;
        for (int i = 0; i < items.size(); i++) {
            // A final copy of i lets each click listener check its own tab.
            final int index = i;
            SecKillTabItemView tab = new SecKillTabItemView(context);
            tab.setStateColor(selectedColor, Color.BLACK, unselectedColor);
            tab.setTime(items.get(i).displayTime);
            tab.setState(items.get(i).state);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabChecked(index);
                }
            });
            tabs.add(tab);
            // Width 0 with equal weights gives each tab the same share of the row, at a fixed
            // height of tabHeight.
            tabContainer.addView(tab, new LayoutParams(0, tabHeight, 1));
        }
        // The bar is created once and kept across later setTabs calls. Because it is added after
        // the container, it sits below the row.
        if (indicatorView == null) {
            indicatorView = new View(context);
            indicatorView.setBackgroundColor(selectedColor);
            addView(indicatorView, new LayoutParams(0, tabSpacing));
        }
        // Posted so that getWidth() is read after layout. Example: width 300 with 3 tabs gives
        // tabStep 99 and a 100-pixel bar. A checkedTab of -1 is clamped to 0, so the bar starts
        // under the first tab.
        post(new Runnable() {
            @Override
            public void run() {
                // Math.max keeps the divisor at least 1 when the list is empty.
                int count = Math.max(1, tabs.size());
                tabStep = getWidth() / count - 1;
                indicatorView.getLayoutParams().width = tabStep + 1;
                indicatorView.setTranslationX(Math.max(0, checkedTab) * (tabStep + 1));
                indicatorView.requestLayout();
            }
        });
    }

    public int getCheckedTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getCheckedTab.()I", this)).intValue();
        }
        return checkedTab;
    }

    public int getLastCheckedTab() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getLastCheckedTab.()I", this)).intValue();
        }
        return lastCheckedTab;
    }

    public int getTabsCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getTabsCount.()I", this)).intValue();
        }
        return tabs.size();
    }

    private void animateIndicator(int tabIndex) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(I)V", this, new Integer(tabIndex));
            return;
        }
        final int index = tabIndex;
        // Posted, so that it runs after the runnable from setTabs has set tabStep, because posted
        // runnables run in order.
        post(new Runnable() {
            @Override
            public void run() {
                // Slides the bar from its current offset to index * (tabStep + 1) over 150 ms.
                // With tabStep 99, moving to tab 2 ends at 200.
                ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX",
                        indicatorView.getTranslationX(), index * (tabStep + 1));
                animator.setDuration(150);
                animator.start();
            }
        });
    }

    /**
     * Converts density-independent pixels to pixels using the screen's display metrics.
     */
    private float dpToPx(float dp) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("a.(F)F", this, new Float(dp))).floatValue();
        }
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                displayMetrics
        );
    }

    /**
     * Calls LinearLayout.onMeasure directly, bypassing this class's override and its hook check.
     */
    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
