/*
 * List header for the no-result ranking list. It shows each active search condition from
 * SearchConditionHolder as a removable chip, plus an interested section that the no-data view
 * toggles. Chips are rebuilt from the holder's selections, skipping sort and destination types and
 * those with an empty label. Tapping a chip removes its selection, clears the keyword if it
 * matches, drops the chip and re-runs the search from page 0, and that re-run also resets the
 * holder to its defaults.
 */
package com.syvero.hotel.business.product.search.searchResult;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.common.view.TJXMarkView;
import com.syvero.hotel.common.widget.HalfCircleEdgeLinearLayout;
import com.syvero.hotel.common.widget.TJSearchCoditionViewGroup;

import java.util.List;

import unnamed.CollectionUtil;
import unnamed.DisplayUtil;
import app.search.SearchConditionHolder;
import unnamed.StringUtil;

public class SearchResultNoDataListviewHeader extends LinearLayout {
    private TJSearchCoditionViewGroup conditionViewGroup;
    private LinearLayout interestedLayout;
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();
    private Context context;
    public SearchResultNoDataListviewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        conditionViewGroup = (TJSearchCoditionViewGroup) findViewById(R.id.search_condition_viewgroup);
        interestedLayout = (LinearLayout) findViewById(R.id.interestedLy);
    }
    public void setInterestedVisible(boolean interestedVisible) {
        interestedLayout.setVisibility(interestedVisible ? VISIBLE : GONE);
    }

    /**
     * Sets page index 0, clears the map flag, resets the holder to defaults and requests page 0.
     */
    private void refreshSearch(boolean isFromMap) {

        SearchConditionHolder searchConditionManager = SearchConditionHolder.getInstance();
        searchConditionManager.setPageIndex(0);// 传递给后台的页数设置为0
        searchConditionManager.setFromMap(isFromMap);
        // 设置为默认设置
        searchConditionManager.resetToDefault();
        searchManager.requestSearch((BaseActivity) context, 0);
    }
    /**
     * Does nothing when the holder has no selections.
     */
    private void removeSelection(SearchUnitSelection item) {
        List<SearchUnitSelection> selections = searchManager.getSelections();
        if (CollectionUtil.isNotEmpty(selections)) {
            SearchUnitSelection.removeSelection(selections, item);
        }
    }

    /**
     * The tag is the selection stored by createConditionView. The keyword is cleared only when
     * both its value and its condition type match the removed item. The item's value must be
     * non-null for the comparison.
     */
    View.OnClickListener conditionClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            SearchUnitSelection item = (SearchUnitSelection) view.getTag();
            KeywordSearchItem currentKeyword = searchManager.getKeywordItem();
            if (item != null) {
                removeSelection(item);

                boolean isItemToBeCleared = currentKeyword != null && item.value.equals(currentKeyword.value)
                        && item.type == currentKeyword.conditionType;
                if (isItemToBeCleared) {
                    searchManager.setKeywordItem((KeywordSearchItem) null);
                }
                // The tapped view is the chip itself, so this call removes the chip from the group.
                conditionViewGroup.removeView(view);
                // Once the last chip is removed, the whole group is hidden.
                if (conditionViewGroup.getChildCount() <= 0) {
                    conditionViewGroup.setVisibility(View.GONE);
                }

                searchManager.setPageIndex(0);
                refreshSearch(false);
            }
        }
    };
    /**
     * All chips are removed and then rebuilt from the holder's current selections, so the group
     * mirrors the holder after each call.
     */
    public void clearConditions() {
        conditionViewGroup.removeAllViews();
        refreshConditionViews();
    }

    public boolean hasConditions() {
        return conditionViewGroup.getChildCount() > 0;
    }
    /**
     * The group is only made visible here, never hidden; with no chips it keeps its previous
     * visibility.
     */
    private void refreshConditionViews() {
        addConditionViews();
        if (conditionViewGroup.getChildCount() > 0) {
            conditionViewGroup.setVisibility(View.VISIBLE);
        }
    }
    private void addConditionViews() {
        List<SearchUnitSelection> selections = searchManager.getSelections();
        if (CollectionUtil.isNotEmpty(selections)) {
            for (SearchUnitSelection item : selections) {
                // The empty branches skip sort and destination selections and any selection
                // without a label, so these never become chips.
                if (item.type == SearchUnitFullContent.EnumSearchUnitSelectionType.SortType.type
                        || item.type == SearchUnitFullContent.EnumSearchUnitSelectionType.DesId.type) {

                } else if (StringUtil.isEmpty(item.label)) {

                } else {
                    conditionViewGroup.addView(createConditionView(item));
                }

            }
        }
    }
    /**
     * Each chip is 90x32dp with 10dp side padding and a 15dp delete mark. The label gets the rest
     * through weight 1, about 90 - 20 - 15 = 55dp, and is ellipsized at the end. The click
     * listener is on the whole chip, not only the mark.
     */
    private View createConditionView(SearchUnitSelection item) {
        HalfCircleEdgeLinearLayout layout = new HalfCircleEdgeLinearLayout(context, getResources().getColor(R.color.light_orange));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dp2px(context, 90.0F),DisplayUtil.dp2px(context, 32.0F));
        layout.setLayoutParams(layoutParams);
        layout.setPadding(DisplayUtil.dp2px(context, 10.0F), DisplayUtil.dp2px(context, 5.0F), DisplayUtil.dp2px(context, 10.0F),
                DisplayUtil.dp2px(context, 5.0F));
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView txt = new TextView(context);
        txt.setTextAppearance(context, R.style.txt_white_13);
        txt.setText(item.label);
        txt.setSingleLine(true);
        txt.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams txtLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtLayoutParams.weight = 1;
        txt.setLayoutParams(txtLayoutParams);
        TJXMarkView delIcon = new TJXMarkView(context, getResources().getColor(R.color.white));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dp2px(context, 15.0F), DisplayUtil.dp2px(context, 15.0F));
        lp.leftMargin = DisplayUtil.dp2px(context, 0.0F);
        delIcon.setLayoutParams(lp);
        delIcon.setPadding(DisplayUtil.dp2px(context, 2.0F), DisplayUtil.dp2px(context, 2.0F), DisplayUtil.dp2px(context, 2.0F),
                DisplayUtil.dp2px(context, 2.0F));
        layout.setOnClickListener(conditionClickListener);
        layout.setTag(item);
        layout.addView(txt);
        layout.addView(delIcon);
        return layout;
    }

}
