/*
 * Shows the favorites screen as either a login prompt or a four-tab pager, depending on whether
 * the application reports a logged-in user. onCreateView inflates the layouts and reads the
 * arguments. It then builds the child fragments and their adapter, positions the guide overlays
 * and lets checkLogin pick which view is shown. Login and collect events from EventDispatcher can
 * later switch between the two views. The first tab's house fragment supplies the containers that
 * the PK and vote guides circle, and onResume or a collect event decides which guide appears.
 */
package com.syvero.hotel.business.profile.collect;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.collect.housepk.NoScrollViewPager;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;
import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.tutui.R;
import com.syvero.widget.guideview.model.GuidePage;
import com.syvero.widget.guideview.model.HighLight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CityPickerLauncher;
import unnamed.DimensionUtils;
import unnamed.EventDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.GuideHelper;
import unnamed.KeyboardUtils;
import unnamed.PreferenceUtil;

@NBSInstrumented
public class CollectFragment extends BaseFragment implements CollectHouseFragment.EditStateChangeListener {

    private View mRootLayout;
    private NoScrollViewPager mViewPager;

    private SmartPagerTabLayout mTabLayout;
    /**
     * Holds the four tab fragments in tab order; instantiateItem overwrites entries with the
     * instances the fragment manager actually attaches.
     */
    private List<Fragment> mFragmentList;

    private CollectPagerAdapter mAdapter;

    private LinearLayout mLogin;
    private LinearLayout mLogout;

    private Button mBtnLogOut;

    /**
     * Copied from the "is_activity" argument and forwarded to every child fragment through the
     * bundle built in initData.
     */
    private boolean isInActivity;

    /**
     * The house fragment on the first tab; it is cast to CollectHouseFragment wherever its guide
     * containers or edit listener are used.
     */
    private Fragment fragmentFW;
    private CollectLandlordFragment fragment;
    private CollectCMSFragment fragmentList;
    private Fragment fragmentContent;

    private View mHeadBottomShadow;
    // PK和投票指引设定
    private RelativeLayout rlTopBannerShadowContainer;
    /**
     * Together with topSwitchBarHeight this forms the top margin of the guide images, so both must
     * be set before initGuideData runs.
     */
    private int statusBarHeight;
    private int topSwitchBarHeight;

    /**
     * Set from the arguments or by setFromDetailVote; onResume consumes it once to show only the
     * vote guide.
     */
    private boolean isFromDetailVote;
    private View pkLayout;
    private View voteLayout;
    /**
     * Becomes true once onResume starts the vote guide, which then stops collect event 51 from
     * also showing the combined PK and vote guide.
     */
    private boolean isVoteGuideShowed;
    /**
     * Bound to the looper of the thread that constructs the fragment; used only to delay the vote
     * guide.
     */
    public Handler handler = new Handler();

    public static CollectFragment newInstance(Bundle bundle) {
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin( this.getClass().getName() , "com.syvero.hotel.business.profile.collect.CollectFragment", container );

        mRootLayout = inflater.inflate(R.layout.fragment_collect, container, false);
        // Both guide layouts are inflated without a parent; they are attached only when passed as
        // guide views in showGuide or showVoteGuide.
        pkLayout = inflater.inflate(R.layout.layout_collect_house_pk_guide, null);
        voteLayout = inflater.inflate(R.layout.layout_collect_house_vote_guide, null);
        topSwitchBarHeight = DimensionUtils.dpToPx(41.0F);
        rlTopBannerShadowContainer = (RelativeLayout) mRootLayout.findViewById(R.id.syvero_top_banner_container_shadow);
        // Read here, before initGuideData uses it for the guide margins.
        statusBarHeight = KeyboardUtils.getStatusBarHeight((Context) this.getActivity());

        // 状态栏占位视图高度
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = mRootLayout.findViewById(R.id.status_bar);
            ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
            statusBarParams.height = statusBarHeight;
            statusBarView.setLayoutParams(statusBarParams);
        }

        // Must run before initData, which copies isInActivity into the children's bundle; absent
        // keys leave both flags false.
        if (getArguments() != null) {
            isInActivity = getArguments().getBoolean("is_activity");
            isFromDetailVote = getArguments().getBoolean("extra_from_house_detail_vote");
        }
        initData();
        initGuideData();
        // Both layouts must be looked up before checkLogin toggles their visibility.
        mLogout = (LinearLayout) mRootLayout.findViewById(R.id.layout_logout);
        mLogin = (LinearLayout) mRootLayout.findViewById(R.id.layout_login);
        checkLogin();

        // Pairs with the unregister call in onDestroyView, so registration follows the view's
        // lifetime rather than the fragment's.
        EventDispatcher.register(this);
        View v = mRootLayout;
        NBSFragmentSession.fragmentOnCreateViewEnd( this.getClass().getName() , "com.syvero.hotel.business.profile.collect.CollectFragment");
        return v;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The order of the adds below fixes the tab order and must line up with pageTitles, which
        // getPageTitle indexes by the same position.
        mFragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_activity", isInActivity);
        fragmentFW = CollectHouseFragment.newInstance(bundle);
        fragment = CollectLandlordFragment.newInstance(bundle);
        fragmentList = CollectCMSFragment.getInstance(bundle);
        fragmentContent = CollectContentFragment.newInstance(bundle);
        mFragmentList.add(fragmentFW);
        mFragmentList.add(fragment);
        mFragmentList.add(fragmentList);
        mFragmentList.add(fragmentContent);

        // The child fragment manager makes this fragment own the tab fragments; the listener set
        // here is set again in instantiateItem if another instance takes position 0.
        mAdapter = new CollectPagerAdapter(getChildFragmentManager(), mFragmentList);
        ((CollectHouseFragment)fragmentFW).setEditStateChangeListener(this);
    }


    @Override
    public void onEditStateChange(boolean isEditState) {
    }

    /**
     * Pushes both highlight images below the status bar and the 41 dp bar; for example, a 72 px
     * status bar plus 41 dp converting to 123 px gives a 195 px top margin.
     */
    private void initGuideData() {
        ImageView pkView = (ImageView) pkLayout.findViewById(R.id.iv_guide_pk_location);
        ImageView voteView = (ImageView) voteLayout.findViewById(R.id.iv_guide_vote_location);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pkView.getLayoutParams();
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) voteView.getLayoutParams();
        params.topMargin = statusBarHeight + topSwitchBarHeight;
        params2.topMargin = statusBarHeight + topSwitchBarHeight;
        pkView.setLayoutParams(params);
        voteView.setLayoutParams(params2);
    }

    /**
     * 登录状态检测
     */
    private void checkLogin() {
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            initLoginView();
        } else{
            initLogoutView();
        }
    }

    /**
     * Shows the login prompt and wires its button; collect event 27 also calls it after the tabs
     * may be showing, and then it only swaps visibility and leaves the pager set up.
     */
    private void initLogoutView() {
        mLogin.setVisibility(View.GONE);
        mLogout.setVisibility(View.VISIBLE);

        initHeader();

        mBtnLogOut = (Button) mRootLayout.findViewById(R.id.btn_logout_login);
        mBtnLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CityPickerLauncher.track(CollectFragment.this);
                // Opens login from the favorites screen with request code 10005.
                LoginMobileActivity.startMeFromFavorite(getActivity(), 10005);
            }
        });
    }

    private void initHeader() {
        TJCommonHeaderWithMenu header = (TJCommonHeaderWithMenu) mRootLayout.findViewById(R.id.common_header);
        header.setHeader(0, null, "收藏");
        header.initMenu();

        // The shadow is looked up inside the logged-out layout and hidden there.
        mHeadBottomShadow = mLogout.findViewById(R.id.header_bottom_shadow);
        mHeadBottomShadow.setVisibility(View.GONE);
    }

    /**
     * Can run twice, once at creation when logged in and again on login event 11, so existing
     * listeners are cleared first to avoid duplicate tracking calls.
     */
    private void initLoginView() {
        mLogout.setVisibility(View.GONE);
        mLogin.setVisibility(View.VISIBLE);

        mTabLayout = (SmartPagerTabLayout) mRootLayout.findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) mRootLayout.findViewById(R.id.viewPager);

        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the tab as 1-based with its title; selecting position 2 reports 3
                // together with the third title.
                CityPickerLauncher.track( CollectFragment.this, position + 1, mAdapter.getPageTitle(position).toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // With four pages, a limit of 3 keeps every other tab alive, so all four fragments stay
        // instantiated once laid out.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
    }


    public void onEvent(EventDispatcher.LoginEvent event) {
        // Only type 11 switches to the tab view; other login event types are ignored.
        if (event.getType() == 11) {
            initLoginView();
        }
    }

    private void showGuide() {
        // Returns without a guide if the fragment is detached or the house fragment has not yet
        // created its PK or vote container; otherwise it shows two pages, circling the PK
        // container and then the vote container.
        if (getContext() == null || ((CollectHouseFragment) fragmentFW).rlPKRootContainer == null || ((CollectHouseFragment) fragmentFW).rlVoteRootContainer == null) {
            return;
        }
        GuideHelper
                .with(this)
                .newGuide("pkGuide")
                .addPage(GuidePage.newInstance().addHighLight(((CollectHouseFragment) fragmentFW).rlPKRootContainer, HighLight.Shape.CIRCLE)
                        .setGuideView(pkLayout))
                .addPage(GuidePage.newInstance().addHighLight(((CollectHouseFragment) fragmentFW).rlVoteRootContainer, HighLight.Shape.CIRCLE)
                        .setGuideView(voteLayout)
                )
                .setAlwaysShow(true)
                .show();
    }

    private void showVoteGuide() {
        // Waits 500 ms, then checks the context and vote container again, because the fragment may
        // have detached or the container may still be null when the runnable runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (((CollectHouseFragment) fragmentFW).rlVoteRootContainer == null || getContext() == null) {
                    return;
                }
                GuideHelper
                        .with(CollectFragment.this)
                        .newGuide("voteGuide")
                        .addPage(GuidePage.newInstance().addHighLight(((CollectHouseFragment) fragmentFW).rlVoteRootContainer, HighLight.Shape.CIRCLE)
                                .setGuideView(voteLayout))
                        .setAlwaysShow(true)
                        .show();
            }
        }, 500L);
    }

    public void onEvent(EventDispatcher.CollectEvent event) {
        switch (event.getType()) {
            case 51:
                // Skipped once onResume has shown the vote guide; after the call, the first-show
                // preference is stored as false.
                if (!isVoteGuideShowed) {
                    showGuide();
                    PreferenceUtil.putBoolean("collect_house_pk_vote_first_guide_type",
                            "collect_house_pk_vote_first_show_guide", false);
                }
                break;
            case 27:
                initLogoutView();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventDispatcher.unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // mViewPager is assigned only in initLoginView, so in the logged-out view this throws
            // and the empty catch ignores it; otherwise the current tab's fragment receives the
            // hidden state.
            mAdapter.getItem(mViewPager.getCurrentItem()).onHiddenChanged(hidden);
        } catch (Exception e) {

        }
    }

    public class CollectPagerAdapter extends FragmentPagerAdapter {
        /**
         * Four titles indexed by the same position as fragments; getPageTitle throws for a
         * position past the fourth.
         */
        public List<String> pageTitles = Arrays.asList("房屋", "房东", "榜单", "发现");
        public List<Fragment> fragments;

        private CollectPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds for this position when one
            // exists, for example after recreation, so the list entry is replaced with it.
            Fragment item = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, item);
            // Keeps fragmentFW pointing at the attached house fragment and registers this screen
            // as its edit-state listener again.
            if (position == 0) {
                fragmentFW = item;
                ((CollectHouseFragment) fragmentFW).setEditStateChangeListener(CollectFragment.this);
            }
            return item;
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin( this.getClass().getName() , "com.syvero.hotel.business.profile.collect.CollectFragment");
        super.onResume();
        // Shows the vote guide at most once per flag set; clearing the flag stops later resumes
        // from repeating it.
        if (isFromDetailVote) {
            showVoteGuide();
            isFromDetailVote = false;
            isVoteGuideShowed = true;
        }
        NBSFragmentSession.fragmentSessionResumeEnd( this.getClass().getName() , "com.syvero.hotel.business.profile.collect.CollectFragment");
    }

    /**
     * Lets a caller request the vote guide on the next onResume when the fragment already exists
     * and its arguments are not read again.
     */
    public void setFromDetailVote(boolean fromDetailVote) {
        isFromDetailVote = fromDetailVote;
    }

     /**
     * NBS埋点新增
     */
    public NBSTraceUnit _nbs_trace;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        // Tracing for this fragment starts before super.onCreate so that the creation is included.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd( this.getClass().getName() );
    }

    @Override
    public void onPause() {
        // The pause is reported together with current visibility before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName() , isVisible());

        super.onPause();
    }

    @Override
    public void onStart() {
        // Start tracing brackets super.onStart, with the session begun before it and ended after
        // it.
        NBSFragmentSession.getInstance().fragmentSessionStarted( this.getClass().getName() , "com.syvero.hotel.business.profile.collect.CollectFragment" );

        super.onStart();

        NBSFragmentSession.fragmentStartEnd( this.getClass().getName() , "com.syvero.hotel.business.profile.collect.CollectFragment");
    }
}
