/*
 * Shows orders filtered by status, with loading and paging done by an OrderListPresenter that
 * reports back through the OrderListView methods. initData creates the presenter and reads the
 * initial type, and createViewHolder wires view events to the presenter and registers for bus
 * events. initUILoad starts the first refresh, or shows an error when offline. Result callbacks
 * pass lists and error codes to the view holder, and onDestroy detaches the presenter and
 * unregisters from the bus.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Intent;
import android.os.Bundle;

import app.cache.OrderCache;
import app.navigation.OrderListPresenter;
import unnamed.EventBusHelper;
import app.util.NetworkUtils2;

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.unitdetail.BaseUnitDetailFragment;
import com.syvero.hotel.business.profile.newComment.model.CommentScoreModelResponse;
import com.syvero.hotel.business.profile.viewholder.OrderListViewHolder;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.tav.R;

import java.util.List;

public class OrderListFragment extends BaseUnitDetailFragment<OrderListViewHolder> implements OrderListPresenter.OrderListView {

    private OrderListPresenter mPresenter;
    private int mOrderType;
    private boolean mIsTotalType;
    private CommentScoreModelResponse.CommentScoreModel commentScoreModel;

    /**
     * Clearing the cached order awaiting a comment means the reminder in onRefreshOrderList
     * appears only for an order cached after this instance is created.
     */
    public static OrderListFragment newInstance(Bundle bundle) {
        OrderListFragment myOrderListFragment = new OrderListFragment();
        myOrderListFragment.setArguments(bundle);
        OrderCache.waitCommentOrder = null;
        return myOrderListFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mPresenter = new OrderListPresenter(getContext());
        mPresenter.setView(this);
        // Both values are read from the bundle passed in. The int type and the boolean all-orders
        // flag use keys that differ only in letter case, so they are separate entries.
        mOrderType = savedInstanceState.getInt("extra_order_List_type");
        mIsTotalType = savedInstanceState.getBoolean("extra_order_list_type");
    }


    @Override
    public int getLayoutResId() {
        return R.layout.list_order_activity;
    }

    @Override
    public OrderListViewHolder createViewHolder() {
        OrderListViewHolder holder = new OrderListViewHolder();
        holder.bindActivity((BaseActivity) getActivity());
        // A status switch in the view holder refreshes the list with the chosen type, and a reload
        // request asks the presenter for the next page.
        holder.setListener(new OrderListViewHolder.OrderListListener() {
            @Override
            public void onStatusTypeChanged(int type) {
                mPresenter.refresh(type);
            }

            @Override
            public void onListReload(int totalPage) {
                mPresenter.loadNextPage();
            }
        });
        // This registration is paired with the unregister call in onDestroy, and while registered,
        // onEvent receives bus events.
        EventBusHelper.register(this);
        return holder;
    }

    @Override
    public void initUILoad() {
        mPresenter.setOrderStatus(mOrderType);
        mViewHolder.updateStatusType(mOrderType);
        mViewHolder.setAllOrdersMode(mIsTotalType);
        // Status and mode are set before any request so the first refresh uses the initial type.
        // When offline, the holder gets the same code 8 that onRefreshNoNetwork passes.
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            mPresenter.refreshCurrent();
            mViewHolder.refreshWechatBanner();
        } else {
            mViewHolder.showError(8);
        }
    }

    @Override
    public void onRefreshOrderList(List<NewOrderModel> orders, int status, int totalPage) {
        mViewHolder.setOrderListFragment(this);
        mViewHolder.showOrderList(orders, status);
        // The reminder appears only while an order awaiting a comment is cached and the fragment
        // is still attached to an activity that is not finishing.
        if (OrderCache.waitCommentOrder != null && isAdded() && !isActivityFinished()) {
            mViewHolder.showCommentReminder(this, OrderCache.waitCommentOrder.getOrderId(), mRootView, OrderCache.waitCommentOrder.getOrderNumber());
        }
    }


    @Override
    public void onLoadMoreOrderList(List<NewOrderModel> orders) {
        mViewHolder.appendOrderList(orders);
    }

    @Override
    public void onRefreshNoData() {
        mViewHolder.showError(16);
    }

    @Override
    public void onRefreshNoNetwork() {
        mViewHolder.showError(8);
    }

    @Override
    public void onRefreshNoService() {
        mViewHolder.showError(4);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detach();
        }
        EventBusHelper.unregister(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        mViewHolder.refreshWechatBanner();
    }

    public void onEvent(EventBusHelper.BusEvent event) {
        // codes 5, 6 and 26 reload the current status, 50 reloads the initial order type
        switch (event.getCode()) {
            case 26:
            case 5:
            case 6:
                mPresenter.refresh(mPresenter.getOrderStatus());
                break;
            case 50:
                refreshOrderList();
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reloads with the type the fragment was opened with, not the presenter's current status.
     */
    public void refreshOrderList() {
        mPresenter.refresh(mOrderType);
    }
}
