/*
 * Horizontally scrolling row of filter category tabs. setTabItems rebuilds the row from a list of
 * category keys, showing each key's display name from FilterModelUtils and keeping the key on the
 * tab. A tap marks that tab as the only selected one and passes its key to the listener.
 * updateSelectTab changes the selection from outside by matching keys, and remembers the last key
 * so that repeating it does nothing.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.filter.utils.FilterModelUtils;
import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;

import java.util.List;

/**
 * @Description: 滤镜Tab栏
 */

public class CTFilterTabLayout extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout mFilterTabLayout;
    private String lastSelectedName;
    private OnFilterTabClickListener mListener;
    public interface OnFilterTabClickListener {
        void onSelected(String filterName);
    }

    public CTFilterTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_multiple_edit_images_filter_tab_layout, this, true);
        mFilterTabLayout = (LinearLayout) rootView.findViewById(R.id.filter_tab_layout);
        //关闭滚动条拉到边界反馈效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    private void clear() {
        scrollTo(0, 0);
        mFilterTabLayout.removeAllViews();
    }


    /**
     * Only the tab whose key equals lastSelectedName starts selected; this parameter is not
     * written to the field that updateSelectTab compares against.
     */
    public void setTabItems(List<String> list, String lastSelectedName, CTMultipleImagesThemeColorManager themeColorManager) {
        clear();
        for (int i=0;i<list.size();i++) {
            String name= list.get(i);
            CTFilterTabItemView view=new CTFilterTabItemView(getContext());
            // A null name never matches, so its tab is added unselected.
            if(name!=null&&name.equals(lastSelectedName)){
                view.setSelected(true);
            }
            mFilterTabLayout.addView(view);
            // The shown text is derived from the key, while the key itself is what clicks report.
            view.setTabData(FilterModelUtils.getFilterCategoryName(name),name);
            view.setOnClickListener(this);
        }
    }

    /**
     * 更新选中的tab
     * @param lastSelectedName
     */
    public void updateSelectTab(String lastSelectedName) {
        // Skips the loop only when the new and stored keys are both non-null and equal; a null key
        // always runs the loop and deselects every tab.
        if(lastSelectedName!=null&&this.lastSelectedName!=null&&lastSelectedName.equals(this.lastSelectedName)){
            return;
        }
        this.lastSelectedName = lastSelectedName;
        for (int i = 0 ; i < mFilterTabLayout.getChildCount(); i++){
            View child = mFilterTabLayout.getChildAt(i);
            if (child instanceof CTFilterTabItemView) {
                CTFilterTabItemView itemView = (CTFilterTabItemView) child;
                if (lastSelectedName!=null&& lastSelectedName.equals(itemView.getTabKey())) {
                    itemView.setSelected(true);
                } else {
                    itemView.setSelected(false);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Selection goes by view identity rather than key, so duplicate keys still select only the
        // tapped tab.
        if (v instanceof CTFilterTabItemView) {
            CTFilterTabItemView itemView = (CTFilterTabItemView) v;
            setSelectedTab(itemView);
            if (mListener != null) {
                mListener.onSelected(itemView.getTabKey());
            }
        }
    }

    private void setSelectedTab(CTFilterTabItemView selectedView) {
        for (int i = 0; i < mFilterTabLayout.getChildCount(); i++) {
            View curTabView = mFilterTabLayout.getChildAt(i);
            if (curTabView instanceof CTFilterTabItemView) {
                CTFilterTabItemView tabItemView = (CTFilterTabItemView) curTabView;
                if (selectedView == tabItemView) {
                    tabItemView.setSelected(true);
                } else {
                    tabItemView.setSelected(false);
                }
            }
        }

    }

    /**
     * Only one listener is kept: setting another replaces it, and setting null stops click
     * callbacks.
     */
    public void setOnFilterTabClickListener(OnFilterTabClickListener mListener) {
        this.mListener = mListener;
    }

}
