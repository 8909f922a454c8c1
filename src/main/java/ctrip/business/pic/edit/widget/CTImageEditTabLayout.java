/*
 * Horizontal scrolling row of editor tabs. setTabItems clears the row, sizes the inner container
 * and each tab from the tab count and the screen width, then creates one CTImageEditTabItemView
 * per Model with that model's click listener. Up to five tabs share a centred row as wide as the
 * screen; with more, the container wraps its content so the row can scroll. setEnableState walks
 * the container's children to dim or restore every tab.
 */
package ctrip.business.pic.edit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

public class CTImageEditTabLayout extends HorizontalScrollView {


    /**
     * Inflated container that holds the tab views; tabs are added here, not to the scroll view
     * itself.
     */
    private LinearLayout mContainerLl;

    public CTImageEditTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_image_edit_bottom_tab_layout, this, true);
        mContainerLl = (LinearLayout) view.findViewById(R.id.image_edit_tab_container_ll);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Pairs the edit mode a tab shows with the listener its click is forwarded to.
     */
    public static class Model {
        public CTImageEditMode mode;
        public OnClickListener onClickListener;

        public Model(CTImageEditMode mode, OnClickListener onClickListener) {
            this.mode = mode;
            this.onClickListener = onClickListener;
        }
    }

    public void setTabItems(List<Model> list) {
        clear();
        int count = list.size();
        // The cast requires the container's parent in the inflated layout to give it FrameLayout
        // parameters.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerLl.getLayoutParams();
        if(count <= 5){
            layoutParams.width = DeviceUtil.getScreenWidth();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mContainerLl.setLayoutParams(layoutParams);
        int itemWidth;
        // Example with a 1080 px screen at density 3: content width is 1080 - 60 = 1020, so 4 tabs
        // get 255 px each and 5 tabs get 204 px. With six or more, each tab gets 1020 / 5.5 ≈ 185
        // px, so about five and a half fit and the cut-off tab shows that the row scrolls. Counts
        // of 0 and 1 also take that last branch.
        if(count == 2){
            itemWidth = DeviceUtil.getPixelFromDip(120);
        } else if(count == 3){
            // With three tabs on the same screen this is min(345, 340) = 340 px, so the 115 dp cap
            // applies only on wider screens.
            itemWidth = Math.min(DeviceUtil.getPixelFromDip(115), (getContentWidth() / 3));
        } else if(count == 4){
            // A right shift by 2 divides by 4.
            itemWidth = getContentWidth() >> 2;
        } else if(count == 5){
            itemWidth = getContentWidth() / 5;
        } else {
            itemWidth = (int)((float)getContentWidth() / 5.5f);
        }
        for (int i = 0; i < count; i++) {
            CTImageEditTabItemView itemView = new CTImageEditTabItemView(getContext());
            itemView.setView(list.get(i).mode);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, FrameLayout.LayoutParams.MATCH_PARENT));
            itemView.setOnClickListener(list.get(i).onClickListener);
            addTabItem(itemView);
        }
    }

    /**
     * Screen width minus a 20 dp allowance for the row's outer margins.
     */
    private static int getContentWidth(){
        return DeviceUtil.getScreenWidth() - DeviceUtil.getPixelFromDip(20);
    }

    private void addTabItem(View view) {
        mContainerLl.addView(view);
    }

    public void clear() {
        // Scrolling back to the start means a new tab set is not shown at the old scroll offset.
        scrollTo(0, 0);
        mContainerLl.removeAllViews();
    }

    public void setEnableState(boolean enable) {
        // tab items live in the container, not directly in this scroll view
        for (int i = 0; i < mContainerLl.getChildCount(); i++) {
            View view = mContainerLl.getChildAt(i);
            if (view instanceof CTImageEditTabItemView) {
                ((CTImageEditTabItemView) view).setEnableState(enable);
            }
        }
    }
}
