/*
 * Builds three equal-width buttons in the filter bar and keeps their text and colour in step with
 * the current condition. Each button, and the header dates, adds one filter fragment to the
 * container, and only one panel is kept open at a time. The screen reports loading with
 * onFilterLoadStart and onFilterLoadFinish, and binds the city's options with bindFilterData.
 * While loading, or until a condition is bound, the buttons open nothing. Picks change the shared
 * condition object in place (landmark ids and sort, price strings in filters, check-in and
 * check-out dates) and pass that same object on through the callback.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.filter.DateFragment;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.worldwide.filter.fragement.GeoFilterWWFragment;
import com.syvero.hotel.business.worldwide.filter.fragement.PriceFilterWWFragment;
import com.syvero.hotel.business.worldwide.filter.fragement.SortFilterWWFragment;
import com.syvero.hotel.model.EnumConditionWWType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.SearchUnitConditionWW;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The filter bar of the overseas result list (place, price, order) and the dates of its header. A button opens its
 * panel in the screen's container (a second tap, back or a pick closes it); a pick changes the screen's
 * {@link SearchUnitConditionWW} and hands it to {@link ResultListCallback#onFilterChanged}. Panels open only once
 * the city's filter options are bound.
 */
public class SearchFilterController {
    /**
     * These constants index both mButtons and DEFAULT_LABELS. The date panel uses -1, the same
     * value as "no panel", so a filter button tap never matches it as a second tap.
     */
    private static final int TYPE_GEO = 0;
    private static final int TYPE_PRICE = 1;
    private static final int TYPE_SORT = 2;
    /**
     * Shown when nothing is picked; the array's length sets how many buttons are built.
     */
    private static final String[] DEFAULT_LABELS = {"位置", "价格", "排序"};

    private final FragmentActivity mActivity;
    private final int mContainerId;
    private final ResultListCallback mCallback;
    private final TextView[] mButtons = new TextView[DEFAULT_LABELS.length];
    /**
     * The open panel and the type that opened it, or null and -1 when no panel is open.
     */
    private Fragment mPanel;
    private int mPanelType = -1;

    /**
     * Set by the screen around its filter request; while it is true, filter button taps are
     * ignored.
     */
    private boolean mFilterLoading;
    /**
     * True once a non-null option model is bound; this class only reports it through
     * isFilterLoaded.
     */
    private boolean mFilterLoaded;
    private int mCityId;
    private FilterAreaModel mLandmark;
    private FilterModelWW mFilterModel;
    private SearchUnitConditionWW mCondition;

    public SearchFilterController(FragmentActivity activity, int containerId, View filterBar, ResultListCallback callback) {
        this.mActivity = activity;
        this.mContainerId = containerId;
        this.mCallback = callback;
        // Only a ViewGroup bar gets buttons; otherwise mButtons stays all null and mark skips
        // every button.
        if (filterBar instanceof ViewGroup) {
            ViewGroup bar = (ViewGroup) filterBar;
            bar.removeAllViews();
            for (int i = 0; i < mButtons.length; i++) {
                TextView button = new TextView(activity);
                button.setGravity(Gravity.CENTER);
                // Zero width with weight 1 gives each button an equal share of the bar when the
                // bar is a LinearLayout.
                bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                // Copied into a final local so each listener keeps its own index.
                final int type = i;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFilter(type);
                    }
                });
                mButtons[i] = button;
            }
        }
        // Shows the default labels before any data is bound.
        refreshButtons();
    }

    /** The header's dates: a tap opens the calendar. */
    public void setDateLayout(View dateLayout) {
        if (dateLayout == null) {
            return;
        }
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateFilter();
            }
        });
    }

    public void onFilterLoadStart() {
        mFilterLoading = true;
    }

    public void onFilterLoadFinish() {
        mFilterLoading = false;
    }

    public boolean isFilterLoaded() {
        return mFilterLoaded;
    }

    public void bindFilterData(int cityId, FilterAreaModel landmark, FilterModelWW model, SearchUnitConditionWW condition) {
        mCityId = cityId;
        mLandmark = landmark;
        mFilterModel = model;
        mCondition = condition;
        // A null model still stores the condition, so panels can open, but the option lookups
        // (price label, price panel data, hot filter sync) find nothing.
        mFilterLoaded = model != null;
        refreshButtons();
    }

    /** Back closes an open panel first. */
    public boolean handleBackPressed() {
        if (mPanel == null) {
            return false;
        }
        dismissFilter();
        return true;
    }

    public void dismissFilter() {
        if (mPanel == null) {
            return;
        }
        // commitAllowingStateLoss lets the panel close even after the activity has saved its
        // state; the change is lost if that saved state is later restored.
        mActivity.getSupportFragmentManager().beginTransaction().remove(mPanel).commitAllowingStateLoss();
        mPanel = null;
        mPanelType = -1;
    }

    /** Closes the panel and shows the buttons' own names (the condition was cleared by the screen). */
    public void resetFilterState() {
        dismissFilter();
        mLandmark = null;
        refreshButtons();
    }

    /** The place the search goes around; clear drops it from the place button. */
    public void setLandmarkCondition(FilterAreaModel landmark, int landmarkId, boolean clear) {
        // A negative id also counts as no landmark.
        mLandmark = clear || landmarkId < 0 ? null : landmark;
        refreshButtons();
    }

    /** Keeps the options' selection in step with a hot filter tapped in the list. */
    public void onHotFilterChanged(String value, boolean isSelected) {
        // Every option whose value equals the tapped one, in any condition, is marked, so the same
        // value in several groups stays in step.
        if (mFilterModel == null || mFilterModel.content == null || value == null) {
            return;
        }
        for (FilterModelWW.ConditionWW condition : mFilterModel.content) {
            if (condition != null && condition.value != null) {
                for (ModelWW model : condition.value) {
                    if (model != null && value.equals(model.value)) {
                        model.isSelected = isSelected;
                    }
                }
            }
        }
    }

    private void openFilter(int type) {
        // Tapping the open panel's button closes it. This check comes before the loading guard, so
        // a panel can still be closed while filters load.
        if (mPanel != null && mPanelType == type) {
            dismissFilter();
            return;
        }
        // A null condition means bindFilterData has not run yet.
        if (mFilterLoading || mCondition == null) {
            return;
        }
        switch (type) {
            case TYPE_GEO:
                showGeoFilter();
                break;
            case TYPE_PRICE:
                showPriceFilter();
                break;
            case TYPE_SORT:
                showSortFilter();
                break;
            default:
                break;
        }
    }

    private void showGeoFilter() {
        GeoFilterWWFragment fragment = GeoFilterWWFragment.newInstance(true);
        // The panel gets the current landmark's label (or null), the shared condition and an empty
        // list.
        fragment.initData(mCityId, mLandmark == null ? null : mLandmark.label, mCondition, new ArrayList<FilterAreaModel>(),
                new PanelListener() {
                    @Override
                    public void onFilterSelected(FilterAreaModel item) {
                        // The panel is removed before the pick is applied, so the refresh and the
                        // callback run with no panel open.
                        dismissFilter();
                        applyLandmark(item);
                    }
                });
        showPanel(fragment, TYPE_GEO);
    }

    /** A picked place ("lm" and its id) becomes the landmark searched around, nearest first; none goes back to the default order. */
    private void applyLandmark(FilterAreaModel item) {
        // Both fields are cleared first, so a null or unparsable pick leaves no landmark rather
        // than the old one.
        mCondition.landmarkIDList = null;
        mLandmark = null;
        if (item != null && item.value != null) {
            // For "lm123" the prefix is cut, leaving "123", and the id list becomes [123]. A value
            // without the prefix is parsed whole; one like "abc" fails, is logged and leaves no
            // landmark.
            String number = item.value.startsWith(EnumConditionWWType.Location.type)
                    ? item.value.substring(EnumConditionWWType.Location.type.length()) : item.value;
            try {
                List<Integer> ids = new ArrayList<>();
                ids.add(Integer.parseInt(number));
                mCondition.landmarkIDList = ids;
                mLandmark = item;
            } catch (NumberFormatException e) {
                LogUtil.d("SearchFilterController", "not a landmark: " + item.value);
            }
        }
        // The sort follows the landmark: with an id it is nearest first, without one it resets to
        // Normal, overwriting any order picked earlier.
        mCondition.sortType = (mCondition.landmarkIDList != null ? SortingType.DistanceAsc : SortingType.Normal).value;
        refreshButtons();
        mCallback.onFilterChanged(mCondition);
    }

    private void showPriceFilter() {
        PriceFilterWWFragment fragment = new PriceFilterWWFragment();
        fragment.initData(findPriceCondition(), mCondition.filters, new OnFilterSelectedInterface() {
            @Override
            public void onPriceSelected(boolean isClear, String priceRange) {
                dismissFilter();
                // Earlier price strings are removed first, so at most one price range stays in
                // filters; a clear or an empty range leaves none.
                removePriceFilters();
                if (!isClear && StringUtils.isNotEmpty(priceRange)) {
                    // filters may be null until the first price pick needs the list.
                    if (mCondition.filters == null) {
                        mCondition.filters = new ArrayList<>();
                    }
                    mCondition.filters.add(priceRange);
                }
                refreshButtons();
                mCallback.onFilterChanged(mCondition);
            }

            @Override
            public void onSortSelected(SortingType sortType, boolean selected) {
            }
        });
        showPanel(fragment, TYPE_PRICE);
    }

    /**
     * Returns the first non-empty condition labelled as price, or null when no options are bound.
     */
    private FilterModelWW.ConditionWW findPriceCondition() {
        if (mFilterModel == null || mFilterModel.content == null) {
            return null;
        }
        for (FilterModelWW.ConditionWW condition : mFilterModel.content) {
            // The price condition is the one under the price label; its values are the "low,high" stops the panel reads.
            if (condition != null && condition.value != null && !condition.value.isEmpty()
                    && EnumConditionWWType.Price.typeLabel.equals(condition.label)) {
                return condition;
            }
        }
        return null;
    }

    private void removePriceFilters() {
        if (mCondition.filters == null) {
            return;
        }
        // Removing through the iterator avoids the ConcurrentModificationException a removal
        // inside a for-each loop would throw.
        Iterator<String> iterator = mCondition.filters.iterator();
        while (iterator.hasNext()) {
            if (isPriceFilter(iterator.next())) {
                iterator.remove();
            }
        }
    }

    private static boolean isPriceFilter(String value) {
        // A filter string counts as a price filter when it starts with the price type prefix;
        // other filters in the list are left alone.
        return value != null && value.startsWith(EnumConditionWWType.Price.type);
    }

    private void showSortFilter() {
        SortFilterWWFragment fragment = new SortFilterWWFragment();
        // The distance order is offered only when a landmark id is set.
        boolean showDistance = mCondition.landmarkIDList != null && !mCondition.landmarkIDList.isEmpty();
        fragment.setCurrentOrderValue(showDistance, currentSorting());
        fragment.setOnFilterSelectedInterface(new OnFilterSelectedInterface() {
            @Override
            public void onPriceSelected(boolean isClear, String priceRange) {
            }

            @Override
            public void onSortSelected(SortingType sortType, boolean selected) {
                dismissFilter();
                // A deselection or a null type changes nothing, though the panel still closes.
                if (selected && sortType != null) {
                    mCondition.sortType = sortType.value;
                    refreshButtons();
                    mCallback.onFilterChanged(mCondition);
                }
            }
        });
        showPanel(fragment, TYPE_SORT);
    }

    /**
     * Maps the stored int back to its enum; an unknown value or a missing condition falls back to
     * Normal.
     */
    private SortingType currentSorting() {
        if (mCondition != null) {
            for (SortingType type : SortingType.values()) {
                if (type.value == mCondition.sortType) {
                    return type;
                }
            }
        }
        return SortingType.Normal;
    }

    private void showDateFilter() {
        if (mCondition == null) {
            return;
        }
        DateFragment fragment = new DateFragment();
        // Dates that are empty or fail to parse are passed to the calendar as null.
        fragment.initData(parseDate(mCondition.checkInDate), parseDate(mCondition.checkOutDate), new PanelListener() {
            @Override
            public void onCalendarResultBack(Date checkIn, Date checkOut) {
                dismissFilter();
                // Only a full pair is written. The dates have no button in mButtons, so no button
                // refresh follows.
                if (checkIn != null && checkOut != null) {
                    mCondition.checkInDate = SyveRoApplication.DATE_FORMAT.format(checkIn);
                    mCondition.checkOutDate = SyveRoApplication.DATE_FORMAT.format(checkOut);
                    mCallback.onFilterChanged(mCondition);
                }
            }
        });
        // With -1 no filter button matches this panel as a second tap; closeFilter, back, a pick
        // or another panel closes it.
        showPanel(fragment, -1);
    }

    private static Date parseDate(String date) {
        if (StringUtils.isEmpty(date)) {
            return null;
        }
        try {
            return SyveRoApplication.DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private void showPanel(Fragment panel, int type) {
        // Removes any open panel first, so only one panel is added to the container at a time.
        dismissFilter();
        mPanel = panel;
        mPanelType = type;
        mActivity.getSupportFragmentManager().beginTransaction().add(mContainerId, panel).commitAllowingStateLoss();
    }

    /** The buttons show the current place, price and order, in orange once picked. */
    private void refreshButtons() {
        // Each button shows its picked value, or its default label in grey when passed null.
        mark(TYPE_GEO, mLandmark != null && StringUtils.isNotEmpty(mLandmark.label) ? mLandmark.label : null);
        String price = null;
        if (mCondition != null && mCondition.filters != null) {
            for (String filter : mCondition.filters) {
                if (isPriceFilter(filter)) {
                    // Only the first price filter in the list is shown.
                    price = priceLabel(filter);
                    break;
                }
            }
        }
        mark(TYPE_PRICE, price);
        SortingType sorting = currentSorting();
        // The order is shown only when it is nonzero and not Normal; an unknown value maps to
        // Normal and so shows the default label.
        mark(TYPE_SORT, mCondition != null && mCondition.sortType != 0 && sorting != SortingType.Normal ? sorting.label : null);
    }

    private String priceLabel(String filter) {
        FilterModelWW.ConditionWW condition = findPriceCondition();
        if (condition != null) {
            for (ModelWW model : condition.value) {
                if (model != null && filter.equals(model.value) && StringUtils.isNotEmpty(model.label)) {
                    return model.label;
                }
            }
        }
        // A price filter with no matching option label still turns the button orange, but shows
        // the plain price label.
        return DEFAULT_LABELS[TYPE_PRICE];
    }

    private void mark(int type, String text) {
        TextView button = mButtons[type];
        if (button == null) {
            return;
        }
        button.setText(text == null ? DEFAULT_LABELS[type] : text);
        // Picked values are shown in orange (#FF6600) and defaults in dark grey.
        button.setTextColor(text == null ? Color.DKGRAY : Color.rgb(0xFF, 0x66, 0x00));
    }

    /** A panel's listener that hears only what its panel tells. */
    private abstract class PanelListener implements OnFilterSelectedListener {
        /**
         * These empty defaults let each panel's anonymous listener override only the callback it
         * uses.
         */
        @Override
        public void onCalendarResultBack(Date checkIn, Date checkOut) {
        }

        @Override
        public void onPriceFilterResultBack(boolean isClear, List<SearchUnitSelection> selections) {
        }

        @Override
        public void onAreaSelectResultBack(boolean isClear, SearchUnitSelection item) {
        }

        @Override
        public void onAreaSelectResultBack(FilterAreaModel model) {
        }

        @Override
        public void onOrderFilterResultBack(int ordering, String label) {
        }

        @Override
        public void onSearchFilterResultBack(boolean isClear, List<SearchUnitSelection> selections) {
        }

        @Override
        public void onFilterSelected(FilterAreaModel item) {
        }

        /**
         * Every panel given this listener can close itself through closeFilter, which clears
         * mPanel as well.
         */
        @Override
        public void closeFilter() {
            dismissFilter();
        }
    }
}
