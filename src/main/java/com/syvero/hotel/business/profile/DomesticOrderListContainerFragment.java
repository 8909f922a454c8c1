/*
 * Shows domestic orders in four pager tabs, one DomesticOrderListFragment per order status, and
 * keeps the tab badges in step with the counts in ProfileSummaryStore, re-read on every summary
 * event. The pager adapter records each tab's fragment in orderListFragments, so
 * reloadAllOrderLists and checkPendingComment can reach the tabs already built, and hooks the
 * wait-comment tab back to this fragment. That tab calls onShowWriteComment, which opens
 * WriteCommentActivity for OrderCache.waitCommentOrder once per request made through
 * setNeedShowCommentDlg or checkPendingComment.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.comment.activity.WriteCommentActivity;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.business.profile.model.GetUserSummaryInfoMessage;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.model.EnumCustomerOrderStatus;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.UserSummaryInfo;

import app.cache.OrderCache;
import unnamed.DensityUtils;
import unnamed.EventBusHelper;

/**
 * Hosts the four domestic order tabs (all, wait-pay, wait-comment, wait-check-in), the domestic
 * half of the order page; the overseas half is OverseasOrderListContainerFragment.
 */
public class DomesticOrderListContainerFragment extends BaseFragment
        implements DomesticOrderListFragment.ShowWriteCommentListener {

    /** Tab order is fixed and matches STATUSES. */
    private final static String[] TAB_TITLES = {"全　部", "待支付", "待评价", "待入住"};
    /**
     * Index i is the status loaded by tab i; None is the all-orders tab.
     */
    private final static EnumCustomerOrderStatus[] STATUSES = {EnumCustomerOrderStatus.None,
            EnumCustomerOrderStatus.NotPay, EnumCustomerOrderStatus.WaitComment, EnumCustomerOrderStatus.WaitCheckIn};
    /**
     * Index of the wait-comment tab in both arrays.
     */
    private static final int TAB_WAIT_COMMENT = 2;

    /**
     * Each slot stays null until the pager creates or restores that tab.
     */
    private final DomesticOrderListFragment[] orderListFragments = new DomesticOrderListFragment[TAB_TITLES.length];
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Tab to open when the view is built; taken from the arguments, or from showTab while no view
     * exists.
     */
    private int initialTabIndex;
    /** Set when the page was asked to offer the comment of the order waiting for one. */
    private boolean needShowCommentDlg;

    /**
     * The index travels in the arguments bundle so it is still there when the system recreates the
     * fragment.
     */
    public static DomesticOrderListContainerFragment newInstance(int initialTabIndex) {
        DomesticOrderListContainerFragment fragment = new DomesticOrderListContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("initialTabIndex", initialTabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so events can arrive while no view exists;
        // refreshOrderCount then returns early.
        EventBusHelper.register(this);
        // Requires the arguments set by newInstance; without them getArguments is null.
        initialTabIndex = getArguments().getInt("initialTabIndex");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same tab strip and pager as the overseas half; the child manager keeps the two pagers'
        // pages apart.
        View view = inflater.inflate(R.layout.fragment_overseas_order_list, container, false);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.overseasOrderListViewPager);
        // The child manager owns the tab fragments, so they live and are restored with this
        // fragment.
        viewPager.setAdapter(new OrderListPagerAdapter(getChildFragmentManager()));
        tabs.setViewPager(viewPager);
        // Badges are drawn before the first page shows, from whatever the store holds now.
        refreshOrderCount();
        // ViewPager clamps an index outside 0 to 3 to the nearest tab.
        viewPager.setCurrentItem(initialTabIndex);
        viewPager.setPageMargin(DensityUtils.dp2px(getActivity(), 15.0f));
        return view;
    }

    public void onEventMainThread(GetUserSummaryInfoMessage message) {
        refreshOrderCount();
    }

    public void onEventMainThread(GetOrderSummaryInfoMessage message) {
        refreshOrderCount();
    }

    /** Tab 1 shows the domestic wait-pay count, tabs 2 and 3 a dot; tab 0 shows nothing. */
    private void refreshOrderCount() {
        // Before onCreateView there is no strip to draw on; the counts are drawn when the view is
        // built.
        if (tabs == null) {
            return;
        }
        OrderSummaryInfo orderSummary = ProfileSummaryStore.getInstance().getOrderSummary();
        UserSummaryInfo userSummary = ProfileSummaryStore.getInstance().getUserSummary();
        // A missing summary shows zero and hides the dots.
        tabs.setMessageCount(1, orderSummary != null ? orderSummary.innerOrderWaitPayCount : 0);
        tabs.setDotVisible(2, userSummary != null && userSummary.innerCommentWaitCommentCount > 0);
        tabs.setDotVisible(3, orderSummary != null && orderSummary.innerOrderWaitCheckInCount > 0);
    }

    public void showTab(int index) {
        // Without a view the index is kept and applied by onCreateView.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        } else {
            initialTabIndex = index;
        }
    }

    /** Reloads the tabs already created, then the badges. */
    public void reloadAllOrderLists() {
        // Tabs not built yet are skipped; they load their data when first created.
        for (DomesticOrderListFragment fragment : orderListFragments) {
            if (fragment != null) {
                fragment.reloadData();
            }
        }
        refreshOrderCount();
    }

    public void setNeedShowCommentDlg(boolean needShowCommentDlg) {
        this.needShowCommentDlg = needShowCommentDlg;
    }

    /**
     * New arguments asked for the page: the order waiting for a comment is offered now if the
     * wait-comment list has found one, else once it has.
     */
    public void checkPendingComment(Bundle args) {
        // The flag is set first so a later onShowWriteComment from the reloaded tab can still open
        // the screen.
        needShowCommentDlg = true;
        if (OrderCache.waitCommentOrder != null) {
            onShowWriteComment();
        } else if (orderListFragments[TAB_WAIT_COMMENT] != null) {
            // Reloading the wait-comment tab is what fills OrderCache.waitCommentOrder and then
            // calls back here.
            orderListFragments[TAB_WAIT_COMMENT].reloadData();
        }
    }

    @Override
    public void onShowWriteComment() {
        // Clearing the flag below means each request opens the comment screen at most once.
        if (!needShowCommentDlg || OrderCache.waitCommentOrder == null || getActivity() == null) {
            return;
        }
        needShowCommentDlg = false;
        WriteCommentActivity.startMe(getActivity(), OrderCache.waitCommentOrder.getUnitName(),
                OrderCache.waitCommentOrder.getOrderId(), false);
    }

    class OrderListPagerAdapter extends FragmentPagerAdapter {

        OrderListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
            // position.
            if (orderListFragments[position] == null) {
                orderListFragments[position] = DomesticOrderListFragment.newInstance(STATUSES[position]);
                if (position == TAB_WAIT_COMMENT) {
                    orderListFragments[position].setIOnShowWriteCommentDlg(DomesticOrderListContainerFragment.this);
                }
            }
            return orderListFragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager can hand back restored fragments without calling
            // getItem, so the array and the comment listener are set here too.
            DomesticOrderListFragment fragment = (DomesticOrderListFragment) super.instantiateItem(container, position);
            orderListFragments[position] = fragment;
            if (position == TAB_WAIT_COMMENT) {
                fragment.setIOnShowWriteCommentDlg(DomesticOrderListContainerFragment.this);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
