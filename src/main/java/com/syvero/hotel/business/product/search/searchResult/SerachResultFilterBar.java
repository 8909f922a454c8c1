/*
 * Drives the search result filter bar: location, sort and "more" sections open their own dialogs,
 * and a pattern switch toggles the list layout through a FilterChangePresenter. The displayed
 * state is read from the shared SearchConditionHolder and SearchFilterState instances, not from
 * fields of this view. refreshFilters pulls the active filter count into the badge and then
 * rewrites each section's label and selected flag from the current selection list. Views and click
 * listeners are bound in onFinishInflate, so no method here works before inflation.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitFilterGroupType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

import unnamed.FilterChangePresenter;
import unnamed.GeoFilterDialog;
import unnamed.MoreFilterDialog;
import unnamed.SortFilterDialog;
import app.search.SearchFilterState;
import app.search.SearchConditionHolder;
import unnamed.FilterBarCallback;
import unnamed.ListUtil;
import unnamed.CharSequenceUtil;

/**
 * 搜索结果页的过滤条
 */
public class SerachResultFilterBar extends RelativeLayout implements FilterBarCallback, View.OnClickListener {

    private FrameLayout geoContainer;
    private TextView geoText;
    private ImageView geoArrow;

    private RelativeLayout sortContainer;
    private TextView sortText;
    private ImageView sortArrow;

    private RelativeLayout moreContainer;
    private TextView moreText;
    private ImageView moreArrow;
    private TextView filterMoreBadge;

    private ImageView patternSwitch;

    private Context context;

    /**
     * This must be set before the pattern switch is tapped, because onClick calls it without a
     * null check.
     */
    private FilterChangePresenter filterChangePresenter;

    /**
     * The holder is a shared singleton, so the bar reflects global search state rather than
     * state owned by this view.
     */
    private SearchConditionHolder filterModel = SearchConditionHolder.getInstance();

    public SerachResultFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        bindListeners();
    }

    public void setFilterChangePresenterImpl(FilterChangePresenter filterChangePresenter) {
        this.filterChangePresenter = filterChangePresenter;
    }

    private void bindViews() {
        geoContainer = (FrameLayout) findViewById(R.id.filterbar_geo_container);
        geoText = (TextView) findViewById(R.id.txt_filter_bar_geo);
        geoArrow = (ImageView) findViewById(R.id.arrow_filter_bar_geo);

        sortContainer = (RelativeLayout) findViewById(R.id.filterbar_sort_container);
        sortText = (TextView) findViewById(R.id.txt_filter_bar_order);
        sortArrow = (ImageView) findViewById(R.id.arrow_filter_bar_order);

        moreContainer = (RelativeLayout) findViewById(R.id.filterbar_more_container);
        moreText = (TextView) findViewById(R.id.txt_filter_bar_more);
        moreArrow = (ImageView) findViewById(R.id.arrow_filter_bar_more);
        filterMoreBadge = (TextView) findViewById(R.id.indicator_filter_bar_more);

        patternSwitch = (ImageView) findViewById(R.id.switch_pattern);
        // The switch icon is initialised from the shared holder's pattern as soon as the views are
        // found, so the bar starts out matching the current mode.
        updateMapModeIcon();
    }

    private void bindListeners() {
        geoContainer.setOnClickListener(this);
        sortContainer.setOnClickListener(this);
        moreContainer.setOnClickListener(this);
        patternSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The inflating context is cast to BaseActivity, so this bar must live inside a
        // BaseActivity for any of the dialogs to open.
        if (v == geoContainer) {
            new GeoFilterDialog((BaseActivity) context, 0).show();
        } else if (v == sortContainer) {
            new SortFilterDialog((BaseActivity) context, 0).show();
        } else if (v == moreContainer) {
            new MoreFilterDialog((BaseActivity) context, 0, false).show();
        } else if (v == patternSwitch) {
            filterChangePresenter.switchListPattern();
        }
    }

    @Override
    public void updateMapModeIcon() {
        // The icon shows the mode the user would switch to: a large pattern shows the
        // small-pattern icon, and the other way round.
        if (filterModel.isLargePattern()) {
            patternSwitch.setImageResource(R.drawable.ic_search_result_small_pattern);
        } else {
            patternSwitch.setImageResource(R.drawable.ic_search_result_big_pattern);
        }
    }

    @Override
    public void refreshFilters() {
        // The badge count comes from SearchFilterState, while the labels come from
        // SearchConditionHolder's selections.
        updateFilterCount(SearchFilterState.getInstance().getActiveFilterCount());
        updateSelections(filterModel.getSelections());
    }

    private void updateFilterCount(int filterCount) {
        // A count of zero or less hides the badge entirely instead of showing "0".
        if (filterCount > 0) {
            filterMoreBadge.setVisibility(VISIBLE);
            filterMoreBadge.setText(String.valueOf(filterCount));
        } else {
            filterMoreBadge.setVisibility(GONE);
        }
    }

    public void updateSelections(List<SearchUnitSelection> selections) {
        updateLocationText(selections);
        updateSortText(selections);
        updateFilterState(selections);
    }

    private void updateLocationText(List<SearchUnitSelection> selections) {
        // When there is no selection, or the first geo selection has no label, the default
        // "location" text is shown and the flag is false; otherwise the selection's label is shown
        // with the flag true.
        if (ListUtil.isNotEmpty(selections)) {
            SearchUnitSelection loc = SearchFilterState.getInstance().findFirstGeoSelection(selections);
            if (loc == null || !CharSequenceUtil.isNotEmpty((CharSequence) loc.label)) {
                geoText.setText(getResources().getString(R.string.location));
                setArrowState(geoArrow, geoText, false);
            } else {
                geoText.setText(loc.label);
                setArrowState(geoArrow, geoText, true);
            }
        } else {
            geoText.setText(getResources().getString(R.string.location));
            setArrowState(geoArrow, geoText, false);
        }
        geoText.requestLayout();
    }

    private void setArrowState(ImageView arrowImg, TextView textView, boolean isGrey) {
        // Only the flag is stored, as a Boolean tag on the text view; the arrow image passed in is
        // not touched here.
        textView.setTag(isGrey);
    }

    private void updateSortText(List<SearchUnitSelection> selections) {
        if (ListUtil.isNotEmpty(selections)) {
            List<SearchUnitSelection> sorts = SearchUnitSelection.getSelectionByGType(selections,
                    SearchUnitFullContent.EnumSearchUnitFilterGroupType.Sort.type);
            int selectedValue = SearchUnitSelection.getSortTypeSelectionValue(selections);
            // The sort label is shown only when a sort selection exists, the sort is not
            // recommended-descending, and either a distance selection exists or the sort is not
            // distance-ascending. For example, distance-ascending with no distance selection falls
            // back to the recommended-sort text.
            if (ListUtil.isNotEmpty(sorts)
                    && (SearchUnitSelection.hasSelectionByType(selections, EnumSearchUnitSelectionType.Distance.type)
                    || selectedValue != EnumSearchUnitSorting.ByDistanceAscending.GetValue())
                    && selectedValue != EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue()) {
                sortText.setText(sorts.get(0).label);
                setArrowState(sortArrow, sortText, true);
            } else {
                sortText.setText(context.getString(R.string.recommendSort));
                setArrowState(sortArrow, sortText, false);
            }
        } else {
            sortText.setText(context.getString(R.string.recommendSort));
            setArrowState(sortArrow, sortText, false);
        }
    }

    private void updateFilterState(List<SearchUnitSelection> selections) {
        if (ListUtil.isNotEmpty(selections)) {
            // The "more" section is flagged whenever at least one selection belongs to the Filter
            // group type.
            List<SearchUnitSelection> unitSelections = SearchUnitSelection.getSelectionByGType(selections,
                    EnumSearchUnitFilterGroupType.Filter.type);
            if (ListUtil.isNotEmpty(unitSelections)) {
                setArrowState(moreArrow, moreText, true);
            } else {
                setArrowState(moreArrow, moreText, false);
            }
        } else {
            setArrowState(moreArrow, moreText, false);
        }
    }
}
