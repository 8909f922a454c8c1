/*
 * Shows worldwide rental search results for one city and lets the user narrow them. Setup builds a
 * search condition from the launching intent, resolves the city, then asks the controller for
 * filter options and the first page of units. All responses arrive through mListener, which fills
 * the adapter and shows the empty, error, tip and hot-filter states. User actions change
 * mSearchUnitCondition in place and call searchUnitFromServer, which clears the list and searches
 * again. These actions are the keyword search round-trip, hot filters, the filter panel and the
 * keyword clear button. handleFilterResponse matches server filter options to the condition before
 * binding both to SearchFilterController.
 */
package com.syvero.hotel.business.worldwide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.EnumSearchUnitSorting;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.KeyWordSearchActivity;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.EnumConditionWWType;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.model.FilterModelWW;
import com.syvero.hotel.model.ModelWW;
import com.syvero.hotel.model.OverseasCheckInPeopleInfo;
import com.syvero.hotel.model.SearchUnitConditionWW;
import com.syvero.hotel.model.Sleeps;
import com.syvero.hotel.model.unitBrief;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import database.CityDatabaseService;
import unnamed.DateUtil;
import unnamed.DensityUtils;
import unnamed.FavoriteDeleteHelper;
import unnamed.ImageLoader;
import unnamed.BaseController;
import unnamed.ClickTracker;
import unnamed.OnItemClickListener;
import unnamed.FilterConstants;
import unnamed.SearchFilterController;
import unnamed.SearchResultWWController;
import unnamed.ResultListCallback;
import unnamed.SortingType;
import unnamed.SearchResultListener;
import unnamed.NetworkUtils;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.CacheUtil;
import unnamed.StringUtils;
import unnamed.SearchResultAdapter;
import unnamed.TrackingHelper;

/**
 * Of the two callback interfaces, only onLoadMore and onFilterChanged start requests; the two
 * thread callbacks do nothing.
 */
public class NewSearchResultWWActivity extends BaseActivity implements FavoriteDeleteHelper.DeleteListener, ResultListCallback {
    private static final String TAG = "SearchResultWWActivity";
    private Context mContext;
    private SearchResultWWController mController;
    private SearchFilterController mFilterController;
    private ListView searchResultListView;
    private TextView listTopText;
    private RelativeLayout noResultLayout;
    private TextView noResultText;
    private View loadingParentView;
    private View syveroLoadingView;
    /**
     * The one search condition that every user action edits and every search sends;
     * onFilterChanged can replace it with the filter controller's instance.
     */
    private SearchUnitConditionWW mSearchUnitCondition;
    private OverseasCheckInPeopleInfo mCheckInPeopleInfo;
    private SearchResultAdapter searchResultWWAdapter;
    TextView headerKeyWordTxt;
    View headerClearKeyWordBtn;
    View dateLayout;
    TextView headerCityTxt;
    /**
     * Resolved from the condition's cityID and replaced when a keyword result points to another
     * destination.
     */
    private CityModel mCurCity;
    private FilterModelWW mFilterModelWW;
    /**
     * Area condition built from a non-destination keyword item; null when the search is by
     * destination only.
     */
    private FilterAreaModel mLandmarkConditionWW;
    /**
     * Set only when from starts with h5url, case ignored; sent with the next search and then
     * cleared.
     */
    private String H5Url;
    private LinearLayout hotFilterPanel;
    TextView search_result_tip;
    private Animation anim_ww_tip;
    /**
     * Vertical slide distance of the tip in pixels, 42dp converted once in initLayout.
     */
    int anim_ww_tip_y_distance;

    /**
     * Source tag read from the intent and passed on to both detail screens; it becomes null if the
     * extra is absent.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_list_ww_v2);
        // Removes the cached entry under this key before the intent is read.
        CacheUtil.remove("search_condition_ww_cache_type");
        getIntentData();
        // A null city means the intent gave no usable city, so the screen shows a toast and closes
        // without building views.
        if (mCurCity == null) {
            showToast("您所搜索的城市暂未开通");
            finish();
        } else {
            // Order matters here: views and the filter controller must exist before the filter
            // request, the unit search and the filter binding use them.
            initLayout();
            fetchFiltersFromServer(mCurCity.getId());
            searchUnitFromServer();
            handleFilterResponse();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the visible rows on return from other screens so their current state is redrawn.
        if (searchResultWWAdapter != null) {
            searchResultWWAdapter.notifyDataSetChanged();
        }
        ClickTracker.onEvent(this, "oversealistclick", "进入页面数量", 1);
    }


    @Override
    protected void onDestroy() {
        mController.onDestroy();
        // Evicts every picture URL of the loaded units from the image cache before teardown.
        if (searchResultWWAdapter != null && searchResultWWAdapter.getData() != null) {
            for (unitBrief unitBrief : searchResultWWAdapter.getData()) {
                if (unitBrief.pictureList != null) {
                    for (String url : unitBrief.pictureList) {
                        ImageLoader.evict(url);
                    }
                }
            }

        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The filter panel gets the back press first; the activity closes only when the controller
        // reports it did not consume it.
        if (mFilterController != null && mFilterController.handleBackPressed()) {

        } else
            super.onBackPressed();
    }


    /**
     * Builds mSearchUnitCondition either from an id-based intent (handleTJScheme) or from the JSON
     * condition extra, then resolves the city and fills guest and date defaults.
     */
    private void getIntentData() {
        mContext = this;
        // The controller is created before the condition is known; all of its responses go to
        // mListener.
        mController = new SearchResultWWController(mContext, mListener);
        Intent intent = getIntent();
        if (!handleTJScheme(intent)) {
            Bundle bundle = intent.getExtras();
            from = bundle.getString("from");
            String conditionStr = intent.getStringExtra("condition");
            // Gson's TypeToken supplies the runtime type used to parse the JSON condition.
            Type type = new TypeToken<SearchUnitConditionWW>() {
            }.getType();
            mSearchUnitCondition = (SearchUnitConditionWW) StringUtils.fromJson(conditionStr, type);
            // A missing or unparsable condition yields null; the screen closes and the rest of
            // this setup is skipped.
            if (mSearchUnitCondition == null) {
                showToast("请传入有效的搜索条件");
                finish();
                return;
            } else {
                KeywordSearchItem searchItem = mSearchUnitCondition.keywordSearchItem;
                mCurCity = CityDatabaseService.getInstance(mContext).getCityById(mSearchUnitCondition.cityID, true);

                // Without a keyword item, a destination item is built from the current city. Its
                // label is the from tag and its value is the city ID, so city 42 gives value "42".
                if (searchItem == null) {
                    if (mCurCity == null) {
                        finish();
                        return;
                    } else {
                        searchItem = new KeywordSearchItem();
                        searchItem.conditionType = EnumConditionWWType.Destination.getValue();
                        searchItem.label = StringUtils.isNotEmpty(from) ? from : "";
                        searchItem.value = "" + mCurCity.getId();
                    }
                }
                // Only non-destination items carry a location, so only they become the landmark
                // area model.
                if (EnumConditionWWType.valueOf(searchItem.conditionType) != EnumConditionWWType.Destination) {
                    generateFilterAreaModelFromIntent(searchItem);
                }
            }
        }
        // Runs for both intent paths, so the id-based path also gets its city resolved from the ID
        // it set.
        mCurCity = CityDatabaseService.getInstance(mContext).getCityById(mSearchUnitCondition.cityID, true);
        if (!TextUtils.isEmpty(from) && from.toLowerCase().startsWith("h5url")) {
            H5Url = intent.getStringExtra("h5url");
        }
        // Missing people info falls back to a fresh object, so adultCount keeps that class's
        // default.
        mCheckInPeopleInfo = (OverseasCheckInPeopleInfo) intent.getSerializableExtra("extra_check_in_people_count_info");
        if (mCheckInPeopleInfo == null)
            mCheckInPeopleInfo = new OverseasCheckInPeopleInfo();
        int adultCount = mCheckInPeopleInfo.adultCount;
        // Sleeps exists only when the caller passed a positive adult count, as startMe does. Its
        // range then becomes adultCount up to 999.
        if (mSearchUnitCondition.sleeps != null) {
            mSearchUnitCondition.sleeps.setMin(adultCount);
            mSearchUnitCondition.sleeps.setMax(999);
        }
        // Every search from this screen is sent with searchMode 2.
        mSearchUnitCondition.searchMode = 2;
        // With no check-in date, the stay defaults to one night starting six days from today: from
        // day 10 of a month, check-in is day 16 and check-out day 17.
        if (TextUtils.isEmpty(mSearchUnitCondition.checkInDate)) {
            Calendar calendar = DateUtil.getCurrentCalendar();
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            mSearchUnitCondition.checkInDate = SyveRoApplication.DATE_FORMAT.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            mSearchUnitCondition.checkOutDate = SyveRoApplication.DATE_FORMAT.format(calendar.getTime());
        }


    }

    /**
     * Copies type label, coordinates, label and type from a keyword item into a FilterAreaModel
     * stored as the landmark condition; a null item leaves the previous value.
     */
    private void generateFilterAreaModelFromIntent(KeywordSearchItem searchItem) {
        if (searchItem == null)
            return;
        FilterAreaModel model = new FilterAreaModel();
        model.typeLabel = searchItem.typeLabel;
        model.lat = searchItem.lat;
        model.lon = searchItem.lon;
        model.label = searchItem.label;
        model.conditionType = searchItem.type;
        mLandmarkConditionWW = model;
    }

    /**
     * Treats a positive id extra as a destination ID and builds a fresh condition with recommended
     * sorting. Dates are taken only when both start and end are non-empty. An absent or
     * non-positive id returns false and leaves mSearchUnitCondition untouched.
     */
    private boolean handleTJScheme(Intent intent) {
        boolean isScheme = false;
        int destinationId = intent.getIntExtra("id", 0);
        if (destinationId > 0) {
            isScheme = true;
            String timeStart = intent.getStringExtra("start");
            String timeEnd = intent.getStringExtra("end");
            mSearchUnitCondition = new SearchUnitConditionWW();
            mSearchUnitCondition.cityID = destinationId;
            mSearchUnitCondition.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
            if (!TextUtils.isEmpty(timeStart) && !TextUtils.isEmpty(timeEnd)) {
                mSearchUnitCondition.checkInDate = timeStart;
                mSearchUnitCondition.checkOutDate = timeEnd;
            }
        }
        return isScheme;
    }

    private void initLayout() {
        findViewById(R.id.topSLeft).setOnClickListener(mHeaderClickListener);
        headerClearKeyWordBtn = findViewById(R.id.header_keyClearBtn);
        headerKeyWordTxt = (TextView) findViewById(R.id.header_no_input_searchInput_txt);
        headerKeyWordTxt.setMaxLines(1);
        findViewById(R.id.header_no_input_searchLayout).setOnClickListener(mHeaderClickListener);
        headerCityTxt = (TextView) findViewById(R.id.header_no_input_searchInput_city_txt);
        headerClearKeyWordBtn.setOnClickListener(mHeaderClickListener);
        // The list header holds the top tip text and the hot filter chips, so both scroll with the
        // results.
        View listHeader = LayoutInflater.from(mContext).inflate(R.layout.search_result_list_header_ww, null);
        listTopText = (TextView) listHeader.findViewById(R.id.topTips);
        hotFilterPanel = (LinearLayout) listHeader.findViewById(R.id.hotFilterPanel);
        searchResultListView = (ListView) findViewById(R.id.searchResultListview);
        // The adapter starts empty; results arrive through mListener, and load-more requests come
        // back through onLoadMore.
        searchResultWWAdapter = new SearchResultAdapter(this, new ArrayList<unitBrief>());
        searchResultWWAdapter.setListCallback(this);
        searchResultWWAdapter.setOnItemClickListener(mOnItemClickListener);
        searchResultListView.addHeaderView(listHeader);
        searchResultListView.setAdapter(searchResultWWAdapter);
        noResultLayout = (RelativeLayout) findViewById(R.id.noResultLayout);
        noResultText = (TextView) findViewById(R.id.noResultText);
        loadingParentView = findViewById(R.id.progressBar);
        syveroLoadingView = findViewById(R.id.loadingView);
        mFilterController = new SearchFilterController(this, R.id.searchResultFragmentContainer, findViewById(R.id.search_filter_bar), this);
        search_result_tip = (TextView) findViewById(R.id.search_result_tip);
        anim_ww_tip_y_distance = DensityUtils.dip2px(mContext, 42.0f);
        anim_ww_tip = getAnim_ww_tip();
        dateLayout = findViewById(R.id.dateLayout);
        mFilterController.setDateLayout(dateLayout);
    }

    /**
     * Puts the filter bar into its loading state before the request; onFilterResponse ends that
     * state.
     */
    private void fetchFiltersFromServer(int cityId) {
        mFilterController.onFilterLoadStart();
        mController.fetchFilters(cityId);
    }

    /**
     * Restarts the search from the first page: refreshes the header text, defaults the sort type,
     * clears the list, shows loading, then sends the request.
     */
    private void searchUnitFromServer() {
        refreshKeyWordText();
        // A sort type of 0 counts as unset and is replaced by SortingType.Normal's value.
        if (mSearchUnitCondition.sortType == 0) {
            SortingType ListRecommended_Default_Descending = SortingType.Normal;
            mSearchUnitCondition.sortType = ListRecommended_Default_Descending.value;
        }
        searchResultWWAdapter.clearData();
        searchResultWWAdapter.notifyDataSetChanged();
        showResultView(true, null);
        showLoadingView(true);
        mController.searchUnit(mSearchUnitCondition, H5Url);
        // Because it is cleared here, the H5 URL goes only with the first search made after it was
        // read.
        H5Url = null;
    }

    /**
     * Shows the load-more footer state and asks the controller for the next page with the
     * unchanged condition.
     */
    private void fetchMoreUnitFromServer() {
        searchResultWWAdapter.setLoadingMore(true);
        searchResultWWAdapter.notifyDataSetChanged();
        mController.fetchMoreUnit(mSearchUnitCondition);
    }


    @Override
    public void onCallbackFromThread(String sysNo, int mark) {

    }

    @Override
    public void onCancelFromThread(String sysNo, int mark) {

    }

    /**
     * The page argument is ignored; fetchMoreUnit receives only the condition.
     */
    @Override
    public void onLoadMore(int page) {
        fetchMoreUnitFromServer();
    }

    /**
     * Adopts the filter panel's condition as the current one and searches again from the first
     * page.
     */
    @Override
    public void onFilterChanged(SearchUnitConditionWW mSearchUnitCondition) {
        this.mSearchUnitCondition = mSearchUnitCondition;
        searchUnitFromServer();
    }


    /**
     * Marks as selected every server filter option whose value appears among the condition's
     * filter strings, then binds city, landmark, filter model and condition to the filter
     * controller. Selections are only ever set here, never cleared. When the filter model has not
     * arrived yet, only the binding runs.
     */
    private void handleFilterResponse() {
        if (mSearchUnitCondition != null && ListUtils.isNotEmpty(mSearchUnitCondition.filters)
                && mFilterModelWW != null && mFilterModelWW.content != null && ListUtils.isNotEmpty(mFilterModelWW.content)) {
            List<String> filters = mSearchUnitCondition.filters;
            List<FilterModelWW.ConditionWW> currentFilterCondition = mFilterModelWW.content;
            for (FilterModelWW.ConditionWW condition : currentFilterCondition) {
                List<ModelWW> models = condition.value;
                if (models != null) {
                    for (String value : filters) {
                        Iterator<ModelWW> iterator = models.iterator();
                        while (iterator.hasNext()) {
                            ModelWW model = iterator.next();
                            // Matching uses exact string equality, so filter "7" selects only
                            // options whose value is "7".
                            if (value.equals(model.value)) {
                                model.isSelected = true;
                            }
                        }
                    }
                }
            }
        }
        mFilterController.bindFilterData(mCurCity.getId(), mLandmarkConditionWW, mFilterModelWW, mSearchUnitCondition);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the keyword search started by toKeywordSearchActivity.
        if (requestCode == 1) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A result without an item returns early, so no new search runs.
                    KeywordSearchItem model = (KeywordSearchItem) data.getSerializableExtra("extra_filter_model");
                    if (model != null) {
                        handleConditionsAfterKeywordSearchBack(model, data.getBooleanExtra("resetFilterButDate", false));
                    } else
                        return;
                    break;
                // Result code 1 resets the keyword, filters and landmark for the current city.
                case 1:
                    mSearchUnitCondition.clearAllConditions(false, mCurCity.getId());
                    if (mFilterModelWW != null) {
                        mFilterModelWW.clearFilterModeWWState();
                    }
                    mFilterController.resetFilterState();
                    mLandmarkConditionWW = null;
                    LogUtil.logInfo("keywordsearch", "关键字搜索返回：重置关键词条件");
                    break;
                default:
                    break;
            }
            // Any other result code for request 1, including cancel, still runs the search again.
            searchUnitFromServer();
        }
    }

    /**
     * 处理从关键词搜索页面返回的Item
     *
     * @param item
     */
    private void handleConditionsAfterKeywordSearchBack(KeywordSearchItem item, boolean resetFilterButDate) {
        // Only worldwide items are handled. Choosing a destination, pointing to a different city,
        // or setting the reset flag clears the condition and switches to the item's city.
        if (item.ww) {
            boolean changeDestinationAction = EnumConditionWWType.valueOf(item.conditionType) == EnumConditionWWType.Destination;
            boolean changeCityAction = item.desId != mCurCity.getId();
            if (resetFilterButDate || changeDestinationAction || changeCityAction) {
                mCurCity = CityDatabaseService.getInstance(mContext).getCityById(item.desId, true);
                mSearchUnitCondition.clearAllConditions(false, item.desId);
                if (mFilterModelWW != null) {
                    mFilterModelWW.clearFilterModeWWState();
                }
            }
            // A destination item drops the landmark and keyword. Any other item becomes the
            // landmark and keyword condition. The first landmark ID from convertKeywordSearch, or
            // -1 if there is none, goes to the filter controller.
            if (changeDestinationAction) {
                mLandmarkConditionWW = null;
                mSearchUnitCondition.keywordSearchItem = null;
            } else {
                generateFilterAreaModelFromIntent(item);
                mSearchUnitCondition.keywordSearchItem = item;
                mSearchUnitCondition.convertKeywordSearch();
                List<Integer> idList = mSearchUnitCondition.landmarkIDList;
                int landmarkID = -1;
                if (ListUtils.isNotEmpty(idList)) {
                    landmarkID = idList.get(0);
                }
                mFilterController.setLandmarkCondition(mLandmarkConditionWW, landmarkID, false);
            }
            // Filters are fetched again for a new city or when none have loaded; otherwise the
            // existing filter model is applied again to the updated condition.
            if (changeCityAction || !mFilterController.isFilterLoaded()) {
                fetchFiltersFromServer(item.desId);
            } else {
                handleFilterResponse();
            }
        } else {// 这里时隐式的，不一定会发生的事，如果发生，需要补上代码逻辑
            LogUtil.logError("SearchResultWWActivity", "keywordSearchItem is not ww ,should not be here!");
        }
    }

    /**
     * Syncs the search header with the condition's keyword item; searchUnitFromServer calls it
     * before every search.
     */
    private void refreshKeyWordText() {
        KeywordSearchItem item = mSearchUnitCondition.keywordSearchItem;
        //处理搜目的地条件隐藏关键字返回时的条件显示
        if (item != null && EnumConditionWWType.valueOf(item.conditionType) == EnumConditionWWType.Destination) {
            item = null;
            mSearchUnitCondition.keywordSearchItem = null;
        }
        if (item != null && StringUtils.isNotEmpty(item.label)) {
            headerKeyWordTxt.setTextColor(Color.parseColor("#333333"));
            headerKeyWordTxt.setText(item.label);
            headerKeyWordTxt.requestLayout();
            headerCityTxt.setVisibility(View.VISIBLE);
            String desName = item.desName;
            // The city text prefers the item's destination name and falls back to the current city
            // name. When the label equals that name, the suggestion's name is used instead.
            if (TextUtils.isEmpty(desName) && mCurCity != null && !TextUtils.isEmpty(mCurCity.getName())) {
                desName = mCurCity.getName();
            }
            if (item.label.equals(desName) && item.suggest != null && item.suggest.name != null) {
                desName = item.suggest.name;
            }
            headerCityTxt.setText(desName);
            headerClearKeyWordBtn.setVisibility(View.VISIBLE);
        } else {
            // With no keyword, the placeholder shows in grey and the city text and clear button
            // are hidden.
            headerKeyWordTxt.setTextColor(Color.parseColor("#999999"));
            headerKeyWordTxt.setText("位置/房屋名称/关键字");
            headerCityTxt.setVisibility(View.GONE);
            headerClearKeyWordBtn.setVisibility(View.GONE);
        }
    }

    private void toKeywordSearchActivity() {
        Intent i = new Intent(this, KeyWordSearchActivity.class);
        // Passes the city (0 if none), the current keyword label and the date range; the result
        // returns to onActivityResult with request code 1.
        i.putExtra("extra_city_id", mCurCity == null ? 0 : mCurCity.getId());
        i.putExtra("extra_search_key", mSearchUnitCondition.keywordSearchItem == null ? "" : mSearchUnitCondition.keywordSearchItem.label);
        i.putExtra("extra_word_wide", true);
        i.putExtra("extra_min_date", mSearchUnitCondition.getCheckInDate());
        i.putExtra("extra_max_date", mSearchUnitCondition.getCheckOutDate());
        startActivityForResult(i, 1);
    }

    /**
     * Opens the standard detail screen with the unit as JSON, the dates, and the minimum guest
     * count, or -1 when no guest range is set.
     */
    private void toUnitDetail(unitBrief brief) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bundle.putLong("unitid", brief.unitID);
        bundle.putString("briefStr", StringUtils.toJson(brief));
        bundle.putString("from", from);
        bundle.putString("checkInDate", mSearchUnitCondition.checkInDate);
        bundle.putString("checkOutDate", mSearchUnitCondition.checkOutDate);
        bundle.putInt("extra_im_guidance_people", mSearchUnitCondition.sleeps != null ? mSearchUnitCondition.sleeps.getMin() : -1);
        intent.setClass(mContext, UnitDetailActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Opens the worldwide detail screen. Without a guest range, adultCountLimited is false,
     * adultCount is 1 and the guidance count is -1.
     */
    private void toUnitDetailWW(unitBrief brief) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bundle.putInt("cityId", mSearchUnitCondition.cityID);
        bundle.putLong("unitid", brief.unitID);
        bundle.putString("from", from);
        bundle.putString("briefWW", StringUtils.toJson(brief));
        bundle.putString("checkInDate", mSearchUnitCondition.checkInDate);
        bundle.putString("checkOutDate", mSearchUnitCondition.checkOutDate);
        bundle.putBoolean("allowBooking", brief.allowBooking);
        boolean adultCountLimited = mSearchUnitCondition.sleeps != null;
        bundle.putBoolean("adultCountLimited", adultCountLimited);
        int adultCount = adultCountLimited ? mSearchUnitCondition.sleeps.getMin() : 1;
        bundle.putInt("extra_im_guidance_people", mSearchUnitCondition.sleeps != null ? mSearchUnitCondition.sleeps.getMin() : -1);
        bundle.putInt("adultCount", adultCount);
        intent.setClass(mContext, UnitDetailWW.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Slides the tip down by the computed distance over 200 ms, then repeats once in reverse so it
     * slides back.
     */
    private Animation getAnim_ww_tip() {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, anim_ww_tip_y_distance);
        animation.setDuration(200);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }

    /**
     * Passing false clears any loaded rows and shows the no-result layout with the given text;
     * passing true only hides that layout.
     */
    private void showResultView(boolean showResultUnitList, String text) {
        if (showResultUnitList) {
            noResultLayout.setVisibility(View.GONE);
        } else {
            if (!searchResultWWAdapter.isEmpty()) {
                searchResultWWAdapter.clearData();
                searchResultWWAdapter.notifyDataSetChanged();
            }
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(text);
        }
    }

    /**
     * The loading view's background must be an AnimationDrawable; its frames run only while the
     * loading container is shown.
     */
    private void showLoadingView(boolean show) {

        AnimationDrawable drawable = (AnimationDrawable) syveroLoadingView.getBackground();
        if (show) {
            loadingParentView.setVisibility(View.VISIBLE);
            if (!drawable.isRunning()) {
                drawable.start();
            }
        } else {
            if (drawable.isRunning()) {
                drawable.stop();
            }
            loadingParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty or null tips hide the header tip line.
     */
    private void handleTopTips(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            listTopText.setText(tips);
            listTopText.setVisibility(View.VISIBLE);
        } else
            listTopText.setVisibility(View.GONE);
    }

    /**
     * The first call builds one chip per filter. Later calls with the same count only restyle the
     * existing chips in order. A list of a different size, or an empty one, changes nothing.
     */
    private void handleHotFilters(final List<ModelWW> hotFilters) {
        if (ListUtils.isEmpty(hotFilters))
            return;
        int itemCount = hotFilterPanel.getChildCount();
        if (itemCount == 0) {
            for (int i = 0; i < hotFilters.size(); i++) {
                final ModelWW hotFilter = hotFilters.get(i);
                TextView txt = getHotFiltersItemView(hotFilter);
                hotFilterPanel.addView(txt);
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TrackingHelper.trackHotFilterClick((BaseActivity) mContext,
                                hotFilters.indexOf(hotFilter), hotFilter.label);
                        // The tag holds the same ModelWW the chip was built from, so toggling
                        // isSelected also changes that list entry.
                        ModelWW model = (ModelWW) v.getTag();
                        model.isSelected = !model.isSelected;
                        handleHotFilterClick(model.value, model.isSelected);
                    }
                });
            }
        } else if (itemCount == hotFilters.size()) {
            for (int i = 0; i < itemCount; i++) {
                TextView itemView = (TextView) hotFilterPanel.getChildAt(i);
                ModelWW hotFilter = hotFilters.get(i);
                updateHotFilterItemView(itemView, hotFilter);
            }
        }
    }

    /**
     * Adds the value on select, or removes its first occurrence on deselect, creating the list if
     * needed. Then it searches again and tells the filter controller, so the panel matches the
     * chips. Without a condition it does nothing.
     */
    private void handleHotFilterClick(String value, boolean isSelected) {
        if (mSearchUnitCondition != null) {
            if (isSelected) {
                if (mSearchUnitCondition.filters == null) {
                    mSearchUnitCondition.filters = new ArrayList<String>();
                }
                mSearchUnitCondition.filters.add(value);
            } else if (mSearchUnitCondition.filters != null) {
                int count = mSearchUnitCondition.filters.size();
                for (int i = 0; i < count; i++) {
                    String id = mSearchUnitCondition.filters.get(i);
                    if (value.equals(id)) {
                        mSearchUnitCondition.filters.remove(i);
                        break;
                    }
                }
            }
            searchUnitFromServer();
            mFilterController.onHotFilterChanged(value, isSelected);
        }
    }

    private TextView getHotFiltersItemView(ModelWW filter) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Chips wrap their text and get 10dp left, top and bottom margins.
        int margin = DensityUtils.dip2px(this, 10.0f);
        layoutParams.leftMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;

        TextView txt = new TextView(this);
        updateHotFilterItemView(txt, filter);
        txt.setLayoutParams(layoutParams);
        return txt;
    }

    /**
     * Stores the model as the view tag, which the click handler reads back; selected chips use the
     * orange style, others the grey one.
     */
    private void updateHotFilterItemView(TextView itemView, ModelWW filter) {
        itemView.setText(filter.label);
        itemView.setTag(filter);
        if (filter.isSelected) {
            itemView.setTextAppearance(this, R.style.txt_orange_14);
            itemView.setBackgroundResource(R.drawable.bg_orange_round_search_filter);
        } else {
            itemView.setTextAppearance(this, R.style.txt_score_circle_content);
            itemView.setBackgroundResource(R.drawable.bg_grey_cc_round_search_filter);
        }
    }

    /**
     * Handles every controller response; mark 0 is treated as a first-page search and any other
     * mark as a load-more.
     */
    private SearchResultListener mListener = new SearchResultListener() {
        @Override
        public void onUnitListResponse(int mark, List<unitBrief> unitList, boolean hasMore) {
            searchResultListView.setVisibility(View.VISIBLE);
            showLoadingView(false);
            // For a null list, the failure view appears only when nothing is loaded yet.
            if (unitList == null) {
                if (searchResultWWAdapter.isEmpty()) {//在有数据的基础上加载更多的，即使没有查到也不需要更新状态到无数据
                    showResultView(false, "获取房屋数据失败");
                }
                LogUtil.logDebug(TAG, "searchUnit response is null");
            } else {
                showResultView(true, null);
                if (ListUtils.isEmpty(unitList)) {//列表为空
                    if (mark == 0) {
                        showResultView(false, "很抱歉，没有找到符合您搜索条件的房屋，您可以更改条件重新搜索");
                    } else {//在有数据的基础上加载更多的，即使没有查到新的也要停留在原来的有数据的状态
                        // An empty later page keeps the existing rows and leaves load-more
                        // enabled.
                        searchResultWWAdapter.setHasMore(true);
                        searchResultWWAdapter.notifyDataSetChanged();
                    }
                    LogUtil.logDebug(TAG, "searchUnit response unitList is empty");
                } else {
                    searchResultWWAdapter.setHasMore(hasMore);
                    searchResultWWAdapter.addData(unitList);
                    searchResultWWAdapter.notifyDataSetChanged();
                    // A short final page marks the list fully loaded: with 7 rows, a page size of
                    // 10 and hasMore false, markAllLoaded runs.
                    if (!hasMore && unitList.size() < searchResultWWAdapter.getPageSize()) {
                        searchResultWWAdapter.markAllLoaded();
                    }
                }
            }
        }

        @Override
        public void onRequestError(BaseController.IntentionErrorType errorType,
                      String message) {
        }

        @Override
        public void onUnitListError(int mark, BaseController.IntentionErrorType errorType,
                      String message) {
            searchResultListView.setVisibility(View.VISIBLE);
            search_result_tip.setVisibility(View.GONE);
            showLoadingView(false);
            handleTopTips(null);
            if (errorType != null && StringUtils.isNotEmpty(message)) {
                LogUtil.logDebug(TAG, "error = " + message);
            } else {
                LogUtil.logDebug(TAG, "error = 返回数据异常");
            }
            // A first-page error replaces the list with a message chosen by network availability.
            // A later-page error keeps the rows and switches the footer to its error state.
            if (mark == 0) {
                showResultView(false, NetworkUtils.isNetworkAvailable(mContext) ? "获取房屋数据失败" : "网络似乎断开，请查看网络再试");
            } else {
                searchResultWWAdapter.setLoadError();
                searchResultWWAdapter.setLoadingMore(false);
                searchResultWWAdapter.notifyDataSetChanged();
            }
            LogUtil.logDebug(TAG, "fetch unitList response error");
        }

        @Override
        public void onFilterResponse(int resId,
                      FilterModelWW model) {
            // The filter bar leaves its loading state even when the model is null; a null model
            // keeps the previous one.
            mFilterController.onFilterLoadFinish();
            if (model != null) {
                mFilterModelWW = model;
                handleFilterResponse();
            }
        }

        @Override
        public void onTipsResponse(int resId,
                      String topTips, String tips) {
            handleTopTips(topTips);
            // The old animation is cleared first, so a new tip starts its slide from the
            // beginning.
            search_result_tip.clearAnimation();
            if (!TextUtils.isEmpty(tips)) {
                search_result_tip.setVisibility(View.VISIBLE);
                search_result_tip.setText(tips);
                search_result_tip.startAnimation(anim_ww_tip);
                anim_ww_tip.setAnimationListener(anim_ww_tip_listener);
            } else
                search_result_tip.setVisibility(View.GONE);
        }

        @Override
        public void onHotFiltersResponse(int resId, List<ModelWW> hotFilters) {
            handleHotFilters(hotFilters);
        }
    };

    /**
     * Sets a 1000 ms start offset when the animation repeats and resets it to 0 when it starts;
     * the view's animation is cleared when it ends.
     */
    private Animation.AnimationListener anim_ww_tip_listener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            animation.setStartOffset(0);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            search_result_tip.clearAnimation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            animation.setStartOffset(1000);
        }
    };

    private View.OnClickListener mHeaderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.topSLeft:
                    onBackPressed();
                    TrackingHelper.trackBackClick(NewSearchResultWWActivity.this);
                    break;
                case R.id.header_no_input_searchLayout:
                    // The filter panel is closed before leaving for the keyword screen.
                    mFilterController.dismissFilter();
                    toKeywordSearchActivity();
                    TrackingHelper.trackSearchClick(NewSearchResultWWActivity.this);
                    break;
                case R.id.header_keyClearBtn:
                    // Clearing the keyword resets the filter state and passes the landmark
                    // condition with ID -1 and flag true to the filter controller before searching
                    // again. mLandmarkConditionWW itself is kept.
                    mSearchUnitCondition.clearKeyword();
                    mFilterController.resetFilterState();
                    mFilterController.setLandmarkCondition(mLandmarkConditionWW, -1, true);
                    searchUnitFromServer();
                    break;
            }
        }
    };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseAdapter adapter, int position) {
            unitBrief model = searchResultWWAdapter.getData().get(position);
            if (model != null) {
                // Unit IDs of 5000000 and above open the worldwide detail screen; lower IDs open
                // the standard one.
                if (model.unitID >= 5000000) { //国际房源
                    toUnitDetailWW(model);
                } else {
                    toUnitDetail(model);
                }
                TrackingHelper.trackUnitClick(NewSearchResultWWActivity.this, model.unitName, model.unitID, position);
            }
        }
    };

    /**
     * Convenience entry: default filter, recommended sorting, no keyword item and no adult count.
     */
    public static void startMe(Context context, CityModel cityModel, final Date startDate, final Date endDate) {
        List<String> filters = new ArrayList<String>();
        filters.add(FilterConstants.DEFAULT_FILTER);
        startMe(context, cityModel, null, EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue(), startDate, endDate, -1, filters);
    }

    /**
     * Packs the arguments into a condition serialized as JSON plus a people-info extra;
     * getIntentData parses both back.
     */
    public static void startMe(Context context, CityModel cityModel, KeywordSearchItem searchItem, int sortingType, final Date startDate, final Date endDate, int adultCount, List<String> filters) {
        Intent intent = new Intent(context, NewSearchResultWWActivity.class);
        SearchUnitConditionWW conditionWW = new SearchUnitConditionWW();
        conditionWW.cityID = cityModel.getId();
        // A sort value not above None falls back to recommended sorting.
        if (sortingType > EnumSearchUnitSorting.None.GetValue()) {
            conditionWW.sortType = sortingType;
        } else {
            conditionWW.sortType = EnumSearchUnitSorting.BySyveroRecommendedDescending.GetValue();
        }
        // Dates are set only when both are given; otherwise getIntentData applies its six-day
        // default.
        if (startDate != null && endDate != null) {
            conditionWW.checkInDate = SyveRoApplication.DATE_FORMAT.format(startDate);
            conditionWW.checkOutDate = SyveRoApplication.DATE_FORMAT.format(endDate);
        }

        if (ListUtils.isNotEmpty(filters)) {
            conditionWW.filters = filters;
        }

        refreshLandmarId(conditionWW, searchItem);
        conditionWW.convertKeywordSearch();
        OverseasCheckInPeopleInfo peopleInfo = new OverseasCheckInPeopleInfo();
        // A positive adult count creates an empty Sleeps, whose range onCreate then fills from the
        // count; otherwise no guest limit is sent.
        if (adultCount > 0) {
            conditionWW.sleeps = new Sleeps();
            peopleInfo.adultCount = adultCount;
        }
        intent.putExtra("condition", StringUtils.toJson(conditionWW));
        intent.putExtra("extra_check_in_people_count_info", peopleInfo);
        context.startActivity(intent);
    }

    /**
     * Adds the keyword item's numeric value as a landmark ID for non-destination items, so value
     * "315" adds 315. A null item or a non-numeric value throws inside the try and leaves -1, so
     * nothing is added.
     */
    public static void refreshLandmarId(SearchUnitConditionWW conditionWW, KeywordSearchItem keywordSearchItem) {
        int landMarkId = -1;
        try {
            if (EnumConditionWWType.valueOf(keywordSearchItem.conditionType) != EnumConditionWWType.Destination) {
                landMarkId = Integer.valueOf(keywordSearchItem.value);
            }
        } catch (Exception e) {

        }
        if (landMarkId != -1) {
            conditionWW.landmarkIDList.add(landMarkId);
        }
    }


}
