/*
 * Shows a paged list of overseas units for a search condition read from intent extras, or built
 * from a city id in a scheme-style intent. onCreate reads the intent, starts the first search,
 * with or without a landmark, and binds filter data from cache or fetches it. UnitsFetcher sends
 * one page request at a time through TaskManager and reports to mUnitsFetchListener. That listener
 * fills the adapter, drops units already near its tail, and fetches again when too few remain.
 * Filter-bar changes and hot-filter chips rewrite mSearchUnitCondition and restart from page 0,
 * and isActivityDestroyed stops late callbacks from touching views.
 */
package com.syvero.hotel.business.worldwide;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.net.request.GetSearchConditionWWParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;
import com.syvero.hotel.model.SearchUnitConditionWW;
import com.syvero.hotel.model.SearchUnitContentWW;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.NetAgentBuilder;

import database.CityDatabaseService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import com.android.volley.Response;
import unnamed.StringUtils2;
import unnamed.FavoriteDeleteHelper;
import unnamed.SearchFilterController;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.NetworkUtils;
import unnamed.OnItemClickListener;
import app.util.RequestHeaderBuilder;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;
import unnamed.ResultListCallback;
import unnamed.SearchResultAdapter;
import unnamed.SortingType;
import unnamed.StringUtils;
import unnamed.TaskManager;
import unnamed.TrackingHelper;
import unnamed.CacheUtil;

/**
 * 搜索结果列表页面
 */
public class SearchResultWWActivity extends BaseActivity implements FavoriteDeleteHelper.DeleteListener, ResultListCallback {

    private static final String TAG = "SearchResultWWActivity";

    /**
     * Value of the "from" extra: forwarded to both detail screens and checked for an "h5url"
     * prefix; the scheme path leaves it as "".
     */
    private String from = "";
    private Context mContext;
    private ImageView btnBack;
    private TextView tvHeaderTitle;
    private TextView tvUnitCount;

    /**
     * Created in getIntentData, so it exists before onCreate starts the first search.
     */
    private UnitsFetcher mUnitsFetcher;

    private RelativeLayout noResultLayout;
    private TextView noResultText;
    private View loadingParentView;
    private View syveroLoadingView;
    /**
     * Set in onDestroy; the fetch callbacks and the filter success callback return at once when it
     * is true, so late responses never reach released views.
     */
    private boolean isActivityDestroyed;

    /**
     * The single condition object sent with every page request; hot-filter clicks change it in
     * place and onFilterChanged replaces it.
     */
    private SearchUnitConditionWW mSearchUnitCondition;
    /**
     * Landmark filter from the "extra_filter_model" extra; its value becomes a landmark ID in
     * searchUnitWithLandmark and is also handed to the filter controller.
     */
    private FilterAreaModel mLandmarkConditionWW;

    private ListView searchResultListView;
    private SearchResultAdapter searchResultWWAdapter;
    private CityModel mCurCity;
    private View resultHeader;
    private TextView listTopText;

    /**
     * Sent with the next unit request only: fetchPage clears it after one use when h5UrlEnable is
     * set.
     */
    private String H5Url;
    private boolean h5UrlEnable = false;

    private SearchFilterController mFilterController;
    /**
     * Loaded from cache by city id in getIntentData; when absent, onCreate fetches it from the
     * server.
     */
    private FilterModelWW mFilterModelWW;
    /**
     * Guest info from the intent, defaulting to one adult; its adult count becomes the sleeps
     * minimum.
     */
    private OverseasCheckInPeopleInfo mCheckInPeopleInfo;

    /**
     * How many of the adapter's last units each new unit is compared against in doFilterSameUnit.
     */
    private final int MIN_FILTER_VALUE = 10;
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(BaseAdapter adapter, int position) {
            // position indexes the adapter's own data list, as passed by the adapter's click
            // callback.
            unitBrief unit = searchResultWWAdapter.getData().get(position);
            if (unit != null) {
                // IDs at or above 5000000 open UnitDetailWW with city and guest extras; lower IDs
                // open UnitDetailActivity.
                if (unit.unitID >= 5000000) {
                    toUnitDetailWW(unit);
                } else {
                    toUnitDetail(unit);
                }
                TrackingHelper.trackUnitClick(SearchResultWWActivity.this, unit.unitName, unit.unitID, position);
            }
        }
    };
    /**
     * Receives each page result with the page index that fetchPage used for that request.
     */
    private UnitsFetchListener mUnitsFetchListener = new UnitsFetchListener() {

        @Override
        public void onUnitsLoaded(int pageIndex, SearchUnitContentWW response) {
            if (isActivityDestroyed) return;
            searchResultListView.setVisibility(View.VISIBLE);
            showLoadingView(false);
            // The top tip is refreshed before the null check, so a null response hides it.
            handleTopTips(response);
            // A null response keeps already-loaded pages; only an empty list switches to the
            // failure message.
            if (response == null) {
                tvUnitCount.setText("");
                // 第一次数据就为空,更新ui
                if (searchResultWWAdapter.isEmpty()) {
                    showResultView(false, "获取房屋数据失败");
                }
                LogUtil.d(TAG, "searchUnit response is null");
                return;
            }
            showResultView(true, null);
            List<unitBrief> unitList = response.list;

            tvUnitCount.setVisibility(View.VISIBLE);
            // totalCount is the server's total for the whole search, not the number of rows loaded
            // so far.
            tvUnitCount.setText(String.format("%d套房屋", response.totalCount));
            handleHotFilters(response.hotFilters);
            // An empty page 0 means nothing matched; an empty later page means the previous page
            // was exactly full, so the adapter is marked fully loaded.
            if (ListUtils.isEmpty(unitList)) {
                if (pageIndex == 0) {
                    showResultView(false, "很抱歉，没有找到符合您搜索条件的房屋，您可以更改条件重新搜索");
                } else {
                    searchResultWWAdapter.markAllLoaded();
                    searchResultWWAdapter.notifyDataSetChanged();
                }
                LogUtil.d(TAG, "searchUnit response unitList is empty");
            } else {
                // A page shorter than the fetcher's page size of 10 is the last one: 7 units gives
                // isLastPage true and setHasMore(false), while 10 units leaves more to load.
                boolean isLastPage = unitList.size() < mUnitsFetcher.getPageSize();
                searchResultWWAdapter.setHasMore(!isLastPage);
                // Units already near the end of the list are dropped before being appended.
                List<unitBrief> filtered = doFilterSameUnit(searchResultWWAdapter.getData(), unitList);
                searchResultWWAdapter.addData(filtered);
                searchResultWWAdapter.notifyDataSetChanged();
                // When duplicates shrink a non-final page, the next page is requested at once so
                // the list keeps growing without a scroll; with a page size of 10, 3 duplicates
                // among 10 leave 7 and trigger a fetch.
                if (!isLastPage && filtered.size() < searchResultWWAdapter.getPageSize()) {
                    fetchMoreUnitFromServer(mSearchUnitCondition);
                }
            }

            //toastMessage
            search_result_tip.clearAnimation();
            if (!TextUtils.isEmpty(response.toastMessage)) {
                search_result_tip.setVisibility(View.VISIBLE);
                search_result_tip.setText(response.toastMessage);
                // onAnimationRepeat leaves a 1000 ms offset on this shared animation, so it is
                // reset here to make the slide-down start immediately.
                anim_ww_tip.setStartOffset(0);
                search_result_tip.startAnimation(anim_ww_tip);
                anim_ww_tip.setAnimationListener(anim_ww_tip_listener);
            } else {
                search_result_tip.setVisibility(View.GONE);
            }

        }

        // Page 0 errors replace the list with a message; later-page errors keep the loaded units
        // and put the adapter's footer into its error state.
        @Override
        public void onUnitsError(int pageIndex, VolleyError error) {
            if (isActivityDestroyed) return;
            searchResultListView.setVisibility(View.VISIBLE);
            search_result_tip.setVisibility(View.GONE);
            showLoadingView(false);
            handleTopTips(null);
            if (error != null && StringUtils.isNotEmpty(error.getMessage())) {
                LogUtil.d(TAG, "error = " + error.getMessage());
            } else {
                LogUtil.d(TAG, "error = 返回数据异常");
            }
            // fetchPage does not advance pageIndex after an error, so the next load-more asks for
            // this same page again.
            if (pageIndex == 0) {
                // 第一次数据就为空,更新ui
                String errorString = NetworkUtils.isNetworkAvailable(mContext) ? "获取房屋数据失败" : "网络似乎断开，请查看网络再试";
                showResultView(false, errorString);
            } else {
                searchResultWWAdapter.setLoadError();
                searchResultWWAdapter.setLoadingMore(false);
                searchResultWWAdapter.notifyDataSetChanged();
                // The count is hidden on a later-page error, even though earlier pages stay
                // visible.
                tvUnitCount.setVisibility(View.INVISIBLE);
                tvUnitCount.setText("");
            }
            LogUtil.d(TAG, "fetch unitList response error");
        }
    };

    /**
     * Banner that slides down to show a response's toastMessage and then slides back.
     */
    TextView search_result_tip;
    /**
     * Built by getAnim_ww_tip after the slide distance is known.
     */
    private Animation anim_ww_tip;
    /**
     * Pixel distance for 42dp on this device, set in initLayout.
     */
    int anim_ww_tip_y_distance;
    private Animation.AnimationListener anim_ww_tip_listener = new Animation.AnimationListener() {

        public void onAnimationStart(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
            // Clearing removes the finished animation so the banner rests at its laid-out
            // position.
            search_result_tip.clearAnimation();
        }

        // The start offset holds the tip down for one second between sliding down and sliding
        // back, without blocking the UI thread.
        public void onAnimationRepeat(Animation animation) {
            animation.setStartOffset(1000);    //两次隐藏之间相隔1秒钟·
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null mCurCity covers both an unknown city and a condition rejected in getIntentData,
        // because that path returns before mCurCity is assigned.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_search_result_list_ww);
        getIntentData();
        if (mCurCity == null) {
            showToast("您所搜索的城市暂未开通");
            finish();
        } else {
            // Must run before any search: searchUnitFromServer uses the count view and adapter,
            // and handleFilterResponse uses mFilterController, all created here.
            initLayout();
            if (mLandmarkConditionWW != null) {
                searchUnitWithLandmark(mSearchUnitCondition, mLandmarkConditionWW);
            } else {
                searchUnitFromServer(mSearchUnitCondition);
            }
            // Cached filter data is bound immediately; otherwise it is requested, and binding
            // happens in the success callback.
            if (mFilterModelWW != null) {
                handleFilterResponse();
            } else {
                fetchFilterFromServer();
            }
        }
    }

    @Override
    protected void onResume() {
        // Redraws visible rows each time the screen returns to the foreground, and counts one page
        // visit.
        super.onResume();
        if (searchResultWWAdapter != null) {
            searchResultWWAdapter.notifyDataSetChanged();
        }
        ClickTracker.track(this, "oversealistclick", "进入页面数量", 1);
    }

    @Override
    protected void onDestroy() {
        // The flag makes pending fetch callbacks return early; release drops the fetcher's
        // callback objects.
        super.onDestroy();
        isActivityDestroyed = true;
        if (mUnitsFetcher != null) {
            mUnitsFetcher.release();
        }
        //释放图片缓存占用的资源
        if (searchResultWWAdapter != null && searchResultWWAdapter.getData() != null) {
            // Evicts every picture URL of the loaded units from ImageLoader.
            for (unitBrief brief : searchResultWWAdapter.getData()) {
                if (brief.pictureList != null) {
                    for (String url : brief.pictureList) {
                        ImageLoader.evict(url);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The filter controller gets first chance at the back press; the activity closes only when
        // it reports false.
        boolean handled = false;
        if (mFilterController != null) {
            handled = mFilterController.handleBackPressed();
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    private void getIntentData() {
        // Order matters: the scheme check may build the condition, the extras path may finish
        // early, and the guest, city, cache and date defaults below all need a condition.
        mContext = this;
        isActivityDestroyed = false;
        Intent intent = getIntent();
        // 兼容scheme
        boolean fromScheme = handleTJScheme(intent);
        if (!fromScheme) {
            // "from" and the landmark extra are read only for non-scheme intents.
            from = intent.getExtras().getString("from");
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mLandmarkConditionWW = (FilterAreaModel) bundle.getSerializable("extra_filter_model");//（地标）筛选条件
            }
            String conditionData = intent.getStringExtra("condition");
            // The condition arrives as JSON in the "condition" extra; a missing or unparsable
            // value leaves it null.
            mSearchUnitCondition = (SearchUnitConditionWW) StringUtils.fromJson(conditionData, new TypeToken<SearchUnitConditionWW>() {
            }.getType());
            // finish() does not return from here, so the method returns before
            // mSearchUnitCondition is dereferenced below.
            if (mSearchUnitCondition == null) {
                showToast("请传入有效的搜索条件");
                finish();
                return;
            }
        }
        // The "h5url" prefix match ignores case; the URL then rides along with the first unit
        // request only.
        if (!TextUtils.isEmpty(from) && from.toLowerCase().startsWith("h5url")) {
            // 标记H5URL
            h5UrlEnable = true;
            H5Url = intent.getStringExtra("h5url");
        }

        mCheckInPeopleInfo = (OverseasCheckInPeopleInfo) intent.getSerializableExtra("extra_check_in_people_count_info");
        if(mCheckInPeopleInfo == null) {
            // Without the extra, one adult is assumed and isLimited keeps its default.
            mCheckInPeopleInfo = new OverseasCheckInPeopleInfo();
            mCheckInPeopleInfo.adultCount = 1;
        }

        int adultCount = mCheckInPeopleInfo.adultCount;

        // The sleeps range becomes [adults, 999] only when the condition has one and the guest
        // count is limited; for 3 adults that is min 3, max 999. Otherwise sleeps is cleared,
        // which makes toUnitDetailWW report adultCountLimited false.
        if (mSearchUnitCondition.sleeps != null && mCheckInPeopleInfo.isLimited) {
            mSearchUnitCondition.sleeps.setMin(adultCount);
            mSearchUnitCondition.sleeps.setMax(999);
        } else {
            mSearchUnitCondition.sleeps = null;
        }
        // Every search from this screen uses searchMode 2.
        mSearchUnitCondition.searchMode = 2;

        // Looked up in the local city database; null makes onCreate finish the screen.
        mCurCity = CityDatabaseService.getInstance(mContext).getCityById(mSearchUnitCondition.cityID, true);
        // Cache key is the city id as a string, the same key fetchFilterFromServer writes.
        mFilterModelWW = (FilterModelWW) StringUtils.fromJson(CacheUtil.getString("search_condition_ww_cache_type", String.valueOf(mSearchUnitCondition.cityID)), new TypeToken<FilterModelWW>() {
        }.getType());
        mUnitsFetcher = new UnitsFetcher(mUnitsFetchListener);

        if (TextUtils.isEmpty(mSearchUnitCondition.checkInDate)) {
            //没有入住和离店日期时,默认6天后入住、7天后离店
            Calendar calendar = DateUtil.getCurrentCalendar();
            calendar.add(Calendar.DATE, 6);
            // checkOutDate is overwritten here even if one was supplied, whenever checkInDate is
            // empty.
            mSearchUnitCondition.checkInDate = SyveRoApplication.dateFormat.format(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
            mSearchUnitCondition.checkOutDate = SyveRoApplication.dateFormat.format(calendar.getTime());
        }
    }

    // 处理tujia的scheme
    private boolean handleTJScheme(Intent intent) {
        boolean fromTjScheme = false;
        // An "id" extra above 0 marks a scheme intent; a fresh condition is built with the
        // recommended sort.
        int cityId = intent.getIntExtra("id", 0);
        if (cityId > 0) {
            String start = intent.getStringExtra("start");
            String end = intent.getStringExtra("end");

            // 获取搜索条件
            mSearchUnitCondition = new SearchUnitConditionWW();
            mSearchUnitCondition.cityID = cityId;
            mSearchUnitCondition.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();

            // 设置日期
            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                mSearchUnitCondition.checkInDate = start;
                mSearchUnitCondition.checkOutDate = end;
            }
            fromTjScheme = true;
        }
        return fromTjScheme;
    }

    private void initLayout() {
        resultHeader = findViewById(R.id.top_header);
        btnBack = (ImageView) resultHeader.findViewById(R.id.topSLeft);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                TrackingHelper.trackSearchClick(SearchResultWWActivity.this);
            }
        });

        tvHeaderTitle = (TextView) resultHeader.findViewById(R.id.title);
        // The title is the city's name; the unit count stays hidden until the first result
        // arrives.
        tvHeaderTitle.setText(mCurCity.getName());
        tvUnitCount = (TextView) resultHeader.findViewById(R.id.subTitle);
        tvUnitCount.setVisibility(View.INVISIBLE);

        View searchResultListheader = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_header_ww, null);
        listTopText = (TextView) searchResultListheader.findViewById(R.id.topTips);
        hotFilterPanel = (LinearLayout) searchResultListheader.findViewById(R.id.hotFilterPanel);

        searchResultListView = (ListView) findViewById(R.id.searchResultListview);
        searchResultWWAdapter = new SearchResultAdapter(this, new ArrayList<unitBrief>());
        searchResultWWAdapter.setListCallback(this);
        searchResultWWAdapter.setOnItemClickListener(mOnItemClickListener);
        // The header holding the top tip and the hot-filter panel is added before setAdapter,
        // which older Android versions require.
        searchResultListView.addHeaderView(searchResultListheader);
        searchResultListView.setAdapter(searchResultWWAdapter);

        noResultLayout = (RelativeLayout) findViewById(R.id.noResultLayout);
        noResultText = (TextView) findViewById(R.id.noResultText);
        loadingParentView = findViewById(R.id.progressBar);
        syveroLoadingView = findViewById(R.id.loadingView);

        // The controller takes the fragment container id, the filter bar view and this activity as
        // the callback that receives onFilterChanged.
        mFilterController = new SearchFilterController(this, R.id.searchResultFragmentContainer, findViewById(R.id.search_filter_bar), this);

        search_result_tip = (TextView) findViewById(R.id.search_result_tip);
        anim_ww_tip_y_distance = DensityUtils.dp2px(mContext, 42);//42dp

        anim_ww_tip = getAnim_ww_tip();
    }

    private void fetchFilterFromServer() {
        // The request carries only the city id; the response is parsed as FilterModelWW.
        final GetSearchConditionWWParams parms = new GetSearchConditionWWParams();
        parms.parameter.cityID = mSearchUnitCondition.cityID;
        new NetAgentBuilder()
                .setFullApi(ApiHelper.getFunctionUrl(parms.getEnumType()))
                .setHeaders(RequestHeaderBuilder.build(mContext))
                .setParams(parms)
                .setResponseType(new TypeToken<FilterModelWW>() {
                }.getType())
                .setTag(parms)
                .setContext(mContext)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        if (isActivityDestroyed) return;
                        mFilterModelWW = (FilterModelWW) result;
                        if (mFilterModelWW != null) {
                            handleFilterResponse();
                            // The fresh filter model is cached as JSON under the city id for the
                            // next visit.
                            CacheUtil.putString("search_condition_ww_cache_type", String.valueOf(mCurCity.getId()), StringUtils.toJson(mFilterModelWW));
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Failures only show the server's message; the screen keeps working
                        // without filter data.
                        if (StringUtils2.isNotEmpty(error.errorMessage)){
                            showToast(error.errorMessage);
                        }
                    }
                })
                .send();
    }


    /**
     * Starting a new search resets the count and list, hides the no-result layout, shows the
     * spinner and restarts paging at page 0.
     */
    private void searchUnitFromServer(SearchUnitConditionWW condition) {
        tvUnitCount.setText("");
        searchResultWWAdapter.clearData();
        searchResultWWAdapter.notifyDataSetChanged();
        showResultView(true, null);
        showLoadingView(true);
        mUnitsFetcher.fetchFirstPage(condition);
    }

    private void searchUnitWithLandmark(SearchUnitConditionWW mSearchUnitCondition, FilterAreaModel mLandmarkConditionWW) {
        // The parameters shadow the fields, so "this." marks the field being set.
        this.mSearchUnitCondition = mSearchUnitCondition;
        // A landmark is converted only when the condition carries no landmark IDs yet; "lm123"
        // becomes 123 and a value without the prefix is parsed as it is.
        if (mLandmarkConditionWW != null && ListUtils.isEmpty(this.mSearchUnitCondition.landmarkIDList)) {
            String code = mLandmarkConditionWW.value;//形如 "lm" 加地标ID
            if (code != null) {
                this.mSearchUnitCondition.landmarkIDList = new ArrayList<Integer>();
                String number = code.startsWith("lm") ? code.replace("lm", "") : code;
                this.mSearchUnitCondition.landmarkIDList.add(Integer.parseInt(number));
            }
        }
        // With any landmark ID, results are sorted by ascending distance; otherwise the normal
        // sort is used.
        SortingType sort = ListUtils.isNotEmpty(this.mSearchUnitCondition.landmarkIDList) ? SortingType.DistanceAsc : SortingType.Normal;
        this.mSearchUnitCondition.sortType = sort.value;

        searchUnitFromServer(this.mSearchUnitCondition);
    }

    /**
     * Shows the adapter's loading footer; fetchPage ignores the call while a request is in flight.
     */
    private void fetchMoreUnitFromServer(SearchUnitConditionWW condition) {
        searchResultWWAdapter.setLoadingMore(true);
        searchResultWWAdapter.notifyDataSetChanged();
        mUnitsFetcher.fetchPage(condition);
    }

    /**
     * Left empty; the interface requires this callback.
     */
    @Override
    public void onCallbackFromThread(String tag, int id) {
    }

    /**
     * Left empty; the interface requires this callback.
     */
    @Override
    public void onCancelFromThread(String tag, int id) {
    }

    @Override
    public void onLoadMore(int nextPage) {
        fetchMoreUnitFromServer(mSearchUnitCondition);
    }

    @Override
    public void onFilterChanged(SearchUnitConditionWW condition) {
        mSearchUnitCondition = condition;
        searchUnitFromServer(mSearchUnitCondition);
    }

    private void handleFilterResponse() {
        // Needs mFilterController, so it can only run after initLayout.
        mFilterController.bindFilterData(mCurCity.getId(), mLandmarkConditionWW, mFilterModelWW, mSearchUnitCondition);
    }

    /**
     * Returns the units of newList not found among the adapter's last MIN_FILTER_VALUE items. An
     * empty newList gives an empty list, and an empty adapter gives a copy of newList. With 25
     * loaded units, each new unit is compared with items 24 down to 15 only, so a repeat of item 3
     * is still added.
     */
    private List<unitBrief> doFilterSameUnit(List<unitBrief> adapterList, List<unitBrief> newList) {
        List<unitBrief> retList = new ArrayList<unitBrief>();
        if (!ListUtils.isNotEmpty(newList)) {
            return retList;
        }
        if (ListUtils.isEmpty(adapterList)) {
            retList.addAll(newList);
        } else {
            int size = newList.size();
            for (int i = 0; i < size; ++i) {
                boolean flag = false;
                // 只与已有列表末尾最多MIN_FILTER_VALUE条比较去重
                int count = 0;
                int listSize = adapterList.size() - 1;
                for (int j = listSize; j >= 0; --j) {
                    ++count;
                    // Stops after 10 comparisons, which bounds the work per new unit.
                    if (count > MIN_FILTER_VALUE) {
                        break;
                    }
                    if (newList.get(i).unitID == adapterList.get(j).unitID) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    retList.add(newList.get(i));
                }
            }
        }
        return retList;
    }

    private void toUnitDetail(unitBrief unitbrief) {
        Bundle bundle = new Bundle();
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bundle.putLong("unitid", unitbrief.unitID);
        // The unit itself is passed as JSON, with the search dates so the detail screen can show
        // the same stay.
        bundle.putString("briefStr", StringUtils.toJson(unitbrief));
        bundle.putString("from", from);
        bundle.putString("checkInDate", mSearchUnitCondition.checkInDate);
        bundle.putString("checkOutDate", mSearchUnitCondition.checkOutDate);
        newIntent.setClass(mContext, UnitDetailActivity.class);
        newIntent.putExtras(bundle);
        mContext.startActivity(newIntent);
    }

    private void toUnitDetailWW(unitBrief unitbrief) {
        Bundle bundle = new Bundle();
        Intent newIntent = new Intent();
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The worldwide detail screen also gets the city, the booking flag and the guest count.
        bundle.putInt("cityId", mSearchUnitCondition.cityID);
        bundle.putLong("unitid", unitbrief.unitID);
        bundle.putString("from", from);
        bundle.putString("briefWW", StringUtils.toJson(unitbrief));
        bundle.putString("checkInDate", mSearchUnitCondition.checkInDate);
        bundle.putString("checkOutDate", mSearchUnitCondition.checkOutDate);
        bundle.putBoolean("allowBooking", unitbrief.allowBooking);

        boolean adultCountLimited = mSearchUnitCondition.sleeps != null;//只要传了人数过来,就说明人数已经受限
        // One adult unless the condition carries a sleeps range, in which case its minimum is the
        // adult count.
        int adultCount = 1;
        if(adultCountLimited) {
            adultCount = mSearchUnitCondition.sleeps.getMin();
        }
        bundle.putBoolean("adultCountLimited", adultCountLimited);
        bundle.putInt("adultCount", adultCount);

        newIntent.setClass(mContext, UnitDetailWW.class);
        newIntent.putExtras(bundle);
        mContext.startActivity(newIntent);
    }

    /**
     * Pages through unit results one request at a time. pageIndex advances only when the previous
     * request did not fail, so a retry asks for the failed page again. isLoading blocks
     * overlapping calls.
     */
    class UnitsFetcher {

        private UnitsFetchListener listener;
        private int pageIndex = 0;
        private boolean isLoading = false;
        private boolean hasError = false;

        public UnitsFetcher(UnitsFetchListener listener) {
            this.listener = listener;
        }

        public ResponseListener<SearchUnitContentWW> searchTask = new ResponseListener<SearchUnitContentWW>(false) {

            @Override
            protected void onParsedResponse(SearchUnitContentWW response) {
                // Flags are reset before the callback so a fetch started from inside onUnitsLoaded
                // is not blocked as in flight.
                super.onParsedResponse(response);
                hasError = false;
                isLoading = false;
                if (listener != null) {
                    listener.onUnitsLoaded(pageIndex, response);
                }
            }

        };

        private Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Marking the error keeps pageIndex in place for the next fetchPage.
                hasError = true;
                isLoading = false;
                if (listener != null) {
                    listener.onUnitsError(pageIndex, error);
                }
            }
        };


        public int getPageSize() {
            // Matches the page size passed to getOverseasUnitList and decides isLastPage in the
            // listener.
            return 10;
        }

        public void fetchFirstPage(SearchUnitConditionWW condition) {
            // -1 so the increment in fetchPage yields page 0; clearing isLoading lets a new search
            // go out while an older one is pending.
            pageIndex = -1;
            hasError = false;
            isLoading = false;
            fetchPage(condition);
        }

        /**
         * Trace: first page 0; after success the next call asks for 1; if 1 fails, the following
         * call asks for 1 again.
         */
        public void fetchPage(SearchUnitConditionWW condition) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            if (!hasError) {
                ++pageIndex;
            }
            TaskManager taskManager = TaskManager.getInstance();
            // Cancels the requests still out under the shared task tag before the new one is queued;
            // every request for this screen is issued under the single name "TaskSearchUnitWW".
            taskManager.cancelRequest("TaskSearchUnitWW");
            taskManager.getOverseasUnitList(pageIndex, 10, condition, H5Url, searchTask, errorListener, "TaskSearchUnitWW");

            // The H5 URL is used for one request only, the first after the screen opens.
            if (h5UrlEnable) {
                h5UrlEnable = false;
                H5Url = null;
            }
        }

        public void release() {
            // Drops the fetcher's references to both callback objects when the screen is
            // destroyed.
            if (searchTask != null) {
                searchTask = null;
            }
            if (errorListener != null) {
                errorListener = null;
            }
        }
    }

    /**
     * Callbacks from UnitsFetcher, implemented by mUnitsFetchListener.
     */
    interface UnitsFetchListener {
        void onUnitsLoaded(int pageIndex, SearchUnitContentWW response);

        void onUnitsError(int pageIndex, VolleyError error);
    }

    /**
     * Slides down by the 42dp distance in 200 ms, then reverses once to slide back. With the 1000
     * ms offset set on repeat, one showing takes about 200 + 1000 + 200 ms.
     */
    private Animation getAnim_ww_tip() {
        Animation animation = new TranslateAnimation(0, 0, 0, anim_ww_tip_y_distance);
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Showing the no-result state also clears any loaded units, so the list and the message never
     * appear together.
     */
    private void showResultView(boolean isResultShow, String msg) {
        if (isResultShow) {
            noResultLayout.setVisibility(View.GONE);
        } else {
            if (!searchResultWWAdapter.isEmpty()) {
                searchResultWWAdapter.clearData();
                searchResultWWAdapter.notifyDataSetChanged();
            }
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(msg);
        }
    }

    private void showLoadingView(boolean isShowLoading) {
        // The loading view's background must be an AnimationDrawable; checking isRunning avoids
        // restarting a running animation.
        AnimationDrawable anim = (AnimationDrawable) syveroLoadingView.getBackground();
        if (isShowLoading) {
            loadingParentView.setVisibility(View.VISIBLE);
            if (!anim.isRunning()) {
                anim.start();
            }
        } else {
            if (anim.isRunning()) {
                anim.stop();
            }
            loadingParentView.setVisibility(View.GONE);
        }
    }

    private void handleTopTips(SearchUnitContentWW response) {
        // The tip is shown only for a non-empty topTip; a null response hides it.
        if (response != null && StringUtils.isNotEmpty(response.topTip)) {
            listTopText.setText(response.topTip);
            listTopText.setVisibility(View.VISIBLE);
        } else {
            listTopText.setVisibility(View.GONE);
        }
    }

    /**
     * Lives in the list header inflated in initLayout.
     */
    private LinearLayout hotFilterPanel;
    private int hotFilterTemP = 0;

    /**
     * Chips are built once, when the panel is empty. Later responses with the same number of hot
     * filters restyle the chips in place; a different count or an empty list leaves the panel as
     * it is.
     */
    private void handleHotFilters(List<ModelWW> hotFilters) {
        if (!ListUtils.isEmpty(hotFilters)) {
            int childCount = hotFilterPanel.getChildCount();
            if (childCount == 0) {
                for (int i = 0; i < hotFilters.size(); i++) {
                    hotFilterTemP = i;
                    final int position = i;
                    TextView child = getHotFiltersItemView(hotFilters.get(i));
                    hotFilterPanel.addView(child);
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chip's ModelWW tag is toggled in place; the chip is restyled
                            // when the next response's hot filters reach updateHotFilterItemView.
                            ModelWW tag = (ModelWW) v.getTag();
                            tag.isSelected = !tag.isSelected;
                            handleHotFilterClick(tag.value, tag.isSelected);

                            TrackingHelper.trackHotFilterClick((BaseActivity) mContext, position, tag.label);
                        }
                    });
                }
            } else if (childCount == hotFilters.size()) {
                for (int i = 0; i < childCount; i++) {
                    TextView child = (TextView) hotFilterPanel.getChildAt(i);
                    updateHotFilterItemView(child, hotFilters.get(i));
                }
            }
        }
    }

    /**
     * Selecting adds the value; deselecting removes its first occurrence. Either way the search
     * restarts from page 0 and the filter controller is told, so both stay in step; nothing
     * happens without a condition.
     */
    private void handleHotFilterClick(String value, boolean isSelected) {
        if (mSearchUnitCondition != null) {
            if (isSelected) {
                if (mSearchUnitCondition.filters == null) {
                    mSearchUnitCondition.filters = new ArrayList<String>();
                }
                mSearchUnitCondition.filters.add(value);
            } else {
                if (mSearchUnitCondition.filters != null) {
                    int size = mSearchUnitCondition.filters.size();
                    for (int i = 0; i < size; i++) {
                        String filter = mSearchUnitCondition.filters.get(i);
                        if (value.equals(filter)) {
                            mSearchUnitCondition.filters.remove(i);
                            break;
                        }
                    }
                }
            }

            searchUnitFromServer(mSearchUnitCondition);
            mFilterController.onHotFilterChanged(value, isSelected);
        }
    }

    private TextView getHotFiltersItemView(ModelWW data) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins of 10dp on the left, top and bottom space the chips apart in the panel.
        int hotFilterMargin = DensityUtils.dp2px(this, 10);
        layoutParams.leftMargin = hotFilterMargin;
        layoutParams.topMargin = hotFilterMargin;
        layoutParams.bottomMargin = hotFilterMargin;
        TextView textView = new TextView(this);
        updateHotFilterItemView(textView, data);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void updateHotFilterItemView(TextView textView, ModelWW data) {
        textView.setText(data.label);
        // The tag carries the model that the click handler reads and toggles.
        textView.setTag(data);
        if (data.isSelected) {
            textView.setTextAppearance(mContext, R.style.txt_orange_14);
            textView.setBackgroundResource(R.drawable.bg_orange_round_search_filter);
        } else {
            textView.setTextAppearance(mContext, R.style.txt_score_circle_content);
            textView.setBackgroundResource(R.drawable.bg_grey_cc_round_search_filter);
        }
    }
}
