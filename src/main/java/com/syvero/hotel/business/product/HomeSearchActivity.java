/*
 * Runs the home keyword search screen. It offers search suggestions while the user types, and when
 * the box is empty it shows an index page with location, history and recommended tags, plus
 * optional domestic and overseas city lists. initData loads intent extras and city lists from
 * SearchPresenter, initLayout wires the views, and switchTab picks the first tab. Typed text goes
 * through searchInputWatcher to the presenter, whose callbacks fill searchResultList and call
 * handleSearchResultUI to switch panels. Every selection ends in onLandmarkItemClicked or
 * onCityItemClicked. These either start a detail, result or web screen, or store the choice in
 * AppConfigManager and finish with RESULT_OK.
 */
package com.syvero.hotel.business.product;

import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggest;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconsitutionActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.view.SideBar;
import com.syvero.hotel.common.widget.FlowLayout.FlowLayout;
import com.syvero.hotel.common.widget.FlowLayout.TagAdapter;
import com.syvero.hotel.common.widget.FlowLayout.TagFlowLayout;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConditionType;
import com.syvero.hotel.model.EnumConditionWWType;
import com.syvero.hotel.model.SearchHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionUtils;
import unnamed.LocationTagAdapter;
import com.syvero.hotel.base.DialogUtils;
import app.fenvatra.UiUtils;
import unnamed.ActionTracker;
import com.syvero.hotel.business.product.adapter.CityListAdapter;
import com.syvero.hotel.business.product.adapter.NewHomeKeywordSearchSuggestAdapter86A;
import callbacks.IndexListener;
import search.SearchPresenter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.core.content.ContextCompat;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import app.config.ConfigCache;
import app.calendar.AppConfigManager;
import unnamed.ActStats;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam;
import unnamed.PageTracker;
import unnamed.LogUtils;
import unnamed.SearchHistoryTagAdapter;
import com.android.volley.VolleyError;

/**
 * 首页查询
 */
public class HomeSearchActivity extends BaseActivity implements CityListAdapter.CityActionListener, SearchPresenter.SearchCallback, View.OnClickListener {


    public static final int HOME_SEARCH_CITY_REQUEST_TYPE = 23;
    /**
     * Tab indices match the order of the three titles given to slidingTabs, so a tab position can
     * be passed straight to switchTab.
     */
    private static final int IndexTab = 0;
    private static final int DomesticTab = 1;
    private static final int OverseasTab = 2;
    //搜索输入框中没有关键字
    private static final int HOME_SEARCH_NO_KEYWORD = 3;
    //搜索输入框中有关键字
    private static final int HOME_SEARCH_NO_RESULT = 0;
    /**
     * These are the states handleSearchResultUI switches on. Any value other than 0, 1 or 2 falls
     * into its default branch, which is handled like HOME_SEARCH_NO_KEYWORD.
     */
    private static final int HOME_SEARCH_SEARCHING = 1;    //搜索关键字
    private static final int HOME_SEARCH_SHOW_RESULT = 2;  //关键字搜索结果

    private boolean retriedGeo = false;
    /**
     * Starts at -1 so that the first switchTab call in onCreate always differs from it and builds
     * the chosen tab.
     */
    private int currentTab = -1;
    private SearchPresenter mController;
    private Context mContext = this;
    private TJHeaderOrangeSearch mActionBar;

    private EditText searchInput;       //查询输入框 in actionBar
    private View searchClearBtn;        //清除查询输入框 in actionBar
    private View searchLoadingProgress; //搜索中的加载进度条 in actionBar

    /**
     * True while the log page is search_suggestion. It decides whether cancel and input clicks are
     * recorded on mSearchActStats or mActStats.
     */
    private boolean isUnderSearching = false;
    /**
     * mActStats records index-page events such as history, guess, tab and city clicks;
     * mSearchActStats records events on the suggestion list.
     */
    private ActStats mActStats = new ActStats(this);
    private ActStats mSearchActStats = new ActStats(this);

    private String searchboxPlaceholder;

    //is showing search input result
    private View searchResultPanel;
    private RecyclerView searchResultLv;
    private NewHomeKeywordSearchSuggestAdapter86A searchResultAdapter;
    private View noSearchResultPanel;
    private View noSearchResultView;
    private TextView noSearchResultText;
    /**
     * The list handed to cityAdapter. switchTab refills this same instance for the domestic or
     * overseas tab, optionally preceded by a hot-city row.
     */
    private List<CityModel> baseCityList = new ArrayList<>();
    /**
     * Shared by reference with searchResultAdapter and only ever cleared or appended, so click
     * positions from the adapter index this list directly.
     */
    private List<KeywordSearchSuggestV2> searchResultList = new ArrayList<>();
    private List<KeywordSearchSuggestV2> guessULikeList = new ArrayList<>();

    //background search suggest page
    private CityListAdapter cityAdapter;
    private TagAdapter<KeywordSearchSuggestV2> guessULikeTagAdapter;
    private SearchHistoryTagAdapter historyTagAdapter;
    private List<SearchHistoryEntity> searchHistoryList = new ArrayList<>();
    private HorizontalScrollView historyScrollView;
    private View clearHistoryView;
    private TagFlowLayout guessULikeFlowLayout;
    private TextView centerText;
    private TextView locationResultText;
    private List<CityModel> cityList;
    private List<CityModel> cityWWList;
    private List<CityModel> hotCityList;
    private List<CityModel> hotCityWWList;
    private SmartTabLayout slidingTabs;
    private ListView cityListView;
    private SideBar sideBar;
    private View indexLayout;
    private View cityListPanel;
    private HorizontalScrollView mLocationScrollView;
    private LocationTagAdapter mLocationTagAdapter;
    private List<String> mSearchLoactionList = new ArrayList<>();

    private Content mMainContent;

    /**
     * initData replaces this default with the intent extra. getStringExtra returns null when the
     * extra is missing, and that null is then passed along in bundles.
     */
    private String from = "home-搜索框";
    private boolean isFromOverseasChannel = false;

    /**
     * SearchResultItem click listener for RecyclerView
     */
    private IndexListener mOnItemClickListener = new IndexListener() {

        @Override
        public void onIndex(int level1where) {
            // Positions are checked against the current size because the text watcher or a new
            // result can empty the list between drawing a row and clicking it.
            if (searchResultList.size() > level1where) {
                final KeywordSearchSuggestV2 suggestV2 = searchResultList.get(level1where);
                if (suggestV2 != null) {
                    KeywordSearchItem item = new KeywordSearchItem(suggestV2);
                    mSearchActStats.onSuggestClick(searchResultAdapter.getKeyword(), suggestV2.name, suggestV2, level1where);
                    onLandmarkItemClicked(item, item.ww);
                }
            }
        }

        @Override
        public void onIndexRange(int level1where, int level2where) {
            if (searchResultList.size() > level1where) {
                // Second level: the child at level2where inside the first-level suggestion's
                // childSuggests. Unlike the other two levels, this click is not reported to
                // mSearchActStats.
                KeywordSearchSuggestV2 suggestV2 = searchResultList.get(level1where).childSuggests.get(level2where);
                KeywordSearchItem item = new KeywordSearchItem(suggestV2);
                onLandmarkItemClicked(item, item.ww);
            }
        }

        @Override
        public void onIndexRangeStep(int level1where, int level2_1where, int level2_2where) {
            // A null group, suggest list or entry at any step throws NullPointerException, which
            // is caught here, so such a click is dropped after printing the stack trace.
            try {
                //子suggest对象
                KeywordSearchSuggestV2.SuggestGroup group = searchResultList.get(level1where).childSuggestGroups.get(level2_1where);
                KeywordSearchSuggestV2 childSuggest = group.suggests.get(level2_2where);
                KeywordSearchItem item = new KeywordSearchItem(childSuggest);
                // Joins the group and child names for stats; group "A" and child "B" give "A-B".
                String childName = String.format("%s-%s", group.name, childSuggest.name);
                mSearchActStats.onChildSuggestClick(childName, level2_1where, level2_2where);
                onLandmarkItemClicked(item, item.ww);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
    };

    /**** Activity life cycle ****/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        // Order matters: initLayout reads the placeholder, city lists and mMainContent that
        // initData sets, and switchTab uses sideBar, cityListPanel and cityAdapter, which
        // initLayout creates.
        initData();
        initLayout(isFromOverseasChannel);
        switchTab(isFromOverseasChannel ? OverseasTab : IndexTab);
        ActionTracker.track(mContext, "keywordsearchclick", "进入", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so history saved by a selection shows when the user comes back,
        // and the guess list is requested again.
        refreshLayout();
        PageTracker.getInstance().onPageResume();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before the activity loses focus.
        ScreenUtil.hideKeyboard(this, searchInput);
        super.onPause();
        PageTracker.getInstance().onPagePause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit animation applies to this screen's finish.
        overridePendingTransition(R.anim.home_search_exist_show, R.anim.home_search_exist_hide);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mController.release();
        // Drops pending posts such as the location runnable from onLocationRequested so
        // handleGeoResult does not run on a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View v) {
        // Only the clear button is registered with this listener, in initLayout.
        switch (v.getId()) {
            case R.id.keyClearBtn:
                mSearchActStats.onClear();
                // setText(null) fires searchInputWatcher with empty text. The watcher already
                // cancels the search and resets the panels, so cancelSearch runs twice on this
                // path.
                searchInput.setText(null);
                mController.cancelSearch();
                break;
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // Each move event schedules a check 200 ms later; if the touch point lies outside the
        // action bar, the keyboard is hidden. The event is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mActionBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isTouchView(mActionBar, event))
                        ScreenUtil.hideKeyboard(mContext, searchInput);
                }
            }, 200L);

        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * 判断event包含移动或抬起事件的x,y坐标，是否在view视图内
     *
     * @param view  视图
     * @param event 移动或抬起事件
     */
    public static final boolean isTouchView(View view, MotionEvent event) {
        // Strict comparisons count a point exactly on an edge as outside. For example, a view at
        // (0,100) sized 300x50 contains raw y 120 but not y 150.
        if (view == null || event == null)
            return false;
        int[] location = new int[]{0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom)
            return true;
        return false;
    }

    private void switchTab(int tabIndex) {
        // Selecting the tab that is already current does nothing, so the list is not rebuilt or
        // scrolled.
        if (currentTab != tabIndex) {
            currentTab = tabIndex;
            CityModel recommendModel = new CityModel();
            // A marker row with pinyin "remen" heads the list when hot cities exist. Its
            // externalID is set to 0 on the domestic tab and 1 on the overseas tab.
            recommendModel.setPinyin("remen");
            // The side index bar is updated on every real switch, including a switch to the index
            // tab where the city list is hidden.
            sideBar.updateIndexBar(true, true);
            switch (tabIndex) {
                case IndexTab:
                    cityListPanel.setVisibility(View.GONE);
                    indexLayout.setVisibility(View.VISIBLE);
                    break;
                case DomesticTab:
                    cityListPanel.setVisibility(View.VISIBLE);
                    indexLayout.setVisibility(View.GONE);

                    boolean isDomesticHotCityVisible = ListUtils.isNotEmpty(hotCityList);
                    baseCityList.clear();
                    if (isDomesticHotCityVisible) {
                        //热门城市
                        recommendModel.externalID = 0;
                        baseCityList.add(recommendModel);
                    }
                    baseCityList.addAll(cityList);
                    // The adapter's history-mode flag is false for the domestic list and true for
                    // the overseas list.
                    cityAdapter.setHistoryMode(false);
                    cityAdapter.notifyDataSetChanged();
                    // Each tab switch scrolls the city list back to the first row.
                    cityListView.setSelection(0);
                    break;
                case OverseasTab:
                    cityListPanel.setVisibility(View.VISIBLE);
                    indexLayout.setVisibility(View.GONE);
                    boolean isOverseasHotCityVisible = ListUtils.isNotEmpty(hotCityWWList);
                    baseCityList.clear();
                    if (isOverseasHotCityVisible) {
                        //热门城市
                        recommendModel.externalID = 1;
                        baseCityList.add(recommendModel);
                    }
                    baseCityList.addAll(cityWWList);

                    cityAdapter.setHistoryMode(true);
                    cityAdapter.notifyDataSetChanged();
                    cityListView.setSelection(0);
                    break;
            }

        }
    }

    private void initData() {
        mController = new SearchPresenter(mContext, this);
        searchboxPlaceholder = getIntent().getStringExtra("searchboxPlaceholder");
        from = getIntent().getStringExtra("from");
        // Only this exact from value starts the screen on the overseas tab and turns on the
        // overseas cancel and input tracking. A null extra gives false.
        isFromOverseasChannel = "searchBar-海外频道".equals(from);
        // These lists are loaded once per screen. cityList and cityWWList become the bodies built
        // by switchTab, while hotCityList and hotCityWWList go to CityListAdapter and decide
        // whether the hot row is added.
        cityList = mController.getAllCities();
        cityWWList = mController.getIndexCities();
        hotCityList = mController.getDomesticCities();
        hotCityWWList = mController.getOverseasCities();
        mMainContent = ConfigCache.getHomePage();
        mSearchLoactionList.add("我的位置");
    }

    /**
     * isOverseas is final because the click listeners created below read it.
     */
    private void initLayout(final boolean isOverseas) {
        //初始化所有控件
        mActionBar = (TJHeaderOrangeSearch) findViewById(R.id.homeHeader);
        mActionBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel click goes to the stats object of the page being shown, then the
                // screen closes as if back were pressed.
                if (isUnderSearching) {
                    mSearchActStats.onCancelClick();
                } else {
                    mActStats.onCancelClick();
                }
                onBackPressed();
                if (isOverseas) {
                    ActionTracker.onEvent(mContext, "overseas_search", "cancel");
                }
            }
        });

        // Returning false leaves the touch to the normal focus and click handling after the
        // keyboard is shown.
        mActionBar.getSearchLayout().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScreenUtil.showKeyboard(mContext, mActionBar.getSearchInput());
                return false;
            }
        });
        //Action Bar: search input, clear button
        searchInput = (EditText) mActionBar.findViewById(R.id.searchInput);
        // Without a non-empty placeholder extra, the hint from the layout stays.
        if (!TextUtils.isEmpty(searchboxPlaceholder))
            searchInput.setHint(searchboxPlaceholder);
        searchInput.addTextChangedListener(searchInputWatcher);
        searchInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOverseas) {
                    ActionTracker.onEvent(mContext, "overseas_search", "input");
                }
                if (isUnderSearching) {
                    mSearchActStats.onSearchInputClick();
                } else {
                    mActStats.onSearchInputClick();
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key acts like a tap on the first suggestion. With no suggestions it
                // returns false, so the editor keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (ListUtils.isNotEmpty(searchResultList)) {
                        ScreenUtil.hideKeyboard(mContext, mActionBar.getSearchInput());
                        KeywordSearchSuggest keywordSearchSuggest = searchResultList.get(0);
                        KeywordSearchItem item = new KeywordSearchItem(keywordSearchSuggest);
                        onLandmarkItemClicked(item, item.ww);
                        return true;
                    }
                }
                return false;
            }
        });
        //Action Bar: clean btn
        searchClearBtn = mActionBar.findViewById(R.id.keyClearBtn);
        searchClearBtn.setOnClickListener(this);
        //Action Bar: Loading progress while searching
        searchLoadingProgress = mActionBar.findViewById(R.id.loadingBar);

        //is searching
        searchResultPanel = findViewById(R.id.searchResultPanel);
        searchResultLv = (RecyclerView) searchResultPanel.findViewById(R.id.searchResultLV);
        searchResultAdapter = new NewHomeKeywordSearchSuggestAdapter86A(mContext, searchResultList, mOnItemClickListener);
        searchResultLv.setAdapter(searchResultAdapter);
        searchResultLv.setLayoutManager(new LinearLayoutManager(mContext));
        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a divider between rows.
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, 1);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.list_divider_e9e9e9_20_left));
        searchResultLv.addItemDecoration(decoration);

        noSearchResultPanel = searchResultPanel.findViewById(R.id.noResultPanel);
        noSearchResultText = (TextView) searchResultPanel.findViewById(R.id.noResultText);
        noSearchResultView = searchResultPanel.findViewById(R.id.noResultView);

        //reuse
        indexLayout = findViewById(R.id.indexLayout);

        //geo location
        locationResultText = (TextView) indexLayout.findViewById(R.id.geoResultText);
        // If a located city is cached, the tap opens it; otherwise it forces a fresh location
        // request.
        indexLayout.findViewById(R.id.geoPanel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GPSCity != null) {
                    onGPSClick();
                } else {
                    retriedGeo = true;
                    requestLocation(true);
                }
            }
        });
        indexLayout.findViewById(R.id.geoPanel2).setVisibility(View.VISIBLE);

        mLocationScrollView = (HorizontalScrollView) indexLayout.findViewById(R.id.locationScrollView);
        mLocationTagAdapter = new LocationTagAdapter(mContext);
        mLocationTagAdapter.setScrollView(mLocationScrollView);
        // Nearby tags return to the caller with the nearby flag; GPS tags act only once GPSCity
        // has been found.
        mLocationTagAdapter.setListener(new LocationTagAdapter.Listener() {
            @Override
            public void onNearbyClicked() {
                toNearbyBack();
            }

            @Override
            public void onGpsClicked() {
                //location
                if (GPSCity != null) {
                    onGPSClick();
                }
            }
        });
        // Checks permission and GPS before starting location, and may show a settings dialog.
        requestLocation();

        //search history
        historyScrollView = (HorizontalScrollView) indexLayout.findViewById(R.id.historyScrollView);
        clearHistoryView = indexLayout.findViewById(R.id.clearHistoryBtn);
        clearHistoryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // History is cleared only when the dialog is confirmed; the history row is hidden
                // at the same time.
                DialogUtils.createNeutralConfirmDialog(mContext, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mController.clearAllHistory();
                        showHistoryView(false);
                    }
                });

            }
        });
        // The adapter holds searchHistoryList by reference, and refreshLayout refills it in place.
        historyTagAdapter = new SearchHistoryTagAdapter(mContext, searchHistoryList);
        historyTagAdapter.setScrollView(historyScrollView);
        historyTagAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchHistoryEntity item = searchHistoryList.get(position);
                mActStats.logHistoryClick(item.label, item, position);
                ActionTracker.track(mContext, "keywordsearchclick", "点击历史记录", 1);
                onLandmarkItemClicked(item, item.ww);
            }
        });

        //recommended for you(猜你喜欢）
        guessULikeFlowLayout = (TagFlowLayout) indexLayout.findViewById(R.id.guessULikeLayout);
        guessULikeTagAdapter = new TagAdapter<KeywordSearchSuggestV2>(guessULikeList) {
            @Override
            public View getView(FlowLayout parent, int position, KeywordSearchSuggestV2 keywordSearchSuggest) {
                // Tag names longer than 8 characters are cut: a 10-character name shows its first
                // 8 plus "...", while an 8-character name is shown whole.
                View v = LayoutInflater.from(mContext).inflate(R.layout.flow_tag_item, null);
                TextView tv = (TextView) v.findViewById(R.id.tvLabel);
                String text = keywordSearchSuggest.name;
                if (!TextUtils.isEmpty(text)) {
                    if (text.length() > 8) {
                        text = text.substring(0, 8) + "...";
                    }
                }
                tv.setText(text);
                View ivHot = v.findViewById(R.id.ivHot);
                ivHot.setVisibility(keywordSearchSuggest.isHot ? View.VISIBLE : View.GONE);
                return v;
            }
        };
        guessULikeFlowLayout.setAdapter(guessULikeTagAdapter);
        guessULikeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // The stats label comes from the suggest's keywordLabel, not from its name.
                // Returning true marks the tag click as handled.
                KeywordSearchItem item = new KeywordSearchItem((KeywordSearchSuggest) guessULikeList.get(position));
                mActStats.logGuessClick(item.suggest.keywordLabel, (KeywordSearchSuggest) guessULikeList.get(position), position);
                onLandmarkItemClicked(item, item.ww);

                return true;
            }
        });

        slidingTabs = (SmartTabLayout) findViewById(R.id.slidingTabs);

        // The tab bar is shown only when the home config exists and enables cities on the suggest
        // page; otherwise the screen stays on the tab chosen in onCreate.
        if (mMainContent != null && mMainContent.cityIsVisibleInSuggestPage) {
            slidingTabs.setVisibility(View.VISIBLE);
            ArrayList<String> tabTitles = new ArrayList<String>();
            tabTitles.add("推荐");
            tabTitles.add("国内•港台");
            tabTitles.add("海外");
            slidingTabs.setTabTitles(tabTitles);

            slidingTabs.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {

                @Override
                public void onSmartTabItemClick(int position, View v) {
                    // The content changes before the click is reported, so stats calls run with
                    // the new tab already shown.
                    switchTab(position);
                    switch (position) {
                        case IndexTab:
                            mActStats.onIndexTabClicked();
                            break;
                        case DomesticTab:
                            mActStats.onDomesticTabClicked();
                            break;
                        case OverseasTab:
                            mActStats.onOverseasTabClicked();
                            break;
                    }
                }
            });
        } else {
            slidingTabs.setVisibility(View.GONE);
        }

        if (isOverseas) {
            // This only moves the tab indicator. The overseas content itself is built by switchTab
            // in onCreate.
            slidingTabs.setTabPositionAnimated(OverseasTab);
        }

        cityListPanel = findViewById(R.id.cityListPanel);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        centerText = (TextView) findViewById(R.id.centerText);
        cityListView = (ListView) findViewById(R.id.cityListView);
        // Created with baseCityList still empty; switchTab fills it right after initLayout when a
        // city tab is chosen.
        cityAdapter = new CityListAdapter(this, baseCityList, hotCityList, hotCityWWList, null, null);
        cityAdapter.setListener(this);
        cityListView.setAdapter(cityAdapter);
        sideBar.setListView(cityListView);
        sideBar.setTextView(centerText);

    }

    /**
     * refresh layout according to data got from controller.
     */
    private void refreshLayout() {
        List<SearchHistoryEntity> searchHistoryEntities = mController.getSearchHistory();
        // History is always replaced by what the controller returns, so a cleared history stays
        // empty here.
        searchHistoryList.clear();
        if (ListUtils.isNotEmpty(searchHistoryEntities)) {
            searchHistoryList.addAll(searchHistoryEntities);
        }

        showHistoryView(!searchHistoryList.isEmpty());
        historyTagAdapter.refresh();
        historyScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View historyShadow = indexLayout.findViewById(R.id.historyShadow);
                View child = historyScrollView.getChildAt(0);
                // The shadow shows only when the tags are wider than the scroll view; for example,
                // 900 px of tags in a 720 px view show it.
                if (child.getMeasuredWidth() > historyScrollView.getMeasuredWidth()) {//滚动条
                    historyShadow.setVisibility(View.VISIBLE);
                } else {//不需要滚动条
                    historyShadow.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The answer arrives in onGuessULikeSuccessV2 or onGuessULikeError.
        mController.requestGuessULike();
    }

    private void showHistoryView(boolean show) {
        if (show) {
            // Hides or shows the title and the parent container of the history scroll view
            // together.
            findViewById(R.id.historyTitle).setVisibility(View.VISIBLE);
            ((View) historyScrollView.getParent()).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.historyTitle).setVisibility(View.GONE);
            ((View) historyScrollView.getParent()).setVisibility(View.GONE);
        }
    }

    private void showGuessULikeView() {
        // This section is made visible only after a successful guess request.
        findViewById(R.id.guessULikeTitle).setVisibility(View.VISIBLE);
        guessULikeFlowLayout.setVisibility(View.VISIBLE);
    }


    /*****************************************************
     * 搜索（Search）
     *****************************************************/

    /**
     * 搜索输入Input的变化 Watcher
     */
    private TextWatcher searchInputWatcher = new TextWatcher() {
        // Holds the last trimmed text, so edits that only add or remove outer spaces, such as
        // "abc" to "abc ", do not start a new search.
        private String preText = "";

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String curtText = s.toString().trim();
            if (curtText.length() == 0) {
                searchClearBtn.setVisibility(View.GONE);
            } else {

                // A tracking event is sent on every change that leaves non-empty text, which means
                // on each keystroke.
                ActionTracker.track(mContext, "keywordsearchclick", "输入搜索", 1);
                searchClearBtn.setVisibility(View.VISIBLE);

            }
            if (curtText.length() == 0) { //输入框中没有关键字
                mController.cancelSearch();
                searchResultList.clear();
                searchResultAdapter.notifyDataSetChanged();
                handleSearchResultUI(HOME_SEARCH_NO_KEYWORD);
            } else {
                // A new keyword empties the old results, gives the keyword to the adapter for
                // click stats, asks the presenter to search, and shows the loading state until a
                // callback arrives.
                if (!curtText.equals(preText)) {
                    searchResultList.clear();
                    searchResultAdapter.notifyDataSetChanged();
                    searchResultAdapter.setKeyword(curtText);
                    mController.searchKeyword(curtText, 0, KeywordSearchSuggestOldRequestParam.SourceType.Home);
                    handleSearchResultUI(HOME_SEARCH_SEARCHING);

                }
            }
            // preText is updated on both paths, so clearing the box and typing the same word again
            // starts a new search.
            preText = curtText;
        }
    };


    private void handleSearchResultUI(int status) {
        // switch the log page to the search suggestion page while searching
        if (!"search_suggestion".equals(getActPage())) {
            isUnderSearching = true;
            putNewLogPage("search_suggestion");
        }
        // An empty box overrides any status. For example, an error that arrives after the user
        // cleared the box still restores the index page instead of showing the no-result panel.
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            status = HOME_SEARCH_NO_KEYWORD;
        }
        switch (status) {
            case HOME_SEARCH_NO_RESULT:  //搜索输入框中有关键字，但是返回的结果为空
                searchResultPanel.setVisibility(View.VISIBLE);
                noSearchResultView.setVisibility(View.VISIBLE);
                noSearchResultPanel.setVisibility(View.VISIBLE);
                noSearchResultText.setVisibility(View.VISIBLE);
                searchResultLv.setVisibility(View.GONE);
                searchLoadingProgress.setVisibility(View.GONE);
                break;
            case HOME_SEARCH_SEARCHING:  //搜索输入框中有关键字，显示正在搜索的图标
                searchResultPanel.setVisibility(View.VISIBLE);
                searchLoadingProgress.setVisibility(View.VISIBLE);
                noSearchResultPanel.setVisibility(View.VISIBLE);
                noSearchResultView.setVisibility(View.GONE);
                searchResultLv.setVisibility(View.GONE);
                break;
            case HOME_SEARCH_SHOW_RESULT:  //搜索输入框中有关键字，显示返回的结果
                searchResultPanel.setVisibility(View.VISIBLE);
                searchResultLv.setVisibility(View.VISIBLE);
                noSearchResultPanel.setVisibility(View.GONE);
                searchLoadingProgress.setVisibility(View.GONE);
                break;
            default:  //默认搜索输入框中没有关键字，显示首页
                searchResultPanel.setVisibility(View.GONE);
                searchResultLv.setVisibility(View.GONE);
                noSearchResultPanel.setVisibility(View.GONE);
                searchLoadingProgress.setVisibility(View.GONE);
                popLogPage("search_suggestion");
                isUnderSearching = false;
                break;
        }
    }

    private void onLandmarkItemClicked(KeywordSearchItem keywordSearch, boolean ww) {
        // Link suggestions open a web page and are not saved. All other selections are saved
        // through the presenter, which returns the city id used below.
        if (keywordSearch.suggest != null && keywordSearch.suggest.isLink()) {// 跳转到网页
            toWebPage(keywordSearch.value);
        } else {
            int cityId = mController.saveSearchItem(keywordSearch, ww);
            if (isUnit(keywordSearch, ww)) {
                toUnitDetail(keywordSearch);
            } else {
                // Example: a domestic item whose city has externalID 0 goes to the domestic flow
                // with cityId; a domestic city with externalID 42 goes to the overseas flow with
                // 42; a ww item uses cityId. If no city is found, the ww flag alone decides.
                CityModel city = mController.findCity(cityId, ww);
                if (city != null) {
                    if ((!ww && city.externalID == 0)) {
                        toSearchResultActivity(keywordSearch, cityId);
                    } else {
                        int guidCityId = (!ww && city.externalID > 0) ? city.externalID : cityId;
                        toSearchResultWWActivity(keywordSearch, guidCityId);
                    }
                } else {
                    if (ww) {
                        toSearchResultWWActivity(keywordSearch, cityId);
                    } else {
                        toSearchResultActivity(keywordSearch, cityId);
                    }
                }
            }
        }
    }

    /************************
     * common methods
     ************************/

    @Override
    public void onCityClick(CityModel cityModel, boolean isHotCity, boolean ww, int position) {
        if (cityModel != null) {
            // Page type 2 marks hot cities and 1 marks other list cities; onGPSClick passes 3.
            int pageType = isHotCity ? 2 : 1;
            if (isHotCity) {
                if (ww) {
                    mActStats.logWwCityClick(cityModel.getName(), position);
                } else {
                    mActStats.logCityClick(cityModel.getName(), position);
                }
            } else {
                if (ww) {
                    mActStats.logWwCityClickDefault(cityModel.getName());
                } else {
                    mActStats.logCityClickDefault(cityModel.getName());
                }
            }
            onCityItemClicked(cityModel, ww, pageType);
        }
    }

    public void onCityItemClicked(CityModel city, boolean ww, int pageType) {
        // overseasCity is passed to saveCity, and for hot cities it also sets the ww mode in
        // toHotCity.
        boolean overseasCity = ww || city.externalID > 0;

        switch (pageType) {
            case 1:
            case 3: //定位城市(国内或者国外)
                if ((!ww && city.externalID == 0)) {  //国内 且 不是热门城市
                    mController.saveCity(city, overseasCity);
                    toSearchResultActivity(city);
                } else { //国内，热门城市，国外
                    if (!ww && city.externalID > 0) { // 国内 且 是热门城市 将热门国外城市的id 由externalID 变为默认的Id,
                        // setId changes the caller's CityModel in place, so the adapter's object
                        // or GPSCity keeps the externalID as its id afterwards.
                        city.setId(city.externalID);
                    }
                    mController.saveCity(city, overseasCity);
                    toSearchResultWWActivity(city.getId());
                }
                break;
            case 2: //热门城市(国内或者国外)
                if (!ww && city.externalID > 0) { // 国内 且 是热门城市 将热门国外城市的id 由externalID 变为默认的Id,
                    city.setId(city.externalID);
                }
                mController.saveCity(city, overseasCity);
                toHotCity(city, overseasCity);
                break;
        }
    }

    private void requestLocation(boolean immediate) {
        // The progress label is shown only while the application has not yet found a location.
        if (!SyveRoApplication.locationSucceeded) {
            locationResultText.setVisibility(View.VISIBLE);
            locationResultText.setText("定位中...");
        }
        if (immediate) {
            mController.relocate();
        } else {
            mController.startLocation();
        }
    }

    private void requestLocation() {
        // Location starts only when permission and GPS are both on; otherwise the location tags
        // are marked as not located.
        if (showGPSGuideDialog()) {
            requestLocation(false);
        } else {
            mLocationTagAdapter.setLocated(false);
        }
    }

    private void handleGeoResult(boolean located) {
        // GPSCity is looked up once and cached; later successful results update the label but not
        // the cached city.
        if (located && StringUtils.isNotEmpty(SyveRoApplication.mLocalCityName)) {
            if (GPSCity == null) {
                GPSCity = mController.findCity(SyveRoApplication.mLocalCityID, false);
            }
            locationResultText.setText(SyveRoApplication.mLocalCityName);
            // Both branches take the located state from the application flag, not from the located
            // argument.
            mLocationTagAdapter.setLocated(SyveRoApplication.locationSucceeded);
        } else {
            mLocationTagAdapter.setLocated(SyveRoApplication.locationSucceeded);
        }
    }

    private boolean showGPSGuideDialog() {
        if (mContext == null) {
            return false;
        }
        String[] permissions =
                {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
        boolean hasPermission = PermissionUtils.hasPermissions(mContext, permissions);
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Because && binds tighter than ||, the dialog shows when permission is missing, or when
        // GPS is off and the activity is not finishing. The return is true only when both are on.
        if (!hasPermission || !gpsEnabled && !isFinishing()) {
            UiUtils.showLocationSettingsDialog(mContext, hasPermission);
        }
        return (hasPermission && gpsEnabled);
    }

    private boolean isUnit(KeywordSearchItem keywordSearch, boolean ww) {
        // An item counts as a unit when its conditionType equals the Unit value of the ww or the
        // domestic enum, depending on the flag.
        boolean isUnit = true;
        if (ww) {
            if (keywordSearch.conditionType != EnumConditionWWType.Unit.getValue()) {
                isUnit = false;
            }
        } else {
            if (keywordSearch.conditionType != EnumConditionType.Unit.getValue()) {
                isUnit = false;
            }
        }
        return isUnit;
    }

    private void toUnitDetail(KeywordSearchItem keywordSearch) {
        Intent intent = new Intent();
        Bundle bundleUnit = new Bundle();
        long unitId = 0;
        // An empty or non-numeric value leaves unitId at 0, which opens the domestic detail page
        // with id 0.
        if (StringUtils.isNotEmpty(keywordSearch.value)) {
            try {
                unitId = Long.parseLong(keywordSearch.value);
            } catch (NumberFormatException e1) {

            }
        }
        // ids from 5000000 on are opened in the overseas unit detail page
        if (unitId >= 5000000L) {
            bundleUnit.putLong("unitid", unitId);
            bundleUnit.putInt("launchmode", 0);
            bundleUnit.putString("from", from);
            intent.putExtras(bundleUnit);
            intent.setClass(mContext, UnitDetailWW.class);
            startActivity(intent);
        } else {
            bundleUnit.putLong("unitid", unitId);
            bundleUnit.putInt("launchmode", 0);
            bundleUnit.putString("from", from);
            intent.putExtras(bundleUnit);
            intent.setClass(mContext, UnitDetailActivity.class);
            startActivity(intent);
        }
    }

    private void toNearbyBack() {
        Intent data = new Intent();
        // The caller receives RESULT_OK with the nearby extra set to true, and this screen closes.
        data.putExtra("extra_nearby", true);
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    private void toNearby(String landingPageTitle) {
        AppConfigManager.getInstance().setWwMode(false);
        AppConfigManager.getInstance().setCity(null, false);
        AppConfigManager.getInstance().setKeywordItem((KeywordSearchItem) null);
        AppConfigManager.getInstance().setNearby(true, landingPageTitle);
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void toSearchResultActivity(KeywordSearchItem keywordSearch, int cityId) {

        // The suggest's label is copied onto the item before either branch, so both the result
        // screen and AppConfigManager see it.
        if (keywordSearch.suggest != null) {
            keywordSearch.label = keywordSearch.suggest.keywordLabel;
        }
        // Shop suggestions open the result screen directly, with destination and keyword
        // selections. All other types store the choice in AppConfigManager and return to the
        // caller.
        if (keywordSearch != null && keywordSearch.conditionType == EnumConditionType.Shop.getValue()) {
            Intent intent = new Intent(this, SearchResultReconsitutionActivity.class);
            Bundle bundle = new Bundle();
            if (keywordSearch.conditionType != EnumConditionType.Destination.getValue()) {
                bundle.putSerializable("SearchKeywordOrLandmarkItem", keywordSearch);
            }
            ArrayList<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
            // The destination id is always added. A keyword selection is added too, unless the
            // item is a Destination for its own side; a domestic Destination item therefore
            // carries only the city.
            SearchUnitSelection.addDesIdSelection(selections, cityId);
            if ((!keywordSearch.ww || keywordSearch.conditionType != EnumConditionWWType.Destination.getValue()) && (keywordSearch.ww || keywordSearch.conditionType != EnumConditionType.Destination.getValue())) {
                SearchUnitSelection.addKeywordSelection(selections, keywordSearch);
            }
            bundle.putString("SearchUnitSelections", StringUtils.toJsonString(selections));
            //带上城市信息
            String cityName = getCityName(cityId);
            bundle.putString("cityName", cityName);
            bundle.putInt("cityId", cityId);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            AppConfigManager.getInstance().setWwMode(false);
            // Unlike toSearchResultWWActivity, the city here is looked up with the item's own ww
            // flag.
            CityModel city = mController.findCity(cityId, keywordSearch.ww);
            AppConfigManager.getInstance().setCity(city, true);
            AppConfigManager.getInstance().setKeywordItem(keywordSearch);
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    private void toSearchResultActivity(CityModel city) {
        // A plain city choice clears any stored keyword item.
        AppConfigManager.getInstance().setWwMode(false);
        AppConfigManager.getInstance().setKeywordItem((KeywordSearchItem) null);
        AppConfigManager.getInstance().setCity(city, true);
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void toSearchResultWWActivity(KeywordSearchItem keywordSearch, int cityId) {
        // The city is always looked up as overseas and is stored even when null.
        CityModel city = mController.findCity(cityId, true);

        // City
        AppConfigManager.getInstance().setWwMode(true);
        // A null keyword means a plain city choice; otherwise the keyword is kept as well.
        if (keywordSearch == null) {
            AppConfigManager.getInstance().setCity(city, true);
        } else {
            AppConfigManager.getInstance().setCity(city, true);
            // Landmark
            AppConfigManager.getInstance().setKeywordItem(keywordSearch);
        }

        setResult(RESULT_OK);
        onBackPressed();
    }

    private void toSearchResultWWActivity(int cityId) {
        // City-only overload: a null keyword makes toSearchResultWWActivity store the city and
        // leave the keyword item unchanged.
        toSearchResultWWActivity(null, cityId);
    }

    private void toHotCity(CityModel city, boolean ww) {
        // The ww mode follows the overseasCity flag computed in onCityItemClicked.
        AppConfigManager.getInstance().setWwMode(ww);
        AppConfigManager.getInstance().setKeywordItem((KeywordSearchItem) null);
        AppConfigManager.getInstance().setCity(city, true);
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void toWebPage(String url) {
        // An empty url is ignored, so the tap has no effect.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, Webpage.class);
            intent.putExtra("url", url);
            intent.putExtra("from", from);
            mContext.startActivity(intent);

        }
    }

    private String getCityName(int cityId) {
        String cityName = null;
        if (!ListUtils.isEmpty(cityList)) {
            // Linear scan that returns the first matching name, or null when no id matches.
            for (CityModel city : cityList) {
                if (city.getId() == cityId) {
                    cityName = city.getName();
                    break;
                }
            }
        }
        return cityName;
    }

    /**
     * The located city, filled by handleGeoResult and null until a successful location. The geo
     * panel and the GPS tag depend on it.
     */
    private CityModel GPSCity;

    @Override
    public void onLocationRequested(final boolean located) {
        // Posted to mHandler so that handleGeoResult runs on the handler's thread, and so that
        // onDestroy can drop it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleGeoResult(located);
            }
        });
    }

    @Override
    public void onSearchSuccessV2(ItemListContent<KeywordSearchSuggestV2> content) {
        searchResultList.clear();
        // Results are kept only while the box is non-empty; otherwise the list stays empty and the
        // adapter is still notified.
        if (!TextUtils.isEmpty(searchInput.getText())) {
            searchResultList.addAll(content.suggests);
            handleSearchResultUI(HOME_SEARCH_SHOW_RESULT);
        }
        // Each new result set starts at the top.
        searchResultLv.getLayoutManager().scrollToPosition(0);
        searchResultAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSearchError(VolleyError error) {
        // Any error shows the no-result panel, unless the box is empty.
        handleSearchResultUI(HOME_SEARCH_NO_RESULT);
    }

    @Override
    public void onGuessULikeSuccessV2(List<KeywordSearchSuggestV2> guessULikeList) {
        // The parameter has the same name as the field, so this. refers to the list the tag
        // adapter holds, which is refilled in place.
        this.guessULikeList.clear();
        this.guessULikeList.addAll(guessULikeList);
        guessULikeTagAdapter.notifyDataChanged();
        showGuessULikeView();
    }

    @Override
    public void onGuessULikeError(VolleyError error) {
        // do nothing
    }

    // The city list of this screen holds no gps or history rows; their actions come from the
    // index layout's own panels, so these are answered the same way.
    @Override
    public void onRequestLocation() {
        requestLocation(true);
    }

    @Override
    public void onNearByClick() {
        toNearbyBack();
    }

    @Override
    public void onHistoryClick(SearchHistoryEntity historyEntity, int position) {
        onLandmarkItemClicked(historyEntity, historyEntity.ww);
    }

    @Override
    public void onClearHistoryClick() {
        mController.clearAllHistory();
        showHistoryView(false);
    }

    @Override
    public void onClearHistorywwClick() {
        // History is cleared as a whole, so the overseas clear does the same as the domestic one.
        onClearHistoryClick();
    }

    @Override
    public void onGPSClick() {
        if (GPSCity != null) {
            // The GPS city is opened as domestic with page type 3. If its externalID is above 0,
            // it still goes to the overseas flow in onCityItemClicked.
            onCityItemClicked(GPSCity, false, 3);
        } else {
            LogUtils.w(TAG, "No GPS city located !");
        }
    }
}
