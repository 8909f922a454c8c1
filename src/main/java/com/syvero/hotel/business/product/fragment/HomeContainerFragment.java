/*
 * Builds the home screen: a collapsing header with an auto-playing banner carousel, search and
 * scan buttons, channel shortcuts and a footprint strip, above a tabbed pager of menu pages. A
 * HomeController loads the data, and its listener callbacks feed the views: the banner goes to
 * setBanner, the tab menus to setTabMenu and then initFragment, and the footprint or
 * recommendation lists go to the footprint view. The app bar offset listener shows the compact top
 * search bar, pauses or resumes the banner, and sets shouldPagersResetScrolling. That flag tells
 * the page-change listener whether to scroll a newly selected page back to its top. Clicks on
 * banners, channels, footprints and search open other activities and report to HomeEventTracker
 * and HomeActionStats.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.base.VideoPlayerActivity;
import com.syvero.hotel.base.Webpage;
import com.syvero.hotel.base.richscan.RichScanActivity;
import com.syvero.hotel.business.brand.activity.BrandWallActivity;
import com.syvero.hotel.business.product.FootprintActivity;
import com.syvero.hotel.business.product.HomeSearchActivity;
import com.syvero.hotel.business.product.TJFragmentWrapperActivity;
import com.syvero.hotel.business.product.model.EnumAppShareChannel;
import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.business.product.model.WrapperFragmentItemFactory;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.product.widget.FlingBehavior;
import com.syvero.hotel.business.product.widget.HomeChannelView;
import com.syvero.hotel.business.product.widget.HomeFootprintView;
import com.syvero.hotel.business.villa.activity.VillaHomeMenuActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.widget.LoopViewPager.LoopViewPager;
import com.syvero.hotel.common.widget.LoopViewPager.hintview.IconHintView;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;
import com.syvero.widget.pullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.pullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.HomeMenuModel;
import com.syvero.hotel.model.MobileNavigationModel;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestTask;
import unnamed.HomeController;
import unnamed.HomeControllerListener;
import unnamed.HomeEventTracker;
import unnamed.ImageLoader2;
import unnamed.TabFragmentItem;
import unnamed.TabFragmentAdapter;
import unnamed.TabFragmentItems;
import unnamed.ListUtils;
import unnamed.ScreenUtil;
import unnamed.StringUtils;
import unnamed.ViewUtils;
import com.syvero.hotel.common.widget.LoopViewPager.adapter.LoopPagerAdapter;
import unnamed.RefreshHandler;
import app.config.ConfigCache;
import unnamed.HomeActionStats;
import unnamed.PageFragment;

public class HomeContainerFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private HomeController mController;
    /**
     * Latest banner module from the controller; the banner adapter reads its navigations for both
     * the page count and each page's picture, and the banner click handler reads it to resolve the
     * tapped entry.
     */
    private MobileNavigationModuleModel mBanner;
    private List<HomeMenuModel> mMenus;
    private Content mHomeConfig;
    private HomeActionStats mActionStats;
    private TabFragmentItems mFragmentItems;
    /**
     * Menus that actually produced a tab page, indexed by page position, so onPageSelected can
     * name the selected page even when some menus were skipped.
     */
    private List<HomeMenuModel> mPageMenus = new ArrayList<>();

    private BannerPagerAdapter mLoopBannerAdapter;
    private TjPullToRefreshLayout pullToRefreshLayout;
    private TabFragmentAdapter mPagerItemAdapter;
    /**
     * True whenever the app bar is not at its collapsed height; onPageSelected then scrolls the
     * newly selected page back to its top.
     */
    private boolean shouldPagersResetScrolling = false;

    private LoopViewPager bannerViewPager;
    private HomeChannelView channelView;
    private HomeFootprintView footprintView;
    private SmartPagerTabLayout tabLayout;
    private ViewPager containerViewPager;
    private AppBarLayout appBarLayout;
    private View tabShadow;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HomeContainerFragment newInstance(Bundle extras) {
        Bundle args = new Bundle();
        HomeContainerFragment fragment = new HomeContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initData, initLayout and the click handlers, which all build intents and views
        // from this context.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the adapter makes initFragment build and attach a new adapter for the freshly
        // inflated pager rather than notifying one bound to a previous view. initData must run
        // before initLayout, which reads mController and mHomeConfig.
        View rootView = inflater.inflate(R.layout.fragment_new_home_container, null);
        mPagerItemAdapter = null;
        initData();
        initLayout(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // The controller is resumed before the banner playback check and before the superclass
        // call.
        mController.onResume();
        // The isPlaying checks keep startPlay and pausePlay from being issued twice in a row, here
        // and in onPause, onHiddenChanged and the offset listener.
        if (bannerViewPager != null && !bannerViewPager.isPlaying())
            bannerViewPager.startPlay();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerViewPager != null && bannerViewPager.isPlaying())
            bannerViewPager.pausePlay();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hidden and shown toggles, as between sibling fragments, don't pass through onPause and
        // onResume, so the banner carousel is paused and resumed here as well.
        if (hidden) {
            if (bannerViewPager != null && bannerViewPager.isPlaying())
                bannerViewPager.pausePlay();
        } else {
            if (bannerViewPager != null && !bannerViewPager.isPlaying())
                bannerViewPager.startPlay();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        mController.onDestroy();
        super.onDestroy();
    }

    private void initData() {
        mController = new HomeController(mContext, mControllerListener);
        mFragmentItems = new TabFragmentItems(mContext);
        // May be null; every later read of mHomeConfig checks for null first.
        mHomeConfig = (Content) ConfigCache.get(EnumConfigType.HomePageConfig);
        mActionStats = new HomeActionStats(this);
    }

    private void initLayout(View rootView) {
        View viewStub = rootView.findViewById(R.id.viewStub);
        // From API 19 on, the spacer view is sized to the status bar height so the content starts
        // below the status bar; on older versions it is removed from layout.
        if (Build.VERSION.SDK_INT < 19) {
            viewStub.setVisibility(View.GONE);
        } else {
            viewStub.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewStub.getLayoutParams();
            layoutParams.height = ViewUtils.getStatusBarHeight(mContext);
            viewStub.setLayoutParams(layoutParams);
        }

        final View topSearchLayout = rootView.findViewById(R.id.topSearchLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appBarLayout);
        // Offsets in pixels for the app bar listener. At a density of 2.0, collapseOffset is 402
        // px and collapsedHeight is 200 px.
        final int collapseOffset = ScreenUtil.dpToPx(mContext, 201f);
        final int collapsedHeight = ScreenUtil.dpToPx(mContext, 100f);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows more negative
                // as it scrolls away. Past collapseOffset (for example -402 at density 2.0), the
                // compact top search bar appears and the now hidden banner stops auto-playing.
                if (verticalOffset <= -collapseOffset) {
                    topSearchLayout.setVisibility(View.VISIBLE);
                    if (bannerViewPager != null && bannerViewPager.isPlaying())
                        bannerViewPager.pausePlay();
                } else {
                    topSearchLayout.setVisibility(View.GONE);
                    if (bannerViewPager != null && !bannerViewPager.isPlaying())
                        bannerViewPager.startPlay();
                }
                // The app bar's bottom equals collapsedHeight only when fully collapsed. Any other
                // height, such as a partial scroll, asks the next page selection to reset that
                // page's scroll.
                if (appBarLayout.getBottom() == collapsedHeight)
                    shouldPagersResetScrolling = false;
                else shouldPagersResetScrolling = true;
            }
        });

        bannerViewPager = (LoopViewPager) rootView.findViewById(R.id.loopViewPager);
        // 16 dp is used as both the width and height of each indicator dot.
        int wh = ScreenUtil.dpToPx(getContext(), 16f);
        IconHintView hintView = new IconHintView(getContext(), R.drawable.drawable_orange_circle, R.drawable.icon_bannder_selected, wh, wh);
        bannerViewPager.setHintView(hintView);
        mLoopBannerAdapter = new BannerPagerAdapter(bannerViewPager);
        bannerViewPager.setAdapter(mLoopBannerAdapter);
        // The carousel auto-advances every 5000 ms while playing.
        bannerViewPager.setPlayDelay(5000);

        TextView topSearchText = (TextView) rootView.findViewById(R.id.topSearchText);
        TextView searchText = (TextView) rootView.findViewById(R.id.searchText);
        // The configured placeholder is applied to both search boxes only when the config exists
        // and the text is non-empty; otherwise the layout's own text stays.
        if (mHomeConfig != null && !TextUtils.isEmpty(mHomeConfig.searchboxPlaceholder)) {
            topSearchText.setText(mHomeConfig.searchboxPlaceholder);
            searchText.setText(mHomeConfig.searchboxPlaceholder);
        }
        topSearchText.setOnClickListener(this);
        searchText.setOnClickListener(this);
        rootView.findViewById(R.id.topRichScanBtn).setOnClickListener(this);
        rootView.findViewById(R.id.richScanBtn).setOnClickListener(this);

        channelView = (HomeChannelView) rootView.findViewById(R.id.channelView);
        // The channel list comes straight from the controller at layout time and is not reloaded
        // by later data callbacks.
        channelView.setChannels(mController.getChannels());
        channelView.setOnChannelClickListener(mChannelClickListener);

        footprintView = (HomeFootprintView) rootView.findViewById(R.id.footprintView);
        footprintView.setFootprintListener(mFootprintListener);

        tabLayout = (SmartPagerTabLayout) rootView.findViewById(R.id.tabLayout);
        tabShadow = rootView.findViewById(R.id.tab_sub);
        containerViewPager = (ViewPager) rootView.findViewById(R.id.containerViewPager);

        // Started only after the banner, footprint, tab and pager views are assigned, because the
        // listener callbacks write to them.
        mController.loadHomeData();

        pullToRefreshLayout = (TjPullToRefreshLayout) rootView.findViewById(R.id.mainPullToRefresh);
        pullToRefreshLayout.setRefreshEnabled(true);
        // A pull starts mController.refresh(). The spinner is stopped later by onRefreshComplete,
        // onMenusLoaded or the delayed call in setBanner.
        pullToRefreshLayout.setHandler(new RefreshHandler() {
            @Override
            public void onRefresh(PullToRefreshFrameLayout frame) {
                mController.refresh();
            }
        });
    }

    private void setBanner(MobileNavigationModuleModel module) {
        mBanner = module;
        mLoopBannerAdapter.notifyDataSetChanged();
        // The refresh indicator is stopped 200 ms after the new banner data is posted, so the
        // carousel has time to rebuild before the header settles.
        bannerViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshLayout != null) pullToRefreshLayout.refreshComplete();
            }
        }, 200);
    }

    /**
     * The data string travels on to initFragment, which passes it only to the default menu's page.
     */
    private void setTabMenu(List<HomeMenuModel> menus, String data) {
        mMenus = menus;
        initFragment(data);
    }


    private void initFragment(String data) {
        // This rebuilds the tab pages from mMenus each time menus load. Each entry gets
        // "menuIndex" as its 1-based position, for example 1 for the first menu. Only the default
        // menu receives the "data" string. Menu types other than 1, 3 and 1001 add no page, so tab
        // positions can differ from menu positions. mPageMenus holds the menu of each page by page
        // position.
        List<Integer> hotIndexes = new ArrayList();
        mFragmentItems.clear();
        mPageMenus.clear();
        int itemIndex = 0;
        Bundle args;
        // index counts every menu and sets menuIndex; pagePosition counts only pages already
        // added. If menus are [type 1, type 2, type 3], the third menu gets menuIndex 3 but
        // pagePosition 1.
        for (int index = 0; index < mMenus.size(); ++index) {
            HomeMenuModel menuModel = mMenus.get(index);
            args = new Bundle();
            args.putString("home_menu_name", menuModel.getName());
            args.putInt("menuIndex", index + 1);
            int pagePosition = mFragmentItems.size();
            // When several menus are marked default, the last one wins the start position, and
            // each of them receives the data string.
            if (menuModel.isDefault()) {
                if (!TextUtils.isEmpty(data))
                    args.putString("data", data);
                itemIndex = pagePosition;
            }
            switch (menuModel.getMenuType()) {
                case 1:
                    args.putInt("relatedId", menuModel.getRelatedId());
                    mFragmentItems.add(TabFragmentItem.create(menuModel.getName(), HomeWonderfulFragment.class, args));
                    break;
                case 3:
                    args.putInt("relatedId", menuModel.getRelatedId());
                    mFragmentItems.add(TabFragmentItem.create(menuModel.getName(), NewHomePopularityFragment.class, args));
                    break;
                case 1001:
                    args.putString("url", menuModel.getNavigateUrl());
                    mFragmentItems.add(TabFragmentItem.create(menuModel.getName(), HomeWebFragment.class, args));
                    break;
            }
            // A page was added only if the item count grew. Hot positions are therefore page
            // positions, which is what the tab layout indexes by.
            if (mFragmentItems.size() > pagePosition) {
                mPageMenus.add(menuModel);
                if (menuModel.isHot())
                    hotIndexes.add(pagePosition);
            }
        }
        // With no pages at all, the pager, tabs and listeners are left as they were.
        if (ListUtils.isNotEmpty(mFragmentItems)) {
            if (mPagerItemAdapter == null) {
                mPagerItemAdapter = new TabFragmentAdapter(getChildFragmentManager(), mFragmentItems);
                containerViewPager.setAdapter(mPagerItemAdapter);
                // Keeps up to three pages on each side of the current one alive, so nearby pages
                // keep their views and scroll state.
                containerViewPager.setOffscreenPageLimit(3);
                // Scroll flags are enabled only on first setup; later reloads take the other
                // branch and install a new FlingBehavior instead.
                enableAppBarLayoutScrollable();
            } else {
                // Detached so that the adapter refresh and the setCurrentItem below are not
                // reported as user page selections; it is re-added after a delay.
                containerViewPager.removeOnPageChangeListener(mPagerChangeListener);
                mPagerItemAdapter.notifyDataSetChanged();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                FlingBehavior behavior = new FlingBehavior(mContext, null);
                layoutParams.setBehavior(behavior);
                appBarLayout.setLayoutParams(layoutParams);
            }
            tabLayout.setHotPosition(hotIndexes);
            tabLayout.setViewPager(containerViewPager);
            // After the next layout pass, the shadow is shown if the tab strip is wider than its
            // view and can scroll. The listener then removes itself, so it runs once per
            // initFragment.
            tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    if (tabLayout.getMaxScrollAmount() > 0) {
                        tabShadow.setVisibility(View.VISIBLE);
                    }
                    tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // itemIndex is the page position of the default menu, or 0 if no menu is default.
            containerViewPager.setCurrentItem(itemIndex);
            // The 100 ms delay lets the programmatic selection above finish before tracking and
            // scroll resetting start listening.
            containerViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    containerViewPager.addOnPageChangeListener(mPagerChangeListener);
                }
            }, 100);
        }
    }

    private void enableAppBarLayoutScrollable() {
        // 3 combines AppBarLayout's SCROLL_FLAG_SCROLL (1) and SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // (2), so the header scrolls away until it reaches its minimum height.
        int flag = 3;
        View childView = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) childView.getLayoutParams();
        layoutParams.setScrollFlags(flag);
        childView.setLayoutParams(layoutParams);
    }

    /**
     * Supplies the banner pages to the looping pager; the page count comes from mBanner through
     * getDataCount.
     */
    class BannerPagerAdapter extends LoopPagerAdapter {
        public BannerPagerAdapter(LoopViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // position indexes mBanner's navigation list directly. The tag set below carries that
            // index to mBannerOnClickListener.
            ImageLoader2.load(mContext, mBanner.getNavigations().get(position).getPictureUrl(), imageView, R.drawable.default_unit_middle);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setTag(position);
            imageView.setOnClickListener(mBannerOnClickListener);
            return imageView;
        }

        @Override
        protected int getDataCount() {
            // Reports 0 while no banner is loaded or its list is empty, for example before
            // onBannerLoaded.
            return (mBanner != null && ListUtils.isNotEmpty(mBanner.getNavigations())) ? mBanner.getNavigations().size() : 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Both search boxes, the expanded one and the compact one, share one path, as do both scan
        // buttons. The placeholder is passed on only when the home config exists.
        switch (v.getId()) {
            case R.id.topSearchText:
            case R.id.searchText:
                Intent intent = new Intent(mContext, HomeSearchActivity.class);
                intent.putExtra("from", "home-搜索框");
                if (mHomeConfig != null)
                    intent.putExtra("searchboxPlaceholder", mHomeConfig.searchboxPlaceholder);
                startActivity(intent);
                HomeEventTracker.trackSearchClick(mContext);
                mActionStats.statSearchClick();
                break;
            case R.id.richScanBtn:
            case R.id.topRichScanBtn:
                Intent intentRichscan = new Intent(mContext, RichScanActivity.class);
                intentRichscan.putExtra("from", "home-扫一扫");
                startActivity(intentRichscan);
                HomeEventTracker.trackRichScanClick(mContext);
                mActionStats.statRichScanClick();
                break;
        }

    }

    /**
     * Resolves the tapped banner through the index stored in the view's tag. A video URL takes
     * precedence and opens the video player. Otherwise a navigate URL opens the web page, and
     * entries with neither do nothing. Tracking is skipped when the entry has no name.
     */
    private View.OnClickListener mBannerOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mBanner != null && ListUtils.isNotEmpty(mBanner.getNavigations())) {
                int index = (int) v.getTag();
                MobileNavigationModel model = mBanner.getNavigations().get(index);
                if (StringUtils.isNotEmpty(model.getVideoUrl())) {
                    if (model.getName() != null) {
                        HomeEventTracker.trackBannerClick(mContext, model.getName());
                        mActionStats.statBannerClick(index, model.getName(), model.getVideoUrl());
                    }
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    intent.putExtra("url", model.getVideoUrl());
                    intent.putExtra("title", model.getName());
                    startActivity(intent);
                } else if (StringUtils.isNotEmpty(model.getNavigateUrl())) {
                    // With a null name, String.format writes "null", giving "home-banner-null".
                    toWebPage(model.getNavigateUrl(), model.getShareSetting(), String.format("home-banner-%s", model.getName()));
                    if (model.getName() != null) {
                        HomeEventTracker.trackBannerClick(mContext, model.getName());
                        mActionStats.statBannerClick(index, model.getName(), model.getNavigateUrl());
                    }
                }
            }

        }
    };

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The bounds check guards positions with no recorded menu; mPageMenus has exactly one
            // entry per page built by initFragment.
            if (position < mPageMenus.size()) {
                HomeEventTracker.trackMenuSelected(mContext, mPageMenus.get(position).getName());
                mActionStats.statMenuSelected(position, mPageMenus.get(position).getName());
            }
            // Only when the header is not fully collapsed, the newly selected page is scrolled to
            // its top. The checks try a NestedScrollView with id webLayout first, then the
            // home_wonderful_list_view list, then photoWallRecyclerView, and stop at the first one
            // found.
            if (shouldPagersResetScrolling) {
                // Pages not yet created or not attached to the fragment manager are skipped.
                PageFragment item = mPagerItemAdapter.getFragment(position);
                if (item != null && item.isAdded()) {
                    View view = item.getView();
                    if (view != null) {
                        NestedScrollView fingerPrintLayout = (NestedScrollView) view.findViewById(R.id.webLayout);
                        if (fingerPrintLayout != null) {
                            fingerPrintLayout.scrollTo(0, 0);
                        } else {
                            RecyclerView homeWonderfulRecyclerView = (RecyclerView) view.findViewById(R.id.home_wonderful_list_view);
                            if (homeWonderfulRecyclerView != null) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) homeWonderfulRecyclerView.getLayoutManager();
                                if (layoutManager != null) {
                                    layoutManager.scrollToPositionWithOffset(0, 0);
                                }
                            } else {
                                RecyclerView homesRecyclerView =   (RecyclerView)view.findViewById(R.id.photoWallRecyclerView)  ;
                                if(homesRecyclerView!=null){
                                    LinearLayoutManager layoutManager = (LinearLayoutManager) homesRecyclerView.getLayoutManager();
                                    if (layoutManager != null) {
                                        layoutManager.scrollToPositionWithOffset(0, 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Picks the detail screen by unit ID: 5000000 and above opens UnitDetailWW, so 5000000 goes
     * there while 4999999 opens UnitDetailActivity. Both receive the same unitid, launchmode 0 and
     * from extras.
     */
    private void toUnitDetail(unitBrief unitBrief, String from) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (unitBrief.unitID >= 5000000) {
            bundle.putInt("unitid", unitBrief.unitID);
            bundle.putInt("launchmode", 0);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            intent.setClass(mContext, UnitDetailWW.class);
            startActivity(intent);
        } else {
            bundle.putInt("unitid", unitBrief.unitID);
            bundle.putInt("launchmode", 0);
            bundle.putString("from", from);
            intent.putExtras(bundle);
            intent.setClass(mContext, UnitDetailActivity.class);
            startActivity(intent);
        }

    }

    /**
     * An empty or null URL opens nothing. The share setting is attached only when its channel
     * differs from EnumAppShareChannel.None, so the web page gets no share data otherwise.
     */
    private void toWebPage(String url, ShareSetting shareSetting, String from) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(mContext, Webpage.class);
            intent.putExtra("url", url);
            intent.putExtra("from", from);
            if (shareSetting != null && shareSetting.enumAppShareChannel != EnumAppShareChannel.None.getValue()) {
                intent.putExtra("shareSetting", shareSetting);
            }
            mContext.startActivity(intent);
        }
    }

    /**
     * Types 1, 4 and 5 open TJFragmentWrapperActivity with the matching fragment type. Type 3
     * retargets the same intent to BrandWallActivity, which still carries fragmentItemType None.
     * Type 2 starts its own activity and returns before the shared launch, and any other type
     * opens the wrapper with None.
     */
    private HomeChannelView.OnChannelClickListener mChannelClickListener = new HomeChannelView.OnChannelClickListener() {
        @Override
        public void onChannelClick(HomeChannelView.Channel model) {
            Intent intent = new Intent(mContext, TJFragmentWrapperActivity.class);
            WrapperFragmentItemFactory.EnumFragmentType type = WrapperFragmentItemFactory.EnumFragmentType.None;
            switch (model.type) {
                case 1:
                    type = WrapperFragmentItemFactory.EnumFragmentType.Overseas;
                    HomeEventTracker.trackOverseasClick(mContext);
                    mActionStats.statChannelClick(1, null);
                    break;
                case 2:
                    //大别野
                    Intent intentCastle = new Intent(getContext(), VillaHomeMenuActivity.class);
                    startActivity(intentCastle);
                    HomeEventTracker.trackVillaClick(mContext);
                    mActionStats.statChannelClick(2, null);
                    return;
                case 3:
                    intent.setClass(mContext, BrandWallActivity.class);
                    HomeEventTracker.trackBrandClick(mContext);
                    mActionStats.statChannelClick(3, null);
                    break;
                case 4:
                    type = WrapperFragmentItemFactory.EnumFragmentType.Sale;
                    HomeEventTracker.trackSaleClick(mContext);
                    mActionStats.statChannelClick(4, null);
                    break;
                case 5:
                    type = WrapperFragmentItemFactory.EnumFragmentType.Discovery;
                    HomeEventTracker.trackDiscoveryClick(mContext);
                    mActionStats.statChannelClick(5, null);
                    break;
            }
            intent.putExtra("fragmentItemType", type.value);
            startActivity(intent);
        }
    };

    /**
     * Set by the controller callbacks: true after onFootprintLoaded and false after
     * onFootprintUpdated delivers recommendations. The footprint listener uses it to choose its
     * from and statistics labels.
     */
    private boolean hasFootprint = false;
    private HomeFootprintView.FootprintListener mFootprintListener = new HomeFootprintView.FootprintListener() {
        @Override
        public void onFootprintClick(int index, unitBrief model) {
            // A null unit is ignored, and nothing is tracked for it.
            if (model != null) {
                toUnitDetail(model, hasFootprint ? "home-我的足迹" : "home-热门推荐");
                HomeEventTracker.trackFootprintClick(mContext);
                mActionStats.statFootprintClick(index, hasFootprint ? "我的足迹" : "热门推荐", model.unitName, model.unitID);
            }
        }

        @Override
        public void onFootprintMoreClick() {
            startActivity(new Intent(mContext, FootprintActivity.class));
            if (hasFootprint)
                HomeEventTracker.trackFootprintMoreClick(mContext);
            else
                HomeEventTracker.trackRecommendMoreClick(mContext);
            mActionStats.statFootprintMoreClick();
        }

        @Override
        public void onFootprintShown(int index, unitBrief model, boolean landscape) {
            mActionStats.statFootprintShown(index, hasFootprint ? "我的足迹" : "热门推荐", model.unitName, model.unitID);
        }
    };

    private HomeControllerListener mControllerListener = new HomeControllerListener() {
        @Override
        public void onBannerLoaded(MobileNavigationModuleModel models) {
            setBanner(models);
        }

        @Override
        public void onMenusLoaded(List<HomeMenuModel> menus, String from) {
            // Menu loading ends a pull refresh too, and the spinner is stopped before the tab
            // pages are rebuilt. The from value becomes the data string handed to the default menu
            // page.
            if (pullToRefreshLayout != null) pullToRefreshLayout.refreshComplete();
            setTabMenu(menus, from);
        }

        @Override
        public void onFootprintLoaded(int randExposure, List<unitBrief> footprints) {
            hasFootprint = true;
            // randExposure is passed through to the footprint view unchanged.
            footprintView.showFootprints(randExposure, footprints);
        }

        @Override
        public void onFootprintUpdated(List<unitBrief> recommends) {
            hasFootprint = false;
            footprintView.showRecommends(recommends);
        }

        @Override
        public void onRefreshComplete(RequestTask.Result task) {
            if (pullToRefreshLayout != null) pullToRefreshLayout.refreshComplete();
        }
    };
}
