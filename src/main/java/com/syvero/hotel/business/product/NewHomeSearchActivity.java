/*
 * Runs the home search screen: a keyword box with live server suggestions, three tabs (domestic
 * cities, overseas cities, search history) and a location row that leads to a nearby search.
 * onCreate reads intent extras and cached lists from SearchController, builds the views, starts a
 * location request and opens the starting tab. SearchController reports back through
 * onLocationRequested, onSearchSuccess and onSearchError, and CityListAdapter reports taps through
 * onCityClick. The result, city and history lists are field instances handed to their adapters;
 * they are changed in place and then the adapter is notified. A chosen suggestion, history entry
 * or city opens a result or unit detail screen, and then this screen closes.
 */
package com.syvero.hotel.business.product;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.SearchResultActivity;
import com.syvero.hotel.business.worldwide.SearchResultWWActivity;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConditionType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.SearchHistoryEntity;
import com.syvero.hotel.model.SearchUnitConditionWW;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.SearchHistoryAdapter;
import unnamed.DialogHelper;
import unnamed.KeywordSearchAdapter;
import unnamed.CityListAdapter;
import unnamed.SearchController;
import unnamed.OverseasChannelStats;
import unnamed.ListUtils;
import unnamed.JsonUtils;
import unnamed.TrackingManager;
import unnamed.FontUtil;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import unnamed.SearchHistoryManager;
import unnamed.ApiError;

/**
 * Acts as its own callback for city taps, controller results, view clicks and list item clicks;
 * onClick and onItemClick tell their sources apart by view id.
 */
public class NewHomeSearchActivity extends BaseActivity implements CityListAdapter.OnCityClickListener, SearchController.SearchCallback, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Tab indices match the order of the titles added in initLayout, because the tab layout passes
     * its position straight to switchTab.
     */
    private static final int OverseasTab = 1;
    private static final int HistoryTab = 2;
    private static final int DomesticTab = 0;

    private View gpsViewContent;
    private View locationPanel;
    private TextView locationText;
    private TextView locationErrorText;
    private View toNearbyBtn;
    private View refreshGeoBtn;
    /**
     * Set once the user taps refresh and never reset. After that, a failed location result checks
     * the GPS setting instead of showing a toast.
     */
    private boolean retriedGeo = false;

    //返回键
    private TJHeaderOrangeSearch mActionBar;
    //当前选中的位置
    private int currentTab = -1;
    //用于切换的滑动控制
    private SmartTabLayout slidingTabs;
    private TextView centerText;


    // 搜索
    private EditText searchInput;
    private View searchClearBtn;
    private View searchLoadingProgress;
    /**
     * 输入搜索
     */
    private View searchResultPanel;
    private ListView searchResultLv;
    private View noResultPanel;
    private View noResultView;
    private KeywordSearchAdapter searchResultAdapter;


    private CityListAdapter cityAdapter;

    private View cityListPanel;
    private SideBar sideBar;
    private ListView cityListView;


    private Context mContext = this;

    /**
     * Backing list given to CityListAdapter. switchTab clears and refills this same instance, so
     * it must not be reassigned.
     */
    private List<CityModel> baseCityList = new ArrayList<>();
    private List<CityModel> cityList;
    private List<CityModel> cityWWList;
    private List<CityModel> hotCityList;
    private List<CityModel> hotCityWWList;

    /**
     * Shared with KeywordSearchAdapter; elements are read back as KeywordSearchItem when tapped or
     * picked by the keyboard search key.
     */
    private List<FilterAreaModel> searchResultList = new ArrayList<>();
    private List<SearchHistoryEntity> searchHistoryList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;

    private SearchController mController;
    private View historyPanel;
    private ListView historyListView;

    private View noHistoryView;
    private View clearHistoryView;
    private String searchboxPlaceholder;

    /**
     * Overwritten in initData by the "from" intent extra, which is null when the extra is absent.
     * Every launched screen receives it as its own "from" extra.
     */
    private String from = "searchbar-首页";
    private boolean isFromOverseasChannel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);

        // Order matters: initData loads the placeholder, history and city lists that initLayout
        // reads, and initLayout creates the location views that requestLocation and switchTab
        // write to.
        initData();
        initLayout(isFromOverseasChannel);
        requestLocation();

        // The tab strip is only animated in initLayout; this call fills the list for the starting
        // tab.
        switchTab(isFromOverseasChannel ? OverseasTab : DomesticTab);

        StatService.onEvent(mContext, "keywordsearchclick", "进入", 1);
    }

    @Override
    protected void onPause() {
        FontUtil.hideSoftInput(this, searchInput);
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyClearBtn:
                searchInput.setText(null);
                break;
            case R.id.locationPanel:
                // GPSCity stays null until a location result succeeds, so taps on the location row
                // before that do nothing.
                if (GPSCity != null) {
                    StatService.onEvent(mContext, "keywordsearchclick", "附近", 1);
                    toNearby();
                }
                break;
            case R.id.refreshGeoBtn:
                // Marks that the user retried, so a further failure leads to the GPS settings
                // check in handleGeoResult.
                retriedGeo = true;
                requestLocation(true);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // For each move event it queues a check one second later. It hides the keyboard unless the
        // pointer lies over the header. The event still goes through normal dispatch.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mActionBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!NewHomeSearchActivity.isTouchView(mActionBar, event)) {
                        FontUtil.hideSoftInput(NewHomeSearchActivity.this.mContext, searchInput);
                    }
                }
            }, 1000);
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Tests the raw pointer position against the view's bounds in the window, with strict edges.
     * For a view at (0, 100) that is 50 high, rawY 120 is inside but 100 and 150 are not. A null
     * view or event gives false.
     */
    public static final boolean isTouchView(View view, MotionEvent event) {
        boolean result = false;
        if (view == null || event == null) {
            return result;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0], top = location[1];
        int bottom = top + view.getHeight(), right = left + view.getWidth();
        if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom) {
            result = true;
        }
        return result;
    }

    private void switchTab(int index) {
        // Picking the tab that is already shown does nothing, so the list keeps its scroll
        // position.
        if (currentTab != index) {
            currentTab = index;

            // Placeholder row for the hot city block. In switchTab it gets externalID 0 on the
            // domestic tab and 1 on the overseas tab.
            CityModel hot = new CityModel();
            hot.setPinyin("remen");
            switch (index) {
                case DomesticTab: {
                    cityListPanel.setVisibility(View.VISIBLE);
                    historyPanel.setVisibility(View.GONE);

                    // The domestic list always starts with a "gps" row: the located city when
                    // known, otherwise an empty model. The hot row and then every domestic city
                    // follow. For example, with hot cities and 3 domestic cities there are 5 rows:
                    // gps, hot, then the 3 cities.
                    boolean hasHot = ListUtils.isNotEmpty(hotCityList);
                    baseCityList.clear();
                    if (GPSCity != null) {
                        // Changes the pinyin of the cached GPSCity model itself, which marks it as
                        // the gps row for the adapter.
                        GPSCity.setPinyin("gps");
                        baseCityList.add(GPSCity);

                        sideBar.setIndexMode(false, !hasHot);
                    } else {
                        CityModel model = new CityModel();
                        model.setPinyin("gps");
                        baseCityList.add(model);
                        sideBar.setIndexMode(false, !hasHot);
                    }
                    if (hasHot) {
                        hot.externalID = 0;
                        baseCityList.add(hot);
                    }
                    baseCityList.addAll(cityList);
                    cityAdapter.setOverseas(false);
                    cityAdapter.notifyDataSetChanged();
                    cityListView.setSelection(0);
                    break;
                }
                case OverseasTab: {
                    cityListPanel.setVisibility(View.VISIBLE);
                    historyPanel.setVisibility(View.GONE);

                    // The overseas list has no gps row, only the optional hot row followed by the
                    // overseas cities.
                    boolean hasHotWW = ListUtils.isNotEmpty(hotCityWWList);
                    sideBar.setIndexMode(true, !hasHotWW);
                    baseCityList.clear();
                    if (hasHotWW) {
                        hot.externalID = 1;
                        baseCityList.add(hot);

                    }
                    baseCityList.addAll(cityWWList);
                    cityAdapter.setOverseas(true);
                    cityAdapter.notifyDataSetChanged();
                    cityListView.setSelection(0);
                    break;
                }
                // The history tab only swaps panels; baseCityList keeps the previous tab's rows.
                case HistoryTab: {
                    cityListPanel.setVisibility(View.GONE);
                    historyPanel.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.historyListView:
                StatService.onEvent(mContext, "keywordsearchclick", "点击历史记录", 1);
                // History entries are passed on as landmark items together with their own overseas
                // flag.
                SearchHistoryEntity entity = searchHistoryList.get(i);
                onLandmarkItemClicked(entity, entity.ww);
                break;
            case R.id.searchResultLV:
                try {
                    // Logs the raw input, URL-encoded as UTF-8, along with the tapped position.
                    // UTF-8 is a charset every Java platform must support, so the catch only logs.
                    TrackingManager.getInstance().track(TrackingManager.getInstance().newTrackInfo().buildSrcUserInput(URLEncoder.encode(searchInput.getText().toString(), "utf-8"))
                            .buildSrcResultIndex(i)
                            .buildSrcPageName("MainPage")
                            .buildSrcElementName("SearchBox")
                            .buildDestPageName("UnitList"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Guards against a position beyond the list, which the typing handler clears on
                // every new keyword.
                if (searchResultList.size() > i) {
                    KeywordSearchItem item = searchResultList.get(i);
                    onLandmarkItemClicked(item, item.ww);
                }
                break;
        }
    }

    private void initData() {
        mController = new SearchController(mContext, this);
        searchboxPlaceholder = getIntent().getStringExtra("searchboxPlaceholder");
        from = getIntent().getStringExtra("from");
        // Exact string match; a null "from" leaves the flag false.
        isFromOverseasChannel = ("searchBar-海外频道").equals(from);

        cityList = mController.getCityList();
        cityWWList = mController.getCityWWList();
        hotCityList = mController.getHotCityList();
        hotCityWWList = mController.getHotCityWWList();

        // Copied into the field list because the history adapter is built on that instance in
        // initLayout.
        List<SearchHistoryEntity> history = mController.getHistoryList();
        if (ListUtils.isNotEmpty(history)) {
            searchHistoryList.addAll(history);
        }

    }

    private void initLayout(boolean isOverseas) {
        mActionBar = (TJHeaderOrangeSearch) findViewById(R.id.homeHeader);
        // Cancel closes the screen, and also logs an overseas channel cancel event when opened
        // from that channel.
        mActionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (isFromOverseasChannel) {
                    OverseasChannelStats.onCancelClick(mContext);
                }
            }
        });
        // Opens the keyboard on any touch of the search area. Returning false lets the touch reach
        // the input as usual.
        mActionBar.getSearchLayout().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FontUtil.showSoftInput(mContext, mActionBar.getSearchInput());
                return false;
            }
        });

        searchInput = (EditText) mActionBar.findViewById(R.id.searchInput);
        if (!TextUtils.isEmpty(searchboxPlaceholder)) {
            searchInput.setHint(searchboxPlaceholder);
        }
        searchInput.addTextChangedListener(searchInputWatcher);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //海外频道页点击首页搜索
                if (isFromOverseasChannel) {
                    OverseasChannelStats.onSearchClick(mContext);
                }
            }
        });
        // The keyboard search key opens the first suggestion. With no suggestions it only hides
        // the keyboard. Either way the action is consumed.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FontUtil.hideSoftInput(mContext, mActionBar.getSearchInput());
                    if (ListUtils.isNotEmpty(searchResultList)) {
                        KeywordSearchItem item = searchResultList.get(0);
                        onLandmarkItemClicked(item, item.ww);
                    }
                    return true;
                }
                return false;
            }
        });

        searchClearBtn = mActionBar.findViewById(R.id.keyClearBtn);
        searchClearBtn.setOnClickListener(this);

        searchLoadingProgress = mActionBar.findViewById(R.id.loadingBar);


        searchResultPanel = findViewById(R.id.searchResultPanel);

        searchResultLv = (ListView) searchResultPanel.findViewById(R.id.searchResultLV);
        searchResultAdapter = new KeywordSearchAdapter(NewHomeSearchActivity.this, searchResultList);
        searchResultLv.setAdapter(searchResultAdapter);
        searchResultLv.setOnItemClickListener(this);

        noResultPanel = searchResultPanel.findViewById(R.id.noResultPanel);
        noResultView = searchResultPanel.findViewById(R.id.noResultView);


        // The location header is inflated without a parent and handed to the city adapter through
        // setGpsView.
        gpsViewContent = LayoutInflater.from(this).inflate(R.layout.home_search_city_list_gps_layout, null);
        locationPanel = gpsViewContent.findViewById(R.id.locationPanel);
        locationPanel.setOnClickListener(this);
        locationText = (TextView) gpsViewContent.findViewById(R.id.locationText);
        locationErrorText = (TextView) gpsViewContent.findViewById(R.id.locationErrorText);
        toNearbyBtn = gpsViewContent.findViewById(R.id.toNearbyBtn);
        refreshGeoBtn = gpsViewContent.findViewById(R.id.refreshGeoBtn);
        // The refresh button stays hidden until a location request fails.
        refreshGeoBtn.setVisibility(View.GONE);
        refreshGeoBtn.setOnClickListener(this);
        // Entries from the overseas channel hide the location row.
        if (isOverseas) {
            locationPanel.setVisibility(View.GONE);
        }
        slidingTabs = (SmartTabLayout) findViewById(R.id.slidingTabs);
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("国内城市");
        tabs.add("海外·港台");
        tabs.add("历史搜索");
        slidingTabs.setTabTitles(tabs);
        slidingTabs.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {
            @Override
            public void onSmartTabItemClick(int position, View tab) {
                switchTab(position);
            }
        });
        // Only moves the tab indicator; the list content comes from onCreate's switchTab call.
        if (isFromOverseasChannel) {
            slidingTabs.setTabPositionAnimated(OverseasTab);
        }

        cityListPanel = findViewById(R.id.cityListPanel);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        centerText = (TextView) findViewById(R.id.centerText);
        cityListView = (ListView) findViewById(R.id.cityListView);
        // The adapter receives the shared row list and both hot city lists; the hot placeholder
        // rows in baseCityList stand in for those lists.
        cityAdapter = new CityListAdapter(this, baseCityList, hotCityList, hotCityWWList);
        cityAdapter.setGpsView(gpsViewContent);
        cityAdapter.setOnCityClickListener(this);
        cityListView.setAdapter(cityAdapter);
        sideBar.setListView(cityListView);
        sideBar.setTextView(centerText);

        historyPanel = findViewById(R.id.searchHistoryPanel);
        historyAdapter = new SearchHistoryAdapter(mContext, searchHistoryList);
        historyAdapter.setCompactMode(true);
        historyListView = (ListView) findViewById(R.id.historyListView);
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(this);
        noHistoryView = findViewById(R.id.noHistoryView);
        // Empty and clear-history views are set once from the history loaded at start; after that
        // only the clear action flips them.
        noHistoryView.setVisibility(ListUtils.isNotEmpty(searchHistoryList) ? View.GONE : View.VISIBLE);
        clearHistoryView = findViewById(R.id.clearSearchHistory);
        clearHistoryView.setVisibility(!ListUtils.isNotEmpty(searchHistoryList) ? View.GONE : View.VISIBLE);
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both the adapter's rows and the stored history through the controller,
                // then shows the empty view.
                historyAdapter.clearAll();
                mController.clearAllHistory();
                clearHistoryView.setVisibility(View.GONE);
                noHistoryView.setVisibility(View.VISIBLE);
            }
        });
    }

    private TextWatcher searchInputWatcher = new TextWatcher() {
        // Last trimmed text seen. It stops a new request when an edit leaves the trimmed text the
        // same: "abc" followed by "abc " makes no second fetch.
        private String lastText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int before) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text made only of whitespace trims to empty and counts as no keyword.
            String current = s.toString().trim();
            if (current.length() == 0) {
                searchClearBtn.setVisibility(View.GONE);
            } else {
                StatService.onEvent(mContext, "keywordsearchclick", "输入搜索", 1);
                searchClearBtn.setVisibility(View.VISIBLE);
            }

            // Clearing the input drops old suggestions and hides the panel. lastText also becomes
            // empty here, so typing the same word again fetches again.
            if (current.length() == 0) {
                searchResultList.clear();
                searchResultAdapter.notifyDataSetChanged();
                handleSearchResultUI(HOME_SEARCH_NO_KEYWORD);
            } else if (!current.equals(lastText)) {
                // The list is emptied before the request, so rows for the old keyword vanish while
                // the new request is pending. The keyword is passed to the adapter with
                // setKeyword.
                searchResultList.clear();
                searchResultAdapter.setKeyword(current);
                searchResultAdapter.notifyDataSetChanged();
                mController.fetchFromServer(current);

                handleSearchResultUI(HOME_SEARCH_SEARCHING);
            }
            lastText = current;
        }
    };

    /**
     * Visibility states for the suggestion area, chosen by the typing handler and the controller
     * callbacks.
     */
    private static final int HOME_SEARCH_NO_RESULT = 0;
    private static final int HOME_SEARCH_SEARCHING = 1;
    private static final int HOME_SEARCH_SHOW_RESULT = 2;
    private static final int HOME_SEARCH_NO_KEYWORD = 3;

    /**
     * Sets the suggestion panel, list, no-result views and loading bar for one state. While
     * searching, noResultPanel stays visible with its noResultView hidden. Unknown values are
     * handled like NO_KEYWORD.
     */
    private void handleSearchResultUI(final int state) {
        switch (state) {
            case HOME_SEARCH_NO_RESULT:
                searchResultPanel.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.VISIBLE);
                noResultPanel.setVisibility(View.VISIBLE);
                searchResultLv.setVisibility(View.GONE);
                searchLoadingProgress.setVisibility(View.GONE);
                break;
            case HOME_SEARCH_SEARCHING:
                searchResultPanel.setVisibility(View.VISIBLE);
                searchLoadingProgress.setVisibility(View.VISIBLE);
                noResultPanel.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                searchResultLv.setVisibility(View.GONE);
                break;
            case HOME_SEARCH_SHOW_RESULT:
                searchResultPanel.setVisibility(View.VISIBLE);
                searchResultLv.setVisibility(View.VISIBLE);
                noResultPanel.setVisibility(View.GONE);
                searchLoadingProgress.setVisibility(View.GONE);
                break;
            case HOME_SEARCH_NO_KEYWORD:
            default:
                searchResultPanel.setVisibility(View.GONE);
                searchResultLv.setVisibility(View.GONE);
                noResultPanel.setVisibility(View.GONE);
                searchLoadingProgress.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Records the tap through the controller, which returns a city id. A domestic unit item opens
     * unit detail. Otherwise a city found with a positive externalID is opened by that id, on the
     * overseas screen for a domestic item and on the domestic screen for an overseas item. With no
     * such city, a domestic item searches by cityId and an overseas item by its desId. For
     * example, a domestic keyword whose city has externalID 0 goes to toSearchResultActivity(item,
     * cityId). The screen closes in every case.
     */
    private void onLandmarkItemClicked(KeywordSearchItem item, boolean ww) {
        int cityId = mController.recordLandmarkItemClick(item, ww);
        if (isInnerUnit(item, ww)) {
            toUnitDetail(item);
        } else {
            CityModel city = mController.findCityById(cityId, ww);
            if (city != null && city.externalID > 0) {
                if (!ww) {
                    toSearchResultWWActivity(city.externalID);
                } else {
                    toSearchResultActivity(item, city.externalID);
                }
            } else if (!ww) {
                toSearchResultActivity(item, cityId);
            } else {
                toSearchResultWWActivity(item.desId);
            }
        }
        finish();
    }

    /**
     * Shows the "locating" state and hides refresh before asking. The result comes back through
     * onLocationRequested. Forced requests go through forceRequestLocation.
     */
    private void requestLocation(boolean force) {
        locationText.setVisibility(View.VISIBLE);
        locationErrorText.setVisibility(View.GONE);
        locationText.setText("定位中...");
        refreshGeoBtn.setVisibility(View.GONE);
        if (force) {
            mController.forceRequestLocation();
        } else {
            mController.requestLocation();
        }
    }

    private void requestLocation() {
        requestLocation(false);
    }

    private void handleGeoResult(boolean ok) {
        if (ok) {
            // The city is looked up from the application's local city id only once; later
            // successes keep the first city. The list picks it up at the next switch to the
            // domestic tab.
            if (GPSCity == null) {
                GPSCity = mController.findCityById(SyveRoApplication.mLocalCityID, false);
            }
            locationText.setVisibility(View.VISIBLE);
            locationErrorText.setVisibility(View.GONE);
            locationText.setText(SyveRoApplication.mLocalAddress);
            refreshGeoBtn.setVisibility(View.GONE);
        } else {
            // A first failure shows a toast. After a user retry, it shows the GPS settings dialog
            // instead, but only when the GPS provider is off.
            if (retriedGeo) {
                showGPSGuideDialog();
            } else {
                Toast.makeText(mContext, "获取位置信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
            locationText.setVisibility(View.GONE);
            locationErrorText.setVisibility(View.VISIBLE);
            // Html.fromHtml renders the tail of the message in grey.
            locationErrorText.setText(Html.fromHtml("定位失败: <font color=#c1c1c1>附近房屋功能暂不可用</font>"));
            refreshGeoBtn.setVisibility(View.VISIBLE);
        }
    }

    private void showGPSGuideDialog() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // When GPS is already enabled, nothing is shown.
        boolean isGPSOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSOpen) {
            DialogHelper.showGpsSettingDialog(mContext, true, null);
        }
    }

    private boolean isInnerUnit(KeywordSearchItem item, boolean ww) {
        // Only domestic items whose condition type is Unit count as units.
        return !ww && item.conditionType == EnumConditionType.Unit.getValue();
    }

    private void toUnitDetail(KeywordSearchItem landmark) {
        Intent intent = new Intent(this, UnitDetail.class);
        Bundle bundle = new Bundle();
        int unitId = 0;
        // The unit id is parsed from the item's value. An empty or non-numeric value leaves 0:
        // "123" gives 123, "abc" gives 0.
        if (JsonUtils.isNotEmpty((CharSequence) landmark.value)) {
            try {
                unitId = Integer.parseInt(landmark.value);
            } catch (NumberFormatException ignored) {
            }
        }
        bundle.putInt("unitid", unitId);
        bundle.putInt("launchmode", 0);
        bundle.putString("from", from);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Null until a successful location result. Read by the location row click and by the domestic
     * tab rebuild.
     */
    private CityModel GPSCity;


    /**
     * Opens the domestic result screen in map mode for the application's current local city, using
     * it as both the city id and the destination selection.
     */
    private void toNearby() {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("isForwardMap", true);
        intent.putExtra("cityName", SyveRoApplication.mLocalCityName);

        Bundle bundle = new Bundle();
        bundle.putInt("cityId", SyveRoApplication.mLocalCityID);
        ArrayList<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
        SearchUnitSelection.addDesIdSelection(selections, SyveRoApplication.mLocalCityID);
        bundle.putString("SearchUnitSelections", JsonUtils.toJson(selections));
        bundle.putString("from", from);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 目的地或关键词跳转结果页
     */
    private void toSearchResultActivity(KeywordSearchItem des, int cityId) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        Bundle bundle = new Bundle();
        // Destination items are not passed as the keyword item; the search only filters by their
        // city.
        if (des.conditionType != EnumConditionType.Destination.getValue()){
            bundle.putSerializable("SearchKeywordOrLandmarkItem", des);
        }
        ArrayList<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
        SearchUnitSelection.addDesIdSelection(selections, cityId);
        // The keyword selection is left out when the item is itself a destination. For overseas
        // items this is checked on type; for domestic items it is checked on conditionType.
        if (!(des.ww && des.type == EnumConditionType.DestinationOverseas.getValue())
                && !(!des.ww && des.conditionType == EnumConditionType.Destination.getValue())) {// 目的地本身不再作为关键词条件
            SearchUnitSelection.addKeywordSelection(selections, des);
        }
        bundle.putString("SearchUnitSelections", JsonUtils.toJson(selections));
        // Looked up in the domestic city list only, so ids not in that list give a null name.
        bundle.putString("cityName", getCityName(cityId));
        bundle.putInt("cityId", cityId);
        bundle.putString("from", from);

        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 搜索城市
     */
    private void toSearchResultActivity(CityModel city, boolean ww) {
        // A null city is ignored and the screen stays open. Otherwise the search history is
        // updated first, keyed by city id and a 1/0 overseas flag: the time is updated when the
        // entry exists, else a new entry is inserted.
        if (city != null) {
            //记录历史
            int cityId = city.getId();
            SearchHistoryManager manager = new SearchHistoryManager(NewHomeSearchActivity.this.mContext);
            if (manager.exists(cityId, ww ? 1 : 0)) {
                manager.updateTime(String.valueOf(cityId), System.currentTimeMillis(), ww ? 1 : 0);
            } else {
                manager.insert(String.valueOf(cityId), ww ? 1 : 0, System.currentTimeMillis());
            }

            Intent intent = null;
            Bundle bundle = new Bundle();
            // A domestic city with externalID 0 opens the domestic result screen. A domestic city
            // with a positive externalID opens the overseas screen under that external id. Any
            // overseas city opens the overseas screen under its own id.
            if (!ww && city.externalID == 0) {
                intent = new Intent(mContext, SearchResultActivity.class);
                ArrayList<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
                SearchUnitSelection.addDesIdSelection(selections, cityId);
                bundle.putString("SearchUnitSelections", JsonUtils.toJson(selections));
                bundle.putString("cityName", city.getName());
                intent.putExtras(bundle);
            } else if (!ww && city.externalID > 0) {
                //来自周边城市的外站点 国内
                intent = new Intent(mContext, SearchResultWWActivity.class);
                SearchUnitConditionWW conditionWW = new SearchUnitConditionWW();
                conditionWW.cityID = city.externalID;
                conditionWW.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
                intent.putExtra("condition", JsonUtils.toJson(conditionWW));
            } else {
                intent = new Intent(mContext, SearchResultWWActivity.class);
                SearchUnitConditionWW conditionWW = new SearchUnitConditionWW();
                conditionWW.cityID = cityId;
                conditionWW.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
                intent.putExtra("condition", JsonUtils.toJson(conditionWW));
            }
            intent.putExtra("from", from);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Linear scan of the domestic cities; gives null when the list is empty or holds no match.
     */
    private String getCityName(int cityId) {
        if (!ListUtils.isEmpty(cityList)) {
            for (CityModel city : cityList) {
                if (city.getId() == cityId) {
                    return city.getName();
                }
            }
        }
        return null;
    }

    /**
     * Overseas search for one destination id, sorted by recommendation. It does not close this
     * screen; the caller does.
     */
    private void toSearchResultWWActivity(int destId) {
        Intent intent = new Intent(this, SearchResultWWActivity.class);
        SearchUnitConditionWW conditionWW = new SearchUnitConditionWW();
        conditionWW.cityID = destId;
        conditionWW.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
        intent.putExtra("condition", JsonUtils.toJson(conditionWW));
        intent.putExtra("from", from);
        startActivity(intent);
    }


    /**
     * Opens the full city list screen, passing "from", and closes this one.
     */
    private void toCityListActivity() {
        Intent intent = new Intent(mContext, CityListActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
        finish();
    }


    /**
     * Records the hot city click, then opens the domestic result screen flagged as coming from a
     * home page hot city, or the overseas screen sorted by recommendation. Each branch logs its
     * own stats event.
     */
    private void toHotCity(CityModel city, boolean ww) {
        mController.recordHotCityClick(city, ww);
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (!ww) {
            StatService.onEvent(mContext, "keywordsearchclick", "国内热门城市点击", 1);
            intent = new Intent(this, SearchResultActivity.class);
            ArrayList<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
            SearchUnitSelection.addDesIdSelection(selections, city.getId());
            bundle.putString("SearchUnitSelections", JsonUtils.toJson(selections));
            bundle.putInt("cityId", city.getId());
            bundle.putString("from", from);
            intent.putExtras(bundle);
            intent.putExtra("isForwardMap", false);
            intent.putExtra("cityName", city.getName());
            intent.putExtra("extra_is_from_home_page_hot_city", true);
        } else {
            StatService.onEvent(mContext, "keywordsearchclick", "海外热门城市点击", 1);
            intent = new Intent(this, SearchResultWWActivity.class);
            SearchUnitConditionWW conditionWW = new SearchUnitConditionWW();
            conditionWW.cityID = city.getId();
            conditionWW.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
            intent.putExtra("condition", JsonUtils.toJson(conditionWW));
            intent.putExtra("from", from);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void onLocationRequested(boolean success) {
        handleGeoResult(success);
    }

    @Override
    public void onSearchSuccess(ItemListContent<FilterAreaModel> data) {
        searchResultList.clear();
        if (!TextUtils.isEmpty(searchInput.getText())) {
            searchResultList.addAll(data.itemList);
            handleSearchResultUI(HOME_SEARCH_SHOW_RESULT);
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError(ApiError error) {
        handleSearchResultUI(HOME_SEARCH_NO_RESULT);
    }

    /**
     * Ignores its arguments and always goes to the nearby search for the application's local city.
     */
    public void onGPSClick(CityModel city, boolean ww) {
        toNearby();
    }

    @Override
    public void onCityClick(CityModel city, boolean hot, boolean ww) {
        if (hot) {
            toHotCity(city, ww);
        } else {
            toSearchResultActivity(city, ww);
        }
    }
}
