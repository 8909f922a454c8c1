/*
 * Loads the user's order list page by page for one status filter and reports the outcome to an
 * attached OrderListView. refresh and refreshCurrent restart at page 0, and loadNextPage asks for
 * the following page. Both paths funnel into requestOrders, which checks connectivity and then
 * requests ten orders. Replies for page 0 go to the refresh callbacks and replies for later pages
 * go to onLoadMoreOrderList, while a non-null refresh reply also stores the awaiting-comment order
 * in OrderCache. Each view call is skipped when no view is attached.
 */
package app.navigation;

import android.content.Context;

import app.cache.OrderCache;
import app.util.ListUtils;
import app.util.NetworkUtils2;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BasePresenter;
import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;
import com.syvero.hotel.common.net.request.SearchOrderListParameter;
import com.syvero.hotel.common.net.response.SearchOrderNewResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.NewOrderModel;

import java.lang.reflect.Type;
import java.util.List;

/**
 * <p>订单列表Presenter</p>
 */
public class OrderListPresenter extends BasePresenter<OrderListPresenter.OrderListView> {

    public static final long serialVersionUID = -44124123874237169L;
    /**
     * Status filter of the most recent request; requestOrders overwrites it, and refreshCurrent
     * reuses it.
     */
    private int orderStatus = 0;
    /**
     * Zero-based page of the newest request: page 0 means a refresh, and any higher page means a
     * load-more.
     */
    private int pageIndex = 0;
    /**
     * One tag object, attached to every request this presenter sends.
     */
    private Object requestTag = new Object();
    public OrderListPresenter(Context context) {
        super(context);
    }

    public void refreshCurrent() {
        refresh(orderStatus);
    }


    /**
     * Only stores the filter, and no request goes out until a refresh or next-page call.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void loadNextPage() {
        // pageIndex is raised before the request is sent and is rolled back if the load-more
        // fails, so a retry asks for the same page again.
        requestOrders(orderStatus, ++pageIndex);
    }

    /**
     * Resets paging so that the reply is routed to the refresh callbacks.
     */
    public void refresh(int orderStatus) {
        pageIndex = 0;
        requestOrders(orderStatus, pageIndex);
    }

    /**
     * The pageIndex parameter shadows the field, and the callbacks compare the two to tell whether
     * this request is still the newest one.
     */
    private void requestOrders(int orderStatus, int pageIndex) {
        this.orderStatus = orderStatus;

        SearchOrderListParameter params = new SearchOrderListParameter();
        params.parameter.pageIndex = pageIndex;
        // Page size is fixed at ten orders.
        params.parameter.pageSize = 10;
        params.parameter.customerSearchOrderStatus = this.orderStatus;

        Type responseType = new TypeToken<SearchOrderNewResponse>() {
        }.getType();

        if (!NetworkUtils2.isConnected(context) && view!=null) {
            // This is the same rollback as on the error path: a load-more that never went out
            // gives its page back, while a refresh stays at page 0.
            if (pageIndex > 0 && this.pageIndex == pageIndex) {
                this.pageIndex--;
            }
            // This is reported for a load-more as well as for a refresh.
            view.onRefreshNoNetwork();
            return;
        }

        new RequestConfig.Builder<SearchOrderListParameter>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setTag(requestTag)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchListOrder)).create(context, new NetCallback<SearchOrderNewResponseContent>() {
                    @Override
                    public void onNetSuccess(SearchOrderNewResponseContent searchOrderNewResponse, Object tag) {
                        // Branches on the page this request asked for, not on the current field,
                        // so a late load-more reply still goes to onLoadMoreOrderList after a
                        // refresh.
                        if (pageIndex > 0) {
                            //加载更多
                            showMoreOrders(searchOrderNewResponse);
                        } else {
                            //刷新
                            if(searchOrderNewResponse != null)
                                OrderCache.waitCommentOrder = searchOrderNewResponse.waitCommentOrder;
                            // Only a non-null refresh reply updates OrderCache; a null reply keeps
                            // the earlier cached order and is then reported as no data.
                            showRefreshedOrders(searchOrderNewResponse);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Example: the field is at 2, loadNextPage raises it to 3, and that
                        // request fails; 3 equals 3, so the field returns to 2 and the next
                        // loadNextPage asks for page 3 again. Had refresh reset the field to 0 in
                        // the meantime, 0 would differ from 3 and nothing would be rolled back.
                        if (pageIndex > 0 && OrderListPresenter.this.pageIndex == pageIndex) {
                            OrderListPresenter.this.pageIndex--;
                        }
                        if (view == null) {
                            return;
                        }
                        // A failed load-more is reported as a null list through the same callback
                        // as a successful one, whereas a failed refresh gets its own callback.
                        if (pageIndex > 0) {
                            showMoreOrders(null);
                        } else {
                            view.onRefreshNoService();
                        }
                    }
                });

    }

    private void showMoreOrders(SearchOrderNewResponseContent searchOrderResponse) {
        if (view == null){
            return;
        }
        if (searchOrderResponse != null) {
            view.onLoadMoreOrderList(searchOrderResponse.orders);
        } else {
            view.onLoadMoreOrderList(null);
        }
    }

    private void showRefreshedOrders(SearchOrderNewResponseContent searchOrderResponse) {
        // A null reply and an empty order list both count as no data, so onRefreshOrderList is
        // only called with at least one order.
        if (searchOrderResponse == null || !ListUtils.isNotEmpty(searchOrderResponse.orders)) {
            if (view!=null)
                view.onRefreshNoData();
            return;
        }
        // Passes the status field as it stands when the reply arrives, and a later request may
        // already have changed it.
        if (view!=null)
            view.onRefreshOrderList(searchOrderResponse.orders, searchOrderResponse.totalCount, orderStatus);
    }



    /**
     * A refresh ends in one of the four refresh callbacks. A load-more ends in
     * onLoadMoreOrderList, or in onRefreshNoNetwork when the device is offline.
     */
    public interface OrderListView extends PresenterView {



        /**
         * 订单列表加载更多
         *
         * @param orders
         */
        void onLoadMoreOrderList(List<NewOrderModel> orders);


        /**
         * 刷新的时候没有网络
         */
        void onRefreshNoNetwork();

        /**
         * 刷新订单没有数据
         */
        void onRefreshNoData();

        /**
         * 刷新时服务器出错
         */
        void onRefreshNoService();

        void onRefreshOrderList(List<NewOrderModel> models, int totalCount, int orderStatus);


    }
}
