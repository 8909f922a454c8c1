/*
 * The editor's bottom tab bar: a horizontal scroller that wraps one linear container of tab item
 * views. setTabItems rebuilds every tab from a list of models. It chooses the container width and
 * a width per tab from the tab count, and wires each model's click listener to its tab. The other
 * methods walk the container's children to dim the tabs, find a tab by mode, toggle the sticker
 * tab's badge, or report each tab's position and size in the window.
 */
package ctrip.base.ui.imageeditor.multipleedit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;
import ctrip.base.ui.imageeditor.multipleedit.model.CTImagesEditTabMeta;
import ctrip.base.ui.imageeditor.multipleedit.model.ViewPoint;
import ctrip.base.ui.imageeditor.multipleedit.model.ViewSize;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class CTMulImageEditTabLayout extends HorizontalScrollView {
    /**
     * Holds the tab views in order; every query below iterates over its children.
     */
    private LinearLayout mContainerLl;

    public CTMulImageEditTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_multiple_images_edit_bottom_tab_layout,
                this, true);
        mContainerLl = rootView.findViewById(R.id.mul_image_edit_tab_container_ll);
        // Overscroll effects and the scrollbar are turned off so the bar scrolls without visual
        // extras.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setTabItems(List<Model> itemList) {
        // Clearing first resets the scroll to the start and removes the old tabs, so repeated
        // calls replace the tabs rather than add to them.
        clear();
        int itemCount = itemList.size();
        FrameLayout.LayoutParams parentParam = (LayoutParams) mContainerLl.getLayoutParams();
        int itemWidth;
        // Up to five tabs fill a centred, screen-wide row; more tabs make the container wrap its
        // content so the scroller can move.
        if (itemCount <= 5) {
            parentParam.width = DeviceUtil.getScreenWidth();
            parentParam.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            parentParam.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            parentParam.gravity = Gravity.NO_GRAVITY;
        }
        mContainerLl.setLayoutParams(parentParam);
        // Widths derive from the content width, which is the screen width minus 20dp. Example:
        // with a 1080-pixel screen, 20dp at 60 pixels and 115dp at 345 pixels, content is 1020, so
        // 3 tabs get min(345, 340) = 340, 4 tabs 255 and 5 tabs 204. Counts of 0, 1 or more than 5
        // take the last branch, where 1020 / 5.5 truncates to 185.
        if (itemCount == 2) {
            itemWidth = DeviceUtil.getPixelFromDip(120);
        } else if (itemCount == 3) {
            //无论如何，宽度不能大于三分之一行宽
            itemWidth = Math.min(DeviceUtil.getPixelFromDip(115), getContentWidth() / 3);
        } else if (itemCount == 4) {
            // Shifting right by two divides by four.
            itemWidth = getContentWidth() >> 2;
        } else if (itemCount == 5) {
            itemWidth = getContentWidth() / 5;
        } else {
            // 超过5个，可滑动，按5.5个计算宽度，露出下个的预览
            itemWidth = (int) (getContentWidth() / 5.5f);
        }
        for (int i = 0; i < itemCount; i++) {
            Model itemModel = itemList.get(i);
            // A fresh item view is made for each model; setView binds the mode, title and icon
            // before the item is added.
            CTMulImageEditTabItemView tabView = new CTMulImageEditTabItemView(getContext());
            tabView.setView(itemModel);
            FrameLayout.LayoutParams itemParam = new FrameLayout.LayoutParams(itemWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(itemParam);
            // The model's listener is set on the whole tab view, so a click anywhere in the tab
            // reaches it.
            tabView.setOnClickListener(itemModel.onClickListener);
            addTabItem(tabView);
        }
    }

    private static int getContentWidth() {
        return DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(20);
    }

    private void addTabItem(View tabItem) {
        mContainerLl.addView(tabItem);
    }

    public void clear() {
        scrollTo(0, 0);
        mContainerLl.removeAllViews();
    }

    public void setEnableState(boolean isEnable) {
        for (int i = 0; i < mContainerLl.getChildCount(); i++) {
            View childView = mContainerLl.getChildAt(i);
            // The instanceof check skips any child that is not a tab item.
            if (childView instanceof CTMulImageEditTabItemView) {
                ((CTMulImageEditTabItemView) childView).setEnableState(isEnable);
            }
        }
    }

    public CTMulImageEditTabItemView getTabItemViewByMode(CTMulImageEditMode mode) {
        for (int i = 0; i < mContainerLl.getChildCount(); i++) {
            View childView = mContainerLl.getChildAt(i);
            if (childView instanceof CTMulImageEditTabItemView) {
                CTMulImageEditTabItemView tabItemView = (CTMulImageEditTabItemView) childView;
                // Modes are compared by reference. The first matching tab is returned, or null
                // when no tab has that mode.
                if (mode == tabItemView.getMode()) {
                    return tabItemView;
                }
            }
        }
        return null;
    }

    public void showStickerModeNewFlag() {
        // Does nothing when no sticker tab is present; the same holds for
        // dismissStickerModeNewFlag.
        CTMulImageEditTabItemView tabItemView = getTabItemViewByMode(CTMulImageEditMode.STICKER);
        if (tabItemView != null) {
            tabItemView.setNewFlagViewShow(true);
        }
    }

    public void dismissStickerModeNewFlag() {
        CTMulImageEditTabItemView tabItemView = getTabItemViewByMode(CTMulImageEditMode.STICKER);
        if (tabItemView != null) {
            tabItemView.setNewFlagViewShow(false);
        }
    }

    public List<CTMulImageEditTabItemView> getAllTabView() {
        List<CTMulImageEditTabItemView> tabList = new ArrayList<>();
        for (int i = 0; i < mContainerLl.getChildCount(); i++) {
            View childView = mContainerLl.getChildAt(i);
            if (childView instanceof CTMulImageEditTabItemView) {
                tabList.add((CTMulImageEditTabItemView) childView);
            }
        }
        return tabList;
    }

    public List<CTImagesEditTabMeta> getAllTabMeta() {
        List<CTImagesEditTabMeta> tabMetaList = new ArrayList<>();
        List<CTMulImageEditTabItemView> tabViewList = getAllTabView();
        for (CTMulImageEditTabItemView tabView : tabViewList) {
            View tabContentView = tabView.getTabContentView();
            int[] location = new int[2];
            // Coordinates are relative to the window. If read before layout, width and height are
            // 0.
            tabContentView.getLocationInWindow(location);
            ViewPoint viewPoint = new ViewPoint(location[0], location[1]);
            ViewSize viewSize = new ViewSize(tabContentView.getWidth(), tabContentView.getHeight());
            // One entry per tab in container order, pairing the mode with its content view's
            // position and size.
            CTImagesEditTabMeta tabMeta = new CTImagesEditTabMeta(tabView.getMode(), viewPoint, viewSize);
            tabMetaList.add(tabMeta);
        }
        return tabMetaList;
    }

    /**
     * Input for one tab: the mode it edits, an optional remote icon URL that falls back to the
     * mode's icon when empty, and the click listener for the whole tab.
     */
    public static class Model {
        public CTMulImageEditMode mode;
        public String tabIconUrl;
        public OnClickListener onClickListener;


        public Model(CTMulImageEditMode mode, String tabIconUrl, OnClickListener listener) {
            this.mode = mode;
            this.tabIconUrl = tabIconUrl;
            onClickListener = listener;
        }
    }
}
