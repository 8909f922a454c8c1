/*
 * Hosts two tabbed pages for one user ID in a view pager under a tab strip: the following list at
 * index 0 and the fans list at index 1. A back button finishes the activity. onCreate reads the
 * user ID, the starting tab and the new-fans flag from the arguments. onCreateView then runs
 * initData, which builds both child fragments and the adapter with its titles, before initView
 * wires the pager, tabs and back button. The inner TagPagerAdapter serves pages and titles from
 * the lists handed to it, and hidden-state changes are passed on to the child page whose menu is
 * visible.
 */
package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.find.v.view.DiscoverConcernFansViewPager;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.tav.R;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverConcernFansTabFragment extends BaseFragment {
    /**
     * When non-null, every method here forwards its call to this object with a signature string
     * and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1344550474038282664L;
    private View mRootLayout;

    private List<Fragment> mFragmentList;
    private DiscoverConcernFansViewPager mViewPager;
    private SmartPagerTabLayout mTabLayout;

    private TagPagerAdapter mAdapter;

    private RelativeLayout rlContent;

    private Fragment fragmentConcern;// 关注列表
    private Fragment fragmentFans;// 粉丝列表

    /**
     * 0 when the "user_id" argument is missing; passed to both child lists and compared with the
     * logged-in user's ID to choose the tab titles.
     */
    private int userId = 0;
    private boolean checkFollowers = false;// 是否停留在粉丝页面
    private boolean haveNewFans = false;// 是否有新粉丝

    public static DiscoverConcernFansTabFragment newInstance(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (DiscoverConcernFansTabFragment) change._access$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/syvero/hotel/find/v/fragment/DiscoverConcernFansTabFragment;", bundle);
        }

        DiscoverConcernFansTabFragment fragment = new DiscoverConcernFansTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // The values come from the arguments, which survive recreation.
        Bundle args = getArguments();
        // Assumes arguments were set, as newInstance does; the defaults apply only to missing
        // keys.
        userId = args.getInt("user_id", 0);
        checkFollowers = args.getBoolean("is_followers", false);
        haveNewFans = args.getBoolean("have_new_fans", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        mRootLayout = inflater.inflate(R.layout.tj_discover_concern_fans_layout, container, false);
        // initData must run before initView, which hands mAdapter to the pager.
        initData();
        rlContent = (RelativeLayout) mRootLayout.findViewById(R.id.ll_content);
        initView();
        return mRootLayout;
    }

    private void initData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initData.()V", this);
            return;
        }
        mFragmentList = new ArrayList<>();
        fragmentConcern = DiscoverConcernListFragment.newInstance(userId, false);
        fragmentFans = DiscoverFansListFragment.newInstance(userId, true, haveNewFans);
        // Insertion order fixes the page indexes (0 following, 1 fans), which the title list and
        // setCurrentItem rely on.
        mFragmentList.add(fragmentConcern);
        mFragmentList.add(fragmentFans);
        // The child fragment manager makes the pages belong to this fragment's lifecycle.
        mAdapter = new TagPagerAdapter(getChildFragmentManager(), mFragmentList);
        // Titles say "mine" only when the logged-in user's cached ID equals userId. Logged out,
        // they always say "TA's". If the login cache returns null, they also say "TA's".
        UserInfo userInfo = SyveRoApplication.getInstance().isLogin()
                ? (UserInfo) FavoriteConfig.getValue(EnumConfigType.UserInfoCache) : null;
        if (userInfo != null && userInfo.getUserID() == userId) {
            mAdapter.setTabTitle(Arrays.asList("我的关注", "我的粉丝"));
        } else {
            mAdapter.setTabTitle(Arrays.asList("TA的关注", "TA的粉丝"));
        }
    }

    private void initView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initView.()V", this);
            return;
        }

        mTabLayout = (SmartPagerTabLayout) mRootLayout.findViewById(R.id.sptl_tab);
        mViewPager = (DiscoverConcernFansViewPager) mRootLayout.findViewById(R.id.viewPager);

        // Drops any earlier listeners before adding one whose callbacks do nothing unless the hook
        // is set.
        mViewPager.clearOnPageChangeListeners();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7664607101423203207L;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels));
                    return;
                }
            }

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, new Integer(position));
                    return;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, new Integer(state));
                    return;
                }
            }
        });

        // With only two pages, a limit of 2 keeps both pages' views alive once they are created.
        mViewPager.setOffscreenPageLimit(2);
        // The adapter is set before setCurrentItem because ViewPager ignores a current-item change
        // while it has no adapter.
        mViewPager.setAdapter(mAdapter);

        // 设置默认是关注还是粉丝页面
        if (checkFollowers) {
            // Opens on the fans page; for example, is_followers=true in the arguments starts at
            // index 1.
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }

        // Attached after the adapter and the starting page are set, so the tab strip reads a pager
        // that already has both.
        mTabLayout.setViewPager(mViewPager);

        mRootLayout.findViewById(R.id.header_btn_left).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -146632524533227875L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Skips the call when the fragment is detached (no activity) or the activity is
                // already finishing.
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();
            }
        });

    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHiddenChanged.(Z)V", this, new Boolean(hidden));
            return;
        }
        super.onHiddenChanged(hidden);
        try {
            // FragmentPagerAdapter marks only the current page menu-visible, so normally only the
            // shown page receives the hidden-state change; any exception here is caught and
            // ignored.
            for (Fragment currentFragment : getChildFragmentManager().getFragments()) {
                if (currentFragment.isMenuVisible()) {
                    currentFragment.onHiddenChanged(hidden);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The super$ methods call the superclass version directly, bypassing this class's override and
     * its forwarding check.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void super$onDestroyView() {
        super.onDestroyView();
    }

    public void super$onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * An inner class, so each instance keeps a reference to the enclosing fragment.
     */
    public class TagPagerAdapter extends FragmentPagerAdapter {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6613084351818142768L;
        /**
         * The same list object the fragment built, not a copy, so later changes to it show up
         * here.
         */
        public List<Fragment> list;
        /**
         * Null until setTabTitle is called, and it needs one entry for each page, because
         * getPageTitle indexes it by position.
         */
        public List<String> titles;


        private TagPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        public void setTabTitle(List<String> titles) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("setTabTitle.(Ljava/util/List;)V", this, titles);
                return;
            }
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Fragment) change._access$dispatch("getItem.(I)Landroidx/fragment/app/Fragment;", this, new Integer(position));
            }
            // Returns the prebuilt instance; FragmentPagerAdapter calls this only when no fragment
            // already exists for that position in the manager.
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CharSequence) change._access$dispatch("getPageTitle.(I)Ljava/lang/CharSequence;", this, new Integer(position));
            }
            return titles.get(position);
        }

        @Override
        public int getCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return ((Number) change._access$dispatch("getCount.()I", this)).intValue();
            }
            // The page count comes from the fragment list, so two pages here need two titles.
            return list.size();
        }
    }

}
