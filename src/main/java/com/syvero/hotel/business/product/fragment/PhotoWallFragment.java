/*
 * Shows a paged photo wall in a two-column staggered grid, split into category tabs, with an
 * optional filter for each category. Every load goes through fetchPhotoWall. Its callback merges
 * each page into that category's unit list, hands the merged item to the adapter, rebinds the tabs
 * and copies the result into a headless fragment found by tag, so a recreated view can restore
 * from it in onViewCreated. State for each category lives in maps keyed by the category id string:
 * page index, merged units, last item, load-over flag and saved filter choices. onCreateView runs
 * init first, which creates the adapter and views that onViewCreated relies on.
 */
package com.syvero.hotel.business.product.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.PhotoWallFilterActivity;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.hotel.business.profile.model.GetCustomerCardInfoMessage;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.common.net.request.GetPhotoWallRequestParams;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.common.widget.ShadowLayout;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.hotel.common.widget.menu.TJPhotoWallHeaderWithMenu;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.main.HomeMenuActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.PhotoWallAdapter;
import unnamed.ResponseCallback;
import com.syvero.hotel.common.net.NetRequestCanceller;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import unnamed.OnHeaderMenuClickListener;
import unnamed.AppState;
import unnamed.KeyDownHolder;

public class PhotoWallFragment extends BaseFragment implements View.OnClickListener, PhotoWallAdapter.OnLoadMoreListener,
        PhotoWallAdapter.OnHeaderPagerListener, OnHeaderMenuClickListener, KeyDownHolder.ClickCallback {

    /**
     * Used as the request page size and as the load-over test, since a page shorter than this
     * means no more pages. It also rebuilds page indexes from cached unit counts, e.g. 45 units
     * gives 45 / 20 = 2.
     */
    private final static int DEFAULT_PAGE_SIZE = 20;
    /**
     * Turned into the string "0" for the first request; the categoryId in the response then
     * replaces it.
     */
    private final static int DEFAULT_CATECORY_ID = 0;
    /**
     * The to-top button appears once the first visible child's adapter position is at least this
     * value.
     */
    private static final int DEFAULT_TO_TOP_THRESHOLD = 6;
    /**
     * Matched in onActivityResult to pick out results from the filter screen.
     */
    private final static int REQUEST_CODE_TO_FILTER = 1001;

    private View mView;
    private RecyclerView mRecyclerView;
    private ShadowLayout mToTopBtn;
    private PhotoWallAdapter mAdapter;
    private String mCategoryId;
    private SmartTabLayout mSmartTabLayout;
    private ShadowLayout mFilterBtn;
    private TJPhotoWallHeaderWithMenu mHeader;
    /**
     * Filter selection for the active category, sent as JSON to the filter screen and reloaded
     * from mLastFilterItemMap on each tab switch.
     */
    private HashMap<String, List<PhotoWallListItem.CategoryItem>> mSelectedFilterItemMap = new HashMap<>();
    /**
     * Saved filter selections for each category id, written in onActivityResult and restored on
     * tab click.
     */
    private HashMap<String, HashMap<String, List<PhotoWallListItem.CategoryItem>>> mLastFilterItemMap = new HashMap<>();
    /**
     * Next page to request for each category. A fresh fetch resets it to 0 and each successful
     * response adds one.
     */
    private HashMap<String, Integer> mPageIndexMap = new HashMap<>();
    /**
     * Filter condition strings for the active category, set as the conditions of every request.
     */
    private ArrayList<String> mConditions = new ArrayList<>();
    /**
     * Copy of the condition list for each category id, restored into mConditions on tab click.
     */
    private HashMap<String, ArrayList<String>> mLastFilterConditionsMap = new HashMap<>();
    /**
     * Categories in tab order; a tab click position indexes this list.
     */
    private List<PhotoWallListItem.CategoryItem> mCategories = new ArrayList<>();
    /**
     * Whether each category has no more pages. Every flag is reset to false whenever the tabs are
     * rebuilt.
     */
    private LinkedHashMap<String, Boolean> mCategoriesIsLoadOver = new LinkedHashMap<>();
    /**
     * Last response item for each category, holding the merged units. Tab clicks reuse it as a
     * cache, and the filter button reads its conditions.
     */
    private HashMap<String, PhotoWallListItem> mPhotoWallListItemMap = new HashMap<>();
    /**
     * Units gathered across all loaded pages of each category; each response's own unit list is
     * overwritten with this.
     */
    private HashMap<String, List<PhotoWallListItem.Unit>> mPhotoWallUnitsMap = new HashMap<>();
    private PullToRefreshView mPullToRefreshView;
    /**
     * Load-over state of the category currently shown, also stored in the headless fragment.
     */
    private boolean mIsLoadOver;
    /**
     * Cleared in onCreateView so the first non-empty category list after a view recreation
     * rebuilds the tab strip.
     */
    private boolean mTabTitlesBinded;
    private TextView filterNoResult;
    private RelativeLayout noresult;
    private View progress;
    private FragmentManager mFragmentManager;
    /**
     * Holds data across view recreation. It is looked up by tag, and the response callback creates
     * and adds it when it is absent.
     */
    private PhotowallHeadlessFragment mHeadlessFragment;

    /**
     * Time of the last back press, used for the press-twice-to-exit check.
     */
    private long exitTime = 0;

    public PhotoWallFragment() {
    }


    /**
     * Creates the fragment with the given bundle as its arguments.
     */
    public static PhotoWallFragment newInstance(Bundle bundle) {
        PhotoWallFragment fragment = new PhotoWallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the host to be a FragmentActivity. The headless fragment is added to this
        // activity-level manager, not to a child manager.
        mFragmentManager = ((FragmentActivity) mContext).getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.photowall_layout, container, false);
        mTabTitlesBinded = false;
        // init must run before onViewCreated, which calls methods on mAdapter.
        init();
        // Registers this fragment's onEvent and onEventMainThread handlers.
        EventBusHelper.register(this);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts from the default category; the cache, if present, overrides it below.
        mCategoryId = String.valueOf(DEFAULT_CATECORY_ID);
        mHeadlessFragment = (PhotowallHeadlessFragment) mFragmentManager.findFragmentByTag("com.syvero.hotel.intent.action.Photowall");
        // Restores from the headless fragment only when it exists and has a photo map; otherwise
        // the first page is fetched.
        if (mHeadlessFragment != null && mHeadlessFragment.getPhotoMap() != null) {
            //使用缓存数据
            mCategoryId = mHeadlessFragment.getKey();
            mPhotoWallListItemMap.clear();
            mPhotoWallListItemMap.putAll(mHeadlessFragment.getPhotoMap());
            for (String key : mPhotoWallListItemMap.keySet()) {
                PhotoWallListItem item = mPhotoWallListItemMap.get(key);
                // The page index is rebuilt from the cached unit count, e.g. 40 units gives 2, so
                // the next load-more asks for page 2. A missing or empty item gives 0.
                mPageIndexMap.put(key, item == null || ListUtils.isEmpty(item.units) ? 0 : item.units.size() / DEFAULT_PAGE_SIZE);
                if (item != null && !ListUtils.isEmpty(item.units)) {
                    // Later pages are appended to this new list, not to the cached item's own
                    // list.
                    mPhotoWallUnitsMap.put(key, new ArrayList<>(item.units));
                }
            }
            //检查是否是首次请求
            PhotoWallListItem dataCache = mHeadlessFragment.getPhotoMap().get(mCategoryId);
            if (dataCache != null) {
                // forceUpdate is true so the tab strip moves to the restored category even when
                // the tabs are not rebuilt.
                bindTabTitles(mHeadlessFragment.getCategoryItems(), true);
                mAdapter.setData(dataCache);
                mIsLoadOver = mHeadlessFragment.isLoaded();
                mAdapter.setLoadOver(mIsLoadOver);
                // Restores the header pager position saved by onHeaderPagerStopLooping.
                mAdapter.setIndex(mHeadlessFragment.getIndex());
                mAdapter.notifyDataSetChanged();
                showResult(ListUtils.isEmpty(dataCache.units));
            } else {
                // A headless fragment with no entry for the saved key falls back to a fresh fetch.
                fetchPhotoWall(true, false);
            }
        } else {
            fetchPhotoWall(true, false);
        }
    }

    @Override
    public void onPause() {
        // Auto scroll stops while paused, and onResume restarts it only if the adapter has it
        // enabled and it is not already running.
        if (mAdapter.isScrolling()) {
            mAdapter.stopAutoScroll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter.isAutoScroll() && !mAdapter.isScrolling()) {
            mAdapter.startAutoScroll();
        }
    }

    /**
     * With isLoadMore false it requests page 0 and resets the page index; otherwise it asks for
     * the stored index. For example, if category "3" is at index 2, a load-more asks for page 2
     * and success stores 3. showProgress picks the full-screen progress state.
     */
    private void fetchPhotoWall(boolean showProgress, final boolean isLoadMore) {
        GetPhotoWallRequestParams params = new GetPhotoWallRequestParams();
        // Nothing is sent while no category id is set.
        if (null != mCategoryId) {
            if (!isLoadMore) {
                mPageIndexMap.put(mCategoryId, 0);
            }
            params.parameter.pageIndex = isLoadMore ? mPageIndexMap.get(mCategoryId) : 0;
            params.parameter.pageSize = DEFAULT_PAGE_SIZE;
            // The category id must be a numeric string, or Integer.valueOf throws.
            params.parameter.id = Integer.valueOf(mCategoryId);
            params.parameter.conditions = mConditions;
            if (showProgress)
                showProgress();
            // Requests are tagged with this class name so a tab click can cancel them under the
            // same tag.
            NetRequestCanceller.send(DALManager.getPhotoWallRequest(params, new ResponseCallback<PhotoWallListItem>(true) {
                @Override
                protected void onResponse(List<PhotoWallListItem> response) {
                    // Skips all view work once the activity is finished.
                    if (!isActivityFinished()) {
                        // An empty response list shows the retry view instead of the grid.
                        if (ListUtils.isEmpty(response)) {
                            showNoResult();
                        } else {
                            // Finds the headless fragment by tag, or creates and adds it on the
                            // first successful response.
                            mHeadlessFragment = (PhotowallHeadlessFragment) mFragmentManager.findFragmentByTag("com.syvero.hotel.intent.action.Photowall");
                            if (mHeadlessFragment == null) {
                                mHeadlessFragment = PhotowallHeadlessFragment.newInstance();
                                mFragmentManager.beginTransaction().add(mHeadlessFragment, "com.syvero.hotel.intent.action.Photowall").b();
                            }
                            PhotoWallListItem data = response.get(0);
                            // The server's categoryId becomes the current id, so a request for "0"
                            // is stored under whichever id the response names.
                            mCategoryId = String.valueOf(data.categoryId);
                            List<PhotoWallListItem.Unit> currentUnits = mPhotoWallUnitsMap.get(mCategoryId);
                            if (null == currentUnits) {
                                currentUnits = new ArrayList<>();
                                mPhotoWallUnitsMap.put(mCategoryId, currentUnits);
                            }
                            // A fresh load drops previously merged units before adding the new
                            // page.
                            if (!isLoadMore) {
                                currentUnits.clear();
                                mRecyclerView.a(0);
                            }
                            // An empty page marks the category as fully loaded, and nothing is
                            // appended.
                            if (ListUtils.isEmpty(data.units)) {
                                mAdapter.setLoadOver(true);
                                mIsLoadOver = true;
                                mCategoriesIsLoadOver.put(mCategoryId, true);
                            } else {
                                // A full page of 20 keeps loading open; 13 units marks it over.
                                mIsLoadOver = data.units.size() < DEFAULT_PAGE_SIZE;
                                mAdapter.setLoadOver(mIsLoadOver);
                                mCategoriesIsLoadOver.put(mCategoryId, mIsLoadOver);
                                currentUnits.addAll(data.units);
                            }

                            // Advances the page index, treating a missing entry as 0 so it becomes
                            // 1.
                            mPageIndexMap.put(mCategoryId, mPageIndexMap.get(mCategoryId) != null ? mPageIndexMap.get(mCategoryId) + 1 : 1);
                            // Replaces the response's units with all merged pages, so the adapter
                            // receives the whole list and not only the latest page.
                            data.units.clear();
                            data.units.addAll(currentUnits);
                            mAdapter.setData(data);
                            showResult(ListUtils.isEmpty(data.units));
                            if (!isLoadMore) {
                                // Only a fresh load resets the adapter's scroll state; load-more
                                // keeps it.
                                mAdapter.resetScroll();
                            }
                            mAdapter.notifyDataSetChanged();
                            mPhotoWallListItemMap.put(mCategoryId, data);
                            // Tabs come from each response's category list. forceUpdate is false,
                            // so the strip moves only if the tabs are rebuilt.
                            bindTabTitles(data.categories, false);

                            // Mirrors the merged item, load-over flag and current key into the
                            // headless fragment for restoration in onViewCreated.
                            mHeadlessFragment.getPhotoMap().put(mCategoryId, data);
                            mHeadlessFragment.setLoaded(mIsLoadOver);
                            mHeadlessFragment.setKey(mCategoryId);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any request error shows the retry view unless the activity is finished.
                    if (!isActivityFinished()) {
                        showNoResult();
                    }
                }
            }), PhotoWallFragment.class.getName());
        }
    }

    /**
     * These four favorite add and delete callbacks are handed to the adapter through
     * setFavoriteListeners in init.
     */
    private Response.ErrorListener addFavoriteErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    };

    private ResponseCallback<Void> addFavoriteSyveroListener = new ResponseCallback<Void>(true) {

        @Override
        protected void onClassResponse(Class<Void> request) {
            //收藏成功
        }
    };

    private Response.ErrorListener delFavoriteErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            //取消收藏失败
        }
    };

    private ResponseCallback<Void> delFavoriteSyveroListener = new ResponseCallback<Void>(true) {

        @Override
        protected void onClassResponse(Class<Void> request) {
        }
    };


    private void init() {
        //for 4.4 statusBar
        View viewStub = mView.findViewById(R.id.viewStub);
        // The status bar spacer stays hidden below API 19. Otherwise it takes the status bar
        // height, which requires its layout params to be LinearLayout params.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            viewStub.setVisibility(View.GONE);
        } else {
            viewStub.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewStub.getLayoutParams();
            params.height = ViewUtils.getStatusBarHeight((Context) mContext);
            viewStub.setLayoutParams(params);
        }

        mHeader = (TJPhotoWallHeaderWithMenu) mView.findViewById(R.id.top_header);
        mHeader.setupHeader(0, null, getString(R.string.featureTitle));
        mHeader.getMenuPop().showFirstItem().showSecondItem().showFourthItem();
        mHeader.setiOnMenuClickListener(this);

        mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.pullToRefreshView);
        mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-to-refresh reloads page 0 of the current category without the full-screen
                // progress.
                fetchPhotoWall(false, false);
            }
        });

        //分类tabs
        mSmartTabLayout = (SmartTabLayout) mView.findViewById(R.id.photowall_tab_layout);
        mSmartTabLayout.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {
            @Override
            public void onSmartTabItemClick(int position, View view) {
                // Ignores clicks whose position is outside the loaded category list.
                if (!ListUtils.isEmpty(mCategories) && mCategories.size() > position) {
                    ActionTracker.trackEvent(mContext, "homefeatureclick", mCategories.get(position).label);
                    // Cancels requests sent under this class's tag before switching category.
                    NetRequestCanceller.cancel(PhotoWallFragment.class.getName());
                    mCategoryId = mCategories.get(position).value;
                    // Marks the clicked category as selected in the list held by the headless
                    // fragment.
                    saveSelectedCategory(mCategoryId, mHeadlessFragment.getCategoryItems());
                    // Restores this category's saved filter conditions and selections; a category
                    // never filtered starts with both empty.
                    mConditions.clear();
                    if (null != mLastFilterConditionsMap.get(mCategoryId)) {
                        mConditions.addAll(mLastFilterConditionsMap.get(mCategoryId));
                    }
                    mSelectedFilterItemMap.clear();
                    if (null != mLastFilterItemMap.get(mCategoryId)) {
                        mSelectedFilterItemMap.putAll(mLastFilterItemMap.get(mCategoryId));
                    }
                    // A cached item is shown without any network request; otherwise page 0 is
                    // fetched with progress.
                    PhotoWallListItem dateCache = mPhotoWallListItemMap.get(mCategoryId);
                    if (dateCache != null) {
                        mAdapter.setLoadOver(mCategoriesIsLoadOver.get(mCategoryId));
                        mAdapter.setData(dateCache);
                        mAdapter.notifyDataSetChanged();
                        showResult(ListUtils.isEmpty(dateCache.units));
                        mRecyclerView.a(0);
                        mHeadlessFragment = (PhotowallHeadlessFragment) mFragmentManager.findFragmentByTag("com.syvero.hotel.intent.action.Photowall");
                        if (mHeadlessFragment == null) {
                            mHeadlessFragment = PhotowallHeadlessFragment.newInstance();
                            mFragmentManager.beginTransaction().add(mHeadlessFragment, "com.syvero.hotel.intent.action.Photowall").b();
                        }
                        mHeadlessFragment.setLoaded(mIsLoadOver);
                        // The headless key now points at this tab, so a recreated view restores
                        // this category.
                        mHeadlessFragment.setKey(mCategoryId);
                    } else {
                        fetchPhotoWall(true, false);
                    }
                }
            }
        });

        //发生错误时显示点击界面
        noresult = (RelativeLayout) mView.findViewById(R.id.noresult);
        noresult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the retry view reloads page 0 with the progress state.
                fetchPhotoWall(true, false);
            }
        });
        progress = mView.findViewById(R.id.progress);

        mToTopBtn = (ShadowLayout) mView.findViewById(R.id.photowall_to_top);
        mToTopBtn.setOnClickListener(this);
        mFilterBtn = (ShadowLayout) mView.findViewById(R.id.photowall_filter);
        mFilterBtn.setOnClickListener(this);

        //初始化RecyclerView
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.photowall_recyclerview);
        // Two columns laid out vertically in a staggered grid.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new PhotoWallAdapter(mContext);
        mAdapter.setFavoriteListeners(addFavoriteSyveroListener, addFavoriteErrorListener, delFavoriteSyveroListener, delFavoriteErrorListener);
        // The adapter calls back into onLoadMore and onHeaderPagerStopLooping.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnHeaderPagerListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.a(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fades only when the visibility actually changes, so the animation does not
                // replay on every scroll event.
                if (needShowToTop() && mToTopBtn.getVisibility() == View.GONE) {
                    mToTopBtn.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                    mToTopBtn.setVisibility(View.VISIBLE);
                }
                if (!needShowToTop() && mToTopBtn.getVisibility() == View.VISIBLE) {
                    mToTopBtn.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                    mToTopBtn.setVisibility(View.GONE);
                }
            }
        });
        filterNoResult = (TextView) mView.findViewById(R.id.tv_filterNoResult);
    }

    /**
     * Returns true only while the list container is visible and the first visible child's adapter
     * position is at least 6.
     */
    private boolean needShowToTop() {
        if (mPullToRefreshView.getVisibility() == View.VISIBLE) {
            View topView = mRecyclerView.getChildAt(0);
            int firstItemPosition = mRecyclerView.d(topView);
            if (firstItemPosition >= DEFAULT_TO_TOP_THRESHOLD) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadMore() {
        // Load-more fetches the next page without the full-screen progress.
        fetchPhotoWall(false, true);
    }


    /**
     * Rebuilds the tabs when data is non-empty and not yet bound, or when its size differs from
     * the current list; e.g. 5 bound tabs and a 6-item response causes a rebuild. A rebuild resets
     * every load-over flag, stores the list in the headless fragment and forces the strip to move.
     */
    private void bindTabTitles(List<PhotoWallListItem.CategoryItem> data, boolean forceUpdate) {
        if ((ListUtils.isNotEmpty(data) && !mTabTitlesBinded) || mCategories.size() != data.size()) {
            mCategories.clear();
            mCategories.addAll(data);
            ArrayList<String> tabTitles = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                PhotoWallListItem.CategoryItem categoryItem = data.get(i);
                tabTitles.add(categoryItem.label);
                mCategoriesIsLoadOver.put(categoryItem.value, false);
            }
            mSmartTabLayout.setTabTitles(tabTitles);
            mHeadlessFragment.setCategoryItems(mCategories);
            mTabTitlesBinded = true;
            forceUpdate = true;
        }
        // Falls back to the first tab when no category matches mCategoryId.
        int tabPosition = 0;
        for (int i = 0; i < mCategories.size(); i++) {
            PhotoWallListItem.CategoryItem item = mCategories.get(i);
            if (item.value.equals(mCategoryId)) {
                item.isSelected = true;
                tabPosition = i;
            } else {
                item.isSelected = false;
            }
        }
        if (forceUpdate) {
            mSmartTabLayout.setLastPosition(tabPosition);
            mSmartTabLayout.setTabPositionAnimated(tabPosition);
        }
    }

    /**
     * Marks only the matching category as selected in the given list, without moving the tab
     * strip.
     */
    private void saveSelectedCategory(String categoryId, List<PhotoWallListItem.CategoryItem> categories) {
        for (PhotoWallListItem.CategoryItem item : categories) {
            if (item.value.equals(categoryId)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
    }

    /**
     * Loading state: only the progress view stays visible.
     */
    private void showProgress() {
        progress.setVisibility(View.VISIBLE);
        noresult.setVisibility(View.GONE);
        mFilterBtn.setVisibility(View.GONE);
        mToTopBtn.setVisibility(View.GONE);
        mPullToRefreshView.setVisibility(View.GONE);
        filterNoResult.setVisibility(View.GONE);
    }

    /**
     * Shows the grid and filter button and ends any pull-to-refresh in progress.
     */
    private void showResult(boolean isEmpty) {
        progress.setVisibility(View.GONE);
        noresult.setVisibility(View.GONE);
        mFilterBtn.setVisibility(View.VISIBLE);
        mPullToRefreshView.setVisibility(View.VISIBLE);
        mPullToRefreshView.finishRefresh();
        if (isEmpty) {
            // Padding pushes the empty message below the title header, tab strip and adapter
            // header, e.g. 56 + 48 + 200 = 304 pixels.
            final int unitHeaderHeight = mHeader.getHeight() + mSmartTabLayout.getHeight() + mAdapter.getHeaderHeight();
            filterNoResult.setPadding(0, unitHeaderHeight, 0, 0);
            filterNoResult.setVisibility(View.VISIBLE);
        } else {
            filterNoResult.setVisibility(View.GONE);
        }
    }

    /**
     * Error state: only the retry view stays visible.
     */
    private void showNoResult() {
        progress.setVisibility(View.GONE);
        noresult.setVisibility(View.VISIBLE);
        mFilterBtn.setVisibility(View.GONE);
        mToTopBtn.setVisibility(View.GONE);
        mPullToRefreshView.setVisibility(View.GONE);
        filterNoResult.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photowall_to_top:
                mRecyclerView.a(0);
                break;
            case R.id.photowall_filter:
                // Needs a cached item for the current category. The filter button only becomes
                // visible through showResult, which each path here calls when an item for the
                // category is present or about to be stored.
                toFilter(mPhotoWallListItemMap.get(mCategoryId).conditions, mSelectedFilterItemMap);
                break;
            default:
                break;
        }
    }

    /**
     * The parameters shadow the fields of the same names. Both are sent as JSON strings in the
     * bundle, and the host must be a HomeMenuActivity for the cast.
     */
    private void toFilter(List<PhotoWallListItem.ConditionItem> mConditions, HashMap<String, List<PhotoWallListItem.CategoryItem>> mSelectedFilterItemMap) {
        ActionTracker.trackEvent(mContext, "homefeatureclick", "筛选");
        ((HomeMenuActivity) mContext).setNeedRestoreFragment(false);
        Bundle bundle = new Bundle();
        bundle.putString("extra_photo_wall_filter_conditions", StringUtils.toJson(mConditions));
        bundle.putString("extra_photo_wall_filter_items", StringUtils.toJson(mSelectedFilterItemMap));
        PhotoWallFilterActivity.startActivityForResult(this, bundle, REQUEST_CODE_TO_FILTER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the filter unchanged.
        if (requestCode == REQUEST_CODE_TO_FILTER && resultCode == Activity.RESULT_OK) {
            // Replaces the active conditions, then stores a separate copy under the current
            // category so later changes to mConditions do not alter the saved one.
            mConditions = StringUtils.fromJson(data.getStringExtra("extra_photo_wall_filter_values"),
                    new TypeToken<ArrayList<String>>() {
                    }.getType());
            ArrayList<String> conditions = new ArrayList<>();
            conditions.addAll(mConditions);
            mLastFilterConditionsMap.put(mCategoryId, conditions);

            // Selections are stored the same way, as a fresh map for the current category.
            mSelectedFilterItemMap = StringUtils.fromJson(data.getStringExtra("extra_photo_wall_filter_items"),
                    new TypeToken<HashMap<String, List<PhotoWallListItem.CategoryItem>>>() {
                    }.getType());
            HashMap<String, List<PhotoWallListItem.CategoryItem>> lastSelectedItems = new HashMap<>();
            lastSelectedItems.putAll(mSelectedFilterItemMap);
            mLastFilterItemMap.put(mCategoryId, lastSelectedItems);
            // A new filter always reloads page 0 with progress.
            fetchPhotoWall(true, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and records the time. A second press within 2000 ms
        // sets AppState.state to 0, finishes the activity and exits the application. Back presses
        // are always consumed; other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                AppState.state = 0;
                mContext.finish();
                SyveRoApplication.getInstance().exit();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onHeaderPagerStopLooping(int position) {
        // Saves the header pager position for restoring in onViewCreated.
        mHeadlessFragment.setIndex(position);
    }


    public boolean isPhotowallReachEnd() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Event types 1 and 2 redraw the list; all other types are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        switch (event.getType()) {
            case 1:
            case 2:
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onHeaderMenuClick() {
        // Records the tap and returns false.
        ActionTracker.trackEvent(mContext, "homefeatureclick", "消息中心");
        return false;
    }

    /* start = 首页的消息中心部分*/
    private void refreshHeader() {
        // Reads the new-message flag from the menu pop and applies it to both the header and the
        // pop.
        if (mHeader != null) {
            boolean ifShowNewMsgTag = mHeader.getMenuPop().hasNewMessage();
            mHeader.setNewMessageTag(ifShowNewMsgTag);
            mHeader.getMenuPop().setNewMessageTag(ifShowNewMsgTag);
        }
    }

    /**
     * Both message events refresh the header's new-message tag.
     */
    public void onEventMainThread(GetCustomerCardInfoMessage getCustomerCardInfoMessage) {
        refreshHeader();
    }

    public void onEventMainThread(GetOrderSummaryInfoMessage getOrderSummaryInfoMessage) {
        refreshHeader();
    }

    /* end = 首页的消息中心部分*/
}
