/*
 * Shows the hotel search results screen. On create it reads the launch extras into the shared
 * SearchConditionHolder singleton. It then wires one SearchFilterPresenter into the header, the
 * hot-filter header, the filter bar, the result list and the list animator, and starts either a
 * nearby search or a list search. The holder reports back through the SearchResultListener
 * callbacks to toggle the loading view and the list header. The filter bar and the list report
 * confirmed filters and refresh requests through the other two interfaces. Activity results, login
 * changes seen in onResume and city or date updates restart the search. A promotional image slides
 * partly out after a three-second timer and slides back according to list animation callbacks.
 */
package com.syvero.hotel.business.product.search_b.searchResult;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_BaseFilterView;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_ListHeaderHotFilterHotFilterView;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_SearchResultFilterBarView;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_SearchResultListView;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_SearchResultSearchSearchHeaderView;
import com.syvero.hotel.common.widget.TJSearchConditionViewGroup;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.net.URLDecoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import unnamed.CustomToast;
import unnamed.SearchFilterPresenter;
import unnamed.ListViewAnimationListener;
import app.search.SearchConditionHolder;
import unnamed.SearchResultListener;
import unnamed.ListViewAnimator;
import unnamed.FilterDialogConfirmListener;
import unnamed.RefreshSearchListListener;
import unnamed.DateUtil;
import unnamed.EventDispatcher;
import unnamed.DimensionUtils;
import unnamed.StringUtils2;
import database.CityDatabaseService;
import app.calendar.AppConfigManager;
import analytics.UserActionTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.UnitListActionStats;
import unnamed.ImageLoader;
import unnamed.Router;

/**
 * <p/>
 * B端搜索页面结果页 (原始重构版本)
 */
@NBSInstrumented
public class B_SearchResultReconstitutionActivity extends BaseActivity implements SearchResultListener, FilterDialogConfirmListener, RefreshSearchListListener {

    /**
     * Request code that onActivityResult routes to the presenter's onFilterResult, together with
     * the result code and data.
     */
    public static final int REQUEST_CODE_KEY_WORD_SEARCH = 1;
    public NBSTraceUnit _nbs_trace;
    //顶部HeaderView
    private B_SearchResultSearchSearchHeaderView mSearchResultSearchHeaderView;
    //热销筛选Header
    private B_ListHeaderHotFilterHotFilterView mListHeaderHotFilterView;
    //SearchFilterPresenter为搜索结果页的筛选控制层,包含有筛选条和热销筛选
    private SearchFilterPresenter mFilterChangePresenterImpl;
    // 排序筛选
    private B_SearchResultFilterBarView mSearchResultFilterBarView;
    //搜索列表
    private B_SearchResultListView mSearchResultList;
    //页面过滤控制统计view数据模型
    private SearchConditionHolder mSearchResultManager;
    //动画控制器
    private ListViewAnimator mListViewAni;
    //加载数据LoadingView控件
    private LoadingView mSyveroLoadingView;
    //用户数据库操作
    private CityDatabaseService mDatabaseService;

    /**
     * Login state captured in initData. onResume compares it with the current state and reruns the
     * list search when they differ.
     */
    private boolean isLogin;
    /**
     * H5 link from the launch intent. When it is non-empty, a launch without selections or a city
     * id is still allowed, and checkDateChanged does not prompt.
     */
    private String h5Url;

    public static final long serialVersionUID = -546569378826277119L;
    /**
     * Section inside the detached no-result header inflated in initView.
     */
    public LinearLayout mInterestedLy;

    // 主界面底层面板, 筛选与搜索面板会被加到该面板
    private FrameLayout mParent;
    /**
     * Makes loadComplete run only for the first load the presenter reports; the listener sets it
     * false right after.
     */
    private boolean mFirstLoad = true;
    private UnitListActionStats mUnitListActionStats;

    //listHeader
    public TJSearchConditionViewGroup mTJSearchConditionViewGroup;
    //listHeaderNoResult
    private View listNoResultHeaderView;

    //热卖 推荐 筛选 条件view
    private B_BaseFilterView llyFilterContainer;
    private LinearLayout llHeaderContainer;

    //活动红包相关
    private ImageView mIvBargainActivity;
    //活动红包容器
    private RelativeLayout mRlActivityRedPack;
    //红包位移动画
    private ObjectAnimator mObjectAnimatorTranslationX;
    //红包位移距离
    private float mTranslationStep;
    // 当前红包展示状态
    private final int ACTIVITY_RED_PACK_SHOW_STATE_0 = 0; // 红包'展示'状态
    private final int ACTIVITY_RED_PACK_SHOW_STATE_1 = 1; // 红包'隐藏'状态
    //  红包当前状态
    private int mRlActivityRedPackShowState = ACTIVITY_RED_PACK_SHOW_STATE_0;
    //  红包当前是否被隐藏
    private boolean isCurrRlActivityRedPackHide = false;
    //红包倒计时
    private CountDownTimer mCountDownTimer;

    /**
     * Promotion data from the last valid load; its goClientType decides which router handles a
     * tap.
     */
    private ImageLinkVo mImageLinkVo;

    /**
     * Target for a promotion tap. It stays null until a load supplies a non-empty navigateUrl, and
     * a later load without one keeps the previous value.
     */
    private String mOpenMiniProgramPath;

    /**
     * Set by onCityChange so that the next onFilterChange call skips its own search once and
     * clears the flag.
     */
    private boolean triggerByMyself = false;

    /**
     * The order matters here. initData fills the holder before any view exists. initView must find
     * mParent before initAni attaches the animator to it. initAction needs that animator when it
     * wires the presenter. requestData runs last so every listener is in place when results
     * arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate so the whole setup is measured, and
        // activityCreateEndIns closes it at the end.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        EventDispatcher.register(this);
        initData();
        setContentView(R.layout.unit_search_result_activity_reconstitution);
        initView();
        initAni();
        initAction();
        requestData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Looks up every view the activity drives. The loading view starts at once so it stays visible
     * until the first search reports back.
     */
    private void initView() {
        mParent = (FrameLayout) findViewById(R.id.parent);
        mSyveroLoadingView = (LoadingView) findViewById(R.id.syvero_loading_view);

        mSyveroLoadingView.start();//初始化加载数据loadingView
        mSearchResultSearchHeaderView = (B_SearchResultSearchSearchHeaderView) findViewById(R.id.search_list_search_activity);


        // Inflated with no parent, so this no-result header stays detached from the screen; only
        // references to its condition group and interested section are kept.
        listNoResultHeaderView = LayoutInflater.from(this).inflate(R.layout.list_header_no_result_alert_reconstitution, null);
        mTJSearchConditionViewGroup = listNoResultHeaderView.findViewById(R.id.no_condition_alter_view);
        mInterestedLy = listNoResultHeaderView.findViewById(R.id.interested_ly);


        mSearchResultList = (B_SearchResultListView) findViewById(R.id.search_result_list);

        mListHeaderHotFilterView = (B_ListHeaderHotFilterHotFilterView) findViewById(R.id.list_header_hotfilter);
        mSearchResultFilterBarView = (B_SearchResultFilterBarView) findViewById(R.id.search_result_filter_bar_view);

        mRlActivityRedPack = (RelativeLayout) findViewById(R.id.rl_activity_red_pack);
        mIvBargainActivity = (ImageView) findViewById(R.id.iv_bargain_activity);

        llyFilterContainer = (B_BaseFilterView) findViewById(R.id.lly_filter_container);

        llHeaderContainer = (LinearLayout) findViewById(R.id.header_container);

    }

    /**
     * Gets the singletons first, because getIntentData writes into mSearchResultManager and looks
     * up cities through mDatabaseService.
     */
    private void initData() {
        mDatabaseService = CityDatabaseService.getInstance(this);
        mUnitListActionStats = new UnitListActionStats(this);
        mSearchResultManager = SearchConditionHolder.getInstance();
        // Registers as a result listener on the singleton holder, which outlives this activity;
        // onDestroy removes it.
        mSearchResultManager.addListener(this);


        getIntentData(this.getIntent());

        isLogin = SyveRoApplication.getInstance().isLogin();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
        requestData();
    }

    /**
     * One presenter instance is handed to every view, to the animator and to the holder, so a
     * filter change from any of them goes through the same object.
     */
    private void initAction() {

        // mListViewAni must already exist here, which is why onCreate calls initAni before
        // initAction.
        mFilterChangePresenterImpl = new SearchFilterPresenter(mListHeaderHotFilterView, mSearchResultSearchHeaderView, mSearchResultList, this, mSearchResultFilterBarView, mListViewAni);
        mListViewAni.setFilterPresenter(mFilterChangePresenterImpl);
        mSearchResultList.setFilterChangePresenterImpl(mFilterChangePresenterImpl);

        mSearchResultSearchHeaderView.setFilterChangePresenterImpl(mFilterChangePresenterImpl);
        mSearchResultSearchHeaderView.setDismissFilterContainer(mSearchResultFilterBarView);

        mSearchResultList.setUnitListActionStats(mUnitListActionStats);
        mSearchResultList.setActivity(this);
        mSearchResultFilterBarView.setFilterChangePresenterImpl(mFilterChangePresenterImpl);
        mListHeaderHotFilterView.setFilterChangePresenterImpl(mFilterChangePresenterImpl);
        mSearchResultManager.setFilterPresenter(mFilterChangePresenterImpl);
        // The activity-level loadComplete runs only for the first finished load; later loads such
        // as refreshes skip it.
        mFilterChangePresenterImpl.setLoadCompleteListener(new SearchFilterPresenter.LoadCompleteListener() {
            public static final long serialVersionUID = 5426863795396415703L;

            @Override
            public void onLoadComplete() {
                if (mFirstLoad) {
                    loadComplete(B_SearchResultReconstitutionActivity.this);
                    mFirstLoad = false;
                }
            }
        });

        // List animation drives the promotion image. Expanding sets state 1, collapsing sets state
        // 0, and both cancel the timer before trying a slide. An idle list restarts the
        // three-second timer.
        mListViewAni.setAnimationListener(new ListViewAnimationListener() {
            public static final long serialVersionUID = 3491845566983671821L;

            @Override
            public void onListExpanded() {
                // With state 1, animatorTranslationX(false) only acts when the image is already
                // slid out, and then it moves the image back in.
                mRlActivityRedPackShowState = ACTIVITY_RED_PACK_SHOW_STATE_1;
                countDownTimerCancel();
                animatorTranslationX(false);
            }

            @Override
            public void onListCollapsed() {
                // With state 0, animatorTranslationX(false) only acts when the image is in place,
                // and then it slides it out.
                mRlActivityRedPackShowState = ACTIVITY_RED_PACK_SHOW_STATE_0;
                countDownTimerCancel();
                animatorTranslationX(false);
            }

            @Override
            public void onListIdle() {
                // Passing true lets the timer slide the image out even while the state is 1.
                countDownTimerStart(true);
            }
        });

        // A tap opens mOpenMiniProgramPath and logs an action whose position depends on whether
        // the image was slid out.
        mRlActivityRedPack.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -7231235772480771823L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // With no target yet the tap does nothing. The exit hook still runs before
                // returning, so each enter hook is matched by an exit.
                if (StringUtils2.isStringEmpty(mOpenMiniProgramPath)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (mImageLinkVo != null) {
                    // goClientType 1 opens the link through Router; any other value, or no link
                    // data at all, goes through UrlRouter with the same path.
                    if (mImageLinkVo.goClientType == 1) {
                        final Uri uri = UrlRouter.parse(Uri.parse(mOpenMiniProgramPath));
                        Router.open(B_SearchResultReconstitutionActivity.this, uri);
                    } else {
                        UrlRouter.getInstance(B_SearchResultReconstitutionActivity.this).navigate(mOpenMiniProgramPath);
                    }
                } else {
                    UrlRouter.getInstance(B_SearchResultReconstitutionActivity.this).navigate(mOpenMiniProgramPath);
                }
                // Logs position "13-1" when the image is slid out and "13-2" when it is in place,
                // each with its own label.
                actionLogStats(isCurrRlActivityRedPackHide ? "13-1" : "13-2", isCurrRlActivityRedPackHide ? "下单砍价（隐藏）" : "下单砍价（展示）");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 排序/筛选
        mSearchResultFilterBarView.setFilterDialogConfirmListener(this);
        // The bar, header, hot-filter header and list all get the same filter container, so any of
        // them can show or dismiss it.
        mSearchResultFilterBarView.setLlyFilterContainer(llyFilterContainer);
        // 设置监听
        mSearchResultSearchHeaderView.setLlyFilterContainer(llyFilterContainer);
        // 热销/推荐/筛选 监听
        mListHeaderHotFilterView.setLlyFilterContainer(llyFilterContainer);
        // 列表监听
        mSearchResultList.setLlyFilterContainer(llyFilterContainer);

        // The list reports filter confirmations and refresh requests back to this activity.
        mSearchResultList.setFilterDialogConfirmListener(this);
        mSearchResultList.setSearchResultFilterBar(mSearchResultFilterBarView);
        mSearchResultList.setIRefreshSearchListListener(this);

        // Tags the page for logging with a JSON object holding the current city id under "cityid".
        // Any failure is printed and setup continues.
        try {
            AppConfigManager dateSelectionManager = AppConfigManager.getInstance();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cityid", dateSelectionManager.getCityId());
            TAVOpenApi.setPageName(this, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registering a listener makes the header container clickable, so taps on it are consumed
        // here and do not reach views behind it. The body only runs the tracing hooks.
        llHeaderContainer.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 4865656962475023550L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Must run after initView, because it attaches the animator to mParent.
     */
    private void initAni() {
        mListViewAni = new ListViewAnimator();
        mListViewAni.attach(mParent);
    }

    /**
     * Chooses the search kind from the holder's nearby flag; both paths report back through the
     * SearchResultListener callbacks.
     */
    private void requestData() {
        if (mSearchResultManager.isNearby()) {
            searchNearby();
        } else {
            searchList(false);
        }
    }

    //搜索附近
    private void searchNearby() {
        mSearchResultManager.startNearbySearch(this);
    }

    //搜索列表
    private void searchList(boolean isRefresh) {
        // This local variable shadows the field, but both refer to the same SearchConditionHolder
        // singleton.
        SearchConditionHolder mSearchResultManager = SearchConditionHolder.getInstance();
        // Before searching, it clears selections, resets the page index to 0, sets the refresh
        // flag and resets filters. onResume, onFilterChange, updateDate and onCityChange pass
        // true; requestData passes false.
        this.mSearchResultManager.clearSelections();
        mSearchResultManager.setPageIndex(0);
        mSearchResultManager.setRefresh(isRefresh);
        mSearchResultManager.resetFilters();
        this.mSearchResultManager.search(this, 0, true, true);
    }

    /**
     * 获取界面参数
     *
     * @param intent
     */
    private void getIntentData(Intent intent) {
        // Starts empty. It is replaced by the decoded JSON list when "SearchUnitSelections" is
        // present, then extended with keyword, city and date selections below.
        List<SearchUnitSelection> selectionList = new ArrayList<>();

        h5Url = intent.getStringExtra("H5Url");
        mSearchResultManager.setH5Url(h5Url);

        mSearchResultManager.setDefaultKeyword(intent.getStringExtra("defaultKeyword"));
        mSearchResultManager.setFrom(intent.getStringExtra("from"));
        mSearchResultManager.setCityName(intent.getStringExtra("cityName"));
        mSearchResultManager.setForwardMap(intent.getBooleanExtra("isForwardMap", false));


        // Falls back to the app's default keyword item only when no item was passed and the
        // default keyword set above is empty.
        KeywordSearchItem keywordSearchItem = (KeywordSearchItem) intent.getSerializableExtra("SearchKeywordOrLandmarkItem");
        if (keywordSearchItem == null && TextUtils.isEmpty(mSearchResultManager.getDefaultKeyword())) {
            keywordSearchItem = AppConfigManager.getInstance().getDefaultKeywordItem();
        }
        mSearchResultManager.setKeywordItem(keywordSearchItem);


        String unitSelectionStr = intent.getStringExtra("SearchUnitSelections");
        // The city id comes from "cityId", falling back to "id" when the first is missing or not
        // positive.
        int destId = intent.getIntExtra("cityId", 0);
        if (destId <= 0) {
            destId = intent.getIntExtra("id", 0);
        }
        // With no selection list, no H5 link and no positive city id, a toast asks for valid
        // conditions and finish() is called.
        if (StringUtils2.isNotEmpty(unitSelectionStr)) {
            selectionList = StringUtils2.fromJson(unitSelectionStr, new TypeToken<List<SearchUnitSelection>>() {
                public static final long serialVersionUID = 8867007934456331863L;
            }.getType());
        } else if (StringUtils2.isEmpty(h5Url)) {
            if (destId <= 0) {
                CustomToast.makeText(this.getApplicationContext(), "请传入有效的搜索条件", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        // The keyword selection is added and the list is applied to the holder before the city and
        // date selections below are appended to the same list.
        SearchUnitSelection.addSelectionsFromKeywordSearch(keywordSearchItem, selectionList);
        mSearchResultManager.setUnitSelections(selectionList);
        mSearchResultManager.applySelections();

        if (destId > 0) {
            SearchUnitSelection.addDesIdSelection(selectionList, destId);
            // A city missing from the local database still gets a CityModel carrying only its id.
            // The holder therefore always has a city model once the id is positive.
            CityModel cityModel = mDatabaseService.getCityById(destId);
            if (cityModel == null) {
                cityModel = new CityModel();
                cityModel.setId(destId);
            }
            mSearchResultManager.setCityModel(cityModel);
        }
        String start = intent.getStringExtra("start");
        String end = intent.getStringExtra("end");
        // Both dates must be present. Both are parsed with the app's date format before either is
        // added, so a parse failure on either adds and sets nothing and only prints the trace.
        if (StringUtils2.isNotEmpty(start) && StringUtils2.isNotEmpty(end)) {
            try {
                Date startDate = SyveRoApplication.dateFormat.parse(start);
                Date endDate = SyveRoApplication.dateFormat.parse(end);
                SearchUnitSelection.addCheckInDateSelection(selectionList, startDate);
                SearchUnitSelection.addCheckOutDateSelection(selectionList, endDate);
                mSearchResultManager.setCheckInDate(startDate);
                mSearchResultManager.setCheckOutDate(endDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // When hometime is 1, the globally selected check-in and check-out dates replace any dates
        // taken from the extras.
        if (1 == intent.getIntExtra("hometime", 0)) {
            Date checkInDate = AppConfigManager.getInstance().getCheckInDate();
            Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
            SearchUnitSelection.addCheckInDateSelection(selectionList, checkInDate);
            SearchUnitSelection.addCheckOutDateSelection(selectionList, checkOutDate);
            mSearchResultManager.setCheckInDate(checkInDate);
            mSearchResultManager.setCheckOutDate(checkOutDate);
        }

        if (1 == intent.getIntExtra("homepeople", 0)) {
            int peopleCount = AppConfigManager.getInstance().getPeopleCount();
            // Acts only when the count is positive and an H5 link exists. The link is URL-decoded
            // as UTF-8 and gets the cds parameter appended; a decode failure is ignored and leaves
            // the earlier link in the holder.
            if (peopleCount > 0 && h5Url != null) {
                // 把首页选择的人数作为筛选条件拼接到 url 里面
                String cds = String.format("6_5%02d", peopleCount);
                try {
                    String urlDecode = URLDecoder.decode(h5Url, "utf-8");
                    String newUrl = urlDecode + "&cds=" + cds;
                    mSearchResultManager.setH5Url(newUrl);
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Routes results by request code. Codes 11 and 10000 act only when the user is now logged in,
     * code 111 always searches again, and code 23 acts only on RESULT_OK with data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_KEY_WORD_SEARCH: {
                mFilterChangePresenterImpl.onFilterResult(resultCode, data);
                break;
            }
            case 11:
                if (SyveRoApplication.getInstance().isLogin()) {
                    mFilterChangePresenterImpl.refreshAfterLogin();
                }
                break;
            case 111:
                requestData();
                break;
            case 10000: // 登录
                if (SyveRoApplication.getInstance().isLogin()) {
                    requestData();
                }
                break;
            case 23:
                if (resultCode == RESULT_OK && data != null) {
                    // A nearby choice turns on the map-forward flag, resets the city view and
                    // searches nearby. Otherwise onCityChange applies the city from the global
                    // config.
                    boolean isNearby = data.getBooleanExtra("extra_nearby", false);
                    if (isNearby) {
                        mSearchResultManager.setForwardMap(isNearby);
                        mSearchResultSearchHeaderView.resetCityView();
                        searchNearby();
                    } else {
                        onCityChange();
                    }
                }
                break;
        }
    }

    /**
     * Searches again, then refreshes the red packet only when the holder has stopped loading and
     * the presenter exists.
     */
    @Override
    public void onRefreshSearchList() {
        requestData();
        if (!SearchConditionHolder.getInstance().isLoading() && mFilterChangePresenterImpl != null) {
            mFilterChangePresenterImpl.refreshRedPacket();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // This local value shadows the field. A change in either direction reruns the list search
        // as a refresh. Otherwise the date prompt is checked only while the list has no loaded
        // data.
        boolean isLogin = SyveRoApplication.getInstance().isLogin();
        if (this.isLogin != isLogin) { // 登录/退出状态切换了
            this.isLogin = isLogin;
            // 刷新列表
            this.searchList(true);
        } else if (!(mSearchResultList != null && mSearchResultList.isDataLoaded())) {
            // 搜索未完成
            checkDateChanged();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * 检测搜索页面的入住日期与当前的入住日期是否一致.
     * 如果不一致，提示有更新搜索
     */
    private void checkDateChanged() {
        // Both global dates must be non-null. The prompt appears only when the filter bar reports
        // them as changed and the page was not opened from an H5 link.
        Date checkInDate = AppConfigManager.getInstance().getCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
        if (checkInDate != null && checkOutDate != null) {
            if (mSearchResultFilterBarView.isDateChanged(checkInDate, checkOutDate) && TextUtils.isEmpty(h5Url)) {
                showUpdateDateDlg(checkInDate, checkOutDate);
            }
        }
    }


    /**
     * 当主页日历更新了，
     * 搜索结果页面检测到后，提醒是否更新搜索
     */
    private void showUpdateDateDlg(final Date checkInDate, final Date checkOutDate) {
        // Back presses and outside taps cannot dismiss the dialog, so the user must press one of
        // its two buttons.
        final AlertDialog dialog = new TAVAlertDialogBuilder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set after show(), replacing the content the dialog built while
        // showing; the text and buttons below are looked up inside it.
        dialog.setContentView(R.layout.dlg_ok_cancel);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_content);
        // Both dates use the month-day pattern "MM月dd日" and are joined with a hyphen in the prompt
        // text.
        String start = DateUtil.format(checkInDate, "MM月dd日");
        String end = DateUtil.format(checkOutDate, "MM月dd日");
        textView.setText("是否将" + start + "-" + end);
        TextView see = (TextView) dialog.findViewById(R.id.tv_ok);
        see.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -2220385585527910705L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dialog.dismiss();
                // Accepting copies the global dates into the filter bar; updateDate then writes
                // them into the holder and reruns the search.
                mSearchResultFilterBarView.updateDates(checkInDate, checkOutDate);
                updateDate();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 724232241499984043L;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Declining writes the filter bar's dates back to the global config and commits,
                // so the config matches the bar again.
                AppConfigManager.getInstance().setCheckInDate(mSearchResultFilterBarView.getCheckIn());
                AppConfigManager.getInstance().setCheckOutDate(mSearchResultFilterBarView.getCheckOut());
                AppConfigManager.getInstance().commit();
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void resetListHeader(boolean isFading) {
        // The hot-filter row counts as visible if it currently has height or if the caller passes
        // true. The no-date tip is then taken from the last full content when its extend part
        // exists.
        boolean currentIsFading = mListHeaderHotFilterView.getHeight() > 0;
        mSearchResultList.setHotFilterVisible(currentIsFading || isFading);
        // 无日期提示
        SearchUnitFullContent fullContent = SearchConditionHolder.getInstance().getFullContent();
        if (fullContent != null) {
            if (fullContent.extend != null) {
                mSearchResultFilterBarView.setNoDateTipPopupWindow(fullContent.extend.noDateTip);
            }
        }
    }

    @Override
    public void showOrHideLoadingView(boolean isShow) {

        // The hot-filter count text is refreshed on every call, before the loading view is
        // toggled. A negative count leaves the text unchanged, while 2 gives "2" followed by the
        // count suffix string.
        if (mListHeaderHotFilterView != null) {
            int filterCount = SearchConditionHolder.getInstance().getHotFilterCount();
            if (filterCount >= 0) {
                String text = filterCount + getResources().getString(R.string.syvero_unit_search_result_hot_filter_count);
                mListHeaderHotFilterView.setFilterCountText(text);
            }
        }

        if (isShow) {
            mSyveroLoadingView.setVisibility(View.VISIBLE);
        } else {
            mSyveroLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestHaveRedPacketWhenRefresh(int code) {
        // Only code 0 triggers a red-packet refresh.
        if (code == 0 && mFilterChangePresenterImpl != null) {
            mFilterChangePresenterImpl.refreshRedPacket();
        }
    }

    /**
     * Receives EventDispatcher events after the register call in onCreate. Type 1 shows a centred
     * long toast when its bundle carries a non-empty favourite tip. Type 32 refreshes the red
     * packet on a network change, and other types are ignored.
     */
    public void onEventMainThread(EventDispatcher.Event event) {
        switch (event.getType()) {
            case 1:
                Bundle bundle = event.getBundle();
                String successTips = "";
                if (bundle != null) {
                    successTips = bundle.getString("extra_add_favorite_success_tips", "");
                }
                if (!TextUtils.isEmpty(successTips)) {
                    CustomToast favoriteSuccessToast = new CustomToast(this, successTips, Toast.LENGTH_LONG);
                    favoriteSuccessToast.setGravity(Gravity.CENTER, 0, 0);
                    favoriteSuccessToast.show();
                }
                break;
            case 32:
                Bundle bundle2 = event.getBundle();
                boolean isNetChangeAction = bundle2.getBoolean("extra_network_change", false);
                if (isNetChangeAction) {
                    mFilterChangePresenterImpl.refreshRedPacket();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 动画位移
     */
    private void animatorTranslationX(boolean isFirst) {
        // Does nothing while the container is not visible or a slide is still running, so a new
        // slide never interrupts one in progress.
        if (mRlActivityRedPack == null || mRlActivityRedPack.getVisibility() != View.VISIBLE) return;
        if (mObjectAnimatorTranslationX != null && mObjectAnimatorTranslationX.isRunning()) return;
        boolean isCurrRlActivityRedPackHide = this.isCurrRlActivityRedPackHide;
        float startAnimation, endAnimation;
        // Slides out (0 to mTranslationStep) when in place and either the state is 0 or isFirst is
        // true. Slides back (mTranslationStep to 0) when out and the state is 1. Any other
        // combination returns; for example, an image in place with state 1 and isFirst false does
        // not move.
        if (!isCurrRlActivityRedPackHide && (mRlActivityRedPackShowState == ACTIVITY_RED_PACK_SHOW_STATE_0 || isFirst)) {
            // 当前展示, 移出隐藏
            endAnimation = mTranslationStep;
            startAnimation = 0.0f;
        } else if (mRlActivityRedPackShowState == ACTIVITY_RED_PACK_SHOW_STATE_1 && isCurrRlActivityRedPackHide) {
            endAnimation = 0.0f;
            startAnimation = mTranslationStep;
        } else {
            return;
        }
        // The flag flips when the 300 ms slide starts, not when it ends, so a tap during the slide
        // already logs the new position.
        this.isCurrRlActivityRedPackHide = !isCurrRlActivityRedPackHide;
        mObjectAnimatorTranslationX = ObjectAnimator.ofFloat(mRlActivityRedPack, "translationX", startAnimation, endAnimation);
        mObjectAnimatorTranslationX.setDuration(300);
        mObjectAnimatorTranslationX.start();
    }

    /**
     * Receives promotion data after a search load. A null link or an empty url hides the container
     * and stops the timer.
     */
    public void searchUnitFullSuccessDataLoad(ImageLinkVo imageLinkVo) {
        if (imageLinkVo != null && StringUtils2.isNotEmpty(imageLinkVo.url)) {
            this.mImageLinkVo = imageLinkVo;
            //如果width and height 为0，设置默认宽高：width: 55 height: 65
            if (imageLinkVo.width <= 0 || imageLinkVo.height <= 0) {
                imageLinkVo.width = 55;
                imageLinkVo.height = 65;
            }
            // The slide distance is three quarters of the image width in pixels; if dpToPx returns
            // 110 for the width, the image moves 82.5 px along X.
            mTranslationStep = (float) (DimensionUtils.dpToPx(this, imageLinkVo.width) * 0.75);
            // The container is made visible here once a valid image link is received.
            mRlActivityRedPack.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = mIvBargainActivity.getLayoutParams();
            layoutParams.width = DimensionUtils.dpToPx(this, imageLinkVo.width);
            layoutParams.height = DimensionUtils.dpToPx(this, imageLinkVo.height);
            mIvBargainActivity.setLayoutParams(layoutParams);
            //加载图片,如果没有图片，展示默认图片
            ImageLoader.load(imageLinkVo.url).placeholder(R.drawable.red_pack).into(mIvBargainActivity);
            // Starts the three-second timer with false, so the image slides out then only if the
            // state is still 0.
            countDownTimerStart(false);

            if (StringUtils2.isNotEmpty(imageLinkVo.navigateUrl)) {
                mOpenMiniProgramPath = imageLinkVo.navigateUrl;
            }

        } else {
            mRlActivityRedPack.setVisibility(View.GONE);
            countDownTimerCancel();
        }

    }

    /**
     * 启动倒计时器
     */
    private void countDownTimerStart(final boolean immediate) {
        // Cancels any earlier timer first, so at most one countdown is pending at a time.
        countDownTimerCancel();
        // Runs for 3000 ms with 1000 ms ticks. Ticks do nothing; onFinish slides the image out if
        // it is still in place, passing immediate as isFirst.
        mCountDownTimer = new CountDownTimer(3 * 1000, 1 * 1000) {
            public static final long serialVersionUID = 5391399006656806417L;

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                if (!isCurrRlActivityRedPackHide) {
                    animatorTranslationX(immediate);
                }
            }
        }.start();
    }

    /**
     * 取消倒计时器
     */
    private void countDownTimerCancel() {
        // mCountDownTimer is null until the first start, so the check covers calls such as the
        // hide path in searchUnitFullSuccessDataLoad before any timer exists.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventDispatcher and releases and detaches from the holder and
        // presenter. It then stops the slide animation and the timer so neither fires after
        // destruction.
        super.onDestroy();
        EventDispatcher.unregister(this);
        mSearchResultManager.release();
        mFilterChangePresenterImpl.release();
        mSearchResultManager.removeListener(this);

        if (mObjectAnimatorTranslationX != null) {
            mObjectAnimatorTranslationX.cancel();
        }
        countDownTimerCancel();
    }

    @Override
    public void onBackPressed() {
        // After the base handling closes the screen, popups are hidden and the holder's check-in
        // and check-out dates are cleared, because the singleton outlives this activity.
        super.onBackPressed();
        if (mSearchResultFilterBarView != null) {
            mSearchResultFilterBarView.hideAllPopups();
        }
        SearchConditionHolder.getInstance().setCheckOutDate(null);
        SearchConditionHolder.getInstance().setCheckInDate(null);
    }


    /**
     * Builds a launch for one city with a villa selection and a keyword item naming that city. The
     * dates are formatted into "start" and "end", which getIntentData parses back with the same
     * format; both dates must be non-null because getTime is called on them.
     */
    private static void startMe(Context context, CityModel cityModel, Date checkInDate, Date checkOutDate, String fromTag) {
        Intent intent = new Intent(context, B_SearchResultReconstitutionActivity.class);
        List<SearchUnitSelection> selectionList = new ArrayList<SearchUnitSelection>();
        SearchUnitSelection.addDesIdSelection(selectionList, cityModel.getId());
        SearchUnitSelection selection = SearchUnitSelection.getVillaSelection();
        selectionList.add(selection);
        Bundle bundle = new Bundle();
        KeywordSearchItem keywordSearchItem = new KeywordSearchItem(selection);
        keywordSearchItem.desName = cityModel.getName();
        keywordSearchItem.desId = cityModel.getId();
        bundle.putString("start", SyveRoApplication.dateFormat.format(checkInDate.getTime()));
        bundle.putString("end", SyveRoApplication.dateFormat.format(checkOutDate.getTime()));
        bundle.putString("SearchUnitSelections", StringUtils2.toJson(selectionList));
        bundle.putInt("cityId", cityModel.getId());
        bundle.putSerializable("SearchKeywordOrLandmarkItem", keywordSearchItem);
        bundle.putString("cityName", cityModel.getName());
        bundle.putString("from", fromTag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Launches with the global keyword, city and dates; a null context starts nothing.
     */
    public static void startMe(Context context) {
        if (context == null) return;
        AppConfigManager dateSelectionManager = AppConfigManager.getInstance();
        KeywordSearchItem keyword = dateSelectionManager.getDefaultKeywordItem();
        CityModel cityModel = dateSelectionManager.getCityModel();
        Intent intent = new Intent(context, B_SearchResultReconstitutionActivity.class);
        Bundle bundle = new Bundle();
        if (keyword != null) {
            // A destination-type keyword is neither passed as the keyword item nor added as a
            // keyword selection. The ww test below gives the same outcome for both of its values.
            if (keyword.conditionType != EnumSearchLabelType.DESTINATION.getValue()) {
                bundle.putSerializable("SearchKeywordOrLandmarkItem", keyword);
            }
        }
        List<SearchUnitSelection> selectionList = new ArrayList<SearchUnitSelection>();
        if (keyword != null) {
            if (keyword.ww && keyword.conditionType == EnumSearchLabelType.DESTINATION.getValue()
                    || !keyword.ww && keyword.conditionType == EnumSearchLabelType.DESTINATION.getValue()) {

            } else {
                SearchUnitSelection.addKeywordSelection(selectionList, keyword);
            }
            // With a keyword, the city id comes from its desId even when a city model exists.
            // Without a keyword, it comes from the city model when one is present.
            bundle.putInt("cityId", keyword.desId);
        } else {
            if (cityModel != null) {
                bundle.putInt("cityId", cityModel.getId());
            }
        }

        if (dateSelectionManager.getCurrentSelection() != null) {
            selectionList.add(dateSelectionManager.getCurrentSelection());
        }
        // The global dates are always appended, after any current selection from the global
        // config.
        SearchUnitSelection.addCheckInDateSelection(selectionList, dateSelectionManager.getCheckInDate());
        SearchUnitSelection.addCheckOutDateSelection(selectionList, dateSelectionManager.getCheckOutDate());
        bundle.putString("SearchUnitSelections", StringUtils2.toJson(selectionList));

        if (cityModel != null) {
            bundle.putString("cityName", cityModel.getName());
        }

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A nearby launch needs a located city name and a positive city id; otherwise a toast is shown
     * and nothing starts.
     */
    public static void startMeNearBy(Context context) {
        if (context == null) return;
        if (StringUtils2.isEmpty(SyveRoApplication.mLocalCityName) || SyveRoApplication.mLocalCityID <= 0) {
            CustomToast.makeText(context, "正在定位中", Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfigManager dateSelectionManager = AppConfigManager.getInstance();
        Intent intent = new Intent(context, B_SearchResultReconstitutionActivity.class);
        // getIntentData reads isForwardMap into the holder. The city id and the city, date and
        // current selections travel in the bundle, with "extra_is_nearby" set to true.
        intent.putExtra("isForwardMap", true);
        intent.putExtra("cityName", SyveRoApplication.mLocalCityName);

        Bundle bundle = new Bundle();
        bundle.putInt("cityId", SyveRoApplication.mLocalCityID);
        List<SearchUnitSelection> selectionList = new ArrayList<SearchUnitSelection>();
        SearchUnitSelection.addDesIdSelection(selectionList, SyveRoApplication.mLocalCityID);
        SearchUnitSelection.addCheckInDateSelection(selectionList, dateSelectionManager.getCheckInDate());
        SearchUnitSelection.addCheckOutDateSelection(selectionList, dateSelectionManager.getCheckOutDate());
        if (dateSelectionManager.getCurrentSelection() != null) {
            selectionList.add(dateSelectionManager.getCurrentSelection());
        }
        bundle.putString("SearchUnitSelections", StringUtils2.toJson(selectionList));
        bundle.putBoolean("extra_is_nearby", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Logs a user action on page "unit_list" with the given position and text, using referrer info
     * from this activity.
     */
    private void actionLogStats(String pos, String text) {
        UserActionTracker.track(new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity(this)
                .buildActPage("unit_list")
                .buildActItemText(text)
                .buildActPos(pos)
                .build());
    }

    @Override
    public void onFilterDialogConfirm() {
        if (mListHeaderHotFilterView != null) {
            int filterCount = SearchConditionHolder.getInstance().getHotFilterCount();
            // A count of -1 or below shows the plain filter label. Otherwise it shows the count
            // followed by the count suffix, so 0 gives "0" plus the suffix.
            if (filterCount <= -1) {
                mListHeaderHotFilterView.setFilterCountText(getResources().getString(R.string.syvero_unit_search_result_filter));
            } else {
                String text = filterCount + getResources().getString(R.string.syvero_unit_search_result_hot_filter_count);
                mListHeaderHotFilterView.setFilterCountText(text);
            }
        }

    }

    public void onFilterChange() {
        // When onCityChange did not trigger the call and no filter is showing, it rebuilds
        // selections from the global city and dates and searches as a refresh. Otherwise it only
        // clears its own flag and the filter bar's flag.
        if (!triggerByMyself && (mSearchResultFilterBarView == null || !mSearchResultFilterBarView.isFilterShowing())) {
            AppConfigManager dateSelectionManager = AppConfigManager.getInstance();
            CityModel cityModel = dateSelectionManager.getCityModel();
            List<SearchUnitSelection> unitSelections = mSearchResultManager.getUnitSelections();
            // Destination and date selections are added into the holder's existing list, which is
            // then set back on the holder.
            SearchUnitSelection.addDesIdSelection(unitSelections, cityModel.getId());
            SearchUnitSelection.addCheckInDateSelection(unitSelections, dateSelectionManager.getCheckInDate());
            SearchUnitSelection.addCheckOutDateSelection(unitSelections, dateSelectionManager.getCheckOutDate());
            mSearchResultManager.setCityModel(cityModel);
            mSearchResultManager.setCityName(cityModel.getName());
            mSearchResultManager.setUnitSelections(unitSelections);
            searchList(true);
        } else {
            triggerByMyself = false;
            if (mSearchResultFilterBarView != null) {
                mSearchResultFilterBarView.setTriggerByMyself(false);
            }
        }
    }

    /**
     * Called after the user accepts the date prompt. It adds the global dates to the holder's
     * existing selections and dates, then reruns the search as a refresh.
     */
    private void updateDate() {
        AppConfigManager dateSelectionManager = AppConfigManager.getInstance();
        List<SearchUnitSelection> unitSelections = mSearchResultManager.getUnitSelections();
        SearchUnitSelection.addCheckInDateSelection(unitSelections, dateSelectionManager.getCheckInDate());
        SearchUnitSelection.addCheckOutDateSelection(unitSelections, dateSelectionManager.getCheckOutDate());
        mSearchResultManager.setCheckInDate(dateSelectionManager.getCheckInDate());
        mSearchResultManager.setCheckOutDate(dateSelectionManager.getCheckOutDate());
        mSearchResultManager.setUnitSelections(unitSelections);
        searchList(true);
    }


    private void onCityChange() {
        // Set first, so the next onFilterChange call does not run a second search.
        triggerByMyself = true;
        AppConfigManager dateSelectionManager = AppConfigManager.getInstance();
        CityModel cityModel = dateSelectionManager.getCityModel();
        if (mSearchResultSearchHeaderView != null && cityModel != null) {
            // A fresh list drops earlier selections: only the city and the dates remain, and the
            // keyword item is cleared.
            ArrayList<SearchUnitSelection> unitSelections = new ArrayList<SearchUnitSelection>();
            SearchUnitSelection.addDesIdSelection(unitSelections, cityModel.getId());
            SearchUnitSelection.addCheckInDateSelection(unitSelections, dateSelectionManager.getCheckInDate());
            SearchUnitSelection.addCheckOutDateSelection(unitSelections, dateSelectionManager.getCheckOutDate());
            mSearchResultManager.setCityModel(cityModel);
            mSearchResultManager.setCityName(cityModel.getName());
            mSearchResultManager.setUnitSelections(unitSelections);
            mSearchResultManager.setKeywordItem((KeywordSearchItem) null);
            mSearchResultSearchHeaderView.resetCityView();
            searchList(true);
        }
        // The commit runs even when the city model or the header view is missing.
        dateSelectionManager.commit();
    }

    public void openDateDialog() {
        // Opens the filter bar's date picker.
        mSearchResultFilterBarView.showDatePicker();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press to tracing before the base handling decides the result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Wraps the base restart in begin and end tracing hooks.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Reports the start to the application state monitor before the base call.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Reports the stop to the application state monitor before the base call.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
