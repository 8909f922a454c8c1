/*
 * Shows a paged list of villas for one city and lets the user sort it, change dates and open a
 * villa's detail page. onCreate builds the views and filter bar, reads the city id from the intent
 * into the shared selection list, then requests page zero. Each request sends mSelections; the
 * response listener either replaces the list and refreshes the filters, title and dates, or
 * appends a further page. Sort and calendar callbacks from the filter controller reset paging,
 * cancel the pending request by its tag and search again.
 */
package com.syvero.hotel.business.villa.activity;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListContent;
import com.syvero.hotel.business.villa.model.VillaChannelVillaListResponse;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.unitBrief;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.FavoriteDeleteHelper;
import unnamed.FilterController;
import unnamed.FilterCallback;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import unnamed.FilterSelectedListener;
import unnamed.OnItemClickListener;
import unnamed.VillaSearchResultAdapter;
import unnamed.ResponseListener;
import unnamed.TaskManager;
import unnamed.ListUtils;
import unnamed.StringUtils;
import database.CityDatabaseService;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VillaListByCityActivity extends BaseActivity implements FavoriteDeleteHelper.DeleteListener, FilterCallback, FilterSelectedListener, OnItemClickListener {
    public static final String CITY_ID = "city_id";
    /**
     * Units per page; a page with fewer units than this marks the list as fully loaded.
     */
    private static final int PAGE_SIZE = 10;
    private int cityId;
    FilterController filterControllerForValli;
    boolean isActivityDestoyed;
    /**
     * True while an appended page is being fetched; it blocks further load-more calls and tells
     * the listeners to append rather than replace.
     */
    boolean isLoadingMoreNow;
    RelativeLayout listviewPanel;
    private CityModel mCurCity;
    private TJCommonHeaderWithMenu mHeader;
    /**
     * Sort group taken from the last response's full conditions; while it is still null, each
     * request asks for a forced refresh.
     */
    private SearchUnitFilterGroup mSortFilterGroup;
    private Date maxDate;
    private Date minDate;
    RelativeLayout noResult;
    /**
     * Units currently shown: the first page, or the adapter's whole list after a page is appended.
     */
    private List<com.syvero.hotel.model.unitBrief> orgList;
    View progressBar;
    VillaSearchResultAdapter villaSearchResultAdapter;
    ListView villaSearchResultListview;
    /**
     * This value tags every list request and is the same tag cancelled on a new search and in
     * onDestroy. It is boxed once, because the request queue matches tags by identity.
     */
    private final Integer taskIdCountDown = Integer.MAX_VALUE;
    /**
     * Index of the next page to request; it goes up by one after each successful response and goes
     * back to zero on a new sort or date range.
     */
    private int pageIndex = 0;
    private String from = "";
    /**
     * Search conditions sent with every request and replaced by the server's conditions after each
     * first-page response.
     */
    private List<SearchUnitSelection> mSelections = new ArrayList<>();
    private List<SearchUnitFilterGroup> mFilterGroups = new ArrayList<>();
    private CityDatabaseService databaseService = CityDatabaseService.getInstance(this);
    /**
     * Responses are dropped once onDestroy has run. showResult runs first so the spinner hides on
     * every path, and failure paths may then switch to the no-result view.
     */
    private ResponseListener<VillaChannelVillaListResponse> searchUnitFullListener = new ResponseListener<VillaChannelVillaListResponse>(false) {
        @Override
        protected void onResponse(VillaChannelVillaListResponse response) {
            if (!isActivityDestoyed) {
                showResult();
                if (response != null) {
                    if (response.errorCode == 0) {
                        VillaChannelVillaListContent content = response.content;
                        // Conditions, filter groups, dates, title and filter bar are refreshed
                        // only on a first-page load, not when a page is appended.
                        if (!isLoadingMoreNow) {
                            mSelections = content.conditions;
                            if (ListUtils.isNotEmpty(content.allConditions)) {
                                mFilterGroups = content.allConditions;
                                handleFilterGroups();
                            }
                            // 初始化筛选器价格日历
                            getDateFromSelection();
                            refreshCurrentCity();
                            // 更新筛选条件
                            refreshFilterBar();
                            if (filterControllerForValli != null) {
                                filterControllerForValli.initFilterState();
                            }
                        }
                        List<com.syvero.hotel.model.unitBrief> orglist = content.units;
                        if (isLoadingMoreNow) {
                            // An empty appended page ends paging without moving pageIndex.
                            if (ListUtils.isEmpty(orglist)) {
                                isLoadingMoreNow = false;
                                villaSearchResultAdapter.setLoadComplete(true);
                                villaSearchResultAdapter.notifyDataSetChanged();
                                return;
                            }
                            villaSearchResultAdapter.addUnits(orglist);
                            // For example, appending 10 units leaves paging open and moves to the
                            // next page, while appending 4 marks the load complete.
                            villaSearchResultAdapter.setLoadComplete(orglist.size() >= PAGE_SIZE ? false : true);
                            villaSearchResultAdapter.notifyDataSetChanged();
                            orgList = villaSearchResultAdapter.getUnits();

                        } else {
                            orgList = orglist;
                            showUnitList(orgList);
                        }

                        pageIndex++;
                        isLoadingMoreNow = false;

                    } else {
                        // On a server error, a first-page load shows the tappable no-result view,
                        // while a failed append only clears the flag so the next scroll can retry.
                        if (!isLoadingMoreNow) {
                            showNoResult();
                        } else {
                            isLoadingMoreNow = false;
                        }
                        if (StringUtils.isNotEmpty(response.errorMessage)) {
                            showToast(response.errorMessage);
                        }
                        return;
                    }

                } else {
                    // A null response only clears the load-more flag; the list view stays visible.
                    isLoadingMoreNow = false;
                }

            }

        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            if (!isActivityDestoyed) {
                // Only a failed first-page load replaces the screen with the no-result view.
                if (!isLoadingMoreNow) {
                    String errorMsg = "";
                    if (error != null && StringUtils.isNotEmpty(error.getMessage())) {
                        errorMsg = error.getMessage();
                    }
                    showNoResult();
                }
                isLoadingMoreNow = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_villa_list_by_city);
        // initViews must run before getIntentData because getIntentData sets the header title, and
        // the search runs last so it carries the city selection.
        initViews();
        getIntentData();
        searchFromWeb();
    }

    private void getIntentData() {
        isActivityDestoyed = false;
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        cityId = intent.getIntExtra(CITY_ID, 0);
        // The destination selection is added even when the extra is missing and cityId is 0; the
        // database lookup runs only for a positive id.
        SearchUnitSelection.addDesIdSelection(mSelections, cityId);
        if (cityId > 0) {
            mCurCity = databaseService.getCityById(cityId, false);
            if (null != mCurCity)
                mHeader.setTitle(mCurCity.getName());
        }
    }

    private void initViews() {
        mHeader = (TJCommonHeaderWithMenu) findViewById(R.id.unit_header);
        mHeader.setLeftButton(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goBack();
            }
        }, "");
        mHeader.setupMenu();
        mHeader.setMenuEnabled(true);
        noResult = (RelativeLayout) findViewById(R.id.noresult);
        progressBar = findViewById(R.id.progressBar);
        villaSearchResultListview = (ListView) findViewById(R.id.villaSearchResultListview);
        listviewPanel = (RelativeLayout) findViewById(R.id.listviewPanel);
        // Tapping the no-result view retries with the current selections and pageIndex.
        noResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFromWeb();
            }
        });

        filterControllerForValli = new FilterController();
        // The activity is both the host and the callback for the filter controller, so sort and
        // date choices come back through the methods below.
        filterControllerForValli.init(this, R.id.villaSearchResultFragmentContainer, this);
        filterControllerForValli.bindFilterBar(findViewById(R.id.villa_search_filter_bar));
        filterControllerForValli.initFilterViews();
        filterControllerForValli.initFilterListeners();
    }

    private void showProgress() {
        noResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        listviewPanel.setVisibility(View.GONE);
    }

    private void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        listviewPanel.setVisibility(View.GONE);
    }

    private void showResult() {
        noResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        listviewPanel.setVisibility(View.VISIBLE);
    }

    private void goBack() {
        finish();
    }

    private void gotoUnitDetail(com.syvero.hotel.model.unitBrief unit) {
        if (unit != null) {
            final Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // Check-in and check-out dates go to the detail screen only when the date selection
            // holds at least two values.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            bundle.putLong("unitid", unit.unitID);
            final String[] dateValue = SearchUnitSelection.getDateSelectionValue(mSelections);
            if (null != dateValue && dateValue.length > 1) {
                bundle.putString("checkInDate", dateValue[0]);
                bundle.putString("checkOutDate", dateValue[1]);
            }
            bundle.putSerializable("brief", unit);
            bundle.putString("from", from);
            intent.setClass(this, UnitDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void searchFromWeb() {
        // A load-more request keeps the list visible; any other search shows the spinner.
        if (!isLoadingMoreNow) {
            showProgress();
        }
        boolean forceRefresh = mSortFilterGroup == null ? true : false;
        this.getVillaListByThemeFromWeb(pageIndex, PAGE_SIZE, forceRefresh);
    }

    private void getVillaListByThemeFromWeb(int pageIndex, int pageSize, boolean forceRefresh) {
        // Every request carries the same tag, so doOrder, calendarRefresh and onDestroy can cancel
        // it.
        TaskManager.getInstance().getVillaList(pageIndex, pageSize, forceRefresh, mSelections, searchUnitFullListener, errorListener, taskIdCountDown);
    }

    private void showUnitList(List<com.syvero.hotel.model.unitBrief> origin) {
        if (origin == null) {
            origin = new ArrayList<>();
        }
        villaSearchResultAdapter = new VillaSearchResultAdapter(this, origin);
        villaSearchResultAdapter.setItemClickListener((OnItemClickListener) this);
        villaSearchResultAdapter.setDeleteListener((FavoriteDeleteHelper.DeleteListener) this);
        // A first page of 7 units gives 7 % 10 > 0 and is marked complete; 10 or 0 units gives 0
        // and leaves load-more enabled.
        villaSearchResultAdapter.setLoadComplete(origin.size() % PAGE_SIZE > 0);
        villaSearchResultListview.setAdapter(villaSearchResultAdapter);
    }

    private void handleFilterGroups() {
        if (ListUtils.isNotEmpty(mFilterGroups)) {
            for (int i = 0; i < mFilterGroups.size(); i++) {
                SearchUnitFilterGroup group = mFilterGroups.get(i);
                // If several groups have the sort type, the last one wins.
                if (group.gType == SearchUnitFullContent.EnumSearchUnitFilterGroupType.Sort.type) {
                    mSortFilterGroup = group;
                }
            }
        }
    }

    private void getDateFromSelection() {
        if (ListUtils.isNotEmpty(mSelections)) {
            String[] values = SearchUnitSelection.getDateSelectionValue(mSelections);
            if (null != values && values.length > 1) {
                try {
                    // If a value fails to parse, the stack trace is printed and the dates from
                    // before are kept; when only the second fails, minDate is already updated.
                    minDate = SyveRoApplication.dateFormat.parse(values[0]);
                    maxDate = SyveRoApplication.dateFormat.parse(values[1]);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void refreshFilterBar() {
        if (null != filterControllerForValli) {
            filterControllerForValli.setSelections(mSelections);
        }
    }

    /**
     * Sets the title from the first destination selection the server returned, using the city name
     * from the database when found, otherwise the selection's label.
     */
    private void refreshCurrentCity() {
        if (ListUtils.isNotEmpty(mSelections)) {
            List<SearchUnitSelection> cityOrRegion = SearchUnitSelection.getSelectionByType(mSelections,
                    SearchUnitFullContent.EnumSearchUnitSelectionType.DesId.type);
            if (ListUtils.isNotEmpty(cityOrRegion)) {
                int cityId = 0;
                try {
                    // A non-numeric value leaves cityId at 0, and the lookup then decides between
                    // the database name and the label.
                    cityId = Integer.valueOf(cityOrRegion.get(0).value);
                } catch (Exception e) {
                }
                mCurCity = databaseService.getCityById(cityId, false);
                if (null != mCurCity) {
                    mHeader.setTitle(mCurCity.getName());
                } else {
                    mHeader.setTitle(cityOrRegion.get(0).label);
                }
            }
        }
    }

    /**
     * 执行排序
     */
    private void doOrder(int sorttype) {
        // Paging is reset and the pending request cancelled so a late response for the old order
        // cannot merge into the new list.
        pageIndex = 0;
        isLoadingMoreNow = false;
        TJNetworkManager.getInstence().cancelAll(taskIdCountDown);
        SearchUnitSelection.addSortTypeSelection(mSelections, sorttype);
        searchFromWeb();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新某些item的状态。
        if (villaSearchResultAdapter != null)
            villaSearchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Writes the dates chosen in the calendar into the selections and reloads from page zero,
     * cancelling any request in flight.
     */
    public void calendarRefresh() {
        SearchUnitSelection.addDateSelection(mSelections, minDate, maxDate);
        pageIndex = 0;
        isLoadingMoreNow = false;
        TJNetworkManager.getInstence().cancelAll(taskIdCountDown);
        searchFromWeb();
    }

    @Override
    public void onCalendarResultBack(Date minDate, Date maxDate) {
        this.minDate = minDate;
        this.maxDate = maxDate;
        calendarRefresh();

    }

    /**
     * The search, price, area, city, filter-selected, close, more, geo, city and price callbacks
     * in this class have empty bodies, so those filter actions do nothing here.
     */
    @Override
    public void onSearchFilterResultBack(boolean isStatusChanged, List<SearchUnitSelection> selections) {
    }

    @Override
    public void onPriceFilterResultBack(boolean isStatusChanged, List<SearchUnitSelection> selections) {

    }

    @Override
    public void onAreaSelectResultBack(boolean isStatusChanged, SearchUnitSelection item) {

    }

    @Override
    public void onAreaSelectResultBack(FilterAreaModel model) {

    }

    @Override
    public void onFilterSelected(FilterAreaModel item) {
    }

    public void onOrderFilterResultBack(EnumSearchUnitSorting orderType) {
        // This overload and the one taking an int and a label both lead to doOrder with the
        // numeric sort value.
        doOrder(orderType.GetValue());
    }

    @Override
    public void onCityFilterResultBack(int cityId) {

    }

    @Override
    public void onOrderFilterResultBack(int orderType, String label) {
        doOrder(orderType);
    }

    @Override
    public void closeFilter() {
    }

    @Override
    public void onFilterClose() {
    }

    /**
     * Returning false leaves filter button clicks to the filter controller.
     */
    @Override
    public boolean doFilterClick(int buttonType) {
        return false;
    }

    @Override
    public void showMoreFilter() {
    }

    @Override
    public void showSortFilter() {
        // The controller gets the stored sort group, whether a Distance selection is present and
        // the current sort value, so it can mark the active option.
        boolean bshowDistance = SearchUnitSelection.hasSelectionByType(mSelections, SearchUnitFullContent.EnumSearchUnitSelectionType.Distance.type);
        int sortType = SearchUnitSelection.getSortTypeSelectionValue(mSelections);
        filterControllerForValli.showSortFilter(mSortFilterGroup, bshowDistance, sortType);
    }

    @Override
    public void showGeoFilter() {
    }

    @Override
    public void showDateFilter() {
        // Opens the calendar preset to the dates last parsed from the selections or picked by the
        // user.
        filterControllerForValli.showDateFilter(minDate, maxDate);
    }

    @Override
    public void showCityFilter() {
    }

    @Override
    public boolean isFilterDataBack() {
        // True once a first-page response has supplied the full filter groups.
        return ListUtils.isNotEmpty(mFilterGroups);
    }

    public void showPriceFilter() {

    }

    @Override
    public void onLoadMore(int noStatus) {
        // A new page is requested only when no page load is in progress and the adapter reports
        // status 0.
        if (!isLoadingMoreNow && noStatus == 0) {
            isLoadingMoreNow = true;
            searchFromWeb();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag makes listener callbacks that arrive after this point do nothing, in addition
        // to cancelling tagged requests.
        isActivityDestoyed = true;
        TJNetworkManager.getInstence().cancelAll(taskIdCountDown);
        ImageLoader.clear(this);
    }

    @Override
    public void onItemClick(BaseAdapter adapter, int position) {
        // The adapter's item is cast straight to a unit; a null item opens nothing.
        com.syvero.hotel.model.unitBrief clickedUnit = (com.syvero.hotel.model.unitBrief) adapter.getItem(position);
        if (clickedUnit != null)
            gotoUnitDetail(clickedUnit);
    }

}
