/*
 * Drives the search-result header: it shows the current keyword or a city-aware placeholder and
 * the check-in/check-out dates, all read from the shared SearchConditionHolder singleton. A tap on
 * the keyword box opens KeyWordSearchActivity2 for a result, and the clear icon drops the keyword
 * filter. The date area opens a RoomDateDialog with this view as listener, and back finishes the
 * hosting activity. Results come back through onSearchResult and onDateSelected, which edit the
 * holder's selection list and AppConfigManager state and then restart the search from page zero.
 * Most paths cast the context to BaseActivity, so the view must live inside one.
 */
package com.syvero.hotel.business.product.search.searchResult.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchFilterGroupType;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.model.CityModel;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.LogUtil;
import database.CityDatabaseService;
import unnamed.DateFormatUtils;
import app.calendar.AppConfigManager;
import unnamed.RoomDateDialog;
import unnamed.SearchHeaderListener;
import app.search.SearchConditionHolder;
import unnamed.UnitListActionStats;
import unnamed.StringUtil;

public class SearchResultSearchSearchHeaderView extends RelativeLayout implements View.OnClickListener, SearchHeaderListener {

    private LinearLayout topLayout;
    private ImageView clearIcon;
    private TextView placeholderText;
    private TextView keywordText;
    private TextView checkInDateText;
    private TextView checkOutDateText;
    private LinearLayout keywordContainer;
    private RelativeLayout roomLayout;
    private ImageView backIcon;

    /**
     * Built once in bindViews and reused by updateKeywordView whenever no keyword label is shown.
     */
    private String placeholderHint;
    private Context context;
    /**
     * Created in bindViews, so click handling relies on onFinishInflate having run first.
     */
    private UnitListActionStats navigator;
    /**
     * Optional panel set from outside through setChangeNumberFilterView; each header action hides
     * it first when present.
     */
    private ChangeNumberFilterView changeNumberFilterView;
    /**
     * Shared search state: every read and write of keyword, city, dates and selections in this
     * class goes through this singleton.
     */
    private SearchConditionHolder searchManager = SearchConditionHolder.getInstance();
    private CityDatabaseService cityDataManager = CityDatabaseService.getInstance(SyveRoApplication.getInstance());

    /**
     * Inflates nothing itself, so bindViews only finds its child views if the layout that declares
     * this view supplies them.
     */
    public SearchResultSearchSearchHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are bound before listeners because bindClickListeners dereferences the fields that
        // bindViews sets.
        bindViews();
        bindClickListeners();
    }

    private void bindViews() {
        topLayout = (LinearLayout) findViewById(2131298997);
        clearIcon = (ImageView) findViewById(2131297815);
        placeholderText = (TextView) findViewById(2131297820);
        keywordText = (TextView) findViewById(2131297822);
        checkInDateText = (TextView) findViewById(2131302132);
        checkOutDateText = (TextView) findViewById(2131302133);
        keywordContainer = (LinearLayout) findViewById(2131297819);
        roomLayout = (RelativeLayout) findViewById(2131301177);
        backIcon = (ImageView) findViewById(2131301964);

        Date checkInDate = searchManager.getCheckInDate();
        Date checkOutDate = searchManager.getCheckOutDate();
        // The initial dates come from the holder, and updateDateView leaves both texts unchanged
        // if either date is null.
        updateDateView(checkInDate, checkOutDate);

        placeholderHint = "搜索%s的景点、地标、房源";
        String cityName = "";
        if (searchManager.getCity() != null) {
            cityName = searchManager.getCity().getName();
        }
        // A non-empty city name fills the %s slot of the format. With no city or an empty name, a
        // fixed hint without the slot is used instead, so no unfilled placeholder is shown.
        if (!TextUtils.isEmpty(cityName)) {
            placeholderHint = String.format(placeholderHint, cityName);
        } else {
            placeholderHint = "搜索景点、地标、房源";
        }
        placeholderText.setText(placeholderHint);

        // This cast throws ClassCastException if the view is inflated in a context that is not a
        // BaseActivity.
        navigator = new UnitListActionStats((BaseActivity) context);
    }

    private void bindClickListeners() {
        keywordContainer.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        roomLayout.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is first passed to TASMDispatcher with the listener signature string. It is
        // then routed by comparing the clicked view's identity against the bound views.
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (v == keywordContainer) {
            hideChangeNumberFilter();
            searchByKeyword();
        } else if (v == clearIcon) {
            hideChangeNumberFilter();
            // Passing false keeps the other filters and only removes the keyword, while the true
            // path also rebuilds the filters around the city.
            removeKeywordFilter(false);
        } else if (v == roomLayout) {
            hideChangeNumberFilter();
            navigator.logDateClick(searchManager.getKeyword());
            showDatePicker();
        } else if (v == backIcon) {
            navigator.trackBack();
            hideChangeNumberFilter();
            ((BaseActivity) context).finish();
        }
    }

    private void showDatePicker() {
        Date checkIn = searchManager.getCheckInDate();
        Date checkOut = searchManager.getCheckOutDate();
        // The dialog opens on the holder's current dates, and the picked range comes back through
        // onDateSelected.
        RoomDateDialog datePopup = new RoomDateDialog((BaseActivity) context, 0, 2131427838, checkIn, checkOut);
        datePopup.setListener(this);
        datePopup.show();
    }

    private void searchByKeyword() {
        navigator.trackSearchClick();
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();
        // The keyword page is prefilled with the current keyword's label, or an empty string when
        // no keyword is set.
        String defaultKeyword = keywordItem == null ? "" : keywordItem.label;
        openKeywordSearch(defaultKeyword);
    }

    private void openKeywordSearch(String defaultKeyword) {
        // When the context is not a BaseActivity, nothing happens and the keyword page is not
        // opened.
        if (context instanceof BaseActivity) {
            CityModel city = searchManager.getCity();
            Intent intent = new Intent(context, KeyWordSearchActivity2.class);
            intent.putExtra("from", 1);
            // When no city is set, city id 0 and an empty name are sent.
            intent.putExtra("extra_city_id", city == null ? 0 : city.getId());
            intent.putExtra("extra_city_name", city == null ? "" : city.getName());
            intent.putExtra("extra_search_key", defaultKeyword);
            intent.putExtra("extra_word_wide", keywordItemWw());
            intent.putExtra("extra_min_date", searchManager.getCheckInDate());
            // The activity is started for result with request code 1.
            intent.putExtra("extra_max_date", searchManager.getCheckOutDate());
            ((BaseActivity) context).startActivityForResult(intent, 1);
        }
    }

    /** Whether the keyword searched is abroad. */
    private boolean keywordItemWw() {
        // True only when a keyword item exists and its ww flag is set.
        KeywordSearchItem item = searchManager.getKeywordItem();
        return item != null && item.ww;
    }

    /**
     * Removes the current keyword's selection and re-applies the city to AppConfigManager. When
     * self is true, it rebuilds the selections around that city, then clears the keyword,
     * refreshes the header and reloads. With no keyword item it returns before changing anything.
     */
    private void removeKeywordFilter(boolean self) {
        KeywordSearchItem keywordItem = searchManager.getKeywordItem();
        List<SearchUnitSelection> selections = searchManager.getSelections();
        CityModel cityModel = searchManager.getCity();

        if (keywordItem == null) {
            return;
        }
        // Drops the entry matching the keyword's condition type and value from the shared
        // selection list.
        SearchUnitSelection.removeSelection(selections, keywordItem.conditionType, keywordItem.value);

        AppConfigManager controller = AppConfigManager.getInstance();
        controller.setCity(cityModel, true);

        if (self) {
            applyDestinationSelection(cityModel != null ? cityModel.getId() : 0);
        }

        // The keyword is cleared before refreshSearch, so addKeywordSelection adds nothing back.
        searchManager.setKeywordItem((KeywordSearchItem) null);

        updateKeywordView();
        refreshSearch();
    }

    private void refreshSearch() {
        // Paging restarts at page zero. The keyword selection is re-added if a keyword is still
        // set, and only then is the reload issued.
        searchManager.setPageIndex(0);
        addKeywordSelection();
        searchManager.reloadSearch((BaseActivity) context, 0, true, true);
    }

    private void addKeywordSelection() {
        KeywordSearchItem keywordSearchItem = searchManager.getKeywordItem();
        List<SearchUnitSelection> selections = searchManager.getSelections();
        if (keywordSearchItem != null) {
            SearchUnitSelection.addKeywordSelection(selections, keywordSearchItem);
        }
    }

    @Override
    public void updateKeywordView() {
        // The keyword label and clear icon are shown unless the keyword is missing, has an empty
        // label or is of DESTINATION type. Those cases fall back to the grey placeholder hint.
        KeywordSearchItem keywordSearchItem = searchManager.getKeywordItem();
        String kw = searchManager.getCityName();
        if (keywordSearchItem != null && StringUtil.isNotEmpty((CharSequence) keywordSearchItem.label)
                && keywordSearchItem.conditionType != EnumSearchLabelType.DESTINATION.getValue()) {

            keywordText.setVisibility(View.VISIBLE);
            keywordText.setTextColor(Color.parseColor("#333333"));
            // In large mode the placeholder text becomes the keyword's desName, or the holder's
            // city name when desName is empty, cut to four characters; a seven-character name
            // keeps its first four. The placeholder still ends up hidden.
            if (searchManager.isLargePattern()) {
                keywordText.setText(keywordSearchItem.label);
                placeholderText.setVisibility(GONE);
                String sTextLoc = keywordSearchItem.desName;
                if (TextUtils.isEmpty(sTextLoc) && !TextUtils.isEmpty(kw)) {
                    sTextLoc = kw;
                }
                if (sTextLoc != null && sTextLoc.length() > 4) {
                    sTextLoc = sTextLoc.substring(0, 4);
                }
                placeholderText.setTextColor(Color.parseColor("#333333"));
                placeholderText.setText(sTextLoc);
                placeholderText.setVisibility(GONE);
            } else {
                keywordText.setText(keywordSearchItem.label);
                placeholderText.setVisibility(GONE);
            }

            clearIcon.setVisibility(View.VISIBLE);

        } else {
            placeholderText.setVisibility(VISIBLE);
            keywordText.setVisibility(GONE);
            clearIcon.setVisibility(GONE);

            placeholderText.setTextColor(Color.parseColor("#999999"));
            placeholderText.setText(placeholderHint);
        }
    }

    /**
     * Reads the selection list and dates first, then clears the holder's filters and
     * AppConfigManager's filter selection. It re-adds check-in and check-out only when both dates
     * exist, and a destination only when cityId is positive, so 0 adds none. Nearby search is
     * switched off.
     */
    private void applyDestinationSelection(int cityId) {
        List<SearchUnitSelection> resultFilters = searchManager.getSelections();
        Date minDate = searchManager.getCheckInDate();
        Date maxDate = searchManager.getCheckOutDate();

        searchManager.clearFilters();

        AppConfigManager.getInstance().setFilterSelection((SearchUnitSelection) null);

        if (minDate != null && maxDate != null) {
            SearchUnitSelection.addCheckInDateSelection(resultFilters, minDate);
            SearchUnitSelection.addCheckOutDateSelection(resultFilters, maxDate);
        }

        if (cityId > 0) {
            SearchUnitSelection.addDesIdSelection(resultFilters, cityId);
        }

        searchManager.setNearbySearch(false);
    }

    @Override
    public void updateDateView(Date minDate, Date maxDate) {
        // If either date is null, both texts stay untouched.
        if (minDate == null || maxDate == null) {
            return;
        }

        // Dates are shown as month.day, so 5 March gives 03.05.
        String checkInDateStr = DateFormatUtils.format(minDate, "MM.dd");
        String checkOutDateStr = DateFormatUtils.format(maxDate, "MM.dd");

        checkInDateText.setText(String.format("%s", checkInDateStr));
        checkOutDateText.setText(String.format("%s", checkOutDateStr));
    }

    @Override
    public void onSearchResult(int requestCode, Intent data) {
        // Branches on the returned code. RESULT_OK applies the chosen keyword, and
        // RESULT_FIRST_USER removes or resets it. Any other code drops the keyword only when
        // AppConfigManager holds no keyword item and the holder still has one.
        KeywordSearchItem keywordSearchItem = searchManager.getKeywordItem();
        CityModel cityModel = searchManager.getCity();

        switch (requestCode) {
            case Activity.RESULT_OK:
                //关键词搜索返回
                KeywordSearchItem item = (KeywordSearchItem) data.getSerializableExtra("extra_filter_model");
                // A result without the keyword model changes nothing.
                if (item == null) {
                    return;
                }
                boolean resetOnly = data.getBooleanExtra("resetFilterButDate", false);

                // HOTEL-type keywords are applied to the search but not stored in
                // AppConfigManager.
                if (item.conditionType != EnumSearchLabelType.HOTEL.getValue()) {
                    AppConfigManager.getInstance().setKeywordItem(item);
                }
                // The order matters. applyKeywordItem may first reset the filters around the
                // destination, then the keyword's own selections are added, and refreshSearch
                // reloads from page zero.
                applyKeywordItem(item, resetOnly);
                SearchUnitSelection.addSelectionsFromKeywordSearch(item, searchManager.getSelections());
                refreshSearch();

                searchManager.setKeywordFlag(false);

                LogUtil.debug("keywordsearch", "关键字搜索返回：" + item);
                break;
            case Activity.RESULT_FIRST_USER:
                // With a keyword set, it is removed and the filters are rebuilt around the city.
                // Without one, resetKeywordSearch rebuilds them the same way.
                if (keywordSearchItem != null) {
                    //移除关键词条件
                    removeKeywordFilter(true);
                } else {
                    resetKeywordSearch();
                }
                LogUtil.debug("keywordsearch", "关键字搜索返回：重置关键词条件");
                break;
            default:
                if (AppConfigManager.getInstance().getKeywordSearchItem() != null) {
                    return;
                }
                if (searchManager.getKeywordItem() != null) {
                    removeKeywordFilter(false);
                }
                break;
        }
    }

    @Override
    public void onDateSelected(Date minDate, Date maxDate) {
        Date currMinDate = searchManager.getCheckInDate();
        Date currMaxDate = searchManager.getCheckOutDate();
        // A change is seen when a current date is missing or differs from the selected one.
        boolean dateChanged = (currMinDate == null || !currMinDate.equals(minDate)) ||
                (currMaxDate == null || !currMaxDate.equals(maxDate));
        // An unchanged date range triggers no reload.
        if (dateChanged) {
            searchManager.setCheckInDate(minDate);
            searchManager.setCheckOutDate(maxDate);
            applyDateFilter();
        }
    }

    /**
     * Writes the holder's dates into the selection list and AppConfigManager, refreshes
     * AppConfigManager, then reloads from page zero. Unlike refreshSearch, it passes false as the
     * last reload flag and does not re-add the keyword selection.
     */
    public void applyDateFilter() {
        List<SearchUnitSelection> selections = searchManager.getSelections();
        Date minDate = searchManager.getCheckInDate();
        Date maxDate = searchManager.getCheckOutDate();

        SearchUnitSelection.addCheckInDateSelection(selections, minDate);
        SearchUnitSelection.addCheckOutDateSelection(selections, maxDate);
        AppConfigManager.getInstance().setCheckInDate(minDate);
        AppConfigManager.getInstance().setCheckOutDate(maxDate);

        AppConfigManager.getInstance().refresh();
        searchManager.setPageIndex(0);
        searchManager.reloadSearch((BaseActivity) context, 0, true, false);
    }

    /**
     * 应用关键词筛选
     */
    private void applyKeywordItem(KeywordSearchItem keywordItem, boolean keepLocation) {
        if (keywordItem == null) {
            return;
        }

        // A DESTINATION keyword always takes the city-switch path below. So does a reset request,
        // a missing current city, or a desId that differs from the current city's id.
        boolean bRemoveLocationFilter = keywordItem.conditionType == EnumSearchLabelType.DESTINATION.getValue();
        CityModel currentCity = searchManager.getCity();
        List<SearchUnitSelection> selections = searchManager.getSelections();
        // 关键词改变
        searchManager.setKeywordItem(keywordItem);
        // 城市改变或需要重置时切换城市并重置筛选，否则只移除冲突的筛选
        if (keepLocation || bRemoveLocationFilter || currentCity == null ||
                keywordItem.desId != currentCity.getId()) {
            // The city is switched only when the database finds the id, but the destination reset
            // runs either way with the keyword's desId.
            CityModel city = cityDataManager.getCityById(keywordItem.desId);
            if (city != null) {
                searchManager.setCity(city);
                searchManager.setCityName(city.getName());
            }

            applyDestinationSelection(keywordItem.desId);

        } else {
            if (bRemoveLocationFilter) {
                SearchUnitSelection.clearSelectionByType(selections, EnumSearchFilterGroupType.Geo.type);
            } else {
                // Landmark-type keywords remove Geo-group selections and landmark-type selections.
                // For any keyword, Filter-group selections with the same value are removed as
                // duplicates.
                boolean isTypeLocation = KeywordSearchItem.isKeyWordLandMark(keywordItem.conditionType);
                Iterator<SearchUnitSelection> iter = selections.iterator();
                while (iter.hasNext()) {
                    SearchUnitSelection selection = iter.next();
                    if (isTypeLocation) {
                        if (selection.gType == EnumSearchFilterGroupType.Geo.type) {
                            iter.remove();
                        } else if (KeywordSearchItem.isKeyWordLandMark(selection.type)) {
                            iter.remove();
                            // continue skips the duplicate check for an entry that has just been
                            // removed.
                            continue;
                        }
                    }
                    //移除重复的关键词
                    if ((selection.gType == EnumSearchFilterGroupType.Filter.type) && selection.value != null && selection.value.equals(keywordItem.value)) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the filters around the current city, or with no destination when there is no city.
     * It then clears the keyword, refreshes the header and reloads.
     */
    private void resetKeywordSearch() {
        CityModel city = searchManager.getCity();
        applyDestinationSelection(city != null ? city.getId() : 0);

        searchManager.setKeywordItem((KeywordSearchItem) null);
        updateKeywordView();
        refreshSearch();
    }

    public void setChangeNumberFilterView(ChangeNumberFilterView filterView) {
        changeNumberFilterView = filterView;
    }

    private void hideChangeNumberFilter() {
        // With no panel registered, header actions go ahead without hiding anything.
        if (changeNumberFilterView != null) {
            changeNumberFilterView.dismiss(false);
        }
    }
}
