/*
 * Binds overseas orders into order_list_cell rows and tracks the state of the load-more footer.
 * The owning fragment drives paging: after each page, setLastPage clears any earlier failure and
 * tells the base class whether more pages remain. showLoadError instead marks the footer as failed
 * and stops it asking for more. Rows show dates as month-day, and both the row and its pay button
 * open OrderDetailWWActivity. The cancel button sends a cancel request and reports the outcome to
 * the NetCallback set through setCancelCallback, with the request parameters as the tag.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.business.profile.OrderDetailWWActivity;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CancelOrderWWRequestParams;
import com.syvero.hotel.common.net.response.CancelOrderWWResponse;
import com.syvero.hotel.model.OrderWWNew;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.ResponseListener;

/**
 * Rows of the overseas order list (listType, 1 to 4, is the tab the fragment was made for): one order_list_cell per order, then the load-more footer,
 * which asks the fragment (a LoadMoreListener) for the next page.
 */
public class OverseasOrderListAdapter extends LoadMoreAdapter2 {

    private final List<OrderWWNew> orderList;
    /**
     * May be null; then cancel results are dropped, because both listeners in cancelOrder check it
     * before calling.
     */
    private NetCallback cancelCallback;
    /**
     * Set by showLoadError and cleared by setLastPage; getLoadMoreView reads it to choose the
     * footer text.
     */
    private boolean loadError;
    /**
     * Formats check-in and check-out dates as month-day, so a 5 March check-in shows as "03-05".
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public OverseasOrderListAdapter(Fragment fragment, int listType, List<OrderWWNew> orderList) {
        super(fragment.getActivity());
        this.orderList = orderList;
        // Only a fragment that implements LoadMoreListener is wired to the footer; any other
        // fragment leaves the adapter without a load-more listener.
        if (fragment instanceof LoadMoreListener) {
            setLoadMoreListener((LoadMoreListener) fragment);
        }
    }

    public void setCancelCallback(NetCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public void setLastPage(boolean lastPage) {
        // A successful page clears an earlier failure so the footer shows its normal text again.
        loadError = false;
        setNoMore(lastPage);
    }

    /** A failed page: the footer stops asking and says so until the next refresh. */
    public void showLoadError() {
        loadError = true;
        setNoMore(true);
        // Rebuilds the views so getLoadMoreView shows the failure text at once instead of on the
        // next scroll.
        notifyDataSetChanged();
    }

    public List<OrderWWNew> getOrderList() {
        return orderList;
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the last order return null instead of throwing.
        return position < orderList.size() ? orderList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay attached to an order when the list changes.
        return position;
    }

    @Override
    public View getLoadMoreView(int position, View convertView, ViewGroup parent) {
        // The base class builds the footer; this override only replaces its text while loadError
        // is set.
        View view = super.getLoadMoreView(position, convertView, parent);
        if (loadError) {
            ((TextView) view.findViewById(R.id.loadingText)).setText("加载失败，下拉刷新重试");
        }
        return view;
    }

    @Override
    public View getDataView(int position, View convertView, ViewGroup parent) {
        // Same guard as in OldOrderAdapter: a recycled view without house_name_text is replaced,
        // so the lookups below find their views.
        if (convertView == null || convertView.findViewById(R.id.house_name_text) == null) {
            convertView = inflater.inflate(R.layout.order_list_cell, parent, false);
        }
        // Final so the cancel and detail listeners capture this row's order; they are re-set on
        // every bind, so reused views never act on an earlier order.
        final OrderWWNew order = orderList.get(position);
        ((TextView) convertView.findViewById(R.id.order_status)).setText(order.orderStatusLabel);
        ((TextView) convertView.findViewById(R.id.house_name_text)).setText(order.unitName);
        ((TextView) convertView.findViewById(R.id.check_in_text))
                .setText(order.checkInDate == null ? "" : dateFormat.format(order.checkInDate));
        ((TextView) convertView.findViewById(R.id.check_out_text))
                .setText(order.checkOutDate == null ? "" : dateFormat.format(order.checkOutDate));
        ((TextView) convertView.findViewById(R.id.order_info_text)).setText(order.orderNumber);
        ((TextView) convertView.findViewById(R.id.price_text)).setText(order.totalFeeDesc);

        TextView payButton = (TextView) convertView.findViewById(R.id.right_btn_1);
        // Visibility is set both ways on every bind because views are recycled; a row whose order
        // has needPay false must hide a button shown for an earlier order.
        payButton.setVisibility(order.needPay ? View.VISIBLE : View.GONE);
        payButton.setText("去支付");
        TextView cancelButton = (TextView) convertView.findViewById(R.id.right_btn_2);
        cancelButton.setVisibility(order.canCancel ? View.VISIBLE : View.GONE);
        cancelButton.setText("取消订单");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder(order);
            }
        });
        // Payment happens on the detail page, so both the row and the pay button open it.
        View.OnClickListener openDetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailWWActivity.class);
                // The cast means putExtra stores the id as a long extra.
                intent.putExtra("orderid", (long) order.orderID);
                context.startActivity(intent);
            }
        };
        payButton.setOnClickListener(openDetail);
        convertView.setOnClickListener(openDetail);
        return convertView;
    }

    private void cancelOrder(OrderWWNew order) {
        // Final so both listeners pass the same object as the tag, which lets the callback read
        // param.parameter.orderID to tell which order the result belongs to.
        final CancelOrderWWRequestParams param = new CancelOrderWWRequestParams();
        param.parameter.orderID = order.orderID;
        ResponseListener.SuccessListener<CancelOrderWWResponse.CancelOrderWWContent> success =
                new ResponseListener.SuccessListener<CancelOrderWWResponse.CancelOrderWWContent>() {
                    @Override
                    public void onResponse(CancelOrderWWResponse.CancelOrderWWContent content) {
                        if (cancelCallback != null) {
                            cancelCallback.onNetSuccess(content, param);
                        }
                    }
                };
        ResponseListener.ErrorListener failure = new ResponseListener.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (cancelCallback != null) {
                    // Wrapping the Volley error in a TJError with its message means the callback
                    // deals with one error type for both outcomes.
                    cancelCallback.onNetError(new TJError(error.getMessage()), param);
                }
            }
        };
        // Built from the params' enum type and the CancelOrderWWResponse type token; the success
        // listener receives the CancelOrderWWContent part.
        SyveRoRequestConfig<CancelOrderWWResponse.CancelOrderWWContent> request = new SyveRoRequestConfig<>(
                param.getEnumType(), new TypeToken<CancelOrderWWResponse>() {
                }.getType(), success, failure);
        request.sendToServer(param, new TypeToken<CancelOrderWWRequestParams>() {
        }.getType());
    }
}
