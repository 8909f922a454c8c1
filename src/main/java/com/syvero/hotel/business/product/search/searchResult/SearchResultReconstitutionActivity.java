/*
 * Runs the hotel search result page: it copies the search conditions from the launching intent
 * into the shared SearchConditionHolder, finds the header, hot-filter, filter-bar and list views,
 * and hands them to a FilterChangePresenter that reacts to filter changes and reloads results. The
 * order in onCreate matters: initAni must run before initAction, because initAction wires the
 * presenter and listeners onto the animator and views made earlier, and only then is the first
 * request sent. The holder calls back into this activity through SearchResultView methods such as
 * showOrHideLoadingView. A floating bargain image, set up by searchUnitFullSuccessDataLoad, slides
 * three quarters of its width to the right and back as the list animator reports show, hide and
 * refresh, driven by a three-second timer and a 300 ms translation. The static startMe methods
 * write the intent extras that getIntentData reads back.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search.searchResult.view.ChangeNumberFilterView;
import com.syvero.hotel.business.product.search.searchResult.view.ListHeaderHotFilterHotFilterView;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultFilterBarView;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultListView;
import com.syvero.hotel.business.product.search.searchResult.view.SearchResultSearchSearchHeaderView;
import com.syvero.hotel.common.widget.TJSearchConditionViewGroup;
import com.syvero.hotel.find.m.model.ImageLinkVo;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.useraction.model.UserActionModel;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CityManager;
import unnamed.DensityUtil;
import unnamed.EventBusHelper;
import unnamed.FilterChangePresenter;
import com.syvero.hotel.business.product.home.viewholder.HomeBucket;
import app.calendar.AppConfigManager;
import unnamed.ImageLoader;
import unnamed.ListAnimationListener;
import unnamed.ListViewAnimator;
import unnamed.MapUtils;
import com.syvero.project.router.UrlRouter;
import unnamed.SearchResultView;
import app.search.SearchConditionHolder;
import app.search.SearchFilterState;
import app.search.filter2.SearchResultState;
import unnamed.UnitListActionStats;
import analytics.UserActionTracker;

/**
 * 搜索结果页
 */

public class SearchResultReconstitutionActivity extends BaseActivity implements SearchResultView, ListHeaderHotFilterHotFilterView.SearchHeaderTopMarginListener, SearchResultFilterBarView.FilterDialogConfirmListener {

    static final long serialVersionUID = 4150642531514614560L;

    //私有成员
    private boolean mFirstLoad = true;
    private LoadingView mSyveroLoadingView; //动画
    private FrameLayout mParent;
    private SearchResultSearchSearchHeaderView mSearchResultSearchHeaderView;
    private ListHeaderHotFilterHotFilterView mListHeaderHotFilterView;
    private SearchResultFilterBarView mSearchResultFilterBarView;
    private SearchResultListView mSearchResultList;
    /**
     * The holder comes from SearchConditionHolder.getInstance(), so other code using that accessor
     * sees the same conditions; onDestroy clears it.
     */
    private SearchConditionHolder mSearchResultManager; //数据管理类
    /**
     * Found inside listNoResultHeaderView rather than the activity layout, as is mInterestedLy
     * below.
     */
    TJSearchConditionViewGroup mTJSearchConditionViewGroup;
    private CityManager mDatabaseService;
    LinearLayout mInterestedLy;
    /**
     * Inflated with no parent, so it is not part of the activity layout at this point.
     */
    private View listNoResultHeaderView;
    private UnitListActionStats mUnitListActionStats;
    private FilterChangePresenter mFilterChangePresenterImpl;

    private LinearLayout llHeaderContainer;
    /**
     * Created in initAni and attached to mParent; initAction registers a listener on it, so it
     * must exist first.
     */
    private ListViewAnimator mListViewAni;

    private RelativeLayout mRlActivityRedPack;
    private ImageView mIvBargainActivity;
    /**
     * Kept after a successful load so the click handler can read goClientType.
     */
    private ImageLinkVo mImageLinkVo;
    /**
     * Only replaced when a new navigateUrl is non-empty, so an earlier path stays in use if a
     * later image has none.
     */
    private String mOpenMiniProgramPath;
    /**
     * Holds the last slide animation; a new slide is refused while this one is running.
     */
    private ObjectAnimator mObjectAnimatorTranslationX;
    private float mTranslationStep; //控件宽度的3/4 动画平移的距离
    /**
     * At most one pending timer is kept, because countDownTimerStart cancels the previous one
     * before making another.
     */
    private CountDownTimer mCountDownTimer;
    private ChangeNumberFilterView changeNumberFilterView;
    /**
     * Same value as case 1 in onActivityResult, which routes keyword search results to the
     * presenter.
     */
    public final static int REQUEST_CODE_KEY_WORD_SEARCH = 0X1;

    private final int ACTIVITY_RED_PACK_SHOW_STATE_0 = 0; //隐藏
    private final int ACTIVITY_RED_PACK_SHOW_STATE_1 = 1; //展示
    private int mRlActivityRedPackShowState = ACTIVITY_RED_PACK_SHOW_STATE_0; //活动红包的状态 0隐藏 1展示
    /**
     * True while the bargain view is shifted right; it flips when a slide starts, not when it
     * ends, and picks the position code logged on tap.
     */
    private boolean isCurrRlActivityRedPackHide = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化所需数据
        initData();

        // initData only touches the holder and the intent, so it can run before the layout is set;
        // initView needs the layout because of findViewById.
        setContentView(R.layout.search_result_home);

        //初始化控件
        initView();

        //初始化动画
        initAni();

        //初始化交互事件
        initAction();

        //请求数据
        requestData();
    }

    /**
     * 找到需要操作的控件
     */
    private void initView() {
        mParent = findViewById(R.id.view_parent);
        mSyveroLoadingView = findViewById(R.id.search_loadingView);
        // The loading animation starts at once and stays visible until
        // showOrHideLoadingView(false) hides it.
        mSyveroLoadingView.start();
        mSearchResultSearchHeaderView = findViewById(R.id.searchResultSearchHeaderView);

        listNoResultHeaderView = LayoutInflater.from(this).inflate(R.layout.list_no_item_header_view, null);
        mTJSearchConditionViewGroup = listNoResultHeaderView.findViewById(R.id.unit_search_search_condition_viewgroup);
        mInterestedLy = listNoResultHeaderView.findViewById(R.id.search_result_list_head_interested_ly);
        mSearchResultList = findViewById(R.id.searchResultList);
        mListHeaderHotFilterView = findViewById(R.id.searchHeaderHotFilter);
        mSearchResultFilterBarView = findViewById(R.id.searchResultFilterBarView);
        mRlActivityRedPack = findViewById(R.id.rl_activity_red_pack);
        mIvBargainActivity = findViewById(R.id.iv_bargain_activity);
        llHeaderContainer = findViewById(R.id.ll_header_container);
        changeNumberFilterView = findViewById(R.id.search_result_change_number_filterView);
    }

    private void initData() {
        // getIntentData later looks the city up through this service, so it must be set before the
        // intent is parsed.
        mDatabaseService = CityManager.getInstance(this);

        mUnitListActionStats = new UnitListActionStats(this);

        //初始化搜索结果的数据管理类（单例）
        mSearchResultManager = SearchConditionHolder.getInstance();

        //初始化当前的数据管理类型,类似监听作用。
        mSearchResultManager.setSearchResultCallback(this);

        //解析上个页面传过来的数据。
        getIntentData(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getIntentData(intent);
        requestData();
    }

    private void initAction() {
        //筛选动作管理类。作用：管理筛选条件(搜索头，快速筛选，马尾)之间的变化。更新。监听。
        mFilterChangePresenterImpl = new FilterChangePresenter(mListHeaderHotFilterView, mSearchResultSearchHeaderView,
                mSearchResultList, this, mSearchResultFilterBarView, mListViewAni
        );

        // The list and the filter bar share one presenter, so a filter change made in either goes
        // through the same reload path.
        mSearchResultList.setFilterChangePresenterImpl(mFilterChangePresenterImpl);
        mSearchResultList.setUnitListActionStats(mUnitListActionStats);

        mSearchResultFilterBarView.setFilterChangePresenterImpl(mFilterChangePresenterImpl);

        //筛选变化的监听
        mSearchResultManager.setFilterChangeListener(mFilterChangePresenterImpl);

        //设置加载成功后的回调
        mFilterChangePresenterImpl.setLoadCompleteListener(new FilterChangePresenter.LoadCompleteListener() {
            @Override
            public void onLoadComplete() {
                // loadComplete is passed on only for the first finished load; later reloads leave
                // mFirstLoad false and skip it.
                if (mFirstLoad) {
                    loadComplete(SearchResultReconstitutionActivity.this);
                    mFirstLoad = false;
                }
            }
        });


        // These callbacks set the show state and then ask animatorTranslationX to act, which
        // decides from that state and the current position whether to slide.
        mListViewAni.setAnimationListener(new ListAnimationListener() {
            @Override
            public void onShow() {
                //显示
                mRlActivityRedPackShowState = ACTIVITY_RED_PACK_SHOW_STATE_1;
                // Cancelling the pending timer keeps a delayed slide-out from undoing the slide-in
                // requested just below.
                countDownTimerCancel();
                animatorTranslationX(false);
            }

            @Override
            public void onHide() {
                //隐藏
                mRlActivityRedPackShowState = ACTIVITY_RED_PACK_SHOW_STATE_0;
                //取消定时器的计时
                countDownTimerCancel();
                // With state 0 and the view still in place, this slides it out at once instead of
                // waiting for the timer.
                animatorTranslationX(false);

            }

            @Override
            public void onRefresh() {
                // needHide true makes the timed slide-out happen even while the state is 1; for
                // example, a refresh during show slides the image from 0 to mTranslationStep after
                // three seconds.
                countDownTimerStart(true);//强制隐藏
            }
        });

        mRlActivityRedPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // goClientType 1 opens the path through the URI navigator; any other value, or no
                // link data, goes through the page navigator. A tap does nothing while no
                // navigateUrl has been set.
                if (MapUtils.isEmpty(mOpenMiniProgramPath)) {
                    return;
                }
                if (mImageLinkVo != null && mImageLinkVo.goClientType == 1) {
                    Uri uri = UrlRouter.normalizeUri(Uri.parse(mOpenMiniProgramPath));
                    com.syvero.hotel.router.UrlRouter.route(SearchResultReconstitutionActivity.this, uri);
                } else {
                    UrlRouter.with(SearchResultReconstitutionActivity.this).navigate(mOpenMiniProgramPath);
                }
                // Logs position 13-1 when the tap hits the shifted-out image and 13-2 when it is
                // fully shown.
                actionLogStats(isCurrRlActivityRedPackHide ? "13-1" : "13-2", isCurrRlActivityRedPackHide ? "下单砍价（隐藏）" : "下单砍价（展示）");
            }
        });

        // 筛选更新修改
        mSearchResultSearchHeaderView.setChangeNumberFilterView(changeNumberFilterView);
        // One ChangeNumberFilterView instance is shared by the header, the filter bar and the hot
        // filter, so each of them updates the same widget.
        mSearchResultFilterBarView.setChangeNumberFilterView(changeNumberFilterView);
        mSearchResultFilterBarView.setFilterDialogConfirmListener(this);
        mListHeaderHotFilterView.setChangeNumberFilterView(changeNumberFilterView);
        mListHeaderHotFilterView.setSearchHeaderTopMarginChangedListener(this);
    }

    private void initAni() {
        //初始化动画
        mListViewAni = new ListViewAnimator();
        mListViewAni.attach(mParent);
    }

    private void requestData() {
        // The holder's nearby flag picks the path; onCreate, onNewIntent and request code 111 all
        // come through here.
        if (mSearchResultManager.isNearbySearch()) {
            //定位到用户经纬度
            searchNearby();
        } else {
            searchList(false);
        }
    }

    /**
     * 附近搜索
     */
    private void searchNearby() {
        //查询地点异步任务
        mSearchResultManager.searchNearby(this);

    }

    /**
     * 处理搜索更新结果
     *
     * @param shouldCache 是否缓存
     */
    private void searchList(boolean shouldCache) {
        SearchConditionHolder searchResultManager = SearchConditionHolder.getInstance();
        // Resetting to page 0 and clearing the cached units makes the reload start from the first
        // page with an empty list rather than appending.
        searchResultManager.setPageIndex(0);
        //是否缓存
        searchResultManager.setShouldCache(shouldCache);

        // 清除之前的结果数据
        searchResultManager.clearCachedUnits();

        //搜索列表
        mSearchResultManager.reloadSearch(this, 0, true, true);
    }

    /**
     * 解析上个页面传过来的数据。
     */
    private void getIntentData(Intent intent) {


        //行程信息
        List<SearchUnitSelection> selections = new ArrayList<>();

        // Stored even when absent; a non-empty H5Url also lets the page open with no selections
        // and no city id.
        String h5Url = intent.getStringExtra("H5Url");
        mSearchResultManager.setUrl(h5Url);

        //默认关键字
        mSearchResultManager.setDefaultKeyword(intent.getStringExtra("defaultKeyword"));

        //跳转类型
        mSearchResultManager.setFrom(intent.getStringExtra("from"));
        mSearchResultManager.setCityName(intent.getStringExtra("cityName"));

        //标识是否是地图
        mSearchResultManager.setFromMap(intent.getBooleanExtra("isForwardMap", false));

        //关键字搜索类。
        KeywordSearchItem item = (KeywordSearchItem) intent.getSerializableExtra("SearchKeywordOrLandmarkItem");

        if (item == null) {
            //单例
            item = AppConfigManager.getInstance().getKeywordSearchItem();
        }

        // 关键字
        mSearchResultManager.setKeywordItem(item);

        //行程搜索。
        String selectionData = intent.getStringExtra("SearchUnitSelections");

        // The cityId extra comes first and id is read only when it is missing or not positive; an
        // intent with only id=12 gives cityId 12.
        int cityId = intent.getIntExtra("cityId", 0);
        if (cityId <= 0) {
            cityId = intent.getIntExtra("id", 0);
        }

        if (MapUtils.isNotEmpty(selectionData)) {
            // The selections arrive as a JSON array and are parsed back into SearchUnitSelection
            // objects with a Gson TypeToken.
            selections = MapUtils.fromJson(
                    selectionData,
                    new TypeToken<List<SearchUnitSelection>>() {
                    }.getType()
            );
        } else if (MapUtils.isEmpty(h5Url) && cityId <= 0) {
            // With no selections, no H5Url and no positive city id there is nothing to search, so
            // the user sees a message and the page closes.
            Toast.makeText(getApplicationContext(),
                    "请传入有效的搜索条件",
                    Toast.LENGTH_SHORT).show();
            finish();
        }

        //根据关键字搜索补充搜索条件
        SearchUnitSelection.addSelectionsFromKeywordSearch(item, selections);

        //行程所需参数。
        mSearchResultManager.setSelections(selections);

        //列表搜索前 调用二次过滤条件。
        SearchFilterState.getInstance().updateFilterCount(selections);

        //传入城市id时添加目的地条件
        if (cityId > 0) {
            // Adds to the same list object already passed to setSelections; updateFilterCount ran
            // earlier, before this destination selection and the date selections below were added.
            SearchUnitSelection.addDesIdSelection(selections, cityId);
            //数据库查询city，里面包扩id等信息
            mSearchResultManager.setCity(mDatabaseService.getCity(cityId));
        }
        //获取入住离开日期
        String start = intent.getStringExtra("start");
        String end = intent.getStringExtra("end");

        // Both dates must be present, and both are parsed before any selection is added, so a bad
        // end string leaves the check-in date unset as well.
        if (MapUtils.isNotEmpty(start) && MapUtils.isNotEmpty(end)) {
            try {
                // Uses the same application formatter that startMe uses to write these extras, so
                // the strings round-trip.
                Date startTime = SyveRoApplication.dateFormat.parse(start);
                Date endTime = SyveRoApplication.dateFormat.parse(end);

                SearchUnitSelection.addCheckInDateSelection(selections, startTime);
                SearchUnitSelection.addCheckOutDateSelection(selections, endTime);

                mSearchResultManager.setCheckInDate(startTime);
                mSearchResultManager.setCheckOutDate(endTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 goes to the presenter's keyword handling, 11 reloads only if the user is
        // now logged in, 111 runs the normal request again; any other code is ignored.
        switch (requestCode) {
            case 1:
                mFilterChangePresenterImpl.onKeywordSearchResult(resultCode, data);
                break;
            case 11:
                //登录后重新加载
                if (SyveRoApplication.getInstance().isLogin()) {
                    mFilterChangePresenterImpl.reloadAfterLogin();
                }
                break;
            case 111:
                //更新选中列表
                requestData();
                break;
        }
    }

    /**
     * 调整
     */
    @Override
    public void resetListHeader(boolean forceVisible) {
        // The hot filter counts as visible once it has a non-zero laid-out height; forceVisible
        // turns it on regardless.
        boolean currentHeaderVisible = mListHeaderHotFilterView.getHeight() > 0;
        mSearchResultList.setHotFilterVisible(currentHeaderVisible || forceVisible);
    }


    @Override
    public void showOrHideLoadingView(boolean show) {
        if (mListHeaderHotFilterView != null) {
            // The people label is refreshed on every loading toggle, both when showing and when
            // hiding.
            int num = SearchConditionHolder.getInstance().getPeopleCount();
            // A count of 0 means no count is chosen, so the label is left as it is;
            // onFilterDialogConfirm shows the unlimited text in that case instead.
            if (num > 0) {
                String numberStr = num + getResources().getString(R.string.roomRemaining);
                mListHeaderHotFilterView.updateUnlimitedLabel(numberStr);
            }
        }
        if (show) {
            mSyveroLoadingView.setVisibility(View.VISIBLE);
        } else {
            mSyveroLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestHaveRedPacketWhenRefresh(int redPacketAmount) {
        // A refresh is requested only for an amount of exactly 0 and only once the presenter
        // exists.
        if (redPacketAmount == 0 && mFilterChangePresenterImpl != null) {
            mFilterChangePresenterImpl.refresh();
        }
    }

    //网络恢复可用时刷新数据
    public void onEventMainThread(EventBusHelper.BusEvent message) {
        // Only events of type 32 whose data carries a true extra_network_change flag trigger a
        // refresh; other types are ignored.
        if (message.getType() == 32) {
            boolean isNetWorkAvaliable = message.getData().getBoolean("extra_network_change");
            if (isNetWorkAvaliable) {
                mFilterChangePresenterImpl.refresh();
            }
        }
    }

    /**
     * 红包左右移动式样式
     *
     * @param needHide 是使用强隐藏移动方式
     */
    private void animatorTranslationX(boolean needHide) {
        // Nothing happens while the bargain view is missing or not visible, and a request made
        // during the 300 ms slide is dropped, not queued.
        if (mRlActivityRedPack == null || mRlActivityRedPack.getVisibility() != View.VISIBLE) {
            return;
        }

        if (mObjectAnimatorTranslationX != null && mObjectAnimatorTranslationX.isRunning()) {
            return;
        }
        // Three outcomes: slide out when currently shown and either the state is hidden or
        // needHide is set; slide back in when currently shifted and the state is shown; otherwise
        // return. For example, a first timer with state 0 slides 0 to mTranslationStep, and a
        // later onShow slides it back to 0.
        boolean isOutScreenRight = !isCurrRlActivityRedPackHide && (mRlActivityRedPackShowState == ACTIVITY_RED_PACK_SHOW_STATE_0 ||
                needHide);
        float startX = 0;
        float endX = 0;
        if (isOutScreenRight) {
            startX = 0;
            endX = mTranslationStep;
        } else {
            if (mRlActivityRedPackShowState == ACTIVITY_RED_PACK_SHOW_STATE_1) {
                if (isCurrRlActivityRedPackHide) {
                    startX = mTranslationStep;
                    endX = 0;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        isCurrRlActivityRedPackHide = !isCurrRlActivityRedPackHide;

        // translationX is an offset from the laid-out position, so 0 is fully shown and a positive
        // value moves the image right, partly off screen.
        mObjectAnimatorTranslationX = ObjectAnimator.ofFloat(mRlActivityRedPack, "translationX", startX, endX);
        mObjectAnimatorTranslationX.setDuration(300);
        mObjectAnimatorTranslationX.start();
    }

    public void searchUnitFullSuccessDataLoad(ImageLinkVo imageLinkVo) {
        // No image or an empty image URL hides the bargain view and stops its timer; the earlier
        // link data stays in the fields.
        if (imageLinkVo == null || !MapUtils.isNotEmpty(imageLinkVo.url)) {
            //隐藏底部红包布局
            mRlActivityRedPack.setVisibility(View.GONE);
            countDownTimerCancel();
            return;
        }

        mImageLinkVo = imageLinkVo;
        // Missing sizes fall back to 55 by 65 dp, which are converted to pixels below.
        if (mImageLinkVo.width <= 0 || mImageLinkVo.height <= 0) {
            mImageLinkVo.width = 55;
            mImageLinkVo.height = 65;
        }

        // For example, at a display density of 2 the default 55 dp width becomes about 110 px, so
        // the image slides about 82.5 px and a quarter of it stays on screen.
        mTranslationStep = (float) (DensityUtil.dip2px(this, mImageLinkVo.width) * 3.0 / 4);
        mRlActivityRedPack.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams parm = mIvBargainActivity.getLayoutParams();
        parm.width = DensityUtil.dip2px(this, mImageLinkVo.width);
        parm.height = DensityUtil.dip2px(this, mImageLinkVo.height);
        mIvBargainActivity.setLayoutParams(parm);
        ImageLoader
                .load(mImageLinkVo.url)
                .placeholder(R.drawable.img_default)
                .into(mIvBargainActivity);
        // Without forced hide, the timer slides the image out after three seconds only if the list
        // has not reported a show in the meantime.
        countDownTimerStart(false);

        if (MapUtils.isNotEmpty(mImageLinkVo.navigateUrl)) {
            mOpenMiniProgramPath = mImageLinkVo.navigateUrl;
        }

    }

    /**
     * 打开计时器
     *
     * @param needHide 是否使用强隐藏
     */
    private void countDownTimerStart(boolean needHide) {
        // Cancelling first keeps only the newest countdown alive.
        countDownTimerCancel();
        // Runs three seconds with one-second ticks; the ticks do nothing and only onFinish acts.
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // An image that is already shifted out is left alone.
                if (!isCurrRlActivityRedPackHide) {
                    animatorTranslationX(needHide);
                }
            }
        }.start();
    }

    private void countDownTimerCancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // The holder and the search and filter state objects are reset so the next result page
        // starts empty, and the animator and timer are cancelled so no slide is started after
        // destroy.
        super.onDestroy();
        //清空上个页面所有数据
        mSearchResultManager.clear();
        mFilterChangePresenterImpl.destroy();
        //清除所有状态
        mSearchResultManager.clearSearchState();
        SearchResultState.getInstance().reset();
        if (mObjectAnimatorTranslationX != null) {
            mObjectAnimatorTranslationX.cancel();
        }
        countDownTimerCancel();
    }

    /**
     * cityModel and both dates are dereferenced without checks, so callers must pass non-null
     * values; the dates are written with the formatter getIntentData parses with.
     */
    public static void startMe(Context pageContext, CityModel cityModel, Date checkInDate, Date checkoutDate, String backPageName) {
        Intent intent = new Intent(pageContext, SearchResultReconstitutionActivity.class);
        List<SearchUnitSelection> locations = new ArrayList<>();
        //cityId
        SearchUnitSelection.addDesIdSelection(locations, cityModel.getId());
        //房源类型
        SearchUnitSelection unitTypeSel = SearchUnitSelection.getVillaSelection();

        locations.add(unitTypeSel);
        Bundle extras = new Bundle();
        // The keyword item is built from the villa type selection and carries the city name and
        // id, so getIntentData can add selections from it as well.
        KeywordSearchItem item = new KeywordSearchItem(unitTypeSel);
        item.desName = cityModel.getName();
        item.desId = cityModel.getId();
        extras.putString("start", SyveRoApplication.dateFormat.format(checkInDate.getTime()));
        extras.putString("end", SyveRoApplication.dateFormat.format(checkoutDate.getTime()));
        extras.putString("SearchUnitSelections", MapUtils.toJson(locations));
        extras.putInt("cityId", cityModel.getId());
        extras.putSerializable("SearchKeywordOrLandmarkItem", item);
        extras.putString("cityName", cityModel.getName());
        extras.putString("from", backPageName);

        intent.putExtras(extras);

        pageContext.startActivity(intent);

    }

    /**
     * 根据首页筛选条件启动
     */
    public static void startMe(Context pageContext) {
        // Builds the launch from the conditions currently held in AppConfigManager.
        if (pageContext == null) {
            return;
        }

        AppConfigManager filterController = AppConfigManager.getInstance();
        KeywordSearchItem keywordSearchItem = filterController.getKeywordSearchItem();
        CityModel cityModel = filterController.getCityModel();

        Intent intent = new Intent(pageContext, SearchResultReconstitutionActivity.class);

        Bundle extras = new Bundle();
//        判断是否携带keywordSearch
        if (null != keywordSearchItem && (keywordSearchItem.conditionType != EnumSearchLabelType.DESTINATION.getValue())) {
            extras.putSerializable("SearchKeywordOrLandmarkItem", keywordSearchItem);
        }
        List<SearchUnitSelection> selections = new ArrayList<>();
//        根据目的地或地理位置填写SearchUnitSelections
        if (keywordSearchItem != null) {
            // Both branches need a destination type, one with ww true and one with ww false, so
            // any destination keyword skips the keyword selection whatever ww is.
            if (keywordSearchItem.ww && keywordSearchItem.conditionType == EnumSearchLabelType.DESTINATION.getValue() || (!keywordSearchItem.ww && keywordSearchItem.conditionType == EnumSearchLabelType.DESTINATION.getValue())) {
//                目的地类型的条件不带keyword
            } else {
                SearchUnitSelection.addKeywordSelection(selections, keywordSearchItem);
            }
            // The keyword's desId is used as the city id even for non-destination keywords; the
            // city model is only used when there is no keyword item at all.
            extras.putInt("cityId", keywordSearchItem.desId);// 独立参数
        } else {
            if (cityModel != null) {
                extras.putInt("cityId", cityModel.getId());// 独立参数
            }
        }
//        bucket为A组的时候添加房源类型筛选
        if (HomeBucket.getCurrent().getValue().equals(HomeBucket.A.getValue()) && filterController.getUnitTypeSelection() != null) {
            selections.add(filterController.getUnitTypeSelection());
        }
//        添加入住时间,退房时间筛选
        SearchUnitSelection.addCheckInDateSelection(selections, filterController.getCheckInDate());// 入住，退房日期独立参数
        SearchUnitSelection.addCheckOutDateSelection(selections, filterController.getCheckOutDate());

        extras.putString("SearchUnitSelections", MapUtils.toJson(selections));
        if (cityModel != null) {
            extras.putString("cityName", cityModel.getName());
        }

        intent.putExtras(extras);

        pageContext.startActivity(intent);

    }

    /**
     * 附近搜索启动
     */
    public static void startMeNearBy(Context pageContext) {
        if (pageContext == null) {
            return;
        }
        // Until the location code has set both a city name and a positive city id, the page is not
        // opened and a message is shown instead.
        if (MapUtils.isEmpty(SyveRoApplication.mLocalCityName) || SyveRoApplication.mLocalCityID <= 0) {
            Toast.makeText(pageContext, "正在定位中", Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfigManager filterController = AppConfigManager.getInstance();
        Intent intent = new Intent(pageContext, SearchResultReconstitutionActivity.class);

        // isForwardMap becomes the holder's map flag in getIntentData; putExtras later merges its
        // bundle with these extras rather than replacing them.
        intent.putExtra("isForwardMap", true);

        intent.putExtra("cityName", SyveRoApplication.mLocalCityName);
        Bundle extras = new Bundle();
        extras.putInt("cityId", SyveRoApplication.mLocalCityID);// 独立参数
        List<SearchUnitSelection> selections = new ArrayList<SearchUnitSelection>();
        SearchUnitSelection.addDesIdSelection(selections, SyveRoApplication.mLocalCityID);
        SearchUnitSelection.addCheckInDateSelection(selections, filterController.getCheckInDate());// 入住，退房日期独立参数
        SearchUnitSelection.addCheckOutDateSelection(selections, filterController.getCheckOutDate());
        extras.putString("SearchUnitSelections", MapUtils.toJson(selections));
//        独立参数 为了传递标志
        extras.putBoolean("extra_is_nearby", true);
        intent.putExtras(extras);

        pageContext.startActivity(intent);
    }

    private void actionLogStats(String pos, String text) {
        // Each tracked action is tagged with page unit_list plus the given position and text.
        UserActionTracker.track(new UserActionModel.
                UserActionBuilder().buildRefInfoWithBaseActivity(this)
                .buildActPage("unit_list").buildActItemText(text).buildActPos(pos)
                .build());
    }

    // SearchHeaderTopMarginListener
    @Override
    public int onSearchHeaderTopMarginChanged() {
        // Returns 0 until initAni has created the animator.
        if (mListViewAni == null) {
            return 0;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mListViewAni.getAnimatedView()
                .getLayoutParams();
        // A top margin of 0 on the animated view is taken as the filter being pinned at the top,
        // so the whole header container height is returned; otherwise only the hot filter height.
        boolean fixFilter = layoutParams.topMargin == 0;
        return fixFilter ? llHeaderContainer.getHeight() : mListHeaderHotFilterView.getHeight();
    }

    @Override
    public void onFilterDialogConfirm() {
        if (mListHeaderHotFilterView != null) {
            int num = SearchConditionHolder.getInstance().getPeopleCount();
            // A count of 0 or less shows the unlimited text; for example 3 shows "3" followed by
            // the roomRemaining string.
            if (num <= 0) {
                String numberStr = getResources().getString(R.string.unlimitedNumber);
                mListHeaderHotFilterView.updateUnlimitedLabel(numberStr);
            } else {
                String numberStr = num + getResources().getString(R.string.roomRemaining);
                mListHeaderHotFilterView.updateUnlimitedLabel(numberStr);
            }
        }
    }
}
