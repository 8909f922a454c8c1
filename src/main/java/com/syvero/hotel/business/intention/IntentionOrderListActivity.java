/*
 * Lists the user's intention orders and sends a tapped order to the matching detail screen.
 * IntentionOrderListController does the loading and calls back onOrderListBack or onError. The
 * activity passes its resume and pause on to the controller, copies results into mOrders (the list
 * given to IntentionOrderListAdapter) and switches TJLoadingLayout between loading, content, empty
 * and network error. Bus events can refresh the list while it is in the foreground or close the
 * screen.
 */
package com.syvero.hotel.business.intention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.intention.model.IntentionOrder;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.common.widget.TJLoadingLayout;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseController;
import unnamed.EventBusHelper;
import unnamed.IntentionOrderListAdapter;
import unnamed.IntentionOrderListController;
import unnamed.IntentionOrderListView;
import unnamed.ListUtils;

/**
 * 选房列表
 */
public class IntentionOrderListActivity extends BaseLoginRequiredActivity implements IntentionOrderListView {

    private Context mContext = this;
    private IntentionOrderListController mController;
    private IntentionOrderListAdapter mAdapter;
    private List<IntentionOrder> mOrders = new ArrayList<>();
    private ListView orderListView;
    private TJLoadingLayout mLoadingLayout;
    private TJCommonHeader mHeader;
    /**
     * True only between onResume and onPause, so a bus-driven refresh happens only while the list
     * is in the foreground.
     */
    private boolean isActive = false;
    /**
     * Routes a tap by order status. Statuses 1 and 2 open IntentionOrderDetailActivity with the
     * serialized order under "intentionOrder", which is the key that activity reads. Status 3
     * opens OrderDetailActivity with the order id under "orderid". Any other status does nothing.
     */
    private IntentionOrderListAdapter.OnOrderClickListener mOrderClickListener = new IntentionOrderListAdapter.OnOrderClickListener()
    {
        @Override
        public void onOrderClick(View view, int position)
        {
            IntentionOrder order = mOrders.get(position);
            Intent intent = new Intent();
            switch(order.getStatus())
            {
                case 1:
                case 2:
                    intent.putExtra("intentionOrder", order);
                    intent.setClass(mContext, com.syvero.hotel.business.intention.IntentionOrderDetailActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    intent.putExtra("orderid", order.getOrderId());
                    intent.setClass(mContext, OrderDetailActivity.class);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention_order_list);
        EventBusHelper.register(this);
        initData();
        initLayout();
    }

    @Override protected void onResume() {
        isActive = true;
        super.onResume();
        // The controller receives the same resume and pause calls as the activity, right after
        // super.
        mController.onResume();
    }

    @Override protected void onPause() {
        isActive = false;
        super.onPause();
        mController.onPause();
    }

    @Override protected void onDestroy() {
        EventBusHelper.unregister(this);
        SyveRoApplication.getInstance().isOpenIntentionList = false;
        AppInsntance.getInstance().setIsOpenintentionList(SyveRoApplication.getInstance().isOpenIntentionList);
        super.onDestroy();
    }

    private void initData() {
        mController = new IntentionOrderListController(mContext);
        mController.setView(this);
        // The "list open" flag is set in both SyveRoApplication and AppInsntance and cleared in
        // onDestroy, so they must change together.
        SyveRoApplication.getInstance().isOpenIntentionList = true;
        AppInsntance.getInstance().setIsOpenintentionList(SyveRoApplication.getInstance().isOpenIntentionList);
    }

    private void initLayout() {
        mHeader = (TJCommonHeader) findViewById(R.id.mHeader);
        mHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        }, 0, null, getResources().getString(R.string.my_intention_order));

        mLoadingLayout = (TJLoadingLayout) findViewById(R.id.mLoadingLayout);
        ((TextView) mLoadingLayout.findViewById(R.id.noResultText)).setText(getResources().getString(R.string.empty_intention_order_list));
        // After a network error, tapping retry shows the spinner again and asks the controller for
        // a fresh load.
        mLoadingLayout.setOnNetErrorClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                mLoadingLayout.showLoading();
                mController.loadOrders();
            }
        });

        orderListView = (ListView) findViewById(R.id.orderListView);
        // The empty header and footer views are added as non-selectable, so they cannot be clicked
        // like orders.
        orderListView.addFooterView(new View(mContext), null, false);
        orderListView.addHeaderView(new View(mContext), null, false);
        mAdapter = new IntentionOrderListAdapter(mContext, mOrders);
        mAdapter.setOnOrderClickListener(mOrderClickListener);
        orderListView.setAdapter(mAdapter);

        // The spinner stays until onOrderListBack or onError switches the layout state.
        mLoadingLayout.showLoading();
    }

    /**
     * Type 21 reloads the list only while the activity is active; type 23 closes it; all other
     * types are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent evt) {
        switch(evt.getType())
        {
            case 21:
                if (isActive) {
                    mController.refresh();
                }
                break;
            case 23:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only NetError changes the layout; any other error type leaves the current state on screen.
     */
    @Override public void onError(BaseController.IntentionErrorType errorType) {
        if (errorType == BaseController.IntentionErrorType.NetError) {
            mLoadingLayout.showNetError();
        }
    }

    /**
     * A null or empty result shows the empty state and leaves mOrders as it was. Otherwise the
     * same list object given to the adapter is cleared, refilled and redrawn.
     */
    @Override public void onOrderListBack(List<IntentionOrder> orders) {
        if (ListUtils.isEmpty(orders)) {
            mLoadingLayout.showEmpty();
        } else {
            mOrders.clear();
            mOrders.addAll(orders);
            mAdapter.notifyDataSetChanged();
            mLoadingLayout.showContent();
        }
    }
}
