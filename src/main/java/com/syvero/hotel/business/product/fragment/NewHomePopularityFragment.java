/*
 * Shows a paged, filterable list of units for one photo wall, with a header carrying the banner
 * and the selected category. The first page comes from JSON passed in the arguments when present,
 * otherwise from the network, and both paths end in onSuccessResponse. That method replaces the
 * list when isLoadingMoreNow is false and appends to it when true. The auto-load footer sets that
 * flag before asking for the next page. Filter results and refresh events reset pageIndex to 0 and
 * clear the flag before requesting again, so their response replaces the list.
 */
package com.syvero.hotel.business.product.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.business.product.PhotoWallCityFilterActivity;
import com.syvero.hotel.business.product.model.PhotoWallContent;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.hotel.business.product.model.PhotoWallResponse;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.net.request.GetPhotoWallRequestParams;
import com.syvero.hotel.common.recyclerviewadapter.RecyclerViewLoadingFooterView;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.main.HomeMenuActivity;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionStats;
import unnamed.ActionTracker;
import unnamed.AppState;
import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;
import unnamed.EventBusHelper;
import unnamed.GsonProvider;
import unnamed.KeyDownHolder;
import unnamed.ListUtils;
import unnamed.LoadMoreListener;
import unnamed.LoadingFooterHelper;
import unnamed.PhotoWallEvents;
import unnamed.PhotoWallFilterCallback;
import unnamed.PhotoWallFilterManager;
import unnamed.PopularityAdapter;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.ResponseCallback;
import unnamed.StringUtils;

public class NewHomePopularityFragment extends BaseFragment implements PhotoWallFilterCallback, KeyDownHolder.ClickCallback {
    /**
     * Set in onAttach and cleared in onDetach; used to build intents and to run the filter
     * screen's transition.
     */
    Activity myActivity;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long exitTime = 0;
    /**
     * Read from the "relatedId" argument; an absent key yields 0, and getPhotoFromWeb refuses any
     * value <= 0.
     */
    int photoWallId = 0;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Zero-based page to request next; it advances after each successful page and is reset to 0 by
     * filtering and refreshing.
     */
    private int pageIndex = 0;
    RecyclerView photoWallRecyclerView;
    PopularityAdapter homePopularityAdapter;
    /**
     * Filter strings sent with every request; the first element also becomes
     * selectedCityFilterValue.
     */
    private ArrayList<String> mConditions = new ArrayList<>();
    private HashMap<String, List<PhotoWallListItem.CategoryItem>> mSelectedFilterItem = new HashMap<>();
    PhotoWallListItem.CategoryItem selectedCategoryItem;
    private SeamlessAutoLoadRecyclerViewAdapter autoLoadAdapter;
    View loadingAndNoResultPanelView, noResult, progressBar;
    private MobileNavigationModuleModel mBanner;
    private PopularityAdapter.PopularityHeaderModel mHeaderModel;
    /**
     * Parsed from the "data" argument; when non-null, initViews shows it instead of making the
     * first request.
     */
    PhotoWallResponse firstPhotoWallResponse;
    String from;
    Boolean isFromHome;
    List<PhotoWallListItem.ConditionItem> conditions;
    String categoryName;
    /**
     * Stays -1 if the "menuIndex" argument is missing; it is passed to the adapter and to every
     * stats call.
     */
    private int mMenuIndex = -1;
    String selectedCityFilterValue = "";
    private List<unitBrief> orgList;

    /**
     * The bundle is read in onAttach under the keys relatedId, menuIndex, data and home_menu_name.
     */
    public static NewHomePopularityFragment newInstance(Bundle bundle) {
        NewHomePopularityFragment instance = new NewHomePopularityFragment();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * One listener is shared by every request, so first pages, load-more pages and refreshes all
     * go through onSuccessResponse.
     */
    private ResponseCallback<PhotoWallResponse> getPhotoWallListener = new ResponseCallback<PhotoWallResponse>(false) {
        @Override
        protected void onResponse(PhotoWallResponse response) {
            onSuccessResponse(response);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        mActionStats = new ActionStats((BaseActivity) myActivity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            photoWallId = bundle.getInt("relatedId");
            mMenuIndex = bundle.getInt("menuIndex", mMenuIndex);
            String data = bundle.getString("data", "");
            String homePage = bundle.getString("home_menu_name", "");
            // A non-empty home menu name marks a launch from home; a name of "Hot" gives from =
            // "home-Hot", which is later forwarded to detail and web pages.
            if (!StringUtils.isEmpty(homePage)) {
                from = "home-" + homePage;
                isFromHome = true;
            } else {
                isFromHome = false;
            }
            if (StringUtils.isNotEmpty(data)) {
                // Malformed JSON is swallowed and leaves the response null, so initViews falls
                // back to a network request.
                try {
                    firstPhotoWallResponse = GsonProvider.getGson().fromJson(data, PhotoWallResponse.class);
                } catch (Exception e) {
                    firstPhotoWallResponse = null;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so on view recreation the existing list and adapter are
        // reused, and initViews and the first load run only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_popularoty, container, false);
            initViews();
        }

        // A view can have only one parent, so the cached view is detached from its old container
        // before the new one adds it.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Registered on every view creation and unregistered in onDestroyView, so refresh events
        // arrive only while the view exists.
        EventBusHelper.register(this);
        return rootView;
    }

    private void initViews() {
        photoWallRecyclerView = (RecyclerView) rootView.findViewById(R.id.photoWallRecyclerView);
        loadingAndNoResultPanelView = rootView.findViewById(R.id.loadingAndNoResultPanel);
        noResult = rootView.findViewById(R.id.noresult);
        progressBar = rootView.findViewById(R.id.progressBar);
        // Tapping the no-result view retries the current page with the spinner shown.
        noResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhotoFromWeb();
            }
        });
        if (firstPhotoWallResponse != null) {
            onSuccessResponse(firstPhotoWallResponse);
        } else {
            getPhotoFromWeb();
        }
    }


    /**
     * 跳转筛选页面。
     */
    private void toFilter(List<PhotoWallListItem.ConditionItem> conditions, String selectedFilterValue) {
        // This fragment becomes the filter callback before the screen opens; onPhotoWallFilterBack
        // clears it after one result.
        PhotoWallFilterManager.getInstance().setCallback(this);
        ActionTracker.trackEvent(mContext, "homefeatureclick", "筛选");
        // Casts the context to HomeMenuActivity, so isFromHome must only be true when hosted
        // there.
        if (isFromHome) {
            ((HomeMenuActivity) mContext).setNeedRestoreFragment(false);
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_photo_wall_filter_conditions", StringUtils.toJson(conditions));
        bundle.putString("selectedFilterValue", selectedFilterValue);
        PhotoWallCityFilterActivity.startActivity(this, bundle);
        myActivity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    private void getPhotoFromWeb() {
        getPhotoFromWeb(true);
    }

    /**
     * 向服务器请求数据。
     */
    private void getPhotoFromWeb(boolean isShowLoading) {
        // The spinner is only for full-page loads; a load-more shows its state in the list footer
        // instead.
        if (!isLoadingMoreNow && isShowLoading) {
            showProgress();
        }

        // The check runs after showProgress, so an invalid id shows the toast while the spinner
        // stays visible.
        if (photoWallId <= 0) {
            showToast("传递id错误");
            return;
        }
        GetPhotoWallRequestParams params = new GetPhotoWallRequestParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = DEFAULT_PAGE_SIZE;
        params.parameter.id = photoWallId;
        // The list itself is handed over, so the request carries whatever filters the last
        // callback set.
        params.parameter.conditions = mConditions;

        NetRequestCanceller.send(DALManager.getPhotoWallRequestNew(params, getPhotoWallListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors that arrive after the host activity has finished are ignored.
                if (isActivityFinished())
                    return;
                // The no-result panel replaces the spinner only on a full-page load. A failed
                // load-more keeps the current list, clears the loading flag and resets the footer,
                // so scrolling can retry.
                if (isShowingProgress()) {
                    showNoResult();
                }
                if (isLoadingMoreNow) {
                    LoadingFooterHelper.setFooterState(photoWallRecyclerView, RecyclerViewLoadingFooterView.FooterState.Normal);
                }
                isLoadingMoreNow = false;
            }
        }), PhotoWallFragment.class.getName());
    }

    /**
     * True only from a load-more trigger until its response or error; it decides between appending
     * and replacing, and which failure UI is shown.
     */
    boolean isLoadingMoreNow;

    private void onSuccessResponse(PhotoWallResponse response) {
        if (isActivityFinished()) {
            return;
        }
        showResult();
        // An errorCode of 0 is success; any other code shows the server message, if there is one,
        // and then takes the failure path.
        if (response != null && response.errorCode == 0) {
            PhotoWallContent content = response.content;
            if (content != null && content.photoWall != null) {
                List<unitBrief> units = content.photoWall.units;
                if (isLoadingMoreNow) {
                    // An empty load-more page ends paging: the footer becomes End and pageIndex is
                    // not advanced.
                    if (ListUtils.isEmpty(units)) {
                        isLoadingMoreNow = false;
                        LoadingFooterHelper.setFooterState(photoWallRecyclerView, RecyclerViewLoadingFooterView.FooterState.End);
                        homePopularityAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // A short page is taken as the last one. For example, 13 units against a
                        // page size of 20 set End, while exactly 20 set Normal so the next scroll
                        // asks for the next page.
                        LoadingFooterHelper.setFooterState(photoWallRecyclerView,
                                units.size() < DEFAULT_PAGE_SIZE ? RecyclerViewLoadingFooterView.FooterState.End : RecyclerViewLoadingFooterView.FooterState.Normal);
                        homePopularityAdapter.appendUnits(units);
                    }
                } else {
                    // A first page, whether initial, filtered or refreshed, replaces the filter
                    // conditions, banner and category name that the header and filter screen read.
                    conditions = content.photoWall.conditions;
                    mBanner = content.photoWall.banner;
                    categoryName = content.photoWall.categoryName;
                    orgList = units;
                    showUnitList(units);
                }

                // Advances for first and appended pages alike. A fresh load of page 0 leaves
                // pageIndex at 1, so the first load-more requests page 1.
                pageIndex++;
                isLoadingMoreNow = false;
            } else {
                // A successful response without photo wall content is handled like a failure.
                oncallBackShowNoresult();
            }
        } else if (response != null && StringUtils.isNotEmpty(response.errorMessage)) {
            showToast(response.errorMessage);
            oncallBackShowNoresult();
        } else {
            oncallBackShowNoresult();
        }
    }

    /**
     * 列表填充。
     *
     * @param units 当前需要展示的列表数据。
     */
    private void showUnitList(List<unitBrief> units) {
        // The first call builds the adapter chain; later calls reuse it and only swap the data.
        if (homePopularityAdapter == null) {
            // Clears any scroll listener set earlier before the auto-load adapter is attached.
            photoWallRecyclerView.setOnScrollListener(null);
            mHeaderModel = new PopularityAdapter.PopularityHeaderModel();
            mHeaderModel.listener = mPopularityListener;
            mHeaderModel.banner = mBanner;
            mHeaderModel.category = selectedCategoryItem;
            homePopularityAdapter = new PopularityAdapter(mContext, units, mHeaderModel);
            homePopularityAdapter.setMenuIndex(mMenuIndex);
            // The auto-load adapter wraps PopularityAdapter and drives the footer and load-more
            // callbacks.
            autoLoadAdapter = new SeamlessAutoLoadRecyclerViewAdapter(mContext, photoWallRecyclerView, homePopularityAdapter, true);
            photoWallRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            photoWallRecyclerView.setAdapter(autoLoadAdapter);
            autoLoadAdapter.setLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onLoadMoreData(RecyclerView recyclerView, RecyclerViewLoadingFooterView.FooterState state) {
                    // Prevents duplicate requests: the trigger is ignored while the footer is
                    // Loading or End, or while a load-more is already running.
                    if (state != RecyclerViewLoadingFooterView.FooterState.Loading
                            && state != RecyclerViewLoadingFooterView.FooterState.End && !isLoadingMoreNow) {
                        isLoadingMoreNow = true;
                        LoadingFooterHelper.setFooterState(photoWallRecyclerView, RecyclerViewLoadingFooterView.FooterState.Loading);
                        getPhotoFromWeb();
                    }
                }
            });
        } else {
            // Updates the header model given to the adapter at construction, instead of building a
            // new one.
            mHeaderModel.banner = mBanner;
            mHeaderModel.category = selectedCategoryItem;
            // 重置分页状态
            LoadingFooterHelper.setFooterState(photoWallRecyclerView,
                    RecyclerViewLoadingFooterView.FooterState.Normal);
            homePopularityAdapter.updateUnits(units);
        }
    }

    /**
     * On a full-page failure the retry panel is shown; on a load-more failure the list is kept and
     * the footer is reset to Normal, so scrolling tries again.
     */
    private void oncallBackShowNoresult() {
        if (!isLoadingMoreNow) {
            showNoResult();
        } else {
            isLoadingMoreNow = false;
            LoadingFooterHelper.setFooterState(photoWallRecyclerView, RecyclerViewLoadingFooterView.FooterState.Normal);
        }
    }

    private void showProgress() {
        noResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel with the tap-to-retry view and hides the spinner.
     */
    private void showNoResult() {
        loadingAndNoResultPanelView.setVisibility(View.VISIBLE);
        noResult.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void showResult() {
        loadingAndNoResultPanelView.setVisibility(View.GONE);
        noResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    /**
     * The error listener uses this to tell a full-page load, which has the spinner showing, from
     * other requests.
     */
    private boolean isShowingProgress() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. Presses at 0 and 1500 ms finish the activity
            // and end the process, while presses at 0 and 2500 ms show the toast again. Every back
            // key-down is consumed.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppState.exitState = 0;
                mContext.finish();
                System.exit(0);
            }
            handle = true;
        }

        return handle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        myActivity = null;
    }

    @Override
    public void onPhotoWallFilterBack(ArrayList<String> conditionList,
                                      HashMap<String, List<PhotoWallListItem.CategoryItem>> selectedFilterItem) {
    }

    @Override
    public void onPhotoWallFilterBack(ArrayList<String> conditions, PhotoWallListItem.CategoryItem item) {
        mConditions = conditions;
        if (ListUtils.isNotEmpty(mConditions)) {
            // The first condition is the city value shown back on the filter screen; an empty or
            // null list resets it to "".
            selectedCityFilterValue = mConditions.get(0);
        } else {
            selectedCityFilterValue = "";
        }

        selectedCategoryItem = item;
        // Paging is reset before the request, so the filtered response replaces the list instead
        // of being appended.
        pageIndex = 0;
        isLoadingMoreNow = false;
        getPhotoFromWeb();
        PhotoWallFilterManager.getInstance().setCallback(null);

        // A null category is tracked under a fixed all-cities label.
        mActionStats.trackFilter(item == null ? "全部城市" : item.label, mMenuIndex);
    }

    private void gotoUnitDetail(unitBrief brief){
        if(brief != null){
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            // With SINGLE_TOP, a detail screen already on top of the stack is reused instead of
            // stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            bundle.putInt("unitid", brief.unitID);
            bundle.putSerializable("brief", brief);
            bundle.putString("from", from);
            intent.setClass(myActivity, UnitDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Handles banner, filter and list item clicks.
     */
    private PopularityAdapter.PopularityListener mPopularityListener = new PopularityAdapter.PopularityListener(){
        @Override
        public void onNavigationClick(int navigationIndex, MobileNavigationModel model) {
            // Only entries with a non-empty URL navigate; the source label joins from and the
            // entry name, giving for example "home-Hot-Deals".
            if(model != null && StringUtils.isNotEmpty(model.getNavigateUrl())){
                Intent intent = new Intent(mContext, Webpage.class);
                intent.putExtra("url", model.getNavigateUrl());
                intent.putExtra("from", String.format("%s-%s", from, model.getName()));
                intent.putExtra("shareSetting", model.getShareSetting());
                intent.putExtra("title", model.getSubTitle());
                startActivity(intent);
                mActionStats.trackClick(model.getName(), model.getNavigateUrl(), navigationIndex, mMenuIndex);
            }
        }

        @Override
        public void onFilterClick() {
            // Opens the filter screen with the conditions from the last first-page response and
            // the current city value.
            toFilter(conditions, selectedCityFilterValue);
        }

        @Override
        public void onUnitClick(int unitIndex, unitBrief unitBrief) {
            if(unitBrief != null){
                gotoUnitDetail(unitBrief);
                mActionStats.trackUnitClick(unitBrief.unitName, unitBrief.unitID, unitIndex, mMenuIndex);
            }
        }
    };

    private ActionStats mActionStats;

    /**
     * Both refresh event types lead to the same reload from page 0.
     */
    public void onEventMainThread(PhotoWallEvents.ListRefreshEvent refreshEvent) {
        refreshPhotoWallData();
    }

    /**
     * 刷新。
     */
    public void refreshPhotoWallData() {
        // Paging is reset so the response goes through the replace path and the footer returns to
        // Normal.
        pageIndex = 0;
        isLoadingMoreNow = false;
        getPhotoFromWeb();
    }

    public void onEventMainThread(PhotoWallEvents.PhotoWallRefreshEvent event){
        refreshPhotoWallData();
    }
}
