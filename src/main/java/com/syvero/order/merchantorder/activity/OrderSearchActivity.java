/*
 * Order search screen. Pressing the keyboard's search action saves the typed text to the
 * recent-record panel, hides the keyboard and restarts paging. Pull-to-refresh and load-more set
 * pageIndex and send an order-list request through NetAgentBuilder, with this activity as the
 * callback. Its success handler passes the page to showOrderList. That method clears the adapter
 * for page 0, appends the rows, stops the list's progress indicators, and turns load-more on only
 * when a full page came back. Tapping the header brings the recent-record panel back.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.request.GetOrderListParams;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.view.MOrderRecentRecordView;
import com.syvero.order.merchantorder.view.OrderSearchHeader;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.widget.PullableListView.XListView;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.ActivityHelper;
import com.syvero.project.config.HostConfig2;
import unnamed.PullListHelper;
import unnamed.OrderActionCallbacks;

public class OrderSearchActivity extends BaseActivity implements NetCallback, XListView.PullListener{
    /**
     * Threshold that decides whether more pages may follow: a result shorter than this turns
     * load-more off.
     */
    private final int pageSize = 10;
    /**
     * Zero-based page counter shared by onRefresh, onLoadMore and showOrderList; 0 means the next
     * result replaces the list instead of appending to it.
     */
    private int pageIndex = 0;
    private OrderActionCallbacks orderListAdapter;
    private PullListHelper emptyViewHelper;
    private OrderSearchHeader searchHeader;
    private XListView resultListView;
    private MOrderRecentRecordView recentRecordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pms_order_search_activity);

        ActivityHelper.init(this);

        initViews();
    }

    private void initViews(){
        searchHeader = this.findViewById(R.id.pms_order_search_header);
        recentRecordView = this.findViewById(R.id.pms_lly_recent_record_view);
        // Tapping the header shows the recent-record panel again and reloads it, so searches added
        // while it was hidden appear.
        searchHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recentRecordView.setVisibility(View.VISIBLE);
                recentRecordView.refresh();
            }
        });

        searchHeader.getSearchInput().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    recentRecordView.setVisibility(View.GONE);
                    // The current input text is saved as a recent search before the request is
                    // sent.
                    recentRecordView.addRecord(searchHeader.getSearchInput().getText().toString());
                    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard so the results list is not covered.
                    inputMethodManager.hideSoftInputFromWindow(searchHeader.getWindowToken(), 0);
                    // Searching goes through onRefresh, so paging restarts at page 0 and old
                    // results are replaced.
                    onRefresh();
                    return true;
                }
                return false;
            }
        });

        resultListView = findViewById(R.id.pms_order_search_result);
        // The helper wraps the results list so it can show an empty-state message when no rows are
        // present.
        emptyViewHelper = new PullListHelper(resultListView);
        resultListView.setAdapter(orderListAdapter);
    }


    @Override
    public void onNetSuccess(Object data, Object reqCode) {
        // Only responses with this request code are shown as orders; the cast expects data to be a
        // List of MOrder.
        if(reqCode.equals("")) {
            showOrderList((List<MOrder>) data);
        }
    }

    @Override
    public void onNetError(TJError error, Object reqCode) {

    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        requestOrderList();
    }

    @Override
    public void onLoadMore() {
        // The index advances before the request, e.g. after page 0 load-more asks for page 1.
        pageIndex++;
        requestOrderList();
    }

    private void requestOrderList(){
        GetOrderListParams getOrderListParams = new GetOrderListParams();
        getOrderListParams.pageIndex = pageIndex;
        getOrderListParams.pageSize = 10;
        // The TypeToken subclass keeps the generic type SimpleResponse<MOrder> at runtime, so the
        // response can be parsed despite type erasure.
        Type type = new TypeToken<SimpleResponse<MOrder>>() {}.getType();
        // setCallBack(this) routes the reply to onNetSuccess or onNetError.
        NetAgentBuilder.init().setParams(getOrderListParams).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumOrderRequestType.getorderlist).setResponseType(type).setCallBack(this).setContext(this).sendW();
    }

    private void showOrderList(List<MOrder> orderList) {
        emptyViewHelper.setEmptyMessage(getString(R.string.order_list_empty_message));
        // Page 0 replaces the existing rows; later pages are appended after them.
        if (pageIndex == 0) {
            orderListAdapter.clear();
        }
        // A null result leaves the rows unchanged, but the indicators still stop and load-more is
        // turned off.
        if (orderList != null) {
            orderListAdapter.addOrders(orderList);
        }
        // Both indicators are stopped because the request may have come from either gesture.
        resultListView.stopRefresh();
        resultListView.stopLoadMore();
        // a full page means more results may follow
        if (orderList != null && orderList.size() >= pageSize) {
            resultListView.setPullLoadEnable(true);
        } else {
            // With pageSize 10, a page of 7 orders or a null result lands here, so the list stops
            // offering further pages.
            resultListView.setPullLoadEnable(false);
        }
    }
}
