/*
 * Shows one tab of the user's orders, filtered by the customer order status passed to newInstance,
 * and loads them from the searchordernew service 20 rows per page. requestData sends the page
 * named by pageIndex with this fragment as the callback. onNetSuccess fills orderList
 * (NewOrderModel rows, when the reply's tnsSkin flag is set) or orders (Order rows otherwise), and
 * onNetError records a message; both then call refreshView, which picks the loading, list or error
 * panel from requestOnce and errorInfo. Pull-to-refresh resets pageIndex to 0 and sets
 * pullToRefresh so the next reply replaces the rows, while onLoadMore moves to the next page only
 * when no refresh is pending.
 */
package com.syvero.hotel.business.profile;

import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.order.model.SearchOrderNewResponseContent;
import com.syvero.hotel.common.net.request.SearchOrderNewRequestParams;
import com.syvero.hotel.common.net.response.SearchOrderNewResponse;
import com.syvero.hotel.common.view.PullToRefreshView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumCustomerOrderStatus;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.Order;
import com.syvero.hotel.model.searchOrderCondition;

import ctrip.android.tools.R;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.EventDispatcher;
import unnamed.DialogUtils;
import unnamed.ListUtils;
import com.syvero.hotel.business.profile.adapter.LoadMoreAdapter2;
import com.syvero.hotel.business.profile.adapter.OldOrderAdapter;
import com.syvero.hotel.business.profile.adapter.OrderListAdapter;
import app.cache.OrderCache;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils2;

/**
 * 按状态展示的订单列表
 *
 */
@NBSInstrumented
public class DomesticOrderListFragment extends BaseFragment implements View.OnClickListener, LoadMoreAdapter2.OnLoadMoreListener, NetCallback {
    public static final long serialVersionUID = 3118576897302849095L;
    /**
     * Sent as the page size with every request and compared with the returned row count when
     * setting the adapters' has-more flag.
     */
    private static final int PAGE_SIZE = 20;
    public NBSTraceUnit _nbs_trace;
    /**
     * Zero-based page sent to the server; when a reply arrives for page 0 the held rows are
     * replaced, and for later pages they are appended.
     */
    private int pageIndex;
    /**
     * An EnumCustomerOrderStatus value read from the arguments; it is sent as both the search
     * condition and the request tag, so onNetSuccess can tell which tab replied.
     */
    private int status;
    private Activity context;
    private View listContainer;
    private ListView listView;
    private PullToRefreshView ptrContainer;
    private OrderListAdapter adapter;
    private OldOrderAdapter mOldAdapter;
    private TextView errorMessage;
    private PullToRefreshView errorPanel;
    /**
     * Set by the header-refresh listener and cleared only by onNetSuccess; while it is set,
     * onLoadMore does nothing and the next successful reply clears both lists before filling them.
     */
    private boolean pullToRefresh;
    private View loadingView;
    /**
     * False until the first reply, success or error; while false, refreshView shows the loading
     * panel, and onCreateView sends a fresh request instead of redrawing the held rows.
     */
    private boolean requestOnce;
    /**
     * Message for the error panel; a non-empty value makes refreshView hide the list and show this
     * text.
     */
    private String errorInfo;
    private int maxCommentIntegration;// 写订单评论最大赚取的积分
    private int maxCommentTasteVoucher;// 写订单评论最大赚取的代金券

    /**
     * Rows for the newer layout shown by adapter; it is cleared and filled in place and never
     * reassigned after the adapter is built over it.
     */
    private List<NewOrderModel> orderList = new ArrayList<NewOrderModel>();
    /**
     * Rows for the older layout shown by mOldAdapter, filled when a reply has tnsSkin false.
     */
    private List<Order> orders = new ArrayList<Order>();

    private String TAG = "";
    private boolean isShowWriteComment = false;
    private ShowWriteCommentListener iOnShowWriteCommentDlg;
    private TextView tip;
    /**
     * Created with the fragment and used only by refreshView to retry after a delay until the view
     * exists.
     */
    private final Handler h = new Handler();

    public static DomesticOrderListFragment newInstance(EnumCustomerOrderStatus status) {
        DomesticOrderListFragment fragment = new DomesticOrderListFragment();
        Bundle bundle = new Bundle();
        // The status is carried in the arguments under "status", and onCreate reads it back with
        // getInt.
        bundle.putInt("status", status.GetValue());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        context = getActivity();
        status = getArguments().getInt("status");
        TAG = context.getClass().getName();
        // Maps the tab to the list type that both adapters receive: None gives 1, NotPay 2,
        // WaitComment 3 and WaitCheckIn 4; any other status keeps 1.
        int from = 1;// 适配器的列表类型
        if (status == EnumCustomerOrderStatus.None.GetValue()) {
            from = 1;
        } else if (status == EnumCustomerOrderStatus.NotPay.GetValue()) {
            from = 2;
        } else if (status == EnumCustomerOrderStatus.WaitComment.GetValue()) {
            from = 3;
        } else if (status == EnumCustomerOrderStatus.WaitCheckIn.GetValue()) {
            from = 4;
        }
        // Both adapters are built here and report load-more to this fragment; the ListView gets
        // one of them only later, from onCreateView or the first reply.
        adapter = new OrderListAdapter(this, orderList, from, 0);
        adapter.setLoadMoreListener(this);
        mOldAdapter = new OldOrderAdapter(this, from, orders);
        mOldAdapter.setLoadMoreListener(this);
        pageIndex = 0;
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.profile.DomesticOrderListFragment", container);
        // Registration follows the view's lifetime, because onDestroyView unregisters; the check
        // prevents a second registration when the view is created again.
        if (!EventDispatcher.getDefault().isRegistered(this)) {
            EventDispatcher.getDefault().register(this);
        }

        View root = inflater.inflate(R.layout.fragment_domestic_order_list, container, false);
        listContainer = root.findViewById(R.id.listContainer);
        tip = (TextView) root.findViewById(R.id.tip);
        tip.setOnClickListener(this);
        refreshTip();

        ptrContainer = (PullToRefreshView) root.findViewById(R.id.ptrContainer);
        ptrContainer.setOnHeaderRefreshListener(pullToRefreshListener);
        listView = (ListView) root.findViewById(com.syvero.tutui.R.id.listView);
        loadingView = root.findViewById(R.id.loadingLayout);
        errorPanel = (PullToRefreshView) root.findViewById(R.id.errorPanel);
        // The error panel gets the same refresh listener as the list, so the user can pull to
        // retry from the empty or error screen.
        errorPanel.setOnHeaderRefreshListener(pullToRefreshListener);
        errorMessage = (TextView) root.findViewById(R.id.errorMessage);

        // Before any reply, the first page is requested. Otherwise the screen is redrawn from the
        // rows already held in the lists.
        if (!requestOnce) {
            requestData();
        } else {
            // If both lists are empty, no adapter is attached here, and the next reply attaches
            // one.
            if (!orderList.isEmpty()) {
                listView.setAdapter(adapter);
            } else if (!orders.isEmpty()) {
                listView.setAdapter(mOldAdapter);
            }
            refreshTip();
            refreshView();
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.profile.DomesticOrderListFragment");
        return root;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // The tip banner is the only view wired to this listener.
        if (v.getId() == R.id.tip) {
            showTip();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void showTip() {
        DialogUtils.showDialog(mContext, "发点评送福利规则", getString(R.string.write_comment_tip_content));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventDispatcher.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.profile.DomesticOrderListFragment");
        super.onResume();
        // Brings the panels back in line with requestOnce and errorInfo when the fragment returns
        // to the foreground.
        refreshView();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.profile.DomesticOrderListFragment");
    }

    private void requestData() {
        SearchOrderNewRequestParams requestParams = new SearchOrderNewRequestParams();
        // pageIndex is read when the request is built, so callers set it first: 0 for refresh and
        // reload, incremented for load-more.
        requestParams.parameter.pageIndex = pageIndex;
        requestParams.parameter.pageSize = PAGE_SIZE;
        requestParams.parameter.searchOrderCondition = new searchOrderCondition();
        requestParams.parameter.searchOrderCondition.enumCustomerOrderStatus = status;

        // An anonymous TypeToken subclass keeps the full generic type at run time, so Gson can
        // parse the reply into SearchOrderNewResponse.
        Type responseType = new TypeToken<SearchOrderNewResponse>() {
            public static final long serialVersionUID = -154252806044531788L;
        }.getType();

        new RequestConfig.Builder<>()//
                .addHeader(RequestHeaderBuilder.build(context))//
                .setParams(requestParams)//
                .setResponseType(responseType)//
                .setTag(status)//
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.searchordernew))//
                .create(context, this);
    }

    private void requestOrderCountInfo() {
        // Asks the background service to refresh the user and order summaries; the pull-to-refresh
        // listener is the only caller.
        SyveRoService.startTask(getActivity(), SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(getActivity(), SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        SearchOrderNewResponseContent responseContent = (SearchOrderNewResponseContent) result;
        // In the WaitComment list, the first returned order is kept in OrderCache.waitCommentOrder and the
        // listener is told to show the write-comment prompt. This happens on every page that
        // returns orders.
        if (((Integer) tag) == EnumCustomerOrderStatus.WaitComment.GetValue()) {
            if (responseContent != null && responseContent.orders != null && responseContent.orders.size() > 0) {
                OrderCache.waitCommentOrder = responseContent.orders.get(0);
                if (iOnShowWriteCommentDlg != null) {
                    iOnShowWriteCommentDlg.onShowWriteComment();
                }
            }
        }
        // The reward amounts are copied from every non-null reply, and refreshTip hides the banner
        // while either of them is 0.
        if (responseContent != null) {
            maxCommentIntegration = responseContent.CommentIntegrationAmount;
            maxCommentTasteVoucher = responseContent.CommentTasteAmount;
        }
        requestOnce = true;
        if (pullToRefresh) {
            orderList.clear();
            orders.clear();
        }

        List<NewOrderModel> list = null;
        List<Order> oldList = null;
        // tnsSkin picks the row type. When true, the reply's orders go into orderList for adapter;
        // when false, its list goes into orders for mOldAdapter. An adapter is attached here only
        // when the ListView has none, so a later reply of the other kind fills its list but leaves
        // the attached adapter in place.
        if (responseContent != null && responseContent.tnsSkin) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(adapter);
            }

            if (ListUtils.isNotEmpty(responseContent.orders)) {
                errorInfo = null;
                list = responseContent.orders;
                // Page 0 replaces the held rows; later pages append to them.
                if (pageIndex == 0) {
                    orderList.clear();
                }
                if (ListUtils.isNotEmpty(list)) {
                    orderList.addAll(list);
                    // The flag comes from this page's own row count: a full page of 20 gives
                    // setHasMore(false), and a page of 7 gives setHasMore(true).
                    adapter.setHasMore(list.size() >= PAGE_SIZE ? false : true);
                } else {
                    if (pageIndex == 0) {
                        errorInfo = getNoDataErrorMessage();
                    }
                    adapter.setHasMore(true);
                }
                refreshTip();
                adapter.notifyDataSetChanged();
                refreshView();
            } else {
                // An empty later page keeps the rows and only updates the adapter; an empty first
                // page shows the tab's no-data message instead.
                if (pageIndex > 0) {
                    adapter.setHasMore(true);
                    refreshTip();
                    adapter.notifyDataSetChanged();
                } else {
                    errorInfo = getNoDataErrorMessage();
                }
                refreshView();
            }

        } else if (responseContent != null) {
            if (listView.getAdapter() == null) {
                listView.setAdapter(mOldAdapter);
            }

            if (ListUtils.isNotEmpty(responseContent.list)) {
                errorInfo = null;
                oldList = responseContent.list;
                if (pageIndex == 0) {
                    orders.clear();
                }
                if (ListUtils.isNotEmpty(oldList)) {
                    orders.addAll(oldList);
                    // This compares the total held in orders, not the page count: 20 rows from
                    // page 0 plus 5 from page 1 gives 25 >= 20, so setHasMore(false).
                    mOldAdapter.setHasMore(orders.size() >= PAGE_SIZE ? false : true);
                } else {
                    if (pageIndex == 0) {
                        errorInfo = getNoDataErrorMessage();
                    }
                    mOldAdapter.setHasMore(true);
                }
                refreshTip();
                mOldAdapter.notifyDataSetChanged();
                refreshView();
            } else {
                if (pageIndex > 0) {
                    mOldAdapter.setHasMore(true);
                    refreshTip();
                    mOldAdapter.notifyDataSetChanged();
                } else {
                    errorInfo = getNoDataErrorMessage();
                }
                refreshView();
            }

        } else {
            // A null reply is handled like an empty page. On later pages both adapters are
            // updated; on page 0 the no-data message is shown.
            if (pageIndex > 0) {
                mOldAdapter.setHasMore(true);
                adapter.setHasMore(true);
                refreshTip();
                mOldAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            } else {
                errorInfo = getNoDataErrorMessage();
            }
            refreshView();
        }
        // Cleared after every successful reply, so load-more works again, and both pull views end
        // their refresh state.
        pullToRefresh = false;
        ptrContainer.finishRefresh();
        errorPanel.finishRefresh();
    }

    private PullToRefreshView.OnHeaderRefreshListener pullToRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        public static final long serialVersionUID = -1147798526353259246L;

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // Only the flag and page are reset here; the held rows stay on screen until the reply
            // arrives and clears them.
            pullToRefresh = true;
            pageIndex = 0;
            requestData();
            requestOrderCountInfo();
        }
    };

    @Override
    public void onNetError(TJError error, Object tag) {
        // A failure also counts as the first reply, so refreshView leaves the loading panel.
        requestOnce = true;
        // The error panel replaces the list only when no rows are held. Otherwise the rows stay
        // and paging stops. The check looks at orderList only.
        if (orderList.size() == 0) {
            // Uses the error's own message when it has one, otherwise a fixed network-error text.
            errorInfo = StringUtils2.isNotEmpty(error.getMessage()) ? error.getMessage() : "网络出错啦";
            refreshView();
        } else {
            // Paging stops on a failed page; a pull-to-refresh starts it again.
            adapter.setHasMore(true);
            mOldAdapter.setHasMore(true);
            adapter.notifyDataSetChanged();
            mOldAdapter.notifyDataSetChanged();
        }
        // Calls loadMoreComplete(false) on both views instead of finishRefresh, and leaves
        // pullToRefresh unchanged, so after a failed refresh onLoadMore stays blocked until a
        // later reply succeeds.
        ptrContainer.loadMoreComplete(false);
        errorPanel.loadMoreComplete(false);
    }

    public void reloadData() {
        // Unlike pull-to-refresh, this drops all rows and errors before the reply arrives and sets
        // requestOnce to false, so refreshView shows the loading panel while page 0 is fetched.
        errorInfo = null;
        requestOnce = false;
        pullToRefresh = false;
        pageIndex = 0;
        orderList.clear();
        orders.clear();
        requestData();
        refreshView();
    }

    public boolean containerOrder(long orderId) {
        // Searches only orderList, so an order held in the older-layout list is not found; an
        // empty list gives false.
        if (ListUtils.isEmpty(orderList)) {
            return false;
        }
        for (NewOrderModel order : orderList) {
            if (order.getOrderId() == orderId) {
                return true;
            }
        }
        return false;
    }

    private void refreshView() {
        // If there is no view yet, this retries every 1000 ms while the fragment is added until one
        // exists. If the fragment is no longer added, it returns without touching the view.
        if (getView() == null) {
            if (!isAdded()) {
                return;
            }
            h.postDelayed(new Runnable() {
                public static final long serialVersionUID = -3788445633881262943L;

                @Override
                public void run() {
                    refreshView();
                }
            }, 1000);
            return;
        }

        if (!isAdded()) {
            return;
        }

        // There are three states: before any reply, the loading panel; after a reply that set
        // errorInfo, the error panel with that text; otherwise, the list.
        if (requestOnce) {
            if (StringUtils2.isNotEmpty(errorInfo)) {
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

    private String getNoDataErrorMessage() {
        // getString needs an attached activity, so a detached fragment gets an empty message
        // instead.
        if (getActivity() == null) {
            return "";
        }
        // Each of the four tabs has its own no-data text; any other status gives an empty string.
        switch (EnumCustomerOrderStatus.valueOf(status)) {
            case None:
                return getString(R.string.no_order_tnt);
            case NotPay:
                return getString(R.string.no_pre_order_tnt);
            case WaitCheckIn:
                return getString(R.string.not_yet_order_tnt);
            case WaitComment:
                return getString(R.string.wait_comment_order_tnt);
            default:
                return "";
        }
    }

    /**
     * Called by EventDispatcher while this fragment is registered. Only the WaitComment tab
     * reacts, and only to type 7 carrying "orderid"; the matching row in orderList gets the
     * SeeComment operation flag, and the first match ends the search.
     */
    public void onEvent(EventDispatcher.EventMessage event) {
        if (status == EnumCustomerOrderStatus.WaitComment.GetValue() && event.getType() == 7) {
            Bundle data = event.getData();
            long orderId = data.getLong("orderid");
            List<NewOrderModel> list = orderList;
            nextOrder: for (NewOrderModel orderModel : list) {
                if (orderModel.getOrderId() == orderId) {
                    orderModel.setOperationFlag(EnumOrderOperationFlag.SeeComment.getValue());
                    break nextOrder;
                }
            }
            refreshTip();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Ignored while a refresh is pending, so the refresh keeps pageIndex at 0 until its reply
        // arrives.
        if (!pullToRefresh) {
            pageIndex++;
            requestData();
        }
    }

    private void refreshTip() {
        // The banner shows only in the WaitComment tab, with at least one newer-layout row and
        // both reward amounts non-zero. The text pattern takes the points first and the vouchers
        // second.
        if (status == EnumCustomerOrderStatus.WaitComment.GetValue() && orderList.size() > 0) {
            if (maxCommentIntegration == 0 || maxCommentTasteVoucher == 0) {
                tip.setVisibility(View.GONE);
            } else {
                tip.setVisibility(View.VISIBLE);
                tip.setText(MessageFormat.format(getString(R.string.write_order_tip_content), maxCommentIntegration,
                        maxCommentTasteVoucher));
            }
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    public void setIOnShowWriteCommentDlg(ShowWriteCommentListener onShowWriteCommentDlg) {
        // The listener is called from onNetSuccess when a WaitComment page returns orders; while
        // it is null, that prompt is skipped.
        iOnShowWriteCommentDlg = onShowWriteCommentDlg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface ShowWriteCommentListener {
        public void onShowWriteComment();
    }

    @Override
    public void onPause() {
        // Reports the pause to the tracing session before the framework call; no fragment state
        // changes here.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.syvero.hotel.business.profile.DomesticOrderListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.syvero.hotel.business.profile.DomesticOrderListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
};
