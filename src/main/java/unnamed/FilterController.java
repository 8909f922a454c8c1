/*
 * Builds a bar of sort, date and city buttons and shows their pick panels as fragments in the
 * screen's container. Calls must come in order: init, then bindFilterBar, then initFilterViews to
 * create the buttons, then initFilterListeners to wire them, since the later steps skip a missing
 * bar or button. A click lets the callback handle it first; otherwise openFilter asks the callback
 * to show a panel, and the callback in turn calls showSortFilter, showDateFilter or
 * showCityFilter. At most one panel is held in mPanel: showing one removes the one before, and a
 * pick closes the panel before the result reaches the callback.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.business.product.filter.DateFragment;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.FilterAreaModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The filter bar of a villa list (sort, dates, city) and its panels, shown in the screen's container: the sort
 * options of the sort group, the calendar ({@link DateFragment}) and the cities. A button first asks the screen
 * ({@link FilterCallback#doFilterClick}), then opens its panel through the screen (show...); a pick goes to the
 * screen's {@link FilterResultCallback} and closes the panel. The buttons show the current conditions.
 */
public class FilterController {
    /**
     * These values are also indexes into mButtons and DEFAULT_LABELS, so their order must match
     * the labels.
     */
    public static final int TYPE_SORT = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_CITY = 2;
    private static final String[] DEFAULT_LABELS = {"排序", "日期", "城市"};

    private FragmentActivity mActivity;
    private int mContainerId;
    private FilterCallback mCallback;
    private ViewGroup mBar;
    /**
     * One button per default label, so three buttons; a slot stays null until initFilterViews
     * fills it.
     */
    private final TextView[] mButtons = new TextView[DEFAULT_LABELS.length];
    /**
     * The panel fragment now added to the container, or null when none is open.
     */
    private Fragment mPanel;

    public void init(FragmentActivity activity, int containerId, FilterCallback callback) {
        this.mActivity = activity;
        this.mContainerId = containerId;
        this.mCallback = callback;
    }

    /** The bar the buttons go in; a bar that holds no views gets none. */
    public void bindFilterBar(View bar) {
        // Any other view leaves mBar null, and initFilterViews then adds nothing.
        mBar = bar instanceof ViewGroup ? (ViewGroup) bar : null;
    }

    public void initFilterViews() {
        if (mBar == null) {
            return;
        }
        // Clearing first means a second call replaces the buttons instead of adding three more.
        mBar.removeAllViews();
        for (int i = 0; i < mButtons.length; i++) {
            TextView button = new TextView(mActivity);
            button.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives each button an equal third of the bar.
            mBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            mButtons[i] = button;
        }
    }

    public void initFilterListeners() {
        for (int i = 0; i < mButtons.length; i++) {
            if (mButtons[i] == null) {
                continue;
            }
            final int type = i;
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true return means the screen handled the click, and no panel opens.
                    if (!mCallback.doFilterClick(type)) {
                        openFilter(type);
                    }
                }
            });
        }
    }

    public void initFilterState() {
        resetFilterBar();
    }

    /** Closes any open panel and shows the buttons' own names. */
    public void resetFilterBar() {
        // Passing false removes the panel without calling onFilterClose.
        closePanel(false);
        for (int i = 0; i < mButtons.length; i++) {
            if (mButtons[i] != null) {
                mButtons[i].setText(DEFAULT_LABELS[i]);
                mButtons[i].setTextColor(Color.DKGRAY);
            }
        }
    }

    /** Shows the chosen sort and dates on their buttons. */
    public void setSelections(List<SearchUnitSelection> selections) {
        if (selections == null) {
            return;
        }
        for (SearchUnitSelection selection : selections) {
            // When several sort selections carry a label, the last one's label stays on the
            // button.
            if (selection.type == EnumSearchLabelType.SORT.type && StringUtils.isNotEmpty(selection.label)) {
                mark(TYPE_SORT, selection.label);
            }
        }
        String[] dates = SearchUnitSelection.getDateSelectionValue(selections);
        if (dates != null) {
            // Each date keeps at most its last five characters, so "abcdefghij" and "klmnopqrst"
            // show as "fghij-pqrst"; Math.max keeps a shorter value whole.
            mark(TYPE_DATE, dates[0].substring(Math.max(0, dates[0].length() - 5)) + "-"
                    + dates[1].substring(Math.max(0, dates[1].length() - 5)));
        }
    }

    private void mark(int type, String text) {
        if (mButtons[type] != null) {
            mButtons[type].setText(text);
            // The orange text marks a button whose condition is set; resetFilterBar turns it back
            // to dark grey.
            mButtons[type].setTextColor(Color.rgb(0xFF, 0x66, 0x00));
        }
    }

    /** Opens the panel of a button, once the screen has its filter data. */
    public void openFilter(int type) {
        // With a panel open, any button only closes it; a second click is needed to open another.
        if (mPanel != null) {
            closePanel(true);
            return;
        }
        // Clicks do nothing until the screen reports its filter data has arrived.
        if (!mCallback.isFilterDataBack()) {
            return;
        }
        switch (type) {
            case TYPE_SORT:
                mCallback.showSortFilter();
                break;
            case TYPE_DATE:
                mCallback.showDateFilter();
                break;
            case TYPE_CITY:
                mCallback.showCityFilter();
                break;
            default:
                break;
        }
    }

    /** The sort group's options, without the distance sort when there is no place to measure from. */
    public void showSortFilter(SearchUnitFilterGroup group, boolean showDistance, int sortType) {
        final List<SearchUnitSelection> options = new ArrayList<>();
        if (group != null && group.items != null) {
            for (SearchUnitSelection item : group.items) {
                // Distance-type options are dropped unless showDistance is true.
                if (showDistance || item.type != EnumSearchLabelType.DISTANCE.type) {
                    options.add(item);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        int checked = -1;
        for (int i = 0; i < options.size(); i++) {
            labels.add(options.get(i).label);
            // The match compares text, so sortType 3 checks the option whose value is "3"; with no
            // match checked stays -1 and no row is checked.
            if (String.valueOf(sortType).equals(options.get(i).value)) {
                checked = i;
            }
        }
        showList(labels, checked, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUnitSelection option = options.get(position);
                int type;
                try {
                    // An option whose value is not a number is reported as sort type 0.
                    type = Integer.parseInt(option.value);
                } catch (NumberFormatException e) {
                    type = 0;
                }
                // closePanel(true) calls onFilterClose before onOrderFilterResultBack, so the
                // screen hears the close first.
                closePanel(true);
                mCallback.onOrderFilterResultBack(type, option.label);
            }
        });
    }

    public void showCityFilter(final List<CityViewModel> cities, int cityId) {
        List<String> labels = new ArrayList<>();
        int checked = -1;
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                labels.add(cities.get(i).cityName);
                // The row whose cityId equals the current one is checked; with no match none is.
                if (cities.get(i).cityId == cityId) {
                    checked = i;
                }
            }
        }
        showList(labels, checked, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                closePanel(true);
                // cities is not null here, because rows exist only when the list was filled from
                // it.
                mCallback.onCityFilterResultBack(cities.get(position).cityId);
            }
        });
    }

    public void showDateFilter(Date minDate, Date maxDate) {
        DateFragment fragment = new DateFragment();
        // Only the calendar result and closeFilter act; the other listener methods are left empty.
        fragment.initData(minDate, maxDate, new OnFilterSelectedListener() {
            @Override
            public void onCalendarResultBack(Date checkIn, Date checkOut) {
                closePanel(true);
                mCallback.onCalendarResultBack(checkIn, checkOut);
            }

            @Override
            public void closeFilter() {
                closePanel(true);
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
        });
        showPanel(fragment);
    }

    private void showList(List<String> labels, int checked, AdapterView.OnItemClickListener onPick) {
        final ListView list = new ListView(mActivity);
        list.setBackgroundColor(Color.WHITE);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_single_choice, labels));
        if (checked >= 0) {
            // setItemChecked marks the current choice in the single-choice list before it is
            // shown.
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(onPick);
        showPanel(new ListPanel(list));
    }

    private void showPanel(Fragment panel) {
        // The old panel goes without onFilterClose, since another panel replaces it at once.
        closePanel(false);
        mPanel = panel;
        // commitAllowingStateLoss lets the panel be added even after the activity has saved its
        // state.
        mActivity.getSupportFragmentManager().beginTransaction().add(mContainerId, panel).commitAllowingStateLoss();
    }

    private void closePanel(boolean tell) {
        if (mPanel == null) {
            return;
        }
        mActivity.getSupportFragmentManager().beginTransaction().remove(mPanel).commitAllowingStateLoss();
        // mPanel is cleared before onFilterClose runs, so a call back into openFilter from there
        // sees no open panel.
        mPanel = null;
        if (tell) {
            mCallback.onFilterClose();
        }
    }

    /** A panel that only shows a ready list. */
    public static class ListPanel extends Fragment {
        private View mList;

        /**
         * The framework uses this constructor when it recreates the fragment; mList is then null
         * and onCreateView returns no view.
         */
        public ListPanel() {
        }

        ListPanel(View list) {
            this.mList = list;
        }

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
            // A view can have only one parent, so when the fragment's view is created again the
            // list leaves its old container first.
            if (mList != null && mList.getParent() != null) {
                ((ViewGroup) mList.getParent()).removeView(mList);
            }
            return mList;
        }
    }
}
