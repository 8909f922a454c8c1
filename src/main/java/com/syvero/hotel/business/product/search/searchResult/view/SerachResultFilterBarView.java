/*
 * Filter bar that opens a location, sort or more-filter dialog on each tap and hands the list/grid
 * switch to a FilterChangePresenter. onFinishInflate binds the child views and click listeners.
 * refreshFilters and updateFilterBar then redraw the labels and highlight tags from the current
 * selection list. The highlight state is stored as a Boolean tag on each text view, and the
 * more-filter badge shows a count.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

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
import com.syvero.hotel.business.product.model.SearchUnitFullContent.EnumSearchUnitSelectionType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

import unnamed.FilterChangePresenter;
import unnamed.GeoFilterDialog;
import unnamed.ListUtils;
import unnamed.MoreFilterDialog;
import app.search.SearchFilterState;
import unnamed.FilterBarCallback;
import app.search.SearchConditionHolder;
import unnamed.SortFilterDialog;
import unnamed.StringUtils;

/**
 * Filter bar with location, sort and more-filter entries plus a list/grid pattern switch. It reads
 * its state from the shared SearchConditionHolder and SearchFilterState singletons.
 */
public class SerachResultFilterBarView extends RelativeLayout implements FilterBarCallback, View.OnClickListener {

	private FrameLayout geoContainer;
	private TextView geoText;
	private ImageView geoArrow;
	private RelativeLayout sortContainer;
	private TextView sortText;
	private ImageView sortArrow;
	private RelativeLayout moreContainer;
	private TextView moreText;
	private ImageView moreArrow;
	/**
	 * Visible with the count only when the count is above zero, otherwise gone.
	 */
	private TextView moreFilterIndicator;

	private ImageView switchPattern;

	/**
	 * Null until setFilterChangePresenterImpl is called; tapping the pattern switch dereferences
	 * it.
	 */
	private FilterChangePresenter filterChangePresenter;

	private SearchFilterState searchConditionHelper = SearchFilterState.getInstance();

	private SearchConditionHolder searchResultManager = SearchConditionHolder.getInstance();
	/**
	 * onClick casts this to BaseActivity, so the bar must be inflated inside a BaseActivity.
	 */
	private Context context;

	public SerachResultFilterBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
		setListeners();
	}

	public void setFilterChangePresenterImpl(FilterChangePresenter presenterImpl) {
		filterChangePresenter = presenterImpl;
	}

	private void initViews() {
		geoContainer = (FrameLayout) findViewById(R.id.filterbar_geo_container);
		geoText = (TextView) findViewById(R.id.txt_filter_bar_geo);
		geoArrow = (ImageView) findViewById(R.id.arrow_filter_bar_geo);

		sortContainer = (RelativeLayout) findViewById(R.id.filterbar_sort_container);
		sortText = (TextView) findViewById(R.id.txt_filter_bar_order);
		sortArrow = (ImageView) findViewById(R.id.arrow_filter_bar_order);

		moreContainer = (RelativeLayout) findViewById(R.id.filterbar_more_container);
		moreText = (TextView) findViewById(R.id.txt_filter_bar_more);
		moreArrow = (ImageView) findViewById(R.id.arrow_filter_bar_more);
		moreFilterIndicator = (TextView) findViewById(R.id.indicator_filter_bar_more);

		switchPattern = (ImageView) findViewById(R.id.switch_pattern);
		// Called during inflation so the icon matches the holder's pattern before the first tap.
		updateMapModeIcon();
	}

	private void setListeners() {
		geoContainer.setOnClickListener(this);
		sortContainer.setOnClickListener(this);
		moreContainer.setOnClickListener(this);
		switchPattern.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == geoContainer) {
			// Each tap builds and shows a new dialog instance instead of reusing one.
			new GeoFilterDialog((BaseActivity) context, 0).show();
		} else if (v == sortContainer) {
			new SortFilterDialog((BaseActivity) context, 0).show();
		} else if (v == moreContainer) {
			new MoreFilterDialog((BaseActivity) context, 0, false).show();
		} else if (v == switchPattern) {
			filterChangePresenter.switchListPattern();
		}
	}

	@Override
	public void updateMapModeIcon() {
		// The icon shows the other pattern: the large pattern shows the small-pattern icon, and
		// otherwise the big-pattern icon.
		if (searchResultManager.isLargePattern()) {
			switchPattern.setImageResource(R.drawable.ic_search_result_small_pattern);
		} else {
			switchPattern.setImageResource(R.drawable.ic_search_result_big_pattern);
		}
	}

	@Override
	public void refreshFilters() {
		// The indicator count comes from SearchFilterState, not from the selections list
		// passed to updateFilterBar.
		updateFilterBar(searchResultManager.getSelections());
		setMoreFilterCount(searchConditionHelper.getActiveFilterCount());
	}

	private void setMoreFilterCount(int count) {
		if (count > 0) {
			moreFilterIndicator.setVisibility(View.VISIBLE);
			moreFilterIndicator.setText(String.valueOf(count));
		} else {
			moreFilterIndicator.setVisibility(View.GONE);
		}
	}

	public void updateFilterBar(List<SearchUnitSelection> selections) {
		updateGeoText(selections);
		updateSortText(selections);
		updateFilterIndicator(selections);
	}

	private void updateGeoText(List<SearchUnitSelection> selections) {
		if (ListUtils.isNotEmpty(selections)) {

			// The label comes from the first geo selection that has a non-empty label. An empty
			// list, no geo selection or an empty label all fall back to the default location
			// string without highlight.
			SearchUnitSelection filterSelection = SearchFilterState.getInstance().findFirstGeoSelection(selections);
			if (filterSelection != null && StringUtils.isNotEmpty(filterSelection.label)) {
				geoText.setText(filterSelection.label);
				setStateTag(geoArrow, geoText, true);
			} else {
				geoText.setText(getResources().getString(R.string.location));
				setStateTag(geoArrow, geoText, false);
			}
		} else {
			geoText.setText(getResources().getString(R.string.location));
			setStateTag(geoArrow, geoText, false);
		}
		// Asks for a new layout pass because the new label may have a different width.
		geoText.requestLayout();
	}

	private void setStateTag(ImageView arrow, TextView text, boolean isHightlight) {
		// The arrow image is not changed; only the text view's tag records the highlight flag.
		text.setTag(isHightlight);
	}

	private void updateSortText(List<SearchUnitSelection> selections) {
		if (ListUtils.isNotEmpty(selections)) {
			List<SearchUnitSelection> sortSelections = SearchUnitSelection.getSelectionByGType(selections,
					SearchUnitFullContent.EnumSearchUnitFilterGroupType.Sort.type);
			// The sort label is highlighted only if there is a Sort-group selection, the sort is
			// not the recommended-descending order, and the sort is not distance-ascending unless
			// a Distance-type selection exists. For example, distance-ascending without a Distance
			// selection shows the default recommended label.
			int sortType = SearchUnitSelection.getSortTypeSelectionValue(selections);
			if (ListUtils.isNotEmpty(sortSelections)
					&& (SearchUnitSelection.hasSelectionByType(selections, EnumSearchUnitSelectionType.Distance.type) || sortType != EnumSearchUnitSorting.ByDistanceAscending
							.GetValue()) && sortType != EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue()) {
				sortText.setText(sortSelections.get(0).label);
				setStateTag(sortArrow, sortText, true);
			} else {
				sortText.setText(context.getString(R.string.recommendSort));
				setStateTag(sortArrow, sortText, false);
			}
		} else {
			sortText.setText(context.getString(R.string.recommendSort));
			setStateTag(sortArrow, sortText, false);
		}
	}

	/**
	 * Highlights the more-filter entry when any Filter-group selection exists. The numeric badge
	 * is set separately, by refreshFilters.
	 */
	private void updateFilterIndicator(List<SearchUnitSelection> selections) {
		if (ListUtils.isNotEmpty(selections)) {
			List<SearchUnitSelection> filterSelections = SearchUnitSelection.getSelectionByGType(selections,
					SearchUnitFullContent.EnumSearchUnitFilterGroupType.Filter.type);
			if (ListUtils.isNotEmpty(filterSelections)) {
				setStateTag(moreArrow, moreText, true);
			} else {
				setStateTag(moreArrow, moreText, false);
			}
		} else {
			setStateTag(moreArrow, moreText, false);
		}
	}
}
