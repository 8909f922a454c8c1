/*
 * Runs a search screen that pairs a two-tab city list with a keyword box whose text drives
 * suggestion queries. The domestic tab adds a location row; the overseas tab does not.
 * SearchPresenter supplies cities, history and suggestions and answers through the SearchCallback
 * methods, while CityListAdapter reports row taps through the CityActionListener methods. Typed
 * text flows from searchInputWatcher to the presenter and back into searchResultList, with
 * handleSearchResultUI switching the panels. A tapped suggestion or history row goes through
 * onLandmarkItemClicked and a tapped city through onCityItemClicked; either ends in writes to
 * AppConfigManager, a setResult for the caller, a web page or a unit booking. initData must run
 * before initLayout, because both adapters wrap lists that initData fills and later code mutates
 * in place.
 */
package com.syvero.hotel.business.product;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.IndexListener;

import search.SearchPresenter;

import app.util.PrefUtils;
import app.util.StringUtils2;
import app.util.KeyboardUtils;
import app.util.ListUtils;
import unnamed.LogUtils;

import com.android.volley.VolleyError;
import com.syvero.base.core.EasyPermissions;
import com.syvero.project.utils.TextUtil;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.product.adapter.CityListAdapter;
import com.syvero.hotel.business.product.adapter.NewHomeKeywordSearchSuggestAdapter86A;
import com.syvero.hotel.business.product.adapter.NewHomeKeywordSearchSuggestAdapterBase;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam;
import com.syvero.house.publish.view.widget.HouseLocationSearchSideBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.SearchHistoryEntity;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.messagemodule.im.config.ImConfig;
import com.syvero.tav.R;

import app.tracking.SearchCityTracker;
import app.calendar.AppConfigManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HomeSearch4v6_5Activity extends BaseActivity implements View.OnClickListener, SearchPresenter.SearchCallback, CityListAdapter.CityActionListener {
    /**
     * Also used wherever a literal 0 is needed. setVisibility(DomesticTab) passes 0, which is
     * View.VISIBLE, and subList(DomesticTab, n) starts at index 0.
     */
    private static final int DomesticTab = 0;
    /**
     * Matched case-insensitively against from in onLandmarkItemClicked. In that case the pick is
     * only stored in AppConfigManager; no activity result is set and no result screen is opened.
     */
    public static final String FROM_SEARCH_LIST = "search-list";
    /**
     * The four HOME_SEARCH_* values are the states handleSearchResultUI understands: 0 shows the
     * no-result view, 1 the loading bar, 2 the result list, and 3 hides the whole result panel.
     */
    private static final int HOME_SEARCH_NO_KEYWORD = 3;
    private static final int HOME_SEARCH_NO_RESULT = 0;
    private static final int HOME_SEARCH_SEARCHING = 1;
    private static final int HOME_SEARCH_SHOW_RESULT = 2;
    /**
     * Optional hint for the search box; when it is absent or empty, initLayout falls back to the
     * string resource.
     */
    public static final String IN_KEY_EDIT_TEXT_HINT = "IN_KEY_EDIT_TEXT_HINT";
    /**
     * Read in initData with a default of true. When false, picks still set the activity result but
     * skip the AppConfigManager city and search-item writes.
     */
    public static final String IN_KEY_NEED_CALLBACK_HOME = "IN_KEY_NEED_CALLBACK_HOME";
    /**
     * Passed to every keyword query as the type filter; 0 when the extra or the whole bundle is
     * missing.
     */
    public static final String IN_KEY_TYPE_FILTER = "IN_KEY_TYPE_FILTER";
    /**
     * Also used as a plain 1, for example for the whole-list tab index handed to
     * onCityItemClicked.
     */
    private static final int OverseasTab = 1;
    private CityListAdapter cityAdapter;
    /**
     * Side-bar letters as character codes, built by filtrateCityLetter from the city list that
     * switchTab shows for the same tab.
     */
    private Integer[] cityLettersArray;
    private List<CityModel> cityList;
    private View cityListPanel;
    private ListView cityListView;
    private List<CityModel> cityWWList;
    private Integer[] citywwLettersArray;
    private SearchCityTracker homeSearchCityActionStats;
    /**
     * Capped at 24 entries in initData before CityListAdapter receives it.
     */
    private List<CityModel> hotCityList;
    private List<CityModel> hotCityWWList;
    private TJHeaderOrangeSearch mActionBar;
    private Context mContext = this;
    private SearchPresenter mController;
    private int mTypeFilter;
    private View noSearchResultPanel;
    private TextView noSearchResultText;
    private View noSearchResultView;
    private View searchClearBtn;
    private EditText searchInput;
    private View searchLoadingProgress;
    /**
     * Holds searchResultList by reference, so results are changed by clearing and refilling that
     * list and then calling notifyDataSetChanged, never by replacing it.
     */
    private NewHomeKeywordSearchSuggestAdapterBase searchResultAdapter;
    private RecyclerView searchResultLv;
    private View searchResultPanel;
    private String searchboxPlaceholder;
    private SmartTabLayout slidingTabs;
    private HouseLocationSearchSideBar tjSideBar;
    /**
     * Starts at -1 so the first switchTab call from onCreate always fills the list, whichever tab
     * it asks for.
     */
    private int currentTab = -1;
    private boolean isUnderSearching = false;
    /**
     * Shared by reference with cityAdapter. switchTab rebuilds its contents for each tab, so the
     * field must not be reassigned.
     */
    private List<CityModel> baseCityList = new ArrayList();
    /**
     * Same list instance as the adapter's data. onIndex* reads it with the positions the adapter
     * reports.
     */
    private List<KeywordSearchSuggestV2> searchResultList = new ArrayList();
    private List<KeywordSearchSuggestV2> guessULikeList = new ArrayList();
    private List<String> mSearchLoactionList = new ArrayList();
    private List<SearchHistoryEntity> mSearchHistoryList = new ArrayList();
    private List<SearchHistoryEntity> mSearchHistorywwList = new ArrayList();
    /**
     * Replaced in initData by the "from" extra whenever a bundle exists, including with null when
     * that extra is absent.
     */
    private String from = "home-搜索框";
    private boolean isFromOverseasChannel = false;
    /**
     * Resolved once, on the first successful geo result, and kept afterwards. onGPSClick selects
     * it.
     */
    private CityModel GPSCity = null;
    private boolean hideGps = false;
    /**
     * Stops the GPS guide dialog from showing twice in this activity; a stored preference also
     * blocks it across launches.
     */
    private boolean isShowedGPSGuideDialog = false;
    private boolean mNeedCallbackHomeController = true;
    /**
     * Receives taps from the suggestion adapter. Each path rebuilds a KeywordSearchItem from the
     * tapped suggestion and hands it to onLandmarkItemClicked with the item's own ww flag.
     */
    private IndexListener mOnItemClickListener = new IndexListener() {
        @Override
        public void onIndex(int index) {
            // Guards against a tap reported after the list was cleared by a newer keyword. For
            // example, index 3 with only 2 results is ignored.
            if (searchResultList.size() > index) {
                KeywordSearchSuggestV2 suggest = searchResultList.get(index);
                if (suggest != null) {
                    KeywordSearchItem location = correctKeywordSearchItem(new KeywordSearchItem(suggest));
                    homeSearchCityActionStats.trackSuggestClick(searchResultAdapter.getKeyword(), suggest.name, suggest, index);
                    onLandmarkItemClicked(location, location.ww);
                }
            }
        }

        @Override
        public void onIndexRange(int groupIndex, int subIndex) {
            if (searchResultList.size() > groupIndex) {
                // A tap on a child suggestion, addressed by the parent's position and the child's
                // position within childSuggests.
                KeywordSearchSuggestV2 suggest = searchResultList.get(groupIndex).childSuggests.get(subIndex);
                KeywordSearchItem location = correctKeywordSearchItem(new KeywordSearchItem(suggest));
                onLandmarkItemClicked(location, location.ww);
            }
        }

        @Override
        public void onIndexRangeStep(int groupIndex, int subIndex, int position) {
            try {
                // A tap inside a named group of a suggestion. A null group or suggest list throws
                // NullPointerException, which the catch below swallows so the tap does nothing.
                KeywordSearchSuggestV2.SuggestGroup suggestGroup = searchResultList.get(groupIndex).childSuggestGroups.get(subIndex);
                KeywordSearchSuggestV2 suggest = suggestGroup.suggests.get(position);
                KeywordSearchItem location = correctKeywordSearchItem(new KeywordSearchItem(suggest));
                // The tracking label joins group and suggestion names, e.g. group "Districts" with
                // suggestion "A" gives "Districts-A".
                String keyword = String.format("%s-%s", suggestGroup.name, suggest.name);
                homeSearchCityActionStats.trackSuggestSubClick(searchResultAdapter.getKeyword(), keyword, suggest, groupIndex, position);
                onLandmarkItemClicked(location, location.ww);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Turns each edit into a suggestion query. lastText remembers the previous trimmed text so
     * edits that trim to the same string do not query again.
     */
    private TextWatcher searchInputWatcher = new TextWatcher() {
        private String lastText = "";

        public void afterTextChanged(Editable s) {
            // Trimmed so that whitespace alone counts as empty and a trailing space does not start
            // a new search; for example "sh" then "sh " queries only once.
            String temp = s.toString().trim();
            if (temp.length() == 0) {
                searchClearBtn.setVisibility(View.GONE);
            } else {
                searchClearBtn.setVisibility(View.VISIBLE);
            }
            if (temp.length() == 0) {
                // Cancels any request still running so a late answer cannot refill the list after
                // the box was emptied.
                mController.cancelSearch();
                searchResultList.clear();
                searchResultAdapter.notifyDataSetChanged();
                handleSearchResultUI(HOME_SEARCH_NO_KEYWORD);
            } else if (!temp.equals(lastText)) {
                // Old results are cleared before the new query so the adapter never shows matches
                // for the previous keyword while loading.
                searchResultList.clear();
                searchResultAdapter.notifyDataSetChanged();
                // The adapter keeps the keyword for its own use and for the tracking calls in the
                // click listener.
                searchResultAdapter.setKeyword(temp);
                mController.searchKeyword(temp, mTypeFilter, KeywordSearchSuggestOldRequestParam.SourceType.UnitList_city);
                handleSearchResultUI(HOME_SEARCH_SEARCHING);
            }
            // Updated on every change, including to empty, so retyping the previous keyword after
            // clearing searches again.
            lastText = temp;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuji_home_search_v6_5);
        // initData comes first because initLayout builds the adapters from the lists it fills.
        // switchTab comes last because it uses views that initLayout looks up.
        initData();
        initLayout(isFromOverseasChannel);
        switchTab(isFromOverseasChannel ? OverseasTab : DomesticTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImConfig.getInstance().enableBit5();
    }

    @Override
    public void onPause() {
        // Hidden before super.onPause, while the search input still has window focus.
        KeyboardUtils.hideKeyboard((Context) this, (View) this.searchInput);
        super.onPause();
        ImConfig.getInstance().disableBit5();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the reverse of the pair startMe applies when opening the screen; every result path
        // below leaves through this method.
        overridePendingTransition(R.anim.home_search_hide, R.anim.home_search_show);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter, then drops queued handler work such as pending geo-result
        // runnables, so neither touches views after destruction.
        this.mController.release();
        this.mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.keyClearBtn) {
            // Setting null text fires searchInputWatcher, which itself cancels the search and
            // hides the result panel; the explicit cancel repeats that.
            this.searchInput.setText((CharSequence) null);
            this.mController.cancelSearch();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Uses strict bounds, so a touch exactly on an edge is outside. Example: a view at left 100
     * and width 50 counts raw x only in 101 to 149 for whole pixels.
     */
    public static final boolean isTouchView(View view, MotionEvent motionEvent) {
        if (view == null || motionEvent == null) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        return motionEvent.getRawX() > ((float) left) && motionEvent.getRawX() < ((float) (view.getWidth() + left)) && motionEvent.getRawY() > ((float) top) && motionEvent.getRawY() < ((float) (view.getHeight() + top));
    }

    /**
     * Rebuilds the shared city list for the tab and resets the scroll, side bar and location row.
     * A repeated call for the current tab does nothing.
     */
    private void switchTab(int type) {
        if (this.currentTab != type) {
            this.currentTab = type;
            // Marker rows that CityListAdapter renders as sections. externalID is 2 on the history
            // marker, and on the hot marker it is the tab index.
            CityModel gpsModel = new CityModel("gps");
            CityModel topModel = new CityModel("history");
            CityModel hotModel = new CityModel("remen");
            switch (type) {
                case 0:
                    this.cityListPanel.setVisibility(DomesticTab);
                    boolean hasTopSearch = ListUtils.isNotEmpty(this.hotCityList);
                    this.baseCityList.clear();
                    // The location row is always first on the domestic tab; the overseas branch
                    // adds none.
                    this.baseCityList.add(gpsModel);
                    // isNullOrEmpty also covers the null that onClearHistoryClick stores, so after
                    // a clear the history marker is not re-added.
                    if (!ListUtils.isNullOrEmpty(this.mSearchHistoryList)) {
                        topModel.externalID = 2;
                        this.baseCityList.add(topModel);
                    }
                    if (hasTopSearch) {
                        hotModel.externalID = DomesticTab;
                        this.baseCityList.add(hotModel);
                    }
                    if (ListUtils.isNotEmpty(this.cityList)) {
                        this.baseCityList.addAll(this.cityList);
                    }
                    this.cityAdapter.setHistoryMode(false);
                    this.cityAdapter.notifyDataSetChanged();
                    // Scrolls back to the top row, since the list contents were just replaced.
                    this.cityListView.setSelection(DomesticTab);
                    this.tjSideBar.setLetters(this.cityLettersArray);
                    requestLocation();
                    return;
                case 1:
                    this.cityListPanel.setVisibility(DomesticTab);
                    boolean hasTopSearch2 = ListUtils.isNotEmpty(this.hotCityWWList);
                    this.baseCityList.clear();
                    if (!ListUtils.isNullOrEmpty(this.mSearchHistorywwList)) {
                        topModel.externalID = 2;
                        this.baseCityList.add(topModel);
                    }
                    if (hasTopSearch2) {
                        hotModel.externalID = OverseasTab;
                        this.baseCityList.add(hotModel);
                    }
                    if (ListUtils.isNotEmpty(this.cityWWList)) {
                        this.baseCityList.addAll(this.cityWWList);
                    }
                    this.cityAdapter.setHistoryMode(true);
                    this.cityAdapter.notifyDataSetChanged();
                    this.cityListView.setSelection(DomesticTab);
                    this.tjSideBar.setLetters(this.citywwLettersArray);
                    requestLocation();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Reads the launch extras and loads the city lists, hot lists and history from the presenter.
     * It must finish before initLayout.
     */
    private void initData() {
        this.mNeedCallbackHomeController = getIntent().getBooleanExtra(IN_KEY_NEED_CALLBACK_HOME, true);
        this.homeSearchCityActionStats = new SearchCityTracker(this);
        this.mController = new SearchPresenter(this.mContext, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.mTypeFilter = bundle.getInt(IN_KEY_TYPE_FILTER, DomesticTab);
            this.searchboxPlaceholder = bundle.getString("searchboxPlaceholder");
            this.from = bundle.getString("from");
            // The overseas channel's from value forces the overseas tab; otherwise the
            // isFromOverseas extra decides, defaulting to false.
            this.isFromOverseasChannel = "searchBar-海外频道".equals(this.from);
            if (!this.isFromOverseasChannel) {
                this.isFromOverseasChannel = bundle.getBoolean("isFromOverseas", false);
            }
        }
        this.cityList = this.mController.getAllCities();
        this.cityWWList = this.mController.getIndexCities();
        this.hotCityList = this.mController.getDomesticCities();
        this.hotCityWWList = this.mController.getOverseasCities();
        this.mSearchLoactionList.add("我的位置");
        // Hot lists are cut to their first 24 entries. subList returns a view of the presenter's
        // list, not a copy.
        if (this.hotCityList != null && this.hotCityList.size() > 24) {
            this.hotCityList = this.hotCityList.subList(DomesticTab, 24);
        }
        if (this.hotCityWWList != null && this.hotCityWWList.size() > 24) {
            this.hotCityWWList = this.hotCityWWList.subList(DomesticTab, 24);
        }
        this.cityLettersArray = filtrateCityLetter(this.cityList);
        this.citywwLettersArray = filtrateCityLetter(this.cityWWList);
        initHistoryData();
    }

    /**
     * Collects distinct first letters in first-seen order for the side bar. For example, cities
     * with pinyin "beijing", "baoding" and "shanghai" give '#' then 'B' (66) then 'S' (83).
     */
    private Integer[] filtrateCityLetter(List<CityModel> list) {
        Set<Integer> citylist = new LinkedHashSet<>();
        if (!this.hideGps) {
            // 35 is '#', the index letter of the location entry
            citylist.add(35);
        }
        if (list != null && list.size() > 0) {
            for (CityModel city : list) {
                // Requires a non-empty pinyin for every city, since substring(0, 1) throws on an
                // empty string.
                citylist.add(Integer.valueOf(city.getPinyin().substring(DomesticTab, OverseasTab).toUpperCase().charAt(DomesticTab)));
            }
        }
        return citylist.toArray(new Integer[citylist.size()]);
    }

    /**
     * Splits stored history into domestic and overseas lists by wwNew, then keeps at most the
     * first four of each. Nothing is added when the presenter returns null or an empty list.
     */
    private void initHistoryData() {
        List<SearchHistoryEntity> history = this.mController.getSearchHistory();
        if (!ListUtils.isNullOrEmpty(history)) {
            for (SearchHistoryEntity entity : history) {
                if (!entity.wwNew) {
                    this.mSearchHistoryList.add(entity);
                } else {
                    this.mSearchHistorywwList.add(entity);
                }
            }
            if (this.mSearchHistoryList != null && this.mSearchHistoryList.size() > 4) {
                // Replaces the field with a subList view. The adapter receives this field later in
                // initLayout, so the cap applies to it too.
                this.mSearchHistoryList = this.mSearchHistoryList.subList(DomesticTab, 4);
            }
            if (this.mSearchHistorywwList != null && this.mSearchHistorywwList.size() > 4) {
                this.mSearchHistorywwList = this.mSearchHistorywwList.subList(DomesticTab, 4);
            }
        }
    }

    private void initLayout(boolean isShowOverseasPage) {
        this.mActionBar = (TJHeaderOrangeSearch) findViewById(com.syvero.hy.browser.tj.R.id.homeHeader);
        this.mActionBar.setRightClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeSearch4v6_5Activity.this.onBackPressed();
            }
        });
        // Returns false so the touch still reaches the header's own handling after the keyboard is
        // shown.
        this.mActionBar.getSearchLayout().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                KeyboardUtils.showKeyboard(HomeSearch4v6_5Activity.this.mContext, (View) HomeSearch4v6_5Activity.this.mActionBar.getSearchInput());
                return false;
            }
        });
        this.searchInput = (EditText) this.mActionBar.findViewById(R.id.searchInput);
        String hint = getIntent().getStringExtra(IN_KEY_EDIT_TEXT_HINT);
        if (TextUtil.isNotEmpty(hint)) {
            this.searchInput.setHint(hint);
        } else {
            this.searchInput.setHint(R.string.hy__city_edit_hint);
        }
        // The cursor stays hidden until the input is clicked, so the box looks idle when the
        // screen opens.
        this.searchInput.setCursorVisible(false);
        this.searchInput.addTextChangedListener(this.searchInputWatcher);
        this.searchInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HomeSearch4v6_5Activity.this.searchInput.setCursorVisible(true);
            }
        });
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId 3 is EditorInfo.IME_ACTION_SEARCH. With suggestions on screen the key
                // is consumed and a toast asks for a pick; with none, false leaves the default
                // handling in place.
                if (actionId == 3 && ListUtils.isNotEmpty(HomeSearch4v6_5Activity.this.searchResultList)) {
                    ToastMaker.makeText(HomeSearch4v6_5Activity.this, "请选择您的目的地", 1).show();
                    return true;
                }
                return false;
            }
        });
        this.searchClearBtn = this.mActionBar.findViewById(R.id.keyClearBtn);
        this.searchClearBtn.setOnClickListener(this);
        this.searchLoadingProgress = this.mActionBar.findViewById(R.id.loadingBar);
        this.searchResultPanel = findViewById(com.syvero.hy.browser.tj.R.id.searchResultPanel);
        this.searchResultLv = (RecyclerView) this.searchResultPanel.findViewById(com.syvero.hy.browser.tj.R.id.searchResultLV);
        this.searchResultAdapter = new NewHomeKeywordSearchSuggestAdapter86A(this.mContext, this.searchResultList, this.mOnItemClickListener);
        this.searchResultLv.setAdapter(this.searchResultAdapter);
        this.searchResultLv.setLayoutManager(new LinearLayoutManager(this.mContext));
        // Orientation 1 is the vertical divider orientation, matching the vertical
        // LinearLayoutManager above.
        DividerItemDecoration divider = new DividerItemDecoration(this.mContext, 1);
        divider.setDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.home_search_list_divider));
        this.searchResultLv.addItemDecoration(divider);
        this.noSearchResultPanel = this.searchResultPanel.findViewById(com.syvero.hy.browser.tj.R.id.noResultPanel);
        this.noSearchResultText = (TextView) this.searchResultPanel.findViewById(com.syvero.hy.browser.tj.R.id.noResultText);
        this.noSearchResultView = this.searchResultPanel.findViewById(com.syvero.hy.browser.tj.R.id.noResultView);
        this.slidingTabs = (SmartTabLayout) findViewById(R.id.slidingTabs);
        this.slidingTabs.setVisibility(DomesticTab);
        ArrayList<String> list = new ArrayList<>();
        list.add("国内•港澳台");
        list.add("海外");
        this.slidingTabs.setTabTitles(list);
        this.slidingTabs.setshowIndicatorCorner(true);
        // Tab taps go straight to switchTab; the switch that follows only returns.
        this.slidingTabs.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {
            public void onSmartTabItemClick(int index, View view) {
                HomeSearch4v6_5Activity.this.switchTab(index);
                switch (index) {
                    default:
                        return;
                }
            }
        });
        // Only moves the tab indicator. onCreate selects the matching list by calling switchTab
        // with the same flag.
        if (isShowOverseasPage) {
            this.slidingTabs.setTabPositionAnimated(OverseasTab);
        }
        this.cityListPanel = findViewById(com.syvero.hy.browser.tj.R.id.cityListPanel);
        this.cityListView = (ListView) findViewById(com.syvero.hy.browser.tj.R.id.cityListView);
        // The adapter keeps references to these lists. switchTab's edits to baseCityList show up
        // after notifyDataSetChanged, but later reassignments of the history fields are not seen
        // by it.
        this.cityAdapter = new CityListAdapter(this, this.baseCityList, this.hotCityList, this.hotCityWWList, this.mSearchHistoryList, this.mSearchHistorywwList);
        this.cityAdapter.setListener(this);
        this.cityListView.setAdapter(this.cityAdapter);
        this.tjSideBar = (HouseLocationSearchSideBar) findViewById(R.id.sideBar);
        this.tjSideBar.setOnTouchingLetterChangedListener(new HouseLocationSearchSideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(int key) {
                // The side bar reports a letter's character code, which the adapter's
                // SectionIndexer maps to a row. The adapter must implement SectionIndexer or this
                // cast fails.
                HomeSearch4v6_5Activity.this.cityListView.setSelection(((SectionIndexer) HomeSearch4v6_5Activity.this.cityListView.getAdapter()).getPositionForSection(key));
            }
        });
    }

    /**
     * Any call made while the box is empty falls through to the hide state. For example, a search
     * error that arrives after the text was cleared hides the panel instead of showing the
     * no-result view.
     */
    private void handleSearchResultUI(int action) {
        if (TextUtils.isEmpty(this.searchInput.getText().toString())) {
            // The untrimmed text is checked here, so whitespace-only input is not forced to state
            // 3; the watcher already passes 3 for it.
            action = 3;
        }
        switch (action) {
            case HOME_SEARCH_NO_RESULT /*0*/:
                this.searchResultPanel.setVisibility(DomesticTab);
                this.noSearchResultView.setVisibility(DomesticTab);
                this.noSearchResultPanel.setVisibility(DomesticTab);
                this.noSearchResultText.setVisibility(DomesticTab);
                // 8 is View.GONE.
                this.searchResultLv.setVisibility(8);
                this.searchLoadingProgress.setVisibility(8);
                return;
            case HOME_SEARCH_SEARCHING /*1*/:
                this.searchResultPanel.setVisibility(DomesticTab);
                this.searchLoadingProgress.setVisibility(DomesticTab);
                // The no-result panel stays visible while loading because it also holds the
                // progress view; only its no-result view is hidden.
                this.noSearchResultPanel.setVisibility(DomesticTab);
                this.noSearchResultView.setVisibility(8);
                this.searchResultLv.setVisibility(8);
                return;
            case 2:
                this.searchResultPanel.setVisibility(DomesticTab);
                this.searchResultLv.setVisibility(DomesticTab);
                this.noSearchResultPanel.setVisibility(8);
                this.searchLoadingProgress.setVisibility(8);
                return;
            default:
                this.searchResultPanel.setVisibility(8);
                this.searchResultLv.setVisibility(8);
                this.noSearchResultPanel.setVisibility(8);
                this.searchLoadingProgress.setVisibility(8);
                // Only the hide state resets isUnderSearching.
                this.isUnderSearching = false;
                return;
        }
    }

    /**
     * Routes a picked suggestion or history item. A non-empty goLink opens that page, saves the
     * item and city, updates AppConfigManager, commits and finishes. Otherwise link-type
     * suggestions open item.value, and all other items are saved and routed to unit detail, to
     * AppConfigManager when opened from the search list, or to a domestic or overseas result.
     */
    private void onLandmarkItemClicked(KeywordSearchItem item, boolean ww) {
        if (item.suggest == null || TextUtils.isEmpty(item.suggest.goLink)) {
            // Link-type suggestions return before saveSearchItem, so they never enter history.
            if (item.suggest != null && item.suggest.isLink()) {
                toWebPage(item.value);
                return;
            }
            // saveSearchItem returns the city id later used for the lookup; a failed lookup gives
            // a null city.
            int cityId = this.mController.saveSearchItem(item, ww);
            if (isUnit(item, ww)) {
                toUnitDetail(item);
            } else if (FROM_SEARCH_LIST.equalsIgnoreCase(this.from)) {
                if (item.suggest != null) {
                    item.label = item.suggest.keywordLabel;
                }
                if (item != null) {
                    CityModel city = this.mController.findCity(cityId, item.ww);
                    AppConfigManager.getInstance().setWwMode(ww);
                    AppConfigManager.getInstance().setCity(city, true);
                    AppConfigManager.getInstance().setSearchItem(item);
                    AppConfigManager.getInstance().commit();
                }
            } else {
                // When the city is known it is also saved as the last city. The domestic or
                // overseas choice below depends only on ww, whether or not the lookup found a
                // city.
                CityModel city2 = this.mController.findCity(cityId, ww);
                if (city2 != null) {
                    this.mController.saveCity(city2, ww);
                    if (!ww) {
                        toSearchResultActivity(item, cityId, ww);
                    } else {
                        toSearchResultWWActivity(item, cityId, ww);
                    }
                } else if (ww) {
                    toSearchResultWWActivity(item, cityId, ww);
                } else {
                    toSearchResultActivity(item, cityId, ww);
                }
            }
        } else {
            // The page opens first; the history and config writes that follow still run, and
            // finish() closes this screen afterwards.
            toWebPage(item.suggest.goLink);
            int saveSearchItem = this.mController.saveSearchItem(item, ww);
            CityModel city3 = this.mController.findCity(saveSearchItem, ww);
            if (city3 != null) {
                this.mController.saveCity(city3, ww);
            }
            if (!ww) {
                CityModel searchCity = this.mController.findCity(saveSearchItem, item.ww);
                if (this.mNeedCallbackHomeController) {
                    AppConfigManager.getInstance().setWwMode(false);
                    AppConfigManager.getInstance().setCity(searchCity, true);
                    AppConfigManager.getInstance().setSearchItem(item);
                }
            } else {
                CityModel searchCity2 = this.mController.findCityById(saveSearchItem);
                if (this.mNeedCallbackHomeController) {
                    AppConfigManager.getInstance().setWwMode(true);
                    if (item == null) {
                        AppConfigManager.getInstance().setCity(searchCity2, true);
                    } else {
                        AppConfigManager.getInstance().setSearchItem(item);
                        AppConfigManager.getInstance().setCity(searchCity2, false);
                    }
                }
            }
            // Committed on both branches, even when mNeedCallbackHomeController skipped every
            // setter.
            AppConfigManager.getInstance().commit();
            finish();
        }
    }

    /**
     * Tabs 1 to 3 save the city and return it to the caller; any other value is ignored. Domestic
     * picks go through toSearchResultActivity, overseas ones through toSearchResultWWActivity by
     * id.
     */
    public void onCityItemClicked(CityModel item, boolean ww, int whichTab) {
        switch (whichTab) {
            case OverseasTab /*1*/:
            case 2:
            case 3:
                this.mController.saveCity(item, ww);
                if (!ww) {
                    toSearchResultActivity(item, ww);
                    return;
                } else {
                    toSearchResultWWActivity(item.getId(), ww);
                    return;
                }
            default:
                return;
        }
    }

    private void requestLocation(boolean needRelocate) {
        // Shows the cached application location in the GPS row right away, before the presenter's
        // answer arrives through onLocationRequested.
        this.cityAdapter.updateCity(new CityModel("gps", DomesticTab, SyveRoApplication.mLocalCityName, SyveRoApplication.mLocalAddress));
        if (needRelocate) {
            this.mController.relocate();
        } else {
            this.mController.startLocation();
        }
    }

    /**
     * Starts locating only when permission and the GPS provider are both available. Otherwise the
     * row gets status 4 and no request is made.
     */
    private void requestLocation() {
        if (showGPSGuideDialog()) {
            requestLocation(false);
            return;
        }
        this.cityAdapter.updateCity(new CityModel("gps", 4));
    }

    private void handleGeoResult(boolean success) {
        // Both a failed request and an empty cached address give status 2.
        if (!success || !StringUtils2.isNotEmpty((CharSequence) SyveRoApplication.mLocalAddress)) {
            this.cityAdapter.updateCity(new CityModel("gps", 2));
            return;
        }
        if (this.GPSCity == null) {
            this.GPSCity = this.mController.findCity(SyveRoApplication.mLocalCityID, false);
        }
        // An id of 0 or below is treated like no match and gives status 3.
        if (this.GPSCity == null || this.GPSCity.getId() <= 0) {
            this.cityAdapter.updateCity(new CityModel("gps", 3));
        } else {
            this.cityAdapter.updateCity(new CityModel("gps", OverseasTab, SyveRoApplication.mLocalCityName, SyveRoApplication.mLocalAddress));
        }
    }

    /**
     * Returns true only when location permission is granted and the GPS provider is enabled.
     * Otherwise it may show the settings dialog, at most once per install because of the stored
     * preference and once per activity because of the field, and returns false.
     */
    private boolean showGPSGuideDialog() {
        boolean locationEnabled = true;
        if (this.mContext == null) {
            return false;
        }
        boolean locationPermission = EasyPermissions.hasPermissions(this.mContext, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
        // The system location service, queried for the gps provider.
        boolean locationEnabled2 = ((LocationManager) this.mContext.getSystemService("location")).isProviderEnabled("gps");
        boolean alreadyShow = PrefUtils.getBoolean2("config_common_type", "config_location_pop", false);
        if (locationPermission && locationEnabled2) {
            return true;
        }
        if (!isFinishing() && !this.isShowedGPSGuideDialog && !alreadyShow) {
            DialogUtils.showGpsSettingsDialog(this.mContext, true, null, locationPermission);
            PrefUtils.putBoolean("config_common_type", "config_location_pop", true);
            this.isShowedGPSGuideDialog = true;
        }
        if (!locationPermission || !locationEnabled2) {
            locationEnabled = false;
        }
        return locationEnabled;
    }

    /**
     * Only the item's conditionType decides this; the ww argument is not read.
     */
    private boolean isUnit(KeywordSearchItem item, boolean ww) {
        return item.conditionType == EnumSearchLabelType.HOUSE.getValue();
    }

    private void toUnitDetail(KeywordSearchItem item) {
        // Stays 0 when value is empty or not a valid long, e.g. "abc" launches booking with unit
        // id 0.
        long unitId = 0;
        if (StringUtils2.isNotEmpty((CharSequence) item.value)) {
            try {
                unitId = Long.parseLong(item.value);
            } catch (NumberFormatException e) {
            }
        }
        BookingLauncher.start(this, unitId, "", "", false, "", null);
    }

    /**
     * Does nothing when the item's conditionType is HOTEL. Otherwise it resolves the city and, if
     * allowed, stores domestic mode, the city and the item, then returns the city to the caller.
     */
    private void toSearchResultActivity(KeywordSearchItem item, int selectedSearchId, boolean ww) {
        if (item.suggest != null) {
            item.label = item.suggest.keywordLabel;
        }
        if (item == null || item.conditionType != EnumSearchLabelType.HOTEL.getValue()) {
            CityModel searchCity = this.mController.findCity(selectedSearchId, item.ww);
            if (this.mNeedCallbackHomeController) {
                AppConfigManager.getInstance().setWwMode(false);
                AppConfigManager.getInstance().setCity(searchCity, true);
                AppConfigManager.getInstance().setSearchItem(item);
            }
            setResultCityData(searchCity, ww);
            onBackPressed();
        }
    }

    /**
     * City picks clear any stored search item, so the caller searches by city alone.
     */
    private void toSearchResultActivity(CityModel item, boolean ww) {
        if (this.mNeedCallbackHomeController) {
            AppConfigManager.getInstance().setWwMode(false);
            AppConfigManager.getInstance().setSearchItem((KeywordSearchItem) null);
            AppConfigManager.getInstance().setCity(item, true);
        }
        setResultCityData(item, ww);
        onBackPressed();
    }

    /**
     * Overseas cities are looked up by id alone. Without an item the city is stored with true;
     * with one, the item is stored and the city with false.
     */
    private void toSearchResultWWActivity(KeywordSearchItem item, int selectedSearchId, boolean ww) {
        CityModel searchCity = this.mController.findCityById(selectedSearchId);
        if (this.mNeedCallbackHomeController) {
            AppConfigManager.getInstance().setWwMode(true);
            if (item == null) {
                AppConfigManager.getInstance().setCity(searchCity, true);
            } else {
                AppConfigManager.getInstance().setSearchItem(item);
                AppConfigManager.getInstance().setCity(searchCity, false);
            }
        }
        setResultCityData(searchCity, ww);
        onBackPressed();
    }

    private void toSearchResultWWActivity(int selectedSearchId, boolean ww) {
        toSearchResultWWActivity((KeywordSearchItem) null, selectedSearchId, ww);
    }

    private void setResultCityData(CityModel city, boolean ww) {
        // -1 is Activity.RESULT_OK. The extras "city" and "oversea" are what the caller receives
        // from the request startMe made.
        setResult(-1, new Intent().putExtra("city", city).putExtra("oversea", ww));
    }

    private void toWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Empty or null URLs are ignored, so a missing link does nothing.
            BrowserOpener.createBuilder(this).setMode(2).open(url);
        }
    }

    @Override
    public void onLocationRequested(final boolean success) {
        // Posted to mHandler so the adapter is updated on that handler's thread rather than the
        // presenter's callback thread.
        this.mHandler.post(new Runnable() {
            public void run() {
                HomeSearch4v6_5Activity.this.handleGeoResult(success);
            }
        });
    }

    @Override
    public void onSearchSuccessV2(ItemListContent<KeywordSearchSuggestV2> result) {
        // Cleared even if the box was emptied meanwhile, so a late answer leaves the list empty
        // and the panel hidden.
        this.searchResultList.clear();
        if (!TextUtils.isEmpty(this.searchInput.getText())) {
            this.searchResultList.addAll(result.suggests);
            handleSearchResultUI(2);
        }
        // Each new result set is shown from its first row.
        this.searchResultLv.getLayoutManager().scrollToPosition(DomesticTab);
        this.searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchError(VolleyError error) {
        // Passes 0 (HOME_SEARCH_NO_RESULT) to show the no-result view, unless the box is empty by
        // then.
        handleSearchResultUI(DomesticTab);
    }

    @Override
    public void onGuessULikeSuccessV2(List<KeywordSearchSuggestV2> result) {
        this.guessULikeList.clear();
        // Stored only here; the result is not passed on to any adapter.
        this.guessULikeList.addAll(result);
    }

    @Override
    public void onGuessULikeError(VolleyError error) {
    }

    @Override
    public void onRequestLocation() {
        requestLocation();
    }

    @Override
    public void onGPSClick() {
        // GPSCity is set only after a successful geo result, so before that a tap just logs a
        // warning.
        if (this.GPSCity != null) {
            onCityItemClicked(this.GPSCity, false, OverseasTab);
            this.homeSearchCityActionStats.trackDomesticCityLocate();
            return;
        }
        LogUtils.warn(this.TAG, "No GPS city located !");
    }

    @Override
    public void onNearByClick() {
        this.homeSearchCityActionStats.trackDomesticCityNearby();
        // Returns only a nearby flag with RESULT_OK and no city.
        Intent data = new Intent();
        data.putExtra("extra_nearby", true);
        setResult(-1, data);
        onBackPressed();
    }

    @Override
    public void onClearHistoryClick() {
        this.homeSearchCityActionStats.trackDomesticTab();
        DialogUtils.createNeutralConfirmDialog(this.mContext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                HomeSearch4v6_5Activity.this.mController.clearHistory();
                // The field is nulled, but the adapter keeps its own reference, so
                // clearSearchHistory is what empties the visible rows.
                HomeSearch4v6_5Activity.this.mSearchHistoryList = null;
                HomeSearch4v6_5Activity.this.cityAdapter.clearSearchHistory();
            }
        });
    }

    @Override
    public void onClearHistorywwClick() {
        this.homeSearchCityActionStats.trackOverseasTab();
        DialogUtils.createNeutralConfirmDialog(this.mContext, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The overseas clear calls clearAllHistory rather than clearHistory.
                HomeSearch4v6_5Activity.this.mController.clearAllHistory();
                HomeSearch4v6_5Activity.this.mSearchHistorywwList = null;
                HomeSearch4v6_5Activity.this.cityAdapter.clearSearchHistoryAlt();
            }
        });
    }

    @Override
    public void onCityClick(CityModel city, boolean ww, boolean firstDistrict, int whichTab) {
        if (city != null) {
            // tab is always 1 or 2, both handled by onCityItemClicked. firstDistrict, not ww, is
            // what that method receives as its ww flag.
            int tab = ww ? 2 : 1;
            if (ww) {
                if (firstDistrict) {
                    this.homeSearchCityActionStats.trackPopularItem(city.getName(), whichTab);
                } else {
                    this.homeSearchCityActionStats.trackHotItem(city.getName(), whichTab);
                }
            } else {
                this.homeSearchCityActionStats.trackCitySelected(city.getName());
            }
            onCityItemClicked(city, firstDistrict, tab);
        }
    }

    @Override
    public void onHistoryClick(SearchHistoryEntity item, int position) {
        // Tracking picks the overseas or history event by the entry's own ww flag, which is also
        // what routes it in onLandmarkItemClicked.
        if (item.ww) {
            this.homeSearchCityActionStats.trackOverseasItem(item.label, position);
        } else {
            this.homeSearchCityActionStats.trackHistoryItem(item.label, position);
        }
        onLandmarkItemClicked(item, item.ww);
    }

    /**
     * Opens this screen for a result only from a BaseActivity, with request code 23 and the
     * forward animation. Any other context just logs an error.
     */
    public static void startMe(Context context, String from) {
        if (context instanceof BaseActivity) {
            Intent starter = new Intent(context, HomeSearch4v6_5Activity.class);
            starter.putExtra("from", from);
            Content homePageConfig = (Content) FavoriteConfig.getConfig(EnumConfigType.HomePageConfig);
            if (homePageConfig != null && StringUtils2.isNotEmpty((CharSequence) homePageConfig.searchboxPlaceholder)) {
                starter.putExtra("searchboxPlaceholder", homePageConfig.searchboxPlaceholder);
            }
            // In overseas mode, an invisible current city opens the domestic tab instead; in every
            // other case the tab follows the current mode.
            if (AppConfigManager.getInstance().getCurrentCity() != null && AppConfigManager.getInstance().isWwMode() && !AppConfigManager.getInstance().getCurrentCity().visible) {
                starter.putExtra("isFromOverseas", false);
            } else {
                starter.putExtra("isFromOverseas", AppConfigManager.getInstance().isWwMode());
            }
            BaseActivity activity = (BaseActivity) context;
            activity.startActivityForResult(starter, 23);
            activity.overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
            return;
        }
        LogUtils.error(HomeSearch4v6_5Activity.class.getSimpleName(), "无法打开页面，参数错误");
    }

    /**
     * Returns the same instance it was given, so callers keep working on the item they built.
     */
    private KeywordSearchItem correctKeywordSearchItem(KeywordSearchItem item) {
        return item;
    }
}
