/*
 * Runs the home screen: a collapsing app bar holding a looping banner and a search panel (city,
 * dates, guests, nearby location), and a five-tab strip that swaps child fragments below it.
 * HomePresenter is created in onAttach with this fragment as its view; it loads and refreshes
 * portal data and handles location, and reports back through onRefreshData, onRefreshFailure,
 * onLocation and onLocationPermissins. The search panel reads and writes the shared
 * SearchStatusManager singleton, and updateSearchContent copies its values into the rolling text
 * views. onCreateView must run initData, initLayout, initFragment and then initListener, since
 * each step uses fields set by the one before it, and it calls loadData last. Banner autoplay is
 * paused and resumed in onPause, onResume and onHiddenChanged.
 */
package com.syvero.hotel.business.product.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.richscan.RichScanActivity;
import com.syvero.hotel.business.product.CheckInPeopleNumberActivity;
import com.syvero.hotel.business.product.HomeCalendarActivity;
import com.syvero.hotel.business.product.HomeSearchActivity;
import com.syvero.hotel.common.jzvd.JZVideoPlayerStandard;
import com.syvero.hotel.common.net.response.PortalMenuConfigResponse;
import com.syvero.hotel.common.widget.HomeCoordinatorLayout;
import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.common.widget.rollingText.RollingTextView;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.HomeAnimatorController;
import unnamed.HomeFragmentController;
import unnamed.HomePresenter;
import unnamed.EventTracker;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.CacheUtil;
import unnamed.DensityUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtil;
import com.syvero.hotel.common.widget.LoopViewPager.adapter.LoopPagerAdapter;
import com.syvero.hotel.common.widget.SmartTabLayout.SmartTabItemClickListener;
import com.syvero.widget.pullToRefresh.PullToRefreshHandler;
import unnamed.AppLocalStore;
import unnamed.SearchStatusManager;
import unnamed.HomeActionStats;
import unnamed.HomeStats;

public class NewHomeContainerFragment extends BaseFragment implements HomePresenter.HomeView {
    private Context mContext;
    private AppBarLayout mAppBarLayout;
    private ViewGroup mTopSearchBarView;
    private TextView mTopSearchBarTv;
    private ViewGroup mHomeSearchRootLayout;
    private ViewGroup mHomeSearchView;
    private SmartTabLayout mTabLayout;
    private View mTopShodowView;
    private View mProgressView;
    private ImageView mHomeSearchRichscanImage;
    private ViewGroup mHomeSearchCityLayout;
    private ViewGroup mHomeSearchRoomLayout;
    private ViewGroup mHomeSearchDateLayout;
    private RollingTextView mHomeSearchPeopleTv;
    private RollingTextView mSearchCityTv;
    private RollingTextView mSearchStartDateTv;
    private RollingTextView mSearchStartDayTv;
    private RollingTextView mSearchEndDateTv;
    private RollingTextView mSearchEndDayTv;
    private RollingTextView mSearchDateDayCountTv;
    private HomeCoordinatorLayout mHomeCoordinatorLayout;
    private TjPullToRefreshLayout mPullToRefreshLayout;
    private HomeAnimatorController mAnimatorController;
    private View mTopPagerShadowView;
    private HomeFragmentController mFragmentController;
    private View mTabLine;
    private SearchStatusManager mHomeFilterController;
    /**
     * Written only by the app bar offset listener: false when the bar's bottom edge is exactly at
     * the 100dp threshold, true at any other offset.
     */
    private boolean shouldPagersResetScrolling = false;
    /**
     * Carries the delayed jump to the city picker and the posted location results.
     * removeCallbacksAndMessages(null) in toHomeSearchCityActivity and onDestroy drops every task
     * still queued on it.
     */
    private Handler mHandler = new Handler();
    private TextView mLocationBtn;
    private ViewGroup mLocationLoadingLayout;
    private Button mSearchBtn;
    private LoopViewPager mBannerViewPager;
    private BannerPagerAdapter mLoopBannerAdapter;
    private MobileNavigationModuleModel mBanner;
    private Content mHomeConfig;
    /**
     * Stays true until the first global layout in which the city row has a measured height; after
     * that, onResume refreshes the search panel with a 300 ms delay instead.
     */
    private boolean FIRST_LOAD = true;
    private HomePresenter mPresenter;

    private HomeActionStats mActionStats;
    /**
     * The tab click handler indexes this array by tab position for stats, so its order and count
     * must match the titles built in initFragment.
     */
    public String[] mMenus = {"精彩", "别墅", "海外", "发现", "特卖"};


    public static NewHomeContainerFragment newInstance(Bundle bundle) {
        return new NewHomeContainerFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        System.currentTimeMillis();
        super.onAttach(activity);
        this.mContext = activity;

        //初始化网络请求及数据层
        mPresenter = new HomePresenter(mContext);
        mPresenter.attachView(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so onEvent can receive bus events for the
        // whole life of the fragment.
        EventBusHelper.register(this);

        //首页搜索状态管理器
        mHomeFilterController = SearchStatusManager.getInstance();

        //首页fragment切换管理
        mFragmentController = HomeFragmentController.getInstance();
        // Child fragments go into R.id.container through the child fragment manager. Tab 0 is
        // shown before the tab strip and its click listener exist.
        mFragmentController.init(getContext(), getChildFragmentManager(), R.id.container);
        mFragmentController.showFragment(0);


        // A cached location city means no location spinner is needed and the presenter uses that
        // cache. The city is applied only when no destination is selected; the second argument is
        // true only when no city was selected yet.
        final CityModel locationCity = (CityModel) CacheUtil.get("home_search_type", "home_search_location_city", CityModel.class);
        if (locationCity != null) {
            mPresenter.setLocationLoading(false);
            mPresenter.setUseCachedLocation(true);
            mHomeFilterController.setManualSelected(false);
            if (mHomeFilterController.getSelectedDestination() == null) {
                mHomeFilterController.setCity(locationCity, mHomeFilterController.getSelectedCity() == null);
            }
        } else {
            // With no cached city, the spinner is still switched off when a destination or city is
            // already chosen, so that saved state is shown instead.
            if (mHomeFilterController.getSelectedDestination() != null || mHomeFilterController.getSelectedCity() != null) {
                mPresenter.setLocationLoading(false);//有搜索状态要显示
            }
        }

        TAG = "HomeMenuActivity";
    }

    @Override
    public void onDestroy() {
        // The presenter is detached and mHandler is cleared, so a pending delayed jump to the city
        // picker or a posted location result does not run after destruction.
        mPresenter.detachView();
        mHandler.removeCallbacksAndMessages(null);
        mAnimatorController = null;
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_container, container, false);

        initData();
        initLayout(rootView);
        initFragment();

        initListener();
        mPresenter.loadData();
        return rootView;
    }

    private void initListener() {
        // 100dp converted to pixels; at a density of 3.0 this is 300 px. The listener below
        // compares the bar's bottom with this exact pixel value.
        final int bottomThreshold = DensityUtils.dip2px(mContext, 100.0F);
        mAnimatorController = HomeAnimatorController.with(getContext());
        mAnimatorController.setAppBarLayout(mAppBarLayout)
                .setCoordinatorLayout(mHomeCoordinatorLayout)
                .setSearchView(mHomeSearchView)
                .setSearchRootLayout(mHomeSearchRootLayout)
                .setTopPagerShadowView(mTopPagerShadowView)
                .setTopShadowView(mTopShodowView)
                .setTopSearchBarView(mTopSearchBarView)
                .setBannerViewPager(mBannerViewPager)
                .setTabLine(mTabLine)
                .init();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (appBarLayout.getBottom() == bottomThreshold) {
                    shouldPagersResetScrolling = false;
                } else {
                    shouldPagersResetScrolling = true;
                }
            }
        });

        mTopSearchBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeStats.onTopSearchBarClick((BaseActivity) getActivity());
                mAnimatorController.showSearchPanel();
            }
        });

        // A pull calls presenter.refresh(). Both onRefreshData and onRefreshFailure call
        // refreshComplete, so the pull indicator stops whichever way the request ends.
        mPullToRefreshLayout.setHandler(new PullToRefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout layout) {
                mPresenter.refresh();
            }
        });

        mHomeSearchDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), HomeCalendarActivity.class);
                HomeStats.onDateClick((BaseActivity) getActivity());
                // Started through the host activity with request code 24. By standard Android
                // behaviour the result goes to the activity's onActivityResult.
                getActivity().startActivityForResult(intent, 24);
                getActivity().overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
            }
        });

        mHomeSearchRoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CheckInPeopleNumberActivity.class);
                HomeStats.onPeopleClick((BaseActivity) getActivity());
                getActivity().startActivityForResult(intent, 22);
                getActivity().overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
            }
        });

        mHomeSearchCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHomeSearchCityActivity();
            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Search needs a selected city, a location fix or a destination. With none of
                // these, a toast is shown and 3000 ms later the spinner is reset and the city
                // picker opens. Opening the picker sooner clears mHandler, which cancels this
                // delayed jump.
                if (mHomeFilterController.getSelectedCity() == null && !mHomeFilterController.hasLocation()
                        && mHomeFilterController.getSelectedDestination() == null) {
                    Toast.makeText(mContext, "定位失败，请手选城市", Toast.LENGTH_LONG).show();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingNeaybyVisibile(false);
                            toHomeSearchCityActivity();
                        }
                    }, 3000);
                } else {
                    HomeStats.onSearchClick((BaseActivity) getActivity());
                    mPresenter.search();
                }

            }
        });

        mLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the spinner in place of the button. onLocation, or onLocationPermissins
                // when permission is denied, switches it back.
                loadingNeaybyVisibile(true);
                mPresenter.startLocation();
            }
        });

        mHomeSearchRichscanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RichScanActivity.class);
                intent.putExtra("from", "home-扫一扫");
                HomeStats.onRichScanClick((BaseActivity) getActivity());
                startActivity(intent);
            }
        });
    }


    /**
     * Keeps the presenter's loading flag and the two views in step: when loading, the location
     * button is hidden and the loading layout is shown; otherwise the reverse.
     */
    private void loadingNeaybyVisibile(boolean loading) {
        mPresenter.setLocationLoading(loading);
        if (loading) {
            mLocationBtn.setVisibility(View.GONE);
            mLocationLoadingLayout.setVisibility(View.VISIBLE);
        } else {
            mLocationBtn.setVisibility(View.VISIBLE);
            mLocationLoadingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Opens city search with request code 23. onActivityResult below acts on code-23 results that
     * carry extra_nearby when they reach this fragment.
     */
    private void toHomeSearchCityActivity() {
        mHandler.removeCallbacksAndMessages(null);//取消可能延时的跳转
        loadingNeaybyVisibile(false);
        Intent intent = new Intent(mContext, HomeSearchActivity.class);
        intent.putExtra("from", "home-搜索框");
        // The configured placeholder is passed only when the config exists and its placeholder is
        // non-empty.
        if (mHomeConfig != null && StringUtils.isNotEmpty((CharSequence) mHomeConfig.searchboxPlaceholder)) {
            intent.putExtra("searchboxPlaceholder", mHomeConfig.searchboxPlaceholder);
        }
        getActivity().startActivityForResult(intent, 23);
        getActivity().overridePendingTransition(R.anim.home_search_show, R.anim.home_search_hide);
        HomeStats.onCityClick((BaseActivity) getContext());
    }

    private void initData() {
        // Cached home config, which may be null. Every use in this class checks it for null before
        // reading searchboxPlaceholder.
        mHomeConfig = (Content) AppLocalStore.getConfig(EnumConfigType.HomePageConfig);
        mActionStats=new HomeActionStats(this);
    }



    private void initLayout(View rootView) {
        View statusbarView = rootView.findViewById(R.id.viewStub);
        // Below KitKat the status bar spacer is hidden. From KitKat on it is sized to the status
        // bar height, so the layout reserves that space.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            statusbarView.setVisibility(View.GONE);
        } else {
            statusbarView.setVisibility(View.VISIBLE);
            final RelativeLayout.LayoutParams statusBarLayoutParams = (RelativeLayout.LayoutParams) statusbarView.getLayoutParams();
            statusBarLayoutParams.height = ScreenUtil.getStatusBarHeight(mContext);
            statusbarView.setLayoutParams(statusBarLayoutParams);
        }

        mHomeSearchRichscanImage = (ImageView) rootView.findViewById(R.id.home_search_richscan);
        mHomeCoordinatorLayout = (HomeCoordinatorLayout) rootView.findViewById(R.id.home_coordinator);
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        mTopShodowView = rootView.findViewById(R.id.home_top_shadow);
        mTopPagerShadowView = rootView.findViewById(R.id.home_top_pager_shadow);
        mHomeSearchRootLayout = (ViewGroup) rootView.findViewById(R.id.home_search_root_layout);
        mHomeSearchView = (ViewGroup) rootView.findViewById(R.id.home_search_child_root_view);
        mTabLine = rootView.findViewById(R.id.tab_line);
        mTopShodowView.setVisibility(View.VISIBLE);

        mTopSearchBarView = (ViewGroup) rootView.findViewById(R.id.topSearchLayout);
        mTopSearchBarTv = (TextView) rootView.findViewById(R.id.topSearchText);

        mSearchCityTv = (RollingTextView) rootView.findViewById(R.id.home_search_city_text);
        mSearchStartDateTv = (RollingTextView) rootView.findViewById(R.id.home_search_start_date_text);
        mSearchEndDayTv = (RollingTextView) rootView.findViewById(R.id.home_search_start_date_day_text);
        mSearchEndDateTv = (RollingTextView) rootView.findViewById(R.id.home_search_end_date_text);
        mSearchEndDayTv = (RollingTextView) rootView.findViewById(R.id.home_search_end_date_day_text);
        mSearchDateDayCountTv = (RollingTextView) rootView.findViewById(R.id.home_search_date_day_count);

        mHomeSearchCityLayout = (ViewGroup) rootView.findViewById(R.id.home_search_city_layout);
        mHomeSearchRoomLayout = (ViewGroup) rootView.findViewById(R.id.home_search_room_count_layout);
        mHomeSearchDateLayout = (ViewGroup) rootView.findViewById(R.id.home_search_date_layout);
        mSearchStartDayTv = (RollingTextView) rootView.findViewById(R.id.home_search_start_date_day_text);
        mSearchEndDayTv = (RollingTextView) rootView.findViewById(R.id.home_search_end_date_day_text);
        mHomeSearchPeopleTv = (RollingTextView) rootView.findViewById(R.id.home_search_people_count_tv);

        mLocationBtn = (TextView) rootView.findViewById(R.id.home_search_location_btn);
        mLocationLoadingLayout = (ViewGroup) rootView.findViewById(R.id.home_search_location_loading_layout);
        mSearchBtn = (Button) rootView.findViewById(R.id.home_search_btn);

        mBannerViewPager = (LoopViewPager) rootView.findViewById(R.id.loopViewPager);
        // Both indicator dots are 16dp square, converted to pixels for the hint view.
        int itemSize = DensityUtils.dip2px(getContext(), 16.0F);
        IconHintView hintView = new IconHintView(getContext(),
                R.drawable.drawable_orange_circle, R.drawable.icon_bannder_selected, itemSize, itemSize);
        mBannerViewPager.setHintView(hintView);
        // The adapter reads mBanner, which stays null until onRefreshData sets it, so the pager
        // has zero pages until then.
        mLoopBannerAdapter = new BannerPagerAdapter(mBannerViewPager);
        mBannerViewPager.setAdapter(mLoopBannerAdapter);
        // Banner pages advance automatically every 3000 ms.
        mBannerViewPager.setPlayDelay(3000);

        mTabLayout = (SmartTabLayout) rootView.findViewById(R.id.tabLayout);
        mProgressView = rootView.findViewById(R.id.progressBarLayout);


        mPullToRefreshLayout = (TjPullToRefreshLayout) rootView.findViewById(R.id.mainPullToRefresh);
        mPullToRefreshLayout.setPullEnabled(true);

        // The top bar keeps the text from its layout unless a non-empty configured placeholder
        // replaces it.
        if (mHomeConfig != null && StringUtils.isNotEmpty((CharSequence) mHomeConfig.searchboxPlaceholder)) {
            mTopSearchBarTv.setText(mHomeConfig.searchboxPlaceholder);
        }

    }

    /**
     * Tab titles are added in the same order as mMenus. The clicked position both indexes mMenus
     * for stats and picks the child fragment to show.
     */
    private void initFragment() {
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("精彩");
        titleList.add("别墅");
        titleList.add("海外");
        titleList.add("发现");
        titleList.add("特卖");
        enableAppBarLayoutScrollable();
        mTabLayout.setTabTitles(titleList);

        mTabLayout.setOnSmartTabItemClickListener(new SmartTabItemClickListener() {
            @Override
            public void onSmartTabItemClick(int position, View tabItem) {
                HomeStats.onTabClick((BaseActivity) getActivity(), position,mMenus[position]);
                mFragmentController.showFragment(position);
            }
        });
    }

    /**
     * Lets the app bar's first child scroll away with the content, collapsing until it reaches its
     * minimum height instead of leaving entirely.
     */
    private void enableAppBarLayoutScrollable() {
        View mAppBarChildAt = mAppBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams mAppBarChildAtLayoutParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
        mAppBarChildAtLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        mAppBarChildAt.setLayoutParams(mAppBarChildAtLayoutParams);
    }

    @Override
    public void onRefreshData(PortalMenuConfigResponse.MobilePortalConfigViewModel configViewModel) {
        // A null model keeps the previous banner. The order is: notify the current child, stop the
        // pull indicator, then rebuild the banner pages from mBanner.
        if (configViewModel != null) {
            mBanner = configViewModel.topBanner;
        }
        refreshCurrentFragment();
        mPullToRefreshLayout.refreshComplete();
        mLoopBannerAdapter.refreshData();
    }

    @Override
    public void onRefreshFailure() {
        mPullToRefreshLayout.refreshComplete();
        refreshCurrentFragment();
    }


    /**
     * The current child is notified only while it is added, so a fragment that is not yet attached
     * is not asked to redraw.
     */
    private void refreshCurrentFragment() {
        BaseFragment currentFragment = (BaseFragment) mFragmentController.getCurrentFragment();
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.notifyDataChanged();
        }
    }

    @Override
    public void onLocation(final boolean success, final String cityName) {
        // Posting through mHandler runs the view updates on that handler's looper thread,
        // whichever thread delivers the result. The panel is refreshed only on success.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadingNeaybyVisibile(false);
                mHomeFilterController.onLocationResult(success, cityName);
                if (success) {
                    updateSearchContent();
                }
            }
        });
    }

    @Override
    public void onLocationPermissins(boolean hasAuth) {
        // When permission is denied the spinner stops. If no city is selected, the first city
        // found for the fixed name is applied as selected; this relies on that lookup returning at
        // least one city.
        if (!hasAuth) {
            loadingNeaybyVisibile(false);
            if (mHomeFilterController.getSelectedCity() == null) {
                CityModel city = SyveRoApplication.getCityDataManager().findCitiesByName("北京", false).get(0);
                mHomeFilterController.setCity(city, true);
                updateSearchContent();
            }
        }
    }

    @Override
    public void onResume() {
        System.currentTimeMillis();
        super.onResume();
        mPresenter.onResume();
        // Autoplay is resumed only when it is not already playing, so repeated resumes do not
        // restart it.
        if (mBannerViewPager != null) {
            if (!mBannerViewPager.isPlaying()) {
                mBannerViewPager.resume();
            }
        }

        System.currentTimeMillis();
        if (mHomeFilterController != null) {
            // On the first resume the panel is filled only after the city row has a measured
            // height greater than 0. The listener then removes itself and clears FIRST_LOAD, so
            // this runs once.
            if (FIRST_LOAD) {
                if (mHomeSearchCityLayout != null) {
                    mHomeSearchCityLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (mHomeSearchCityLayout.getMeasuredHeight() > 0) {
                                updateSearchContent();
                                FIRST_LOAD = false;
                                ScreenUtil.removeOnGlobalLayoutListener(mHomeSearchCityLayout, this);
                            }
                        }
                    });
                }
                // The progress overlay is hidden at once on the first resume, without waiting for
                // the layout listener.
                mProgressView.setVisibility(View.GONE);
            } else {
                // On later resumes the panel is refreshed after 300 ms, which picks up changes
                // made by the picker screens in the shared search state.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateSearchContent();
                    }
                }, 300);

            }
        }
    }

    Handler handler = new Handler();

    /**
     * Reads seven values from the shared search state and calls rollTo on a view only when its
     * trimmed current text differs from the new value. Views that already match are left alone.
     */
    private void updateSearchContent() {
        String searchStartDate = mHomeFilterController.getStartDate();
        String searchEndDate = mHomeFilterController.getEndDate();
        String searStartDay = mHomeFilterController.getStartDay();
        String searchEndDay = mHomeFilterController.getEndDay();
        String searchDateCount = mHomeFilterController.getNightCount();
        String searchPeopleCount = mHomeFilterController.getPeopleCount();
        String searchCity = mHomeFilterController.getCityName();


        // getCityName must not return null here. A 14-character name becomes its first 11
        // characters plus "...", 14 characters in all; names of 11 or fewer characters are kept
        // whole.
        if (searchCity.length() > 11) {
            searchCity = searchCity.replace(searchCity, searchCity.substring(0, 11) + "...");
        }
        String currentSearchCity = mSearchCityTv.getText().toString().trim();
        if (currentSearchCity != null && !currentSearchCity.equals(searchCity)) {
            mSearchCityTv.rollTo(searchCity);
        }

        String currentSearchStartDate = mSearchStartDateTv.getText().toString().trim();
        if (currentSearchStartDate != null && !currentSearchStartDate.equals(searchStartDate)) {
            mSearchStartDateTv.rollTo(searchStartDate);
        }

        String currentSearchEndDate = mSearchEndDateTv.getText().toString().trim();
        if (currentSearchEndDate != null && !currentSearchEndDate.equals(searchEndDate)) {
            mSearchEndDateTv.rollTo(searchEndDate);
        }

        String currentSearchStartDay = mSearchStartDayTv.getText().toString().trim();
        if (currentSearchStartDay != null && !currentSearchStartDay.equals(searStartDay)) {
            mSearchStartDayTv.rollTo(searStartDay);
        }

        String currentSearchEndDay = mSearchEndDayTv.getText().toString().trim();
        if (currentSearchEndDay != null && !currentSearchEndDay.equals(searchEndDay)) {
            mSearchEndDayTv.rollTo(searchEndDay);
        }

        String currentSearchDateCount = mSearchDateDayCountTv.getText().toString().trim();
        if (currentSearchDateCount != null && !currentSearchDateCount.equals(searchDateCount)) {
            mSearchDateDayCountTv.rollTo(searchDateCount);
        }

        String currentSearchPeopleCount = mHomeSearchPeopleTv.getText().toString().trim();
        if (currentSearchPeopleCount != null && !currentSearchPeopleCount.equals(searchPeopleCount)) {
            mHomeSearchPeopleTv.rollTo(searchPeopleCount);
        }
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        // Autoplay is paused before super.onPause, and only when it is running.
        if (mBannerViewPager != null) {
            if (mBannerViewPager.isPlaying()) {
                mBannerViewPager.pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments hidden or shown through transactions do not get onPause or onResume, so
        // autoplay is toggled here as well.
        if (hidden) {
            if (mBannerViewPager != null) {
                if (mBannerViewPager.isPlaying()) {
                    mBannerViewPager.pause();
                }
            }
        } else {
            if (mBannerViewPager != null) {
                if (!mBannerViewPager.isPlaying()) {
                    mBannerViewPager.resume();
                }
            }
        }
        super.onHiddenChanged(hidden);
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // Only event type 30 is handled. It moves both the child fragment and the tab indicator to
        // index 3, keeping them aligned; other types are ignored.
        switch (event.getType()) {
            case 30:
                // 切换到“发现”标签
                mFragmentController.showFragment(3);
                mTabLayout.setTabPositionAnimated(3);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Location starts only for an OK result with code 23 that has extra_nearby set to true.
        // super is called in every case.
        if (resultCode == Activity.RESULT_OK && requestCode == 23 && data != null
                && data.getBooleanExtra("extra_nearby", false)) {
            loadingNeaybyVisibile(true);
            this.mPresenter.startLocation();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Page count comes from the banner's navigation list, and is 0 when the banner is null or the
     * list is empty.
     */
    class BannerPagerAdapter extends LoopPagerAdapter {

        public BannerPagerAdapter(LoopViewPager autoScrollViewPager) {
            super(autoScrollViewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Each page is a new full-size ImageView tagged with its position. The shared click
            // listener reads the tag back to find the navigation entry.
            ImageView imageView = new ImageView(container.getContext());
            ImageLoader.load(mBanner.getNavigations().get(position).getPictureUrl())
                    .withDefaults().placeholder(R.drawable.default_unit_middle).with(mContext).build().into(imageView);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setTag(position);
            imageView.setOnClickListener(mBannerOnClickListener);
            return imageView;
        }

        @Override
        protected int getRealCount() {
            return mBanner != null && ListUtils.isNotEmpty(mBanner.getNavigations()) ? mBanner.getNavigations().size() : 0;
        }
    }

    private View.OnClickListener mBannerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored when the banner or its navigation list is missing or empty, for
            // example after a refresh that cleared it.
            if (mBanner == null || !ListUtils.isNotEmpty(mBanner.getNavigations()))
                return;

            // The tag is the Integer set in getView, unboxed here back to the list index.
            int position = (int) v.getTag();
            MobileNavigationModel viewModel = mBanner.getNavigations().get(position);
            // A video URL takes priority: an entry with both a video and a navigate URL only plays
            // the video. An entry with neither does nothing. Tracking runs only when the name is
            // non-null.
            if (StringUtils.isNotEmpty((CharSequence) viewModel.getVideoUrl())) {
                if (viewModel.getName() != null) {
                    EventTracker.track(mContext, viewModel.getName());
                    mActionStats.onBannerClick(position,viewModel.getName(),viewModel.getVideoUrl());
                }
                // The video is played through the app's cache proxy URL. An empty URL or name
                // falls back to "".
                String url = SyveRoApplication.getVideoCacheProxy(mContext).getProxyUrl(viewModel.getVideoUrl());
                JZVideoPlayerStandard.startFullscreen(mContext, JZVideoPlayerStandard.class, StringUtils.isNotEmpty((CharSequence) url) ? url : "",
                        StringUtils.isNotEmpty((CharSequence) viewModel.getName()) ? viewModel.getName() : "");
            } else if (StringUtils.isNotEmpty((CharSequence) viewModel.getNavigateUrl())) {
                // The source label is "home-banner-" plus the name; a null name gives
                // "home-banner-null" through String.format. The URL is opened before tracking
                // runs.
                mPresenter.openUrl(viewModel.getNavigateUrl(), viewModel.getShareSetting(),
                        String.format("home-banner-%s", viewModel.getName()));
                if (viewModel.getName() != null) {
                    EventTracker.track(mContext, viewModel.getName());
                    mActionStats.onBannerClick(position,viewModel.getName(),viewModel.getNavigateUrl());
                }
            }
        }
    };
}
