/*
 * Renders the filter bar above the search results and turns taps on its price, sort, filter and
 * two map icons into dialogs, a list pattern switch or a map screen. Each tap first dismisses any
 * attached change-number filter view, and most controls also record a tracking event tagged with
 * the app's tracking source. Labels are rebuilt through refreshFilters, which the bar implements
 * as FilterBarCallback, from the shared SearchConditionHolder selections and the SearchFilterState
 * count. The presenter must be set before the mode icon is tapped, and confirmations from
 * MoreFilterDialog are forwarded to the confirm listener.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.MapSearchResultActivity;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.FilterBarCallback;
import unnamed.FilterChangePresenter;
import unnamed.GeoFilterDialog;
import app.calendar.AppConfigManager;
import unnamed.MapUtils;
import unnamed.MoreFilterDialog;
import unnamed.SortFilterDialog;
import app.search.SearchConditionHolder;
import app.search.SearchFilterState;
import unnamed.UnitListActionStats;

/**
 * Child views are looked up in onFinishInflate, so the bar must be inflated from a layout holding
 * all the listed ids; the context is cast to BaseActivity there and when each dialog is opened.
 */
public class SearchResultFilterBarView extends RelativeLayout implements View.OnClickListener, MoreFilterDialog.Listener, FilterBarCallback {

    /**
     * Lets the host react after the more-filter dialog is confirmed; it is called from
     * onFilterConfirmed.
     */
    public interface FilterDialogConfirmListener {
        void onFilterDialogConfirm();
    }

    private FrameLayout priceContainer;
    private TextView areaText;
    private ImageView areaArrow;
    private RelativeLayout sortContainer;
    private TextView sortText;
    private ImageView sortArrow;
    private RelativeLayout filterContainer;
    private TextView filterText;
    private ImageView filterArrow;
    private TextView headerTitle;

    private ImageView mapModeIcon;
    private ImageView mapEntryIcon;

    private UnitListActionStats unitListActionStats;
    private FilterChangePresenter filterChangePresenter;

    /**
     * Process-wide search state, the same instance the list and header views use; the bar only
     * reads pattern and selections from it.
     */
    private SearchConditionHolder searchConfig = SearchConditionHolder.getInstance();

    /**
     * Optional; when set, it is dismissed before any of the bar's dialogs or navigation opens.
     */
    private ChangeNumberFilterView changeNumberFilterView;
    private FilterDialogConfirmListener filterDialogConfirmListener;
    private Context context;

    public SearchResultFilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so lookups and listener binding run here rather
        // than in the constructor.
        initViews();
        bindClickListeners();
    }

    public void setFilterChangePresenterImpl(FilterChangePresenter filterChangePresenter) {
        this.filterChangePresenter = filterChangePresenter;
    }

    private void initViews() {
        priceContainer = (FrameLayout) findViewById(R.id.price_container);
        areaText = (TextView) findViewById(R.id.area_text);
        areaArrow = (ImageView) findViewById(R.id.area_arrow);
        sortContainer = (RelativeLayout) findViewById(R.id.sort_container);
        sortText = (TextView) findViewById(R.id.sort_text);
        sortArrow = (ImageView) findViewById(R.id.sort_arrow);
        filterContainer = (RelativeLayout) findViewById(R.id.filter_container);
        filterText = (TextView) findViewById(R.id.filter_text);
        filterArrow = (ImageView) findViewById(R.id.filter_arrow);
        headerTitle = (TextView) findViewById(R.id.tv_top_name);
        mapModeIcon = (ImageView) findViewById(R.id.iv_map_model);
        mapEntryIcon = (ImageView) findViewById(R.id.iv_map);
        // Sets the mode icon from the current pattern before any tap, so it starts in step with
        // the list layout.
        updateMapModeIcon();
        // Created once and also handed to the sort dialog, so sort choices are tracked on the same
        // instance.
        unitListActionStats = new UnitListActionStats((BaseActivity) context);
    }

    private void bindClickListeners() {
        priceContainer.setOnClickListener(this);
        sortContainer.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        mapModeIcon.setOnClickListener(this);
        mapEntryIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Forwards the click to the dispatcher with this listener's method signature before the
        // bar handles it.
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == priceContainer) {
            hideChangeNumberFilter();
            unitListActionStats.trackPriceFilterClick(AppConfigManager.getInstance().getTrackingSource());
            // The price container opens GeoFilterDialog, while its label, areaText, is filled from
            // the Price group selection in updatePriceText.
            new GeoFilterDialog((BaseActivity) context, 0).show();
        } else if (view == sortContainer) {
            unitListActionStats.trackSortClick(AppConfigManager.getInstance().getTrackingSource());

            hideChangeNumberFilter();
            SortFilterDialog sortFilterDialog = new SortFilterDialog((BaseActivity) context, 0);
            sortFilterDialog.setActionStats(unitListActionStats);
            sortFilterDialog.show();
        } else if (view == filterContainer) {
            unitListActionStats.trackFilterClick(AppConfigManager.getInstance().getTrackingSource());

            hideChangeNumberFilter();
            // Registering this view as the listener routes the dialog's confirmation to
            // onFilterConfirmed and on to the host.
            MoreFilterDialog MoreFilterDialog = new MoreFilterDialog((BaseActivity) context, 0, false);
            MoreFilterDialog.setListener(this);
            MoreFilterDialog.show();
        } else if (view == mapModeIcon) {
            hideChangeNumberFilter();
            // Needs setFilterChangePresenterImpl to have been called; the icon is updated
            // separately through updateMapModeIcon.
            filterChangePresenter.switchListPattern();
        } else if (view == mapEntryIcon) {
            unitListActionStats.trackMapClick(AppConfigManager.getInstance().getTrackingSource());

            hideChangeNumberFilter();

            UnitListActionStats unitListActionStats = new UnitListActionStats((BaseActivity) context);
            unitListActionStats.trackMapClick(AppConfigManager.getInstance().getTrackingSource());

            openMapSearch();
        }
    }

    public void updateMapModeIcon() {
        // The icon shows the opposite of the current pattern: the large pattern shows the small
        // icon, the small pattern the big one.
        if (searchConfig.isLargePattern()) {
            mapModeIcon.setImageResource(R.drawable.ic_map_model_small);
        } else {
            mapModeIcon.setImageResource(R.drawable.ic_map_model_big);
        }
    }

    @Override
    public void refreshFilters() {
        // Count and selections both come from shared singletons, so this can run whenever filters
        // change without any state being passed in.
        updateFilterCountText(SearchFilterState.getInstance().getActiveFilterCount());
        updateSelections(searchConfig.getSelections());
    }

    /**
     * Example: a count of 3 gives the filter label followed by " ·3"; zero or a negative count
     * leaves the bare label.
     */
    private void updateFilterCountText(int count) {
        if (count > 0) {
            filterText.setText("筛选" + " ·" + String.valueOf(count));
        } else {
            filterText.setText("筛选");
        }
    }

    public void updateSelections(List<SearchUnitSelection> selections) {
        updatePriceText(selections);
        updateSortText(selections);
        updateFilterText(selections);
    }

    private void updatePriceText(List<SearchUnitSelection> selections) {
        if (CollectionUtils.isNotEmpty(selections)) {
            // Only the first Price group selection is shown; a selection with an empty label falls
            // back to the default area text, the same as having no selections at all.
            List<SearchUnitSelection> prices = SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Price.type);
            SearchUnitSelection priceSelection = prices.isEmpty() ? null : prices.get(0);
            if (priceSelection != null && MapUtils.isNotEmpty((CharSequence) priceSelection.label)) {
                areaText.setText(priceSelection.label);
                setItemSelected(areaArrow, areaText, true);
            } else {
                areaText.setText(getResources().getString(R.string.filter_bar_area_default));
                setItemSelected(areaArrow, areaText, false);
            }
        } else {
            areaText.setText(getResources().getString(R.string.filter_bar_area_default));
            setItemSelected(areaArrow, areaText, false);
        }
        areaText.requestLayout();
    }

    /**
     * Records the selected state only as a Boolean tag on the text view, where other code can read
     * it back with getTag.
     */
    private void setItemSelected(ImageView arrow, TextView text, boolean select) {
        text.setTag(select);
    }

    private void updateSortText(List<SearchUnitSelection> selections) {
        if (CollectionUtils.isNotEmpty(selections)) {
            List<SearchUnitSelection> sortList = SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Sort.type);
            // sortType is read from the whole selection list, not only from sortList.
            int sortType = SearchUnitSelection.getSortTypeSelectionValue(selections);
            // distance sorting only counts as a choice when a distance label is selected
            if (!CollectionUtils.isNotEmpty(sortList)
                    || (!SearchUnitSelection.hasSelectionByType(selections, EnumSearchLabelType.DISTANCE.type)
                    && sortType == EnumSearchUnitSorting.ByDistanceAscending.GetValue())
                    || sortType == EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue()) {
                // Example: a Sort selection holding distance ascending with no DISTANCE label
                // selected, or one holding recommended descending, both end here with the default
                // text.
                sortText.setText(context.getString(R.string.sort_type__default));
                setItemSelected(sortArrow, sortText, false);
            } else {
                // Otherwise the label of the first Sort selection is shown.
                sortText.setText(sortList.get(0).label);
                setItemSelected(sortArrow, sortText, true);
            }
        } else {
            sortText.setText(context.getString(R.string.sort_type__default));
            setItemSelected(sortArrow, sortText, false);
        }
    }

    private void updateFilterText(List<SearchUnitSelection> selections) {
        if (CollectionUtils.isNotEmpty(selections)) {
            // The filter text itself is set in updateFilterCountText; here only the selected tag
            // changes, true when any Filter group selection exists.
            List<SearchUnitSelection> filters = SearchUnitSelection.getSelectionByGType(selections, EnumSearchFilterGroupType.Filter.type);
            if (!CollectionUtils.isNotEmpty(filters)) {
                setItemSelected(filterArrow, filterText, false);
            } else {
                setItemSelected(filterArrow, filterText, true);
            }
        } else {
            setItemSelected(filterArrow, filterText, false);
        }
    }

    private void openMapSearch() {
        Intent intent = new Intent();
        intent.setClass(context, MapSearchResultActivity.class);
        // Only an Activity can start another for a result; any other context falls back to a plain
        // start, with no result delivered back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 111);
        } else {
            context.startActivity(intent);
        }
    }

    public void setChangeNumberFilterView(ChangeNumberFilterView view) {
        changeNumberFilterView = view;
    }

    private void hideChangeNumberFilter() {
        if (changeNumberFilterView != null) {
            changeNumberFilterView.dismiss(false);
        }
    }

    public void setFilterDialogConfirmListener(FilterDialogConfirmListener listener) {
        filterDialogConfirmListener = listener;
    }

    @Override
    public void onFilterConfirmed() {
        if (filterDialogConfirmListener != null) {
            filterDialogConfirmListener.onFilterDialogConfirm();
        }
    }
}
