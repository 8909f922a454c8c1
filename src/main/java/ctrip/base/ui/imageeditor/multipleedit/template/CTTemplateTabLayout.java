/*
 * A horizontally scrolling row of template category tabs. setTabItems rebuilds the row from a list
 * of names, where each name also serves as the tab's key. updateSelectTab and taps change which
 * tab is selected. Each tab that becomes selected is scrolled toward the centre of the visible
 * area, within the row's scroll range. Taps also report the key to the click listener; selection
 * from code does not.
 */
package ctrip.base.ui.imageeditor.multipleedit.template;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

public class CTTemplateTabLayout extends HorizontalScrollView implements View.OnClickListener {

    private LinearLayout mFilterTabLayout;
    private OnTabClickListener mListener;
    private String lastSelectedName;

    public CTTemplateTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mFilterTabLayout = new LinearLayout(getContext());
        mFilterTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The scroll view holds a single horizontal LinearLayout, and every tab is added to it.
        removeAllViews();
        addView(mFilterTabLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * 布局清空
     */
    private void clear() {
        scrollTo(0, 0);
        mFilterTabLayout.removeAllViews();
    }

    /**
     * 设置tab list
     *
     * @param tabList      tab list
     * @param selectedName 选中tab key
     */
    public void setTabItems(List<String> tabList, String selectedName) {
        // Resets the scroll to the start and removes the old tabs before the new ones are built.
        clear();
        CTTemplateTabItemView selectedTabItemView = null;
        for (int i = 0; i < tabList.size(); i++) {
            String tab = tabList.get(i);
            CTTemplateTabItemView tabItemView = new CTTemplateTabItemView(getContext());
            // Every tab whose name equals selectedName is marked selected; the last such tab is
            // the one that gets scrolled to.
            if (tab != null && tab.equals(selectedName)) {
                tabItemView.setSelected(true);
                selectedTabItemView = tabItemView;
            }
            mFilterTabLayout.addView(tabItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabItemView.setTabData(tab, tab, i == 0);
            tabItemView.setOnClickListener(this);
        }
        final CTTemplateTabItemView finalSelectedTabItemView = selectedTabItemView;
        // Scrolling is delayed by 100 ms so the new tabs have been laid out, because scrollToTab
        // reads their left edge and width. The check is made again at that time in case the
        // selection has changed in the meantime.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (finalSelectedTabItemView != null) {
                    if (finalSelectedTabItemView.isSelectedTab()) {
                        scrollToTab(finalSelectedTabItemView);
                    }
                }
            }
        }, 100l);
    }

    /**
     * 更新tab选择
     *
     * @param selectedName tab key
     */
    public void updateSelectTab(String selectedName) {
        this.lastSelectedName = selectedName;
        for (int i = 0; i < mFilterTabLayout.getChildCount(); i++) {
            View view = mFilterTabLayout.getChildAt(i);
            if (view instanceof CTTemplateTabItemView) {
                CTTemplateTabItemView tabView = (CTTemplateTabItemView) view;
                // A null name clears every tab. A key that matches nothing also leaves no tab
                // selected.
                if (selectedName != null && selectedName.equals(tabView.getTabKey())) {
                    tabView.setSelected(true);
                    scrollToTab(tabView);
                } else {
                    tabView.setSelected(false);
                }
            }
        }
    }


    /**
     * Selects the tapped tab and then reports its key to the listener, if one is set.
     */
    @Override
    public void onClick(View view) {
        if (!(view instanceof CTTemplateTabItemView)) {
            return;
        }
        CTTemplateTabItemView tabView = (CTTemplateTabItemView) view;
        setSelectedTab(tabView);
        if (mListener != null) {
            mListener.onTabSelected(tabView.getTabKey());
        }
    }

    private void setSelectedTab(CTTemplateTabItemView tab) {
        for (int i = 0; i < mFilterTabLayout.getChildCount(); i++) {
            View view = mFilterTabLayout.getChildAt(i);
            if (view instanceof CTTemplateTabItemView) {
                CTTemplateTabItemView tabView = (CTTemplateTabItemView) view;
                if (tab == tabView) {
                    tabView.setSelected(true);
                    scrollToTab(tabView);
                } else {
                    tabView.setSelected(false);
                }
            }
        }
    }

    /**
     * 跳转到选中tab
     *
     * @param tabView tab view
     */
    private void scrollToTab(CTTemplateTabItemView tabView) {
        if (tabView == null) {
            return;
        }
        // Aims to put the tab's centre at the centre of the view, then clamps between 0 and the
        // content width minus the view width. For example, a tab at left 500 and width 100 in a
        // view 400 wide gives 350. With content 1000 wide the limit is 600, so 350 stands. If the
        // current scroll is 100, the row scrolls by 250.
        final int scrollX = tabView.getLeft();

        // 居中
        int itemWidth = tabView.getWidth();
        int screenWidth = getWidth();
        int offsetX = scrollX - (screenWidth - itemWidth) / 2;
        offsetX = Math.max(offsetX, 0);

        int limitMaxX = mFilterTabLayout.getWidth() - getWidth();

        offsetX = Math.min(limitMaxX, offsetX);

        int x = offsetX - getScrollX();
        smoothScrollBy(x, 0);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    public interface OnTabClickListener {
        void onTabSelected(String name);
    }
}
