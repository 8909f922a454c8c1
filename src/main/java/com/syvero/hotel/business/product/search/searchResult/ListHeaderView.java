/*
 * Shows a row of hot-filter chips above the search results and turns taps on them into changes of
 * the search selections held by the SearchConditionHolder singleton. onFilterChanged stores new
 * selections and rebuilds the chips. refreshSelectionStates then styles each chip by whether its
 * selection is in the stored list. A tap toggles that chip's selection, where a location-type
 * selection replaces earlier location conditions, then notifies the holder and asks it for a new
 * search. Each chip carries its selection and its selected flag as view tags.
 */
package com.syvero.hotel.business.product.search.searchResult;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;

import java.util.List;

import unnamed.ClickTracker;
import unnamed.DensityUtil;
import unnamed.ListUtil;
import app.search.SearchConditionHolder;
import unnamed.SearchFilterListener;

public class ListHeaderView extends LinearLayout implements SearchFilterListener {
    private Context context;
    private LinearLayout hotFilterLayout;
    private SearchConditionHolder filterManager;
    private ClickTracker tracker;

    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        filterManager = SearchConditionHolder.getInstance();
        tracker = new ClickTracker((BaseActivity)context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before bindHotFilters or refreshSelectionStates, which both use this layout.
        hotFilterLayout = (LinearLayout) findViewById(R.id.search_hot_filter_layout);
    }

    /**
     * 绑定热门筛选
     */
    public void bindHotFilters(List<SearchUnitSelection> filters) {
        // The click handlers below edit this list, the one returned when the chips are bound. That
        // is why onFilterChanged stores new selections before rebinding.
        final List<SearchUnitSelection> selected = filterManager.getSelections();
        hotFilterLayout.removeAllViews();
        if (ListUtil.isNotEmpty(filters)) {
            int i = 0;
            for (final SearchUnitSelection item : filters) {
                final TextView filterView = getHotFiltersTextView();
                filterView.setText(item.label);
                filterView.setTag(R.id.tag_key_selection_data, item);
                // Every chip starts unselected and unhighlighted; refreshSelectionStates must run
                // afterwards to match the stored selections.
                filterView.setTag(R.id.tag_key_selection_selected, false);

                hotFilterLayout.addView(filterView);
                // Copied into a final local so each listener keeps its own index. For example, the
                // third chip tracks position 2.
                final int position = i;
                filterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchUnitSelection data = (SearchUnitSelection) v.getTag(R.id.tag_key_selection_data);
                        trackFilterClick(data.label, position);
                        // The flag comes from the tag written by refreshSelectionStates, not from
                        // the list, so a chip reads as unselected until states are refreshed.
                        boolean selectionState = (boolean) v.getTag(R.id.tag_key_selection_selected);

                        if (data != null) {
                            if (selectionState) {
                                SearchUnitSelection.removeSelection(selected, data);
                            } else {
                                // Adding any location-type selection first clears every Geo-group
                                // entry and every Location, LocationRange, Distance, BaiDuLocation
                                // and Subdistrict entry, plus the holder's location state, so only
                                // the new location condition remains.
                                if (data.gType == SearchUnitFullContent.EnumSearchUnitFilterGroupType.Geo.type
                                        || (data.type == SearchUnitFullContent.EnumSearchUnitSelectionType.Location.type)
                                        || (data.type == SearchUnitFullContent.EnumSearchUnitSelectionType.LocationRange.type)) {
                                    SearchUnitSelection.clearSelectionByGType(selected, SearchUnitFullContent.EnumSearchUnitFilterGroupType.Geo.type);
                                    SearchUnitSelection.clearSelectionByType(selected, SearchUnitFullContent.EnumSearchUnitSelectionType.Location.type);
                                    SearchUnitSelection.clearSelectionByType(selected, SearchUnitFullContent.EnumSearchUnitSelectionType.LocationRange.type);
                                    SearchUnitSelection.clearSelectionByType(selected, SearchUnitFullContent.EnumSearchUnitSelectionType.Distance.type);
                                    SearchUnitSelection.clearSelectionByType(selected, SearchUnitFullContent.EnumSearchUnitSelectionType.BaiDuLocation.type);
                                    SearchUnitSelection.clearSelectionByType(selected, SearchUnitFullContent.EnumSearchUnitSelectionType.Subdistrict.type);
                                    filterManager.clearLocationState();
                                }
                                SearchUnitSelection.addSelection(selected, data);
                            }
                            // The chip's tag and style are not changed here; they change only when
                            // refreshSelectionStates next runs.
                            filterManager.notifySelectionsChanged();
                            refreshSearch(true);
                        }
                    }
                });
                ++i;
            }
        }
    }

    /**
     * 根据当前的筛选条件刷新热门筛选条件状态
     */
    public void refreshSelectionStates() {
        final List<SearchUnitSelection> selections = filterManager.getSelections();
        int childCount = hotFilterLayout.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                TextView filterTextView = (TextView) hotFilterLayout.getChildAt(i);
                if (filterTextView != null) {
                    SearchUnitSelection data = (SearchUnitSelection) filterTextView.getTag(R.id.tag_key_selection_data);
                    // The tag is rewritten along with the style so the next tap toggles in the
                    // matching direction.
                    if (SearchUnitSelection.hasSelection(selections, data)) {
                        filterTextView.setTag(R.id.tag_key_selection_selected, true);
                        styleFilterView(filterTextView, true);
                    } else {
                        filterTextView.setTag(R.id.tag_key_selection_selected, false);
                        styleFilterView(filterTextView, false);
                    }
                }
            }
        }
    }

    @Override
    public void onFilterChanged(List<SearchUnitSelection> newSelections, SearchUnitFullContent source) {
        // The chips are rebuilt from the result's hot filters. An empty or null list leaves both
        // the stored selections and the chips unchanged; only their states are refreshed.
        if (ListUtil.isNotEmpty(newSelections)) {
            filterManager.setSelections(newSelections);
            // source must be non-null whenever newSelections is non-empty, since its hotFilters
            // field is read directly.
            bindHotFilters(source.hotFilters);
        }
        refreshSelectionStates();
    }

    /**
     * Resets the destination id to 0, sets the reload flag, applies the pending change and
     * requests a search with 0 as the second argument. Hot-filter taps always pass true here.
     */
    private void refreshSearch(boolean needCollaspe) {
        SearchConditionHolder filterManger = SearchConditionHolder.getInstance();
        filterManger.setDesId(0);
        filterManger.setNeedReload(needCollaspe);
        filterManger.applyFilterChange();
        filterManager.requestSearch((BaseActivity) context, 0);
    }

    private TextView getHotFiltersTextView() {
        // Margins of 2 dp on the sides and 6 dp above and below are converted for the screen
        // density through DensityUtil.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DensityUtil.dip2px(context, 2);
        textParams.rightMargin = DensityUtil.dip2px(context, 2);
        textParams.topMargin = DensityUtil.dip2px(context, 6);
        textParams.bottomMargin = DensityUtil.dip2px(context, 6);

        TextView filterTextView = new TextView(context);

        styleFilterView(filterTextView,false);
        filterTextView.setLayoutParams(textParams);

        return filterTextView;
    }

    /**
     * Gravity and background are the same for both states; only the text appearance differs
     * between highlighted and plain.
     */
    private void styleFilterView(TextView filterTextView, boolean highlighted) {
        if (highlighted) {
            filterTextView.setTextAppearance(context, R.style.txt_orange_12);
        } else {
            filterTextView.setTextAppearance(context, R.style.txt_comment_light_grey_12);
        }
        filterTextView.setGravity(Gravity.CENTER);
        filterTextView.setBackgroundResource(R.drawable.item_filter_more_txt_bg);
    }

    private void trackFilterClick(String filterName, int position) {
        if (tracker != null) {
            tracker.trackClick(filterName, position);
        }
    }
}
