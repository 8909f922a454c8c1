/*
 * Shows unpaid orders in two tabs, domestic and overseas, through a ViewPager with
 * OrderPagerAdapter and a PagerSlidingTabStrip. The adapter creates each list fragment on first
 * use and keeps it in a field. The event handler and the overseas-cancel callback use those fields
 * to reload lists. The activity is on EventBusHelper from onCreate to onDestroy: an order event
 * reloads the fragment holding that order, or both fragments for event types 6 and 20. When it
 * returns from another activity while logged in, it replaces the adapter and may switch to the
 * overseas tab.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.dal.responseModel;
import com.syvero.hotel.model.EnumCustomerOrderStatus;
import com.syvero.hotel.model.OrderSummaryInfo;

import unnamed.EventBusHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.ScreenUtil;

/**
 * 未支付订单页面
 */
public class UnpaidOrderListActivity extends BaseLoginRequiredActivity {

    /**
     * Null until the adapter first builds page 0 while logged in.
     */
    private DomesticOrderListFragment domesticOrderListFragment;
    private OverseasOrderListFragment overseasOrderListFragment;
    /**
     * The number of titles sets the page count and also the id offset used for logged-out pages.
     */
    private static final String[] TAB_TITLES = new String[] { "国内订单", "海外订单" };
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Defaults to 0 (the domestic tab) when the extra is missing.
     */
    private int initTabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpaid_order_list);
        getIntentData();
        init();

        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
    }

    private void getIntentData() {
        final Intent intent = getIntent();
        if (intent != null) {
            initTabIndex = intent.getIntExtra("extra_order_tab_index", 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (SyveRoApplication.getInstance().isLogin()) {
            // 重新设置viewpager
            viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
            OrderSummaryInfo orderSummaryInfo = ProfileSummaryStore.getInstance().getOrderSummary();
            // For example, with 0 domestic and 2 overseas unpaid orders the pager moves to tab 1;
            // a null summary keeps the current tab.
            if (orderSummaryInfo != null && orderSummaryInfo.innerOrderWaitPayCount == 0 && orderSummaryInfo.outSideOrderWaitPayCount > 0) {
                viewPager.setCurrentItem(1);
            }
        }
    }

    private void init() {
        final TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                finish();
            }
        }, 0, null, getString(R.string.waitPayOrderMsg));

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        // A 15dp gap between pages, converted to pixels for this screen.
        viewPager.setPageMargin(ScreenUtil.dip2px(UnpaidOrderListActivity.this, 15));
        // ViewPager clamps an index outside 0..1 to the nearest valid page.
        viewPager.setCurrentItem(initTabIndex);
    }

    @Override
    public void onCallbackFromThread(String hotelDetail, int requestType) {
        super.onCallbackFromThread(hotelDetail, requestType);
        switch (requestType) {
            // 10 is the request type handled here as an overseas order cancellation; other types
            // only reach the superclass.
            case 10:
                // 国外订单取消
                onCancelOverseasOrderBack(hotelDetail);
                break;
        }
    }

    private void onCancelOverseasOrderBack(String hotelDetail) {
        responseModel itemp = response.Get(hotelDetail, EnumRequestType.CancelOrderWW);
        if (itemp.errorCode == 0) {
            // Stays null if the overseas tab has not been built yet, in which case only the toast
            // and refresh run.
            if (overseasOrderListFragment != null) {
                overseasOrderListFragment.reloadData();
            }
            showToast(R.string.cancelOrderSuccess);

            refreshUserInfo();
        } else {
            showToast(itemp.errorMessage);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // When logged out, each page is an empty Fragment and no list fragment is created.
            if (!SyveRoApplication.getInstance().isLogin()) {
                // 捕获用户未登录，重启当前app情况
                fragment = new Fragment();
                return fragment;
            }
            // Only positions 0 and 1 occur, because getCount returns 2; any other position would
            // return null.
            switch (position) {
                case 0:
                    if (domesticOrderListFragment == null) {
                        domesticOrderListFragment = DomesticOrderListFragment.newInstance(EnumCustomerOrderStatus.NotPay);
                    }
                    fragment = domesticOrderListFragment;
                    break;
                case 1:
                    if (overseasOrderListFragment == null) {
                        overseasOrderListFragment = OverseasOrderListFragment.newInstance(0, true, null);
                    }
                    fragment = overseasOrderListFragment;
                    break;
            }
            return fragment;
        }

        /**
         * For example, tab 1 gets id 3 while logged out and id 1 once logged in.
         */
        @Override
        public long getItemId(int position) {
            // Blank logged-out pages get their own ids so their tags are not reused after login.
            return SyveRoApplication.getInstance().isLogin() ? position : position + TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Valid only for positions 0 and 1.
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

    }

    /**
     * 订单操作动作通知
     */
    public void onEvent(EventBusHelper.BusEvent event) {
        // A missing "orderid" becomes 0.
        int oid = event.getData().getInt("orderid", 0);
        // The domestic list is checked first. If it holds the order, the overseas list is not
        // checked or reloaded. Event types 6 and 20 reload both lists only when neither holds the
        // order.
        if (domesticOrderListFragment != null && domesticOrderListFragment.containerOrder(oid)) {
            domesticOrderListFragment.reloadData();
        } else if (overseasOrderListFragment != null && overseasOrderListFragment.containerOrder(oid)) {
            overseasOrderListFragment.reloadData();
        } else if (event.getType() == 6 || event.getType() == 20) {
            if (domesticOrderListFragment != null) {
                domesticOrderListFragment.reloadData();
            }
            if (overseasOrderListFragment != null) {
                overseasOrderListFragment.reloadData();
            }
        }
    }
}
