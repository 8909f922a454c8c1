/*
 * Shows four filtered lists of overseas orders in a ViewPager under a tab strip with badges. The
 * inner pager adapter creates each list fragment the first time its page is needed, caches it in a
 * field, and gives every one the shared cancelOrderCallback. Bus events, the cancel callback and
 * the cancel or delete responses all end in reloadData. reloadData reloads each list that exists
 * and then redraws the tab badges from ProfileSummaryStore. onCreateView must find tabs and the
 * pager before onActivityCreated connects them to the adapter.
 */
package com.syvero.hotel.business.profile;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.profile.model.GetOrderSummaryInfoMessage;
import com.syvero.hotel.business.profile.model.GetUserSummaryInfoMessage;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.hotel.model.UserSummaryInfo;

import unnamed.DensityUtils;
import unnamed.EventBusHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.syvero.hotel.business.profile.ProfileSummaryStore;
import androidx.fragment.app.Fragment;
import unnamed.CallbackTarget;

public class OverseasOrderListContainerFragment extends BaseFragment implements CallbackTarget {

    /**
     * The length sets the page count, and the index order must match the getItem cases and the
     * badge indexes in refreshOrderCount.
     */
    private final static String[] TAB_TITLES = {"全　部", "待支付", "待评价", "待入住"};
    /**
     * Assigned only in onActivityCreated, and the callbacks below cast it to BaseActivity to show
     * toasts and refresh user info.
     */
    private FragmentActivity context;
    /**
     * Read from the arguments in onCreate and applied once in onActivityCreated.
     */
    private int initialTabIndex;
    private PagerSlidingTabStrip tabs;
    private ViewPager overseasOrderListViewPager;
    /**
     * Each list field stays null until the adapter first builds that page, so reloadData and
     * onEvent skip lists that were never shown.
     */
    private OverseasOrderListFragment totalOrderListFragment;
    private OverseasOrderListFragment unpaidOrderListFragment;
    private OverseasOrderListFragment uncommentOrderListFragment;
    private OverseasOrderListFragment waitCheckInOrderListFragment;

    /**
     * Shared by all four lists. On success it reloads every list, shows the cancel toast and asks
     * the activity to refresh user info. On error it shows the error's message.
     */
    private NetCallback cancelOrderCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object request, Object responseContent) {
            reloadData();
            showToast(R.string.cancelOrderSuccess);
            ((BaseActivity) context).refreshUserInfo();
        }

        @Override
        public void onNetError(TJError error, Object request) {
            ((BaseActivity) context).showToast(error.errorMessage);
        }
    };

    /**
     * The tab index goes into the arguments Bundle, so onCreate can read it again when the
     * fragment is recreated.
     */
    public static OverseasOrderListContainerFragment newInstance(int initialTabIndex) {
        OverseasOrderListContainerFragment fragment = new OverseasOrderListContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("initialTabIndex", initialTabIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is destroyed; the null checks below cover that case.
        EventBusHelper.register(this);
        initialTabIndex = getArguments().getInt("initialTabIndex");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * An event with a nonzero "orderid" reloads only if a created list holds that order. Otherwise
     * it reloads when extra_order_type is 702 and the event type is 5, 6 or 20. For example, order
     * type 702 with type 6 reloads, and type 7 does not. Events without extras are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent busEvent) {
        Bundle bundle = busEvent.getExtras();
        if (bundle != null) {
            // A missing key reads as 0, so an absent orderid falls to the order-type branch.
            long orderId = bundle.getLong("orderid", 0);
            if (orderId != 0) {
                if ((totalOrderListFragment != null && totalOrderListFragment.containerOrder(orderId))
                    || (unpaidOrderListFragment != null && unpaidOrderListFragment.containerOrder(orderId))
                    || (uncommentOrderListFragment != null && uncommentOrderListFragment.containerOrder(orderId))
                    || (waitCheckInOrderListFragment != null && waitCheckInOrderListFragment.containerOrder(orderId))) {
                    reloadData();
                }
            } else {
                int orderType = bundle.getInt("extra_order_type");
                if (orderType == 702
                    && (busEvent.getType() == 5
                    || busEvent.getType() == 6
                    || busEvent.getType() == 20)) {
                    reloadData();
                }
            }
        }
    }

    /**
     * Both summary messages only redraw the badges from the values already held in the store.
     */
    public void onEventMainThread(GetUserSummaryInfoMessage message) {
        this.refreshOrderCount();
    }

    public void onEventMainThread(GetOrderSummaryInfoMessage message) {
        this.refreshOrderCount();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        context = getActivity();
        // The child fragment manager is used, not the activity's, so the list fragments are held
        // by this container.
        overseasOrderListViewPager.setAdapter(new OrderListPagerAdapter(getChildFragmentManager()));
        // The adapter must be set before the strip is bound, because the strip reads the titles
        // and count from it.
        tabs.setViewPager(overseasOrderListViewPager);
        refreshOrderCount();
        // The initial page is selected only after the adapter exists.
        overseasOrderListViewPager.setCurrentItem(initialTabIndex);
        overseasOrderListViewPager.setPageMargin(DensityUtils.dp2px(context, 15.0f));
    }

    /**
     * Badges are drawn as follows: tab 0 never shows a count or dot; tab 1 shows the
     * waiting-payment count as a number; tab 3 shows only a dot, when waiting check-ins are above
     * 0; tab 2 shows a dot from the user summary's comment count. For example, 3 waiting payments
     * and 0 check-ins show "3" on tab 1 and no dot on tab 3. A missing summary clears its badges.
     * The tabs check covers messages that arrive before onCreateView.
     */
    private void refreshOrderCount() {
        if (tabs != null) {
            tabs.setMessageCount(0, 0);  //全部暂不显示消息数
            tabs.setDotVisible(0, false);

            OrderSummaryInfo orderSummaryInfo = ProfileSummaryStore.getInstance().getOrderSummary();
            if (orderSummaryInfo != null) {
                tabs.setMessageCount(1, orderSummaryInfo.outSideOrderWaitPayCount);   //待支付
                tabs.setDotVisible(1, false);

                tabs.setMessageCount(3, 0);   //待入住
                tabs.setDotVisible(3, orderSummaryInfo.outSideOrderWaitCheckInCount > 0);
            } else {
                tabs.setMessageCount(1, 0);   //待支付
                tabs.setDotVisible(1, false);

                tabs.setMessageCount(3, 0);   //待入住
                tabs.setDotVisible(3, false);
            }

            UserSummaryInfo userSummaryInfo = ProfileSummaryStore.getInstance().getUserSummary();
            if (userSummaryInfo != null) {
                tabs.setMessageCount(2, 0);   //待点评暂不显示消息数
                tabs.setDotVisible(2, userSummaryInfo.outSideCommentWaitCommentCount > 0);
            } else {
                tabs.setMessageCount(2, 0);   //待点评暂不显示消息数
                tabs.setDotVisible(2, false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overseas_order_list, container, false);
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        overseasOrderListViewPager = (ViewPager) view.findViewById(R.id.overseasOrderListViewPager);
        return view;
    }

    @Override
    public void onCancelFromThread(String requestMessage, int responseType) {

    }

    @Override
    public void onCallbackFromThread(String response, int responseType) {
        // Type 10 is a cancel response and type 11 a delete response; any other type is ignored.
        switch (responseType) {
            case 10:
                onCancelOrderBack(response);
                break;

            case 11:
                onDeleteOrderBack(response);
                break;
            default:
                break;
        }
    }

    /**
     * An errorCode of 0 counts as success and follows the same path as cancelOrderCallback's
     * success.
     */
    private void onCancelOrderBack(String response) {
        responseModel responseModel = com.syvero.hotel.dal.response.Get(response, EnumRequestType.CancelOrderWW);

        if (responseModel.errorCode == 0) {
            reloadData();
            showToast(R.string.cancelOrderSuccess);
            ((BaseActivity) context).refreshUserInfo();
        } else {
            ((BaseActivity) context).showToast(responseModel.errorMessage);
        }
    }

    private void onDeleteOrderBack(String response) {
        // The delete response is parsed with EnumRequestType.None. On success the toast is shown
        // before the reload.
        responseModel responseModel = com.syvero.hotel.dal.response.Get(response, EnumRequestType.None);
        if (responseModel.errorCode == 0) {
            ((BaseActivity) context).showToast("删除成功");
            reloadData();
        } else {
            ((BaseActivity) context).showToast(responseModel.errorMessage);
        }
    }

    /**
     * Each created list resets to page 0 and requests again. The badges are redrawn from the
     * store's current values, and no new summary is requested here.
     */
    public void reloadData() {

        if (totalOrderListFragment != null) {
            totalOrderListFragment.reloadData();
        }

        if (unpaidOrderListFragment != null) {
            unpaidOrderListFragment.reloadData();
        }

        if (uncommentOrderListFragment != null) {
            uncommentOrderListFragment.reloadData();
        }

        if (waitCheckInOrderListFragment != null) {
            waitCheckInOrderListFragment.reloadData();
        }

        refreshOrderCount();
    }

    /**
     * Positions map to newInstance arguments as follows: 0 gives (0, false), 1 gives (0, true), 2
     * gives (1, false) and 3 gives (2, false). A cached fragment is returned instead of building a
     * new one.
     */
    class OrderListPagerAdapter extends FragmentPagerAdapter {

        public OrderListPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            OverseasOrderListFragment fragment = null;
            switch (position) {
                case 0:
                    if (totalOrderListFragment == null) {
                        totalOrderListFragment = OverseasOrderListFragment.newInstance(0, false, cancelOrderCallback);
                    }
                    fragment = totalOrderListFragment;
                    break;
                case 1:
                    if (unpaidOrderListFragment == null) {
                        unpaidOrderListFragment = OverseasOrderListFragment.newInstance(0, true,
                                cancelOrderCallback);
                    }
                    fragment = unpaidOrderListFragment;
                    break;
                case 2:
                    if (uncommentOrderListFragment == null) {
                        uncommentOrderListFragment = OverseasOrderListFragment.newInstance(1, false, cancelOrderCallback);
                    }
                    fragment = uncommentOrderListFragment;
                    break;
                case 3:
                    if (waitCheckInOrderListFragment == null) {
                        waitCheckInOrderListFragment = OverseasOrderListFragment.newInstance(2, false, cancelOrderCallback);
                    }
                    fragment = waitCheckInOrderListFragment;
                    break;
            }
            // A position outside 0–3 would return null, and getCount keeps positions in that
            // range.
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

    /**
     * The call is ignored before onCreateView, and it does not change initialTabIndex.
     */
    public void setTabIndex(int tabIndex) {
        if (overseasOrderListViewPager != null) {
            overseasOrderListViewPager.setCurrentItem(tabIndex);
        }
    }
}
