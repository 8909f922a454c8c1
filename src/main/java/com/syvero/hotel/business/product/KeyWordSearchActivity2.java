/*
 * Runs a keyword search screen that turns typed text into server suggestions and routes the picked
 * suggestion to a link, a unit detail page or a search result handed back to the caller. onCreate
 * reads intent extras, then init wires the header search box, the suggestion list and the
 * recommendation list, and requestData may fetch recommendation groups. Each edit of the box
 * reaches onSearchKeywordChanged and then fetchFromServer. The success listener stores the group
 * config, trace id and sameCityShowCount before showLandmarkSuggestion rebuilds searchResultList.
 * Clicks on rows, tags and the keyboard search key all go through onKeywordSearchItemClick, which
 * saves history and AppConfigManager state before leaving.
 */
package com.syvero.hotel.business.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.AppConfigManager;
import database.CityDatabaseService;
import unnamed.SearchHistoryStore;
import app.tracking.SearchBoxTracker;
import app.util.KeyboardUtils;
import app.util.ListUtils;
import unnamed.LogUtils;
import app.util.PrefUtils;
import app.util.RequestHeaderBuilder;
import app.util.SearchHistoryManager;
import app.util.StringUtils2;

import callbacks.IndexListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import ctrip.foundation.util.StringUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.adapter.GuessulikeAdapter;
import com.syvero.hotel.business.product.adapter.KeywordSearchAdapter;
import com.syvero.hotel.business.product.adapter.KeywordSearchAdapter2A;
import com.syvero.hotel.business.product.model.GroupConfigVo;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.business.product.model.SearchSuggestItemStats;
import com.syvero.hotel.business.product.newUnitDetail.BookingLauncher;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.widget.Flow.SearchTagFlowLayout;
import com.syvero.hotel.common.net.ItemListCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SearchRequestManager;
import com.syvero.hotel.common.net.request.GuessulikeRequestParams;
import com.syvero.hotel.common.net.request.KeywordSearchSuggestOldRequestParam;
import com.syvero.hotel.common.net.response.GuessulikeResponse;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import com.syvero.hotel.common.widget.TJHeaderOrangeSearch;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.ItemListContent;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.SearchHistoryEntity;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.tav.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements View.OnClickListener for the header clear button and GuessulikeAdapter.ActionListener
 * so the recommendation adapter can ask for the keyboard to be hidden.
 */
public class KeyWordSearchActivity2 extends BaseActivity implements View.OnClickListener, GuessulikeAdapter.ActionListener {
    /**
     * When this static hook is set, each method of the class hands its call to the hook's
     * _access$dispatch with a descriptor string and its arguments, and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Every suggestion request is sent under this tag, and the same tag is used to cancel them, so
     * only the newest request can still deliver results.
     */
    public static final String KeywordSearchTAG = "_KeywordSearchTag";
    /**
     * Read into mCurrentCity and passed unchanged to each suggestion request; it defaults to false
     * when the extra is absent.
     */
    public static final String IN_KEY_SHOW_CITY_CURRENT = "IN_KEY_SHOW_CITY_CURRENT";  // 当前城市标志
    /**
     * Read in onCreate with a default of true; false skips the recommendation request and hides
     * the result and state panels.
     */
    public static final String IN_KEY_SHOW_RECOMMEND = "IN_KEY_SHOW_RECOMMEND";   // 显示推荐标志
    /**
     * Read into mTypeFilter (default 0) and passed with each suggestion request.
     */
    public static final String IN_KEY_TYPE_FILTER = "IN_KEY_TYPE_FILTER";     // 类型过滤
    /**
     * A non-empty value replaces the city-based hint that init builds for the search box.
     */
    public static final String IN_KEY_EDIT_HINT = "IN_KEY_EDIT_HINT";
    //从首页跳转
    public static final int FROM_HOME = 0;
    //从list页跳转
    public static final int FROM_SEARCH_LIST = 1;
    //从发现页跳转
    public static final int FROM_FIND = 2;

    public static final long serialVersionUID = -8114222772311471299L;
    public static final int TYPE_DOMESTIC = 1;
    public static final int TYPE_OVERSEAS = 2;

    private Context mContext;
    private TJHeaderOrangeSearch header;
    private TextView noResult;
    private EditText searchInput;
    private View searchClearBtn;
    private View searchLoadingProgress;

    private View contentPanel;
    private View statePanel;
    private View loading;
    private TextView errorInfo;
    private View resultPanel;
    private RecyclerView resultList;
    private CityDatabaseService mDatabaseService;


    /**
     * Both come from the intent: cityId is sent with both requests, and cityName goes into the
     * hint and into the header row placed above other-city results.
     */
    private int cityId;
    private String cityName;
    private String initialKeyword;
    /**
     * Chooses the home flag given to SearchBoxTracker and decides in onKeywordSearchItemClick
     * whether a plain suggestion is routed to a result screen, finishes with a keyword, or leaves
     * a unit detail open.
     */
    private int from;
    private SearchHistoryManager mHistoryHelper;
    private boolean mCurrentCity;
    private int mTypeFilter;
    /**
     * Selects the overseas source type and keywordSuggestType 2 (1 otherwise) for requests;
     * onKeywordSearchItemClick overwrites it with the clicked item's ww flag.
     */
    private boolean mIsWordWide;

    private RecyclerView recyclerView;
    private NestedScrollView mNestedscrollview;
    private SearchBoxTracker stats;

    /**
     * Holds three kinds of row: KeywordSearchSuggestV2 items, String header rows, and one Integer
     * 0 marker that stands for folded same-city items. The adapter receives it at construction,
     * and every change here is followed by notifyDataSetChanged.
     */
    private List searchResultList = new ArrayList<>();
    private List searchResultHideList = new ArrayList<>(); //超出 sameCityShowCount 而被折叠的同城结果
    /**
     * Taken from each successful suggestion response; a positive value is the number of leading
     * rows shown before the rest of the same-city block is folded behind the marker.
     */
    private int sameCityShowCount;
    /**
     * Starts empty, is replaced by each response's referTraceId and is attached to cancel and
     * click tracking.
     */
    private String mReferTraceId = "";

    /**
     * 搜索建议返回的分组配置
     */
    private GroupConfigVo mGroupConfigVo;
    /**
     * Handles taps on tags in the recommendation list. Index -1 marks a history tag and any other
     * value a suggestion group; both indexes are turned 1-based for tracking.
     */
    private SearchTagFlowLayout.ChildClickListener onSubChildrenClickListener = new SearchTagFlowLayout.ChildClickListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -155524332857801379L;

        // Goes through onKeywordSearchItemClick with isHomePage true, so a route that ends in
        // finishWithKeyWord returns resetFilterButDate as true. Example: index 0, whichTag 2,
        // headTag "A" is tracked as group 1, tag 3, "A-name".
        @Override
        public void onChildClick(int index, String headTag, int whichTag, KeywordSearchSuggestV2 keywordSearchSuggestV2) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(ILjava/lang/String;ILcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;)V", this, new Integer(index), headTag, new Integer(whichTag), keywordSearchSuggestV2);
                return;
            }
            String actItemTagInfo = onKeywordSearchItemClick(keywordSearchSuggestV2, true);
            if (index == -1) {
                stats.trackSearchHistoryItem(whichTag + 1, keywordSearchSuggestV2.name, actItemTagInfo);
            } else {
                stats.trackSearchSuggestItem(index + 1, whichTag + 1, headTag + "-" + keywordSearchSuggestV2.name, actItemTagInfo);
            }
        }
    };

    /**
     * The order matters: getIntentData fills cityName, initialKeyword, mIsWordWide and from and
     * creates stats, and init reads all of them while wiring views and adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tj_activity_keyword_search2);
        mContext = this;
        getIntentData();
        init();
        // The extra defaults to true, so only an explicit false skips the recommendation request.
        if (getIntent().getBooleanExtra(IN_KEY_SHOW_RECOMMEND, true)) {
            requestData();
        } else {
            resultPanel.setVisibility(View.GONE);
            statePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Receives row clicks from the suggestion adapter: a whole row, a child suggestion in a row,
     * or one item of a row's child group.
     */
    private IndexListener keywordSearchListener = new IndexListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8625250555149448115L;

        @Override
        public void onIndex(int index) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(I)V", this, new Integer(index));
                return;
            }
            // A click that arrives after the list was cleared, for example while a new request is
            // in flight, is ignored.
            if (ListUtils.isNullOrEmpty(searchResultList)) {
                return;
            }
            // The Integer marker row expands the folded items in place. Example: sameCityShowCount
            // 1 and list [s0, 0, H, s3] with hidden [s1, s2]: the marker is removed, s1 goes in at
            // 1 and s2 at 2, giving [s0, s1, s2, H, s3].
            if (searchResultList.get(index) instanceof Integer) {
                searchResultList.remove(index);
                for (int i = 0; i < searchResultHideList.size(); i++) {
                    searchResultList.add(sameCityShowCount + i, searchResultHideList.get(i));
                }
                keyWordSearchAdapter.notifyDataSetChanged();
                return;
            }
            KeywordSearchSuggestV2 keywordSearchSuggestV2 = (KeywordSearchSuggestV2) searchResultList.get(index);
            if (keywordSearchSuggestV2 != null) {
                String actItemTagInfo = onKeywordSearchItemClick(keywordSearchSuggestV2, false);
                // Position code for tracking: the first row is always "3-1-1" and other rows are
                // "3-" plus the 1-based row, so index 4 becomes "3-5".
                String pos = "3";
                if (index == 0) {
                    pos += "-" + 1 + "-" + 1;
                } else {
                    pos += "-" + (index + 1);
                }
                stats.trackSearchResultClick(keywordSearchSuggestV2.name, actItemTagInfo, pos, getStatsActItemOtherInfo(actItemTagInfo, keywordSearchSuggestV2));
            }

        }

        // Looks up the child suggestion subIndex of row index. A row without childSuggests throws
        // a NullPointerException, which is caught and printed, so nothing is routed or tracked.
        @Override
        public void onIndexRange(int index, int subIndex) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(II)V", this, new Integer(index), new Integer(subIndex));
                return;
            }
            if (ListUtils.isNullOrEmpty(searchResultList)) {
                return;
            }
            KeywordSearchSuggestV2 keywordSearchSuggestV2 = null;
            try {

                KeywordSearchSuggestV2 keywordSearchSuggestV21 = (KeywordSearchSuggestV2) searchResultList.get(index);
                keywordSearchSuggestV2 = keywordSearchSuggestV21.childSuggests.get(subIndex);
                if (keywordSearchSuggestV2 != null) {
                    String actItemTagInfo = onKeywordSearchItemClick(keywordSearchSuggestV2, false);
                    // For the first row the 1-based child index is appended, so index 0, subIndex
                    // 2 gives "3-1-1-3"; any other row keeps only its row number.
                    String pos = "3";
                    if (index == 0) {
                        pos += "-" + 1 + "-" + 1 + "-" + (subIndex + 1);
                    } else {
                        pos += "-" + (index + 1);
                    }
                    stats.trackSearchResultClick(keywordSearchSuggestV2.name, actItemTagInfo, pos, getStatsActItemOtherInfo(actItemTagInfo, keywordSearchSuggestV2));
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }

        // Picks item currentIndex from child group subIndex of row index. No empty check or catch
        // surrounds the lookups, so the adapter has to pass indexes that exist.
        @Override
        public void onIndexRangeStep(int index, int subIndex, int currentIndex) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(III)V", this, new Integer(index), new Integer(subIndex), new Integer(currentIndex));
                return;
            }

            KeywordSearchSuggestV2 keywordSearchSuggestV2 = (KeywordSearchSuggestV2) searchResultList.get(index);
            KeywordSearchSuggestV2 stepKeywordSearchSuggestV2 = keywordSearchSuggestV2.childSuggestGroups.get(subIndex).suggests.get(currentIndex);
            if (stepKeywordSearchSuggestV2 != null) {
                String actItemTagInfo = onKeywordSearchItemClick(stepKeywordSearchSuggestV2, false);
                // As in onIndexRange, only the first row gets the child position appended: index
                // 0, currentIndex 1 gives "3-1-1-2".
                String pos = "3";
                if (index == 0) {
                    pos += "-" + 1 + "-" + 1 + "-" + (currentIndex + 1);
                } else {
                    pos += "-" + (index + 1);

                }
                stats.trackSearchResultClick(stepKeywordSearchSuggestV2.name, actItemTagInfo, pos, getStatsActItemOtherInfo(actItemTagInfo, stepKeywordSearchSuggestV2));
            }

        }

    };


    /**
     * Reads the launch extras. The city id defaults to 0, from defaults to FROM_HOME, and both
     * booleans default to false.
     */
    private void getIntentData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getIntentData.()V", this);
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            mCurrentCity = intent.getBooleanExtra(IN_KEY_SHOW_CITY_CURRENT, false);
            mTypeFilter = intent.getIntExtra(IN_KEY_TYPE_FILTER, 0);
            cityId = intent.getIntExtra("extra_city_id", 0);
            cityName = intent.getStringExtra("extra_city_name");
            initialKeyword = intent.getStringExtra("extra_search_key");
            mIsWordWide = intent.getBooleanExtra("extra_word_wide", false);
            from = intent.getIntExtra("from", FROM_HOME);

            // 记录房源筛选的缘起
            if (intent.hasExtra("from")) {
                refreshCurrentActPage("search_unit_list");
            }
        }
        // Created outside the null check so stats always exists for the listeners; it is told
        // whether the screen was opened from home.
        stats = new SearchBoxTracker(this, from == FROM_HOME);
    }

    /**
     * Builds the UI and attaches the listeners. The text watcher is registered only after the
     * initial keyword is set, and the adapters must exist before any click or response can arrive.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        mDatabaseService = CityDatabaseService.getInstance(mContext);
        mHistoryHelper = new SearchHistoryManager();
        // Runs a one-time clear of stored history, guarded by a preference flag.
        clearSearchHistoryWW();
        //header init
        header = (TJHeaderOrangeSearch) findViewById(R.id.header);
        header.setRightClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3640557691065001436L;


            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Reports the click to TASMDispatcher with the listener method's descriptor before
                // the click is handled; the other click listeners here do the same.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();

                stats.trackSearchCancel(mReferTraceId);
            }

        });
        searchClearBtn = header.findViewById(R.id.keyClearBtn);
        searchClearBtn.setOnClickListener(this);
        searchLoadingProgress = header.findViewById(R.id.loadingBar);
        searchInput = (EditText) header.findViewById(R.id.searchInput);


        // Hint priority: the hint extra, then "search <city>'s sights, landmarks and units" when
        // cityName is set, then the same text without a city.
        String hintTips = getIntent().getStringExtra(IN_KEY_EDIT_HINT);
        if (StringUtil.isNotEmpty(hintTips)) {
            searchInput.setHint(hintTips);
        } else {
            if (!TextUtils.isEmpty(cityName)) {
                hintTips = String.format("搜索%s的景点、地标、房源", cityName);
            } else {
                hintTips = "搜索景点、地标、房源";
            }
            searchInput.setHint(hintTips);
        }

        // The cursor stays hidden until the user taps the box.
        searchInput.setCursorVisible(false);
        searchInput.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7590548132616859428L;


            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // A tap with an empty result list re-runs the keyword handler. This is how an
                // initial keyword, which was set before the watcher existed, first sends a
                // request.
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // 仅在没有搜索结果时重新触发搜索
                if (CollectionUtils.isEmpty(searchResultList)) {
                    onSearchKeywordChanged();
                }

                searchInput.setCursorVisible(true);

                stats.trackSearchBoxClick();
            }

        });

        // This runs before registerSearchInputWatcher, so setting the text here sends no request;
        // the clear button is shown by hand instead.
        if (StringUtil.isNotEmpty(initialKeyword)) {
            setKeyword(initialKeyword);
            searchInput.setSelection(initialKeyword.length());
            searchClearBtn.setVisibility(View.VISIBLE);
        }

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8873393539688630375L;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onEditorAction.(Landroid/widget/TextView;ILandroid/view/KeyEvent;)Z", this, v, new Integer(actionId), event)).booleanValue();
                }
                // Handles the keyboard search key in three cases: results exist, the box is empty,
                // or text was entered but nothing came back. The key is always consumed by
                // returning true.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeywordSearchSuggestV2 keywordSearchSuggestV2 = null;
                    if (ListUtils.isNotEmpty(searchResultList)) {
                        KeyboardUtils.hideKeyboard(mContext, searchInput);
                        Object object = searchResultList.get(0);
                        // A groupConfigVo direct link wins over the first row. With directType 0 a
                        // synthetic suggestion is built from the typed text plus the saved current
                        // item, or from the saved city when there is none. Otherwise the first row
                        // is used if it is a suggestion. The screen finishes only when one of
                        // these produced a suggestion.
                        if (mGroupConfigVo != null && !TextUtils.isEmpty(mGroupConfigVo.directGoLink)) {
                            BrowserOpener.createBuilder(mContext).setTitle("").open(mGroupConfigVo.directGoLink);
                            if (mGroupConfigVo.directType == 0) {
                                keywordSearchSuggestV2 = new KeywordSearchSuggestV2();
                                keywordSearchSuggestV2.enumSuggestionConditionType = EnumSearchLabelType.DIRECT_GO_LINK.getValue();
                                keywordSearchSuggestV2.standardName = getKeyword();
                                keywordSearchSuggestV2.name = keywordSearchSuggestV2.standardName;
                                keywordSearchSuggestV2.goLink = mGroupConfigVo.directGoLink;
                                KeywordSearchItem currentItem = AppConfigManager.getInstance().getCurrentItem();
                                if (currentItem != null) {
                                    keywordSearchSuggestV2.suggestionConditionValue = currentItem.value;
                                    keywordSearchSuggestV2.destinationId = currentItem.desId;
                                    keywordSearchSuggestV2.destinationName = currentItem.desName;
                                    keywordSearchSuggestV2.latitude = currentItem.lat;
                                    keywordSearchSuggestV2.longitude = currentItem.lon;
                                    keywordSearchSuggestV2.suggestionItemList = currentItem.conditions;
                                    if (currentItem.suggest != null) {
                                        keywordSearchSuggestV2.description = currentItem.suggest.description;
                                        keywordSearchSuggestV2.isHot = currentItem.suggest.isHot;
                                        keywordSearchSuggestV2.unitPrice = currentItem.suggest.unitPrice;
                                        keywordSearchSuggestV2.keywordSuggestType = currentItem.suggest.keywordSuggestType;
                                    }
                                } else {
                                    keywordSearchSuggestV2.destinationId = AppConfigManager.getInstance().getCityId();
                                    if (AppConfigManager.getInstance().getCityModel() != null) {
                                        keywordSearchSuggestV2.destinationName = AppConfigManager.getInstance().getCityModel().getName();
                                    } else {
                                        keywordSearchSuggestV2.destinationName = "";
                                    }
                                }
                            } else if (searchResultList.get(0) instanceof KeywordSearchSuggestV2) {
                                keywordSearchSuggestV2 = (KeywordSearchSuggestV2) searchResultList.get(0);
                            }
                            if (keywordSearchSuggestV2 != null) {
                                AppConfigManager.getInstance().setSearchItem(new KeywordSearchItem(keywordSearchSuggestV2));
                                AppConfigManager.getInstance().commit();
                                SearchHistoryStore.saveSuggest(keywordSearchSuggestV2, mIsWordWide);
                                guessulikeAdapter.refreshGuessGroup();
                                finish();
                            }
                        } else if (object instanceof KeywordSearchSuggestV2) {
                            keywordSearchSuggestV2 = (KeywordSearchSuggestV2) object;
                            String actItemTagInfo = onKeywordSearchItemClick(keywordSearchSuggestV2, false);
                            stats.trackSearchResultClick(keywordSearchSuggestV2.name, actItemTagInfo, "3-1-2", getStatsActItemOtherInfo(actItemTagInfo, keywordSearchSuggestV2));
                        }
                    } else if (TextUtils.isEmpty(getKeyword())) {
                        KeyboardUtils.hideKeyboard(mContext, searchInput);
                        setResult(RESULT_FIRST_USER);
                        finish();
                        stats.trackSearchCancel(mReferTraceId);
                    } else {
                        // Text with no results reopens the saved item's goLink if there is one;
                        // otherwise the screen ends the same way as for an empty box.
                        KeywordSearchItem keywordSearchItem = AppConfigManager.getInstance().getCurrentItem();
                        if (keywordSearchItem != null && keywordSearchItem.suggest != null && !TextUtils.isEmpty(keywordSearchItem.suggest.goLink)) {
                            BrowserOpener.createBuilder(mContext).setTitle("").open(keywordSearchItem.suggest.goLink);
                            finish();
                        } else {
                            KeyboardUtils.hideKeyboard(mContext, searchInput);
                            setResult(RESULT_FIRST_USER);
                            finish();
                            stats.trackSearchCancel(mReferTraceId);
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        // Registered after the initial keyword so that prefilled text does not fire a request on
        // its own.
        registerSearchInputWatcher();

        contentPanel = findViewById(R.id.contentPanel);
        resultPanel = findViewById(R.id.suggestionPanel);
        noResult = (TextView) findViewById(R.id.no_resutl);
        resultList = (RecyclerView) findViewById(R.id.resultList);

        // The adapter is built with searchResultList and keywordSearchListener, so row clicks come
        // back to the listener above.
        keyWordSearchAdapter = new KeywordSearchAdapter2A(this, searchResultList, keywordSearchListener);
        resultList.setAdapter(keyWordSearchAdapter);
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        //添加分割线
        DividerItemDecoration mDivider = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_recyclerview_divider_line));
        resultList.addItemDecoration(mDivider);

        // Touching either list hides the keyboard; returning false lets the list still scroll and
        // handle the touch.
        resultList.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1347689826305819241L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event)).booleanValue();
                }
                KeyboardUtils.hideKeyboard(mContext, searchInput);
                return false;
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mNestedscrollview = (NestedScrollView) findViewById(com.syvero.merchantcenter.R.id.nestedscrollview);
        // The recommendation adapter gets the tag listener, the tracker and the entry source, and
        // calls back onAction through setActionListener.
        guessulikeAdapter = new GuessulikeAdapter(mContext, mIsWordWide, onSubChildrenClickListener, stats, from);
        guessulikeAdapter.setActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(guessulikeAdapter);
        statePanel = findViewById(R.id.statePanel);
        loading = findViewById(R.id.loading);
        errorInfo = (TextView) findViewById(R.id.errorInfo);

        mNestedscrollview.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2087236425489882997L;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event)).booleanValue();
                }
                KeyboardUtils.hideKeyboard(mContext, searchInput);
                return false;
            }


        });
        // Fills the city cache now, so later getCityName lookups have data.
        getCityList();
    }

    /**
     * Assigned in init; the listeners and callbacks declared earlier use them, so none of them may
     * run before init.
     */
    private KeywordSearchAdapter keyWordSearchAdapter;
    private GuessulikeAdapter guessulikeAdapter;


    /**
     * Builds the JSON extra for click tracking. goodCase holds suggestionConditionValue only when
     * actItemTagInfo (the URI from onKeywordSearchItemClick) is non-empty, and it is "" otherwise.
     */
    private String getStatsActItemOtherInfo(String actItemTagInfo, KeywordSearchSuggestV2 keywordSearchSuggestV2) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getStatsActItemOtherInfo.(Ljava/lang/String;Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;)Ljava/lang/String;", this, actItemTagInfo, keywordSearchSuggestV2);
        }
        String goodCase = StringUtils2.isEmpty(actItemTagInfo) ? "" : keywordSearchSuggestV2.suggestionConditionValue;
        return StringUtils2.toJson2(new SearchSuggestItemStats(keywordSearchSuggestV2.destinationId, keywordSearchSuggestV2.destinationName, keywordSearchSuggestV2.name, keywordSearchSuggestV2.enumSuggestionConditionType, keywordSearchSuggestV2.suggestionConditionValue, keywordSearchSuggestV2.keywordSuggestType + "", keywordSearchSuggestV2.iconType + "", goodCase, mReferTraceId));
    }

    /**
     * Routes a picked suggestion and returns a URI string for tracking. The string is empty for
     * the goLink, search-result and finish-with-keyword routes, a web URI for link suggestions,
     * and a unit-detail URI for units. History is saved and AppConfigManager is committed on every
     * route.
     */
    private String onKeywordSearchItemClick(KeywordSearchSuggestV2 keywordSearchSuggestV2, boolean isHomePage) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("onKeywordSearchItemClick.(Lcom/syvero/hotel/business/product/model/KeywordSearchSuggestV2;Z)Ljava/lang/String;", this, keywordSearchSuggestV2, new Boolean(isHomePage));
        }
        String url = "";
        guessulikeAdapter.refreshGuessGroup();

        KeywordSearchItem keywordSearchItem = new KeywordSearchItem(keywordSearchSuggestV2);
        keywordSearchItem.itemTypeName = keywordSearchSuggestV2.itemTypeName;
        // After this mIsWordWide always equals the item's ww flag; the write is skipped only when
        // both are already true. Example: item false, current true gives false and is saved; item
        // true, current false gives true.
        if (!(keywordSearchItem.ww && mIsWordWide)) {
            mIsWordWide = keywordSearchItem.ww;
            AppConfigManager.getInstance().setWordWide(mIsWordWide);
        }
        // History is saved with the flag as just updated.
        SearchHistoryStore.saveSuggest(keywordSearchSuggestV2, mIsWordWide);

        // A goLink opens in the browser and ends the screen, except when the screen was opened
        // from FROM_FIND.
        if (!TextUtils.isEmpty(keywordSearchSuggestV2.goLink) && from != FROM_FIND) {
            BrowserOpener.createBuilder(mContext).setTitle("").open(keywordSearchSuggestV2.goLink);
            AppConfigManager.getInstance().setSearchItem(keywordSearchItem);
            finish();
            //是否是链接
        } else if (keywordSearchItem.suggest != null && keywordSearchItem.suggest.isLink()) {
            url = toWebPage(keywordSearchItem.value);
        } else {
            // Recording the click also gives the city id used to look up the city for the result
            // screens.
            int cityId = recordLandmarkItemClick(keywordSearchItem, keywordSearchItem.ww);
            if (isUnit(keywordSearchItem, keywordSearchItem.ww)) {
                url = toUnitDetail(keywordSearchItem);
            } else if (from == FROM_HOME) {
                CityModel cityModel = findCityById(cityId, keywordSearchItem.ww);
                if (cityModel != null) {
                    if (!keywordSearchItem.ww) {
                        url = toSearchResultActivity(keywordSearchItem, cityId);
                    } else {
                        url = toSearchResultWWActivity(keywordSearchItem, cityId);
                    }
                } else {
                    if (keywordSearchItem.ww) {
                        url = toSearchResultWWActivity(keywordSearchItem, cityId);
                    } else {
                        url = toSearchResultActivity(keywordSearchItem, cityId);
                    }
                }
            } else {
                // Other sources get the item back through setResult and finish.
                finishWithKeyWord(keywordSearchItem, isHomePage);
            }
        }
        // Runs after every route, including those that already called finish.
        AppConfigManager.getInstance().commit();
        return url;
    }

    /**
     * Hands a domestic item back to the caller. A HOTEL item changes nothing and returns; any
     * other item turns word-wide off, stores the city and item, sets RESULT_OK with the item under
     * "base_in_data" and goes back. The return value is always "".
     */
    private String toSearchResultActivity(KeywordSearchItem item, int cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toSearchResultActivity.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;I)Ljava/lang/String;", this, item, new Integer(cityId));
        }
        if (item.suggest != null) {
            item.label = item.suggest.keywordLabel;
        }
        if (item != null && item.conditionType == EnumSearchLabelType.HOTEL.getValue()) {
        } else {
            AppConfigManager.getInstance().setWordWide(false);
            CityModel cityModel = findCityById(cityId, item.ww);
            AppConfigManager.getInstance().setCity(cityModel, true);
            AppConfigManager.getInstance().setSearchItem(item);
            setResult(RESULT_OK, new Intent().putExtra("base_in_data", item));
            onBackPressed();
        }
        return "";
    }

    /**
     * City cache, filled lazily by getCityList.
     */
    private List<CityModel> cityList = new ArrayList<>();

    /**
     * Loads the list from the database on first use and sorts it by pinyin. An empty result is
     * queried again on the next call because the emptiness check repeats.
     */
    public List<CityModel> getCityList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<CityModel>) change._access$dispatch("getCityList.()Ljava/util/List;", this);
        }
        if (ListUtils.isNullOrEmpty(cityList)) {
            cityList = mDatabaseService.getCityList(false);
            //按拼音排序
            if (CollectionUtils.isNotEmpty(cityList)) {
                Collections.sort(cityList, new Comparator() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -6481284929991257749L;

                    public int compareByPinyin(CityModel lhs, CityModel rhs) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            return ((Number) change._access$dispatch("a.(Lcom/syvero/hotel/model/CityModel;Lcom/syvero/hotel/model/CityModel;)I", this, lhs, rhs)).intValue();
                        }
                        return lhs.getPinyin().compareTo(rhs.getPinyin());
                    }

                    @Override
                    public int compare(Object lhs, Object rhs) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            return ((Number) change._access$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", this, lhs, rhs)).intValue();
                        }
                        return compareByPinyin((CityModel) lhs, (CityModel) rhs);
                    }
                });
            }
        }
        return cityList;
    }

    /**
     * Linear search of the cache only: it returns null when the cache is empty or has no city with
     * that id, and it never loads the cache.
     */
    private String getCityName(int cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getCityName.(I)Ljava/lang/String;", this, new Integer(cityId));
        }
        if (ListUtils.isNullOrEmpty(cityList)) {
            return null;
        }
        for (CityModel cityModel : cityList) {
            if (cityModel.getId() == cityId) {
                return cityModel.getName();
            }
        }
        return null;
    }

    /**
     * Turns word-wide on, stores the overseas city (which may be null) and, if given, the item,
     * then returns RESULT_OK with no data and goes back.
     */
    private String toSearchResultWWActivity(KeywordSearchItem item, int cityId) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toSearchResultWWActivity.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;I)Ljava/lang/String;", this, item, new Integer(cityId));
        }

        CityModel cityModel = findCityById(cityId, true);

        AppConfigManager.getInstance().setWordWide(true);
        if (item == null) {
            AppConfigManager.getInstance().setCity(cityModel, true);
        } else {
            AppConfigManager.getInstance().setCity(cityModel, true);
            AppConfigManager.getInstance().setSearchItem(item);
        }

        setResult(RESULT_OK);
        onBackPressed();
        return "";
    }

    /**
     * Delegates to the city database; isWW selects which city set is queried.
     */
    public CityModel findCityById(int cityId, boolean isWW) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (CityModel) change._access$dispatch("findCityById.(IZ)Lcom/syvero/hotel/model/CityModel;", this, new Integer(cityId), new Boolean(isWW));
        }
        return mDatabaseService.queryCity(cityId, isWW);
    }

    /**
     * Only HOUSE items count as units; isWW does not affect the result.
     */
    private boolean isUnit(KeywordSearchItem item, boolean isWW) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isUnit.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;Z)Z", this, item, new Boolean(isWW))).booleanValue();
        }
        return item.conditionType == EnumSearchLabelType.HOUSE.getValue();
    }

    /**
     * Opens the page in browser mode 2 only for a non-empty URL, but returns the web URI either
     * way, so an empty value still yields a URI ending in "url=".
     */
    private String toWebPage(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toWebPage.(Ljava/lang/String;)Ljava/lang/String;", this, url);
        }
        if (!TextUtils.isEmpty(url)) {
            BrowserOpener.createBuilder(this).setMode(2).open(url);
        }
        return "syvero://web?url=" + url;
    }

    /**
     * Returns the item as "extra_filter_model", with resetFilterButDate true only for tag clicks
     * coming from the recommendation list.
     */
    private void finishWithKeyWord(KeywordSearchItem item, boolean fromHomePage) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishWithKeyWord.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;Z)V", this, item, new Boolean(fromHomePage));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_filter_model", item);
        intent.putExtra("resetFilterButDate", fromHomePage);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An empty or non-numeric value leaves the id at 0, so booking is launched with id 0; "123"
     * gives id 123 and a URI ending "?id=123". Only a search-list entry also closes this screen.
     */
    private String toUnitDetail(KeywordSearchItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toUnitDetail.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;)Ljava/lang/String;", this, item);
        }
        long unitValue = 0;
        if (StringUtils2.isNotEmpty(item.value)) {
            try {
                unitValue = Long.parseLong(item.value);
            } catch (NumberFormatException ex) {
            }
        }
        BookingLauncher.launch(mContext, unitValue, "", "", false, "", null);
        String uri = "syvero://unitdetail" + "?id=" + unitValue;
        if (from == FROM_SEARCH_LIST) {
            finish();
        }
        return uri;
    }


    /**
     * 记录点击的搜索项(目的地写入数据库, 其它写入搜索历史)
     *
     * @param item 点击的搜索项
     * @return 对应的城市 id
     */
    public int recordLandmarkItemClick(KeywordSearchItem item, boolean isWW) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("recordLandmarkItemClick.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;Z)I", this, item, new Boolean(isWW))).intValue();
        }
        // A null item records nothing and returns 0.
        int cityId = 0;
        if (item != null) {
            // The ww check writes wwNew on this new KeywordSearchItem built from item, not on the
            // object passed in.
            KeywordSearchItem keywordSearchItem = new KeywordSearchItem(item);
            checkIsWWShowInDomestic(keywordSearchItem);
            // Both halves test for DESTINATION, so ww does not matter here. Destinations replace
            // any stored entry with the same id or name and are saved with the current time; the
            // returned id is desId.
            if ((!keywordSearchItem.ww && keywordSearchItem.conditionType == EnumSearchLabelType.DESTINATION.getValue())
                    || (keywordSearchItem.ww && keywordSearchItem.conditionType == EnumSearchLabelType.DESTINATION.getValue())) {
                if (mDatabaseService.isHistoryExist(keywordSearchItem.desId, isWW ? 1 : 0)) {
                    mDatabaseService.removeHistory(String.valueOf(keywordSearchItem.desId));
                }
                mDatabaseService.removeDestinationByName(keywordSearchItem.desName);
                mDatabaseService.saveHistoryItem(keywordSearchItem, System.currentTimeMillis());
                cityId = keywordSearchItem.desId;
            } else {
                // Other items go to search history under the city id. A history entity with a
                // positive cityId uses it; otherwise desId is used.
                if (keywordSearchItem instanceof SearchHistoryEntity) {
                    SearchHistoryEntity h = (SearchHistoryEntity) keywordSearchItem;
                    cityId = h.cityId > 0 ? h.cityId : h.desId;
                } else {
                    cityId = keywordSearchItem.desId;
                }
                mHistoryHelper.saveSearchHistory(cityId, keywordSearchItem, isWW);
            }
        }
        return cityId;
    }

    /**
     * Sets wwNew, starting from ww. An overseas item whose overseas city exists but is not visible
     * is marked domestic when a domestic city has exactly the same name. An overseas city that is
     * not found leaves wwNew true.
     */
    private void checkIsWWShowInDomestic(KeywordSearchItem keywordSearchItem) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("checkIsWWShowInDomestic.(Lcom/syvero/hotel/business/product/model/KeywordSearchItem;)V", this, keywordSearchItem);
            return;
        }
        keywordSearchItem.wwNew = keywordSearchItem.ww;
        if (keywordSearchItem.ww) {
            CityModel cityModel = findCityById(keywordSearchItem.desId, true);
            if (cityModel == null) {
                return;
            }
            if (!cityModel.visible) {
                List<CityModel> cities = mDatabaseService.getCitiesByName(keywordSearchItem.desName, false);
                for (CityModel city : cities) {
                    if (city.getName().equals(keywordSearchItem.desName)) {
                        keywordSearchItem.wwNew = false;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Requests the recommendation groups, showing the loading state until a response arrives.
     */
    private void requestData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("requestData.()V", this);
            return;
        }
        showLoading();
        GuessulikeRequestParams request = new GuessulikeRequestParams();
        request.parameter.cityId = cityId;
        // keywordTryRecommend is fixed at 2; keywordSuggestType is 2 for overseas and 1 for
        // domestic.
        request.parameter.keywordTryRecommend = 2;
        request.parameter.keywordSuggestType = mIsWordWide ? 2 : 1;
        Type t = new TypeToken<GuessulikeResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6360577533210755577L;

        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(request).setResponseType(t).setUrl(ApiHelper.getFunctionUrl(request.getEnumType())).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3077710218073716511L;

            @Override
            public void onNetSuccess(Object response, Object extraData) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, response, extraData);
                    return;
                }
                // The recommendation view is shown before parsing. Any exception while casting or
                // replacing groups is swallowed, leaving the current list on screen.
                showSuggestLike();
                try {
                    GuessulikeResponse.GuessulikeContent guessulikeContent = (GuessulikeResponse.GuessulikeContent) response;
                    onGroupsDataBack(guessulikeContent.groups);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNetError(TJError error, Object extraData) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, extraData);
                    return;
                }
                // A network error replaces the content with the error panel.
                showEmptyData("网络出错");
            }
        });
    }

    /**
     * Shows the recommendation view and replaces the adapter's groups with the server's list.
     */
    private void onGroupsDataBack(List<KeywordSearchSuggestV2.SuggestGroup> groups) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onGroupsDataBack.(Ljava/util/List;)V", this, groups);
            return;
        }
        showSuggestLike();
        guessulikeAdapter.replaceGroups(groups);
    }

    /**
     * Http请求：获得关键字Suggestion.
     *
     * @param key 输入关键字
     */
    public void fetchFromServer(String key) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fetchFromServer.(Ljava/lang/String;)V", this, key);
            return;
        }
        // Cancels every earlier suggestion request first, so a slow earlier response cannot
        // overwrite results for newer text.
        NetRequestCanceller.cancelAll(KeywordSearchTAG);

        // Overseas mode picks the oversea source type, otherwise the mainland one; the request
        // also carries the city, the type filter, the current-city flag and a user-action header
        // string.
        KeywordSearchSuggestOldRequestParam.SourceType sourceType = mIsWordWide ? KeywordSearchSuggestOldRequestParam.SourceType.App_UnitListV2_Oversea : KeywordSearchSuggestOldRequestParam.SourceType.App_UnitListV2_Mainland;
        SearchRequestManager.getInstance().request(key, cityId, sourceType, mTypeFilter, mCurrentCity, successListener, errorListener, KeywordSearchTAG
                , new UserActionModel.UserActionBuilder()
                        .buildRefInfoWithBaseActivity((BaseActivity) mContext)
                        .build()
                        .toHttpHeaderStatesString());
    }

    /**
     * Volley's error listener for the keyword suggestion request.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3486545808817572334L;


        @Override
        public void onErrorResponse(VolleyError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onErrorResponse.(Lcom/android/volley/VolleyError;)V", this, error);
                return;
            }
            // Any request error is shown as an empty result, which brings up the "not found in
            // current city" message.
            showLandmarkSuggestion(null);
        }

    };

    /**
     * Success listener for the keyword suggestion request.
     */
    private ItemListCallback<ItemListContent<KeywordSearchSuggestV2>> successListener = new ItemListCallback<ItemListContent<KeywordSearchSuggestV2>>(false) {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6693956437152919316L;

        @Override
        public void onSuccess(ItemListContent<KeywordSearchSuggestV2> items) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hotel/dal/ItemListContent;)V", this, items);
                return;
            }

            // Group config, trace id and fold count are stored before the list is rebuilt, because
            // showLandmarkSuggestion and later clicks read them. A null response keeps the
            // previous values.
            List<KeywordSearchSuggestV2> suggestions;
            if (items != null) {
                mGroupConfigVo = items.groupConfigVo;
                mReferTraceId = items.referTraceId;
                sameCityShowCount = items.sameCityShowCount;
                if (ListUtils.isNotEmpty(items.suggests)) {
                    suggestions = items.suggests;
                    showLandmarkSuggestion(suggestions);
                } else {
                    showLandmarkSuggestion(null);
                }
            } else {
                showLandmarkSuggestion(null);
            }
        }

    };

    /**
     * Show autoly complete landmark suggestion.
     */
    private void showLandmarkSuggestion(List<KeywordSearchSuggestV2> suggestions) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLandmarkSuggestion.(Ljava/util/List;)V", this, suggestions);
            return;
        }

        // 更新
        keyWordSearchAdapter.setKeyword(getKeyword());
        // Rebuilds searchResultList. Suggestions are sorted by suggestGroup, a String header goes
        // in front of the first item if it is group 2 and wherever the group changes, and
        // same-city items beyond sameCityShowCount are moved into searchResultHideList behind an
        // Integer marker.
        searchResultList.clear();
        searchLoadingProgress.setVisibility(View.GONE);

        if (StringUtil.isEmpty(getKeyword())) {
            searchClearBtn.setVisibility(View.GONE);
        } else {
            searchClearBtn.setVisibility(View.VISIBLE);
        }

        // Null or empty suggestions keep this true, so the "not found in current city" text shows
        // over an empty list.
        boolean noResultStatus = true;
        searchResultHideList.clear();
        if (ListUtils.isNotEmpty(suggestions)) {
            sort(suggestions);
            // 首项已是当前城市以外的结果时, 提示当前城市无结果
            noResultStatus = suggestions.get(0).suggestGroup == 2;
            // Example: groups 1,1,1,2,2 give listTemp [s0, s1, s2, H, s3, s4] with
            // showOtherCityIndex 3. Without any group change the index becomes the list size, so
            // all items count as same-city.
            List listTemp = new ArrayList<>();
            int showOtherCityIndex = -1;
            for (int i = 0; i < suggestions.size(); i++) {
                if ((i == 0 && suggestions.get(i).suggestGroup == 2) || (i > 0 && (suggestions.get(i - 1).suggestGroup != suggestions.get(i).suggestGroup))) {
                    String info = "\"" + cityName + "\"" + "城市以外的查询结果";
                    listTemp.add(info);
                    showOtherCityIndex = i;
                }
                listTemp.add(suggestions.get(i));
            }
            if (showOtherCityIndex == -1) {
                showOtherCityIndex = suggestions.size();
            }
            // Folding runs when 0 < sameCityShowCount <= showOtherCityIndex. With count 1 in the
            // example, s2 and then s1 are removed (downward, so earlier indexes stay valid),
            // hidden becomes [s1, s2] and the marker goes in at 1: [s0, 0, H, s3, s4]. When count
            // equals the index nothing is hidden, but the marker is still added.
            if (sameCityShowCount > 0 && (sameCityShowCount - 1) < showOtherCityIndex) {
                for (int i = showOtherCityIndex - 1; i >= sameCityShowCount; i--) {
                    searchResultHideList.add(0, suggestions.get(i));
                    listTemp.remove(i);
                }
                // The autoboxed Integer 0 is the marker that onIndex tests with instanceof
                // Integer.
                listTemp.add(sameCityShowCount, 0);
            }

            searchResultList.addAll(listTemp);
        }
        String showNoResultString = null;
        if (noResultStatus) {
            showNoResultString = "当前城市未找到\"" + getKeyword() + "\"";
        }
        showSearchResult(showNoResultString);
        // The scroll to the top is posted with a 1 ms delay so it runs after the list has taken
        // the new data.
        resultList.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8622724332375769147L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                resultList.getLayoutManager().scrollToPosition(0);
            }
        }, 1);
        keyWordSearchAdapter.notifyDataSetChanged();

    }


    /**
     * Stable in-place insertion sort, ascending by suggestGroup. The strict > keeps the server's
     * order within a group: groups [2a, 1a, 2b, 1b] become [1a, 1b, 2a, 2b].
     */
    private void sort(List<KeywordSearchSuggestV2> suggestions) {
        //插入排序
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sort.(Ljava/util/List;)V", this, suggestions);
            return;
        }
        for (int i = 1; i < suggestions.size(); i++) {
            KeywordSearchSuggestV2 tempV2 = suggestions.get(i);
            int j = i;
            while (j > 0 && suggestions.get(j - 1).suggestGroup > tempV2.suggestGroup) {
                suggestions.set(j, suggestions.get(j - 1));
                j--;
            }
            suggestions.set(j, tempV2);
        }
    }

    public void cancelKeywordSearch() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("cancelKeywordSearch.()V", this);
            return;
        }
        // Drops every request sent under this screen's tag.
        NetRequestCanceller.cancelAll(KeywordSearchTAG);
    }

    /**
     * Register search input changed watcher
     */
    private void registerSearchInputWatcher() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("registerSearchInputWatcher.()V", this);
            return;
        }
        // Every edit, including setKeyword calls, goes through this watcher once it is registered.
        searchInput.addTextChangedListener(textWatcher);
    }

    /**
     * UnRegister search input changed watcher
     */
    private void unregisterSearchInputWatcher() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("unregisterSearchInputWatcher.()V", this);
            return;
        }
        // Removes the same watcher instance that registerSearchInputWatcher added.
        searchInput.removeTextChangedListener(textWatcher);
    }

    /**
     * Only afterTextChanged does anything; the other two callbacks just return.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6345119924916495490L;


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(before), new Integer(count));
                return;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(count), new Integer(after));
                return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                return;
            }
            onSearchKeywordChanged();
        }

    };

    /**
     * Callback when text changed.
     */
    private void onSearchKeywordChanged() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSearchKeywordChanged.()V", this);
            return;
        }
        // The text is trimmed, so whitespace-only input counts as empty. Empty input clears the
        // results, cancels requests and shows recommendations; anything else clears stale rows,
        // shows the spinner and sends a request.
        String keyword = searchInput.getText().toString().trim();
        if (keyword.length() == 0) {
            // 清除关键字
            searchClearBtn.setVisibility(View.GONE);
            searchLoadingProgress.setVisibility(View.GONE);

            // 搜索情况处理，替换成推荐内容
            searchResultList.clear();
            keyWordSearchAdapter.notifyDataSetChanged();
            cancelKeywordSearch();
            showSuggestLike();
        } else {

            searchResultList.clear();
            keyWordSearchAdapter.notifyDataSetChanged();
            searchLoadingProgress.setVisibility(View.VISIBLE);
            fetchFromServer(keyword);
        }
    }

    /**
     * Returns the untrimmed text, so the "not found" message and synthetic suggestions keep any
     * spaces the user typed.
     */
    private String getKeyword() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getKeyword.()Ljava/lang/String;", this);
        }
        return searchInput.getText().toString();
    }

    /**
     * After the watcher is registered, each call here leads to onSearchKeywordChanged.
     */
    private void setKeyword(String keyword) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setKeyword.(Ljava/lang/String;)V", this, keyword);
            return;
        }
        searchInput.setText(keyword);
    }

    /**
     * The four show methods switch between loading, recommendations, error and suggestion results.
     * contentPanel holds both lists, and statePanel holds the spinner and the error text.
     */
    private void showLoading() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showLoading.()V", this);
            return;
        }
        contentPanel.setVisibility(View.GONE);
        statePanel.setVisibility(View.VISIBLE);
        loading.setVisibility(View.VISIBLE);
        errorInfo.setVisibility(View.GONE);
    }

    /**
     * Shows the recommendation list and hides the suggestion results and the state panel.
     */
    private void showSuggestLike() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSuggestLike.()V", this);
            return;
        }
        contentPanel.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        mNestedscrollview.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);
        statePanel.setVisibility(View.GONE);
    }

    /**
     * Hides the content and shows errorMsg in place of the spinner.
     */
    private void showEmptyData(String errorMsg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showEmptyData.(Ljava/lang/String;)V", this, errorMsg);
            return;
        }
        contentPanel.setVisibility(View.GONE);
        statePanel.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        errorInfo.setVisibility(View.VISIBLE);
        errorInfo.setText(errorMsg);
    }

    /**
     * Shows the suggestion list over the recommendations. A null or empty description hides the
     * no-result text.
     */
    private void showSearchResult(String description) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showSearchResult.(Ljava/lang/String;)V", this, description);
            return;
        }
        contentPanel.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        mNestedscrollview.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.VISIBLE);
        if (StringUtil.isEmpty(description)) {
            noResult.setVisibility(View.GONE);
        } else {
            noResult.setVisibility(View.VISIBLE);
            noResult.setText(description);
        }
        statePanel.setVisibility(View.GONE);
    }

    /**
     * Only the clear button is handled. Clearing the text makes the watcher return to
     * recommendations, and the saved search item is cleared and committed.
     */
    @Override
    public void onClick(View v) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
            return;
        }
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        int nId = v.getId();
        if (nId == R.id.keyClearBtn) {
            setKeyword(null);
            AppConfigManager.getInstance().setSearchItem((KeywordSearchItem) null);
            AppConfigManager.getInstance().commit();
            stats.trackClearHistory();
        }
    }

    /**
     * Runs once: when the stored flag is false it calls SearchHistoryStore.clear(true) and then
     * sets the flag, so later launches return early.
     */
    private void clearSearchHistoryWW() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearSearchHistoryWW.()V", this);
            return;
        }
        final String key = "search_history_key2_is_clear_ww";
        final String name = "search_history_type2";
        boolean isClear = PrefUtils.getBoolean2(name, key, false);
        if (isClear) {
            return;
        }
        SearchHistoryStore.clear(true);
        PrefUtils.putBoolean(name, key, true);
    }

    /**
     * The back key is tracked as a cancel and then handled normally.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event)).booleanValue();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stats.trackSearchCancel(mReferTraceId);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts the screen for result with request code 24, filling the extras from AppConfigManager.
     * The stored search key is left out when it is null or equals the fixed six-space string.
     * Contexts that are not a BaseActivity only get a logged warning.
     */
    public static void startMe(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent(context, KeyWordSearchActivity2.class);
        intent.putExtra("extra_city_id", AppConfigManager.getInstance().getCityId());
        intent.putExtra("extra_city_name", AppConfigManager.getInstance().getCityName());
        if (AppConfigManager.getInstance().getSearchKey() != null && !AppConfigManager.getInstance().getSearchKey().equals("      ")) {
            intent.putExtra("extra_search_key", AppConfigManager.getInstance().getSearchKey());
        }
        intent.putExtra("extra_word_wide", AppConfigManager.getInstance().isWordWide());
        if (context instanceof BaseActivity) {
            ((Activity) context).startActivityForResult(intent, 24);
        } else {
            LogUtils.warn(HomeSearch4v6_5Activity.class.getSimpleName(), "无法打开页面，参数错误");
        }
    }

    /**
     * Called by the recommendation adapter to hide the soft keyboard from the search box.
     */
    @Override
    public void onAction() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClickCollapseSoftInput.()V", this);
        } else {
            KeyboardUtils.hideKeyboard(mContext, searchInput);
        }
    }
}
