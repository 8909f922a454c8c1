/*
 * Shows one filtered list of overseas orders. It loads 20 orders per page through the search
 * request and offers pull-to-refresh, load-more, an error or empty panel and a loading panel. The
 * filter comes from isUnComment, sent as searchType, and from onlyWaitPay. The success listener,
 * error listener, pull-to-refresh listener and onLoadMore all read and change pageIndex,
 * pullToRefresh, requestOnce, errorInfo and orderList, and orderList also backs the adapter.
 * refreshView picks the visible panel from requestOnce and errorInfo. Only the waiting-comment
 * list removes rows on bus event 18 and can show a reward tip.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.order.model.SearchOrderNewWWResponseContent;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.SearchOrderNewWWRequestParams;
import com.syvero.hotel.common.net.response.SearchOrderNewWWResponse;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.model.OrderWWNew;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import com.syvero.hotel.adapter.LoadMoreAdapter2;
import com.syvero.hotel.business.profile.adapter.OverseasOrderListAdapter;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;
import unnamed.StringUtils;

public class OverseasOrderListFragment extends BaseFragment implements LoadMoreAdapter2.LoadMoreListener, View.OnClickListener {
    /**
     * A page that returns fewer rows than this is marked as the last page.
     */
    private static final int PAGE_SIZE = 20;
    private PullToRefreshView ptrContainer;
    private View listContainer;
    private ListView listView;
    private OverseasOrderListAdapter adapter;
    private View loadingView;
    private PullToRefreshView errorPanel;
    private TextView errorMessage;
    private TextView tip;

    /**
     * This is the same list object passed to the adapter in onCreate. clear and addAll followed by
     * notifyDataSetChanged update the list view, so the list must be changed in place, not
     * replaced.
     */
    private List<OrderWWNew> orderList = new ArrayList<>();
    /**
     * Taken from the arguments; the values 0, 1 and 2 select all, waiting-comment and
     * waiting-check-in orders.
     */
    private int isUnComment;
    private boolean onlyWaitPay;

    private Activity context;
    /**
     * Stays false until a response or an error arrives. While it is false, refreshView shows the
     * loading panel.
     */
    private boolean requestOnce;// 首次请求
    private boolean pullToRefresh;// 下拉刷新或主动刷新
    private int pageIndex;// 页码
    /**
     * Holds the page index from before the first pull, so a failed pull-to-refresh can restore it.
     */
    private int pageIndexBeforeRefresh;
    private String errorInfo;
    private String TAG = OverseasOrderListFragment.class.getSimpleName();
    private int maxCommentIntegration;//点评最大积分奖励
    private int maxCommentTasteVoucher;//点评最大美味奖励

    /**
     * Kept in a field and not in the arguments Bundle, so only newInstance sets it.
     */
    private NetCallback cancelOrderCallback;

    public OverseasOrderListFragment() {
    }

    public static OverseasOrderListFragment newInstance(int isUnComment, boolean onlyWaitPay, NetCallback cancelCallback) {
        OverseasOrderListFragment fragment = new OverseasOrderListFragment();
        fragment.cancelOrderCallback = cancelCallback;
        Bundle bundle = new Bundle();
        bundle.putInt("isUnComment", isUnComment);
        bundle.putBoolean("onlyWaitPay", onlyWaitPay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        isUnComment = bundle.getInt("isUnComment");
        onlyWaitPay = bundle.getBoolean("onlyWaitPay");

        context = getActivity();

        // The adapter's list type is chosen as follows: (0, false) gives 1, (0, true) gives 2, (1,
        // false) gives 3 and (2, false) gives 4. Any other pair keeps 1. For example, the
        // container's page 2 passes (1, false) and gets 3.
        int orderListType = 1;
        if (isUnComment == 0 && !onlyWaitPay) {
            orderListType = 1;
        } else if (isUnComment == 0 && onlyWaitPay) {
            orderListType = 2;
        } else if (isUnComment == 1 && !onlyWaitPay) {
            orderListType = 3;
        } else if (isUnComment == 2 && !onlyWaitPay) {
            orderListType = 4;
        }
        adapter = new OverseasOrderListAdapter(this, orderListType, orderList);
        adapter.setCancelCallback(cancelOrderCallback);
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because the view can be created again after onDestroyView
        // unregisters, which ties registration to the view's lifetime.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this);
        }

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        listContainer = rootView.findViewById(R.id.listContainer);

        tip = (TextView) rootView.findViewById(R.id.tip);
        tip.setOnClickListener(this);
        // Needs tip to be found first. With no rows loaded, the tip stays hidden.
        refreshTip();

        ptrContainer = (PullToRefreshView) rootView.findViewById(R.id.ptrContainer);
        ptrContainer.setOnHeaderRefreshListener(pullToRefreshListener);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        loadingView = rootView.findViewById(R.id.loadingPanel);
        errorPanel = (PullToRefreshView) rootView.findViewById(R.id.errorPanel);
        errorPanel.setOnHeaderRefreshListener(pullToRefreshListener);
        errorMessage = (TextView) rootView.findViewById(R.id.errorMessage);

        // When the view is created with no rows loaded, the current pageIndex is requested.
        if (orderList.isEmpty()) {
            // requestData uses whatever pageIndex holds, which is 0 after onCreate.
            requestData();
        }
        return rootView;
    }

    /**
     * Called only from pull-to-refresh, so the badge summaries are refreshed together with the
     * list.
     */
    private void requestOrderCountInfo() {
        //重新刷新用户中心和待处理订单数量
        SyveRoService.startTask(getActivity(), SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(getActivity(), SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tip://提示关于点评奖励
                showTip();
                break;
            default:
                break;
        }
    }

    private void showTip() {
        DialogHelper.showTipDialog(mContext, "发点评送福利规则", getString(R.string.tasteTip));
    }

    /**
     * Used only by refreshView to retry until the view exists.
     */
    private final Handler handler = new Handler();

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the panels with the state kept while the fragment was paused.
        refreshView();
    }

    /**
     * 异步请求数据
     */
    private void requestData() {
        // Callers set pageIndex and pullToRefresh before calling, and this request reads them as
        // they are.
        SearchOrderNewWWRequestParams param = new SearchOrderNewWWRequestParams();
        param.parameter.pageIndex = pageIndex;
        param.parameter.pageSize = PAGE_SIZE;
        param.parameter.searchType = isUnComment;
        param.parameter.onlyWaitPay = onlyWaitPay;

        Type type = new TypeToken<SearchOrderNewWWResponse>() {
        }.getType();

        ResponseListener.SuccessListener<SearchOrderNewWWResponseContent> responseListener = new ResponseListener.SuccessListener<SearchOrderNewWWResponseContent>() {
            @Override
            public void onResponse(SearchOrderNewWWResponseContent result) {
                handleContent(result);
            }

            // The reward amounts update from any non-null content. A pull-to-refresh clears old
            // rows only when its response arrives, so the old rows stay visible until then.
            public void handleContent(SearchOrderNewWWResponseContent content) {

                if (content != null) {
                    maxCommentIntegration = content.CommentIntegrationAmount;
                    maxCommentTasteVoucher = content.CommentTasteAmount;
                }

                requestOnce = true;

                if (pullToRefresh) {//下拉刷新
                    pullToRefresh = false;
                    orderList.clear();
                }

                if (content == null || ListUtils.isEmpty(content.list)) {
                    // An empty later page marks the end of the list and keeps pageIndex unchanged.
                    // An empty first page shows the no-data message instead.
                    if (pageIndex > 0) {
                        adapter.setLastPage(true);
                        refreshTip();
                        adapter.notifyDataSetChanged();
                    } else {
                        errorInfo = getNoDataErrorMessage();
                    }
                    refreshView();
                } else {
                    errorInfo = null;
                    List<OrderWWNew> data = content.list;
                    // Page 0 replaces the rows, and later pages append to them.
                    if (pageIndex == 0) {
                        orderList.clear();
                    }
                    if (ListUtils.isNotEmpty(data)) {
                        orderList.addAll(data);
                        // For example, 20 rows leave load-more on, and 7 rows mark the last page.
                        adapter.setLastPage(data.size() < PAGE_SIZE);
                    } else {
                        if (pageIndex == 0) {
                            errorInfo = getNoDataErrorMessage();
                        }
                        adapter.setLastPage(true);
                    }
                    refreshTip();
                    adapter.notifyDataSetChanged();
                    refreshView();
                }
                // Both pull containers are stopped, because either one may be the one on screen.
                ptrContainer.refreshComplete();
                errorPanel.refreshComplete();
            }
        };

        SyveRoRequestConfig stringRequest = new SyveRoRequestConfig<>(param.getEnumType(), type, responseListener, error);
        stringRequest.sendToServer(param, new TypeToken<SearchOrderNewWWRequestParams>() {
        }.getType());
        // Registered under TAG so NetRequestCanceller can cancel this fragment's requests as a
        // group.
        NetRequestCanceller.addRequest(stringRequest, TAG);
    }

    /**
     * 设置加载错误内容
     */
    private ResponseListener.ErrorListener error = new ResponseListener.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            requestOnce = true;
            // A failed pull restores the page from before the refresh. A failed load-more steps
            // back one page, so the next onLoadMore asks for the same page again. For example, if
            // page 3 fails, pageIndex becomes 2 and the retry asks for 3.
            if (pullToRefresh) {
                pullToRefresh = false;
                pageIndex = pageIndexBeforeRefresh;
            } else if (pageIndex > 0) {
                --pageIndex;
            }
            // With no rows, the full error panel shows the error's message or a fixed fallback.
            // Otherwise the adapter shows a load error and the loaded rows stay visible.
            if (orderList.size() == 0) {
                errorInfo = StringUtils.isNotEmpty(error.getMessage()) ? error.getMessage() : "网络出错啦";
                refreshView();
            } else {
                adapter.showLoadError();
            }
            ptrContainer.loadMoreComplete(false);
            errorPanel.loadMoreComplete(false);
        }
    };

    /**
     * Rows clear at once. Because requestOnce is now false, the refreshView call after requestData
     * shows the loading panel until the response arrives.
     */
    public void reloadData() {
        errorInfo = null;
        requestOnce = false;
        pullToRefresh = false;
        pageIndex = 0;
        orderList.clear();
        requestData();
        refreshView();
    }

    /**
     * A linear scan by orderID that returns false for an empty list. The container uses it to
     * decide whether an event concerns this list.
     */
    public boolean containerOrder(long id) {
        if (ListUtils.isEmpty(orderList)) {
            return false;
        }
        for (OrderWWNew order : orderList) {
            if (order.orderID == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * 下拉刷新
     */
    private PullToRefreshView.OnHeaderRefreshListener pullToRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // pageIndexBeforeRefresh is saved only on the first pull, so repeated pulls before a
            // response keep the original page.
            if (!pullToRefresh) {
                pageIndexBeforeRefresh = pageIndex;
            }
            pullToRefresh = true;
            pageIndex = 0;
            requestData();
            requestOrderCountInfo();
        }
    };

    /**
     * 根据数据状态刷新界面
     */
    private void refreshView() {
        // Retries every second until the view exists while the fragment is added; isAdded then
        // skips work on a detached fragment.
        if (getView() == null) {
            if (isAdded()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                }, 1000);
            }
            return;
        }

        if (!isAdded()) {
            return;
        }

        // There are three states: loading before any response, the error panel when errorInfo is
        // non-empty, and the list otherwise.
        if (requestOnce) {
            if (StringUtils.isNotEmpty(errorInfo)) {
                listContainer.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                errorMessage.setText(errorInfo);
                errorPanel.setVisibility(View.VISIBLE);
            } else {
                listContainer.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorPanel.setVisibility(View.GONE);
            }
        } else {
            loadingView.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            errorPanel.setVisibility(View.GONE);
        }
    }

    public void onEvent(EventBusHelper.BusEvent busEvent) {
        // Only the waiting-comment list, with isUnComment 1 and onlyWaitPay false, reacts to
        // events.
        if (onlyWaitPay || 1 != isUnComment) {
            return;
        }

        switch (busEvent.getType()) {
            case 18:
                Bundle bundle = busEvent.getExtras();
                // On type 18, only the first row with this order id is removed from the adapter's
                // list, and then the tip and the view are refreshed.
                long id = bundle.getLong("orderid");
                List<OrderWWNew> orderlist = adapter.getOrderList();
                for (int i = 0; i < orderlist.size(); i++) {
                    if (orderlist.get(i).orderID == id) {
                        orderlist.remove(i);
                        break;
                    }
                }
                refreshTip();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same filter pairs as the list type in onCreate. It returns an empty string when the
     * fragment has no activity.
     */
    private String getNoDataErrorMessage() {
        if (getActivity() == null) {
            return "";
        }
        if (onlyWaitPay && isUnComment == 0) {
            return getString(R.string.noOverseasNotPayOrderData);
        } else if (!onlyWaitPay && 1 == isUnComment) {
            return getString(R.string.noOverseasNotCommentOrderData);
        } else if (!onlyWaitPay && 2 == isUnComment) {
            return getString(R.string.noOverseasWaitCheckinOrderData);
        } else {
            return getString(R.string.no_order);
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a pull-to-refresh is pending, because that refresh resets to page 0.
        if (pullToRefresh)
            return;
        // The page is incremented before the request, and the error listener decrements it again.
        ++pageIndex;
        requestData();
    }

    /**
     * 刷新关于点评的提示信息
     */
    private void refreshTip() {
        // The tip shows only on the waiting-comment list with rows and with both reward amounts
        // nonzero. For example, 50 points with 0 vouchers hides it.
        if (isUnComment == 1 && orderList.size() > 0) {//目前仅限“待点评”的订单显示
            if (maxCommentIntegration == 0 || maxCommentTasteVoucher == 0) {//当没有奖励时，不显示奖励信息
                tip.setVisibility(View.GONE);
            } else {
                tip.setVisibility(View.VISIBLE);
                tip.setText(MessageFormat.format(getString(R.string.commentOrderTip), maxCommentIntegration, maxCommentTasteVoucher));
            }
        } else {
            tip.setVisibility(View.GONE);
        }

    }
}
