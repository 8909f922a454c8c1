/*
 * Shows one tab of a merchant's orders, filtered by the EnumMOrderStatus passed in the "status"
 * argument, and handles the actions fired from each row. Pages of 10 orders are fetched from the
 * PMS host into an OrderActionCallbacks adapter. pageIndex decides whether a response clears the
 * list, recomputes the tracking codes and asks for the business-travel header. Confirm, reject,
 * detail and business-travel requests all report back through onNetSuccess and onNetError, which
 * pick a branch by comparing the request tag. Event-bus code 41 either reloads the tab or patches
 * one row in place.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.activity.DepositDeductionActivity;
import com.syvero.order.merchantorder.activity.MOrderDepositActivity;
import com.syvero.order.merchantorder.activity.MOrderDetailActivity;
import com.syvero.order.merchantorder.activity.MOrderInsureEditor;
import com.syvero.order.merchantorder.model.EnumDepositStatus;
import com.syvero.order.merchantorder.model.EnumMOrderStatus;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.order.merchantorder.model.request.GetOrderListParams;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;
import com.syvero.order.merchantorder.model.response.PMSOrderBusinessTravelVo;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.Comment;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.widget.PullableListView.XListView;
import com.syvero.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;
import unnamed.ChatLauncher;
import unnamed.ChatNavigator;
import unnamed.ChatParams;
import unnamed.DialogUtils;
import unnamed.EventBusHelper;
import tracking.EventTracker;
import unnamed.OrderActionCallbacks;
import unnamed.OrderActionType;
import unnamed.PullListHelper;
import unnamed.SearchHistoryStore;
import unnamed.StringUtils;
import unnamed.ToastHelper;

public class MOrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, OrderActionCallbacks.OrderActionListener, OrderActionCallbacks.OrderEntryListener, NetCallback, XListView.XListViewListener {
    /**
     * Static hook shared by all instances. When it is non-null, each method here forwards its
     * receiver and arguments to it with a signature string and returns that result instead of
     * running its own body. Each anonymous class below holds its own hook.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -808638883603457462L;

    /**
     * Request tags for the two business-travel layer requests. requestBusinessTravelLayer uses
     * this one for showType 2 and orderListTopTag for any other value, and onNetSuccess compares
     * against them to pick the dialog branch or the list-header branch.
     */
    private static String firstConfirmDlgTag = "first_confirm_dlg";
    private static String orderListTopTag = "order_list_top_tag";
    /**
     * Static, so it is shared by every instance. When set, it is called after every successful
     * response and after a deposit click. Nothing in this class assigns it.
     */
    private static MOrderFragment.RefreshCallback refreshCallback;
    private View rootView;
    private XListView listView;
    /**
     * Numeric string for the current tab, filled by updateStatusCode. It is used as the page key
     * in EventTracker calls.
     */
    private String statusCode;
    private LoadingDialog loadingDialog;
    private PullListHelper listHelper;
    private LinearLayout emptyLayout;
    private OrderActionCallbacks adapter;

    private EnumMOrderStatus orderStatus;
    private BusinessTravelDlgFragment businessTravelDlg;
    private FirstOrderConfrimDlgFragment firstConfirmDlg;
    private Dialog waitDialog;
    /**
     * Tracking key "10_" plus statusCode. It is sent with the list-success event and again when
     * the view is destroyed.
     */
    private String traceKey;
    /**
     * Checked once views exist: if true, onCreateView runs a refresh and then clears the flag.
     */
    private boolean pendingLoad = false;
    private TextView emptyTitleView;
    /**
     * Last list-top business-travel layer received. onBusinessTravelClick does nothing while it is
     * null.
     */
    private PMSOrderBusinessTravelVo businessTravelInfo;

    private View tipContainer;
    private TextView topTipView;
    private TextView tipKnownView;
    private View placeholderView;

    /**
     * Zero-based page being requested. Zero means a fresh load: the adapter is cleared, status and
     * trace codes are recomputed and the header layer is requested.
     */
    private int pageIndex;
    /**
     * Text from the latest confirmorder response. It is toasted when the first-confirm dialog is
     * not shown.
     */
    private String confirmMessage;

    /**
     * Static route to dismissWaitDialog so anonymous callbacks can close this fragment's wait
     * dialog.
     */
    public static void hideWaitDialog(MOrderListFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/MOrderListFragment;)V", fragment);
            return;
        }
        fragment.dismissWaitDialog();
    }

    /**
     * Static read of waitDialog, used by the dialog's own cancel listener.
     */
    public static Dialog getWaitDialog(MOrderListFragment fragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Dialog) change._access$dispatch("b.(Lcom/syvero/order/merchantorder/fragment/MOrderListFragment;)Landroid/app/Dialog;", fragment);
        }
        return fragment.waitDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }

        // Unregistering first keeps a recreated view from leaving this fragment registered twice
        // on the bus.
        EventBusHelper.unregister(this);
        EventBusHelper.register(this);

        rootView = inflater.inflate(R.layout.pms_order_list_fragment1, container, false);
        // The argument must hold an EnumMOrderStatus. initViews calls orderStatus.getName
        // immediately, so a missing value fails there.
        orderStatus = (EnumMOrderStatus) getArguments().getSerializable("status");
        initViews();
        // Must come after initViews, because onRefresh does nothing until listHelper exists.
        if (pendingLoad) {
            onRefresh();
            pendingLoad = false;
        }
        ChatNavigator.notifyTabShown((BaseFragment) getParentFragment(), orderStatus);
        return rootView;
    }

    /**
     * Maps the tab status to a code: None→"2", WaitConfirm→"1", WaitCheckIn→"3", HasCheckIn→"4",
     * HasCheckout→"5", Cancelled→"6". Any other status keeps "". For example, WaitCheckIn gives
     * statusCode "3" and traceKey "10_3", then reports the page view with the localized tab name.
     */
    private void updateStatusCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        statusCode = "";
        if (orderStatus == EnumMOrderStatus.None) {
            statusCode = "2";
        } else if (orderStatus == EnumMOrderStatus.WaitConfirm) {
            statusCode = "1";
        } else if (orderStatus == EnumMOrderStatus.WaitCheckIn) {
            statusCode = "3";
        } else if (orderStatus == EnumMOrderStatus.HasCheckIn) {
            statusCode = "4";
        } else if (orderStatus == EnumMOrderStatus.HasCheckout) {
            statusCode = "5";
        } else if (orderStatus == EnumMOrderStatus.Cancelled) {
            statusCode = "6";
        }

        traceKey = "10_" + statusCode;
        EventTracker.getInstance().trackPage(statusCode, "订单列表-" + orderStatus.getName(getContext()) + "tab");
    }

    private void initViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }

        tipContainer = rootView.findViewById(R.id.lly_tip_container);
        topTipView = rootView.findViewById(R.id.tv_order_list_top_tips);
        tipKnownView = rootView.findViewById(R.id.tv_order_tips_known);
        emptyLayout = rootView.findViewById(R.id.ll_empty);
        emptyTitleView = rootView.findViewById(R.id.tv_empty_title);
        placeholderView = rootView.findViewById(R.id.view_placeholder);
        listView = rootView.findViewById(R.id.pms_order_lvOrderList);
        // Pull-to-refresh is available at once. Load-more stays off until showOrderList sees a
        // full page.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        // The adapter gets the parent fragment, plus this fragment as both action and entry
        // listener, so button taps inside rows come back to the on… callbacks here.
        adapter = new OrderActionCallbacks((BaseFragment) getParentFragment(), this, this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        listHelper = new PullListHelper(listView);
        // Empty-state title built from the localized status name.
        String emptyTitle = String.format("暂无%s订单", orderStatus.getName(getContext()));
        emptyTitleView.setText(emptyTitle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent, view, new Integer(position), new Long(id));
            return;
        }
        // Reports the click to TASMDispatcher with the listener's descriptor before handling it.
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");

        // Rows whose item is null are ignored.
        MOrder order = (MOrder) parent.getAdapter().getItem(position);
        if (order != null) {
            // When the business-travel header row is present, position 1 is not opened and the
            // tracked index is shifted by 2 instead of 1. For example, position 3 tracks index 1
            // with the header and index 2 without it.
            boolean trackingHeader = adapter.isBusinessTravelHeaderShown();
            //可能头部有 出差
            if (!trackingHeader || (trackingHeader && position != 1)) {
                MOrderDetailActivity.openOrderDetailForResult((BaseFragment) getParentFragment(), order.orderId, order.orderNumber, orderStatus.getValue());
                ChatNavigator.trackOrderAction((BaseFragment)getParentFragment(),orderStatus,trackingHeader?position-2:position-1,OrderActionType.viewOrder,order.orderId);
            }
        }
    }

    @Override
    public void onRefresh() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        // A refresh before initViews is ignored. Otherwise the helper state is reset and page 0 is
        // requested.
        if (listHelper != null) {
            listHelper.reset();
            pageIndex = 0;
            requestOrderList();
        }
    }

    @Override
    public void onLoadMore() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.()V", this);
            return;
        }
        // There is no guard here. Load-more is only enabled by showOrderList after a full page.
        pageIndex ++;
        requestOrderList();
    }

    /**
     * @param showType 0：列表头部出差信息，2：确认订单后的出差弹窗
     */
    private void requestBusinessTravelLayer(int showType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(I)V", this, new Integer(showType));
            return;
        }

        // showType is the only parameter. The tag chosen here decides how onNetSuccess treats the
        // PMSOrderBusinessTravelVo reply: 2 leads to the first-confirm dialog, 0 to the list
        // header.
        HashMap<String, Object> paramsMap = new HashMap<>(1);
        paramsMap.put("showType", showType);
        String tag = showType == 2 ? firstConfirmDlgTag : orderListTopTag;
        Type responseType = new TypeToken<SimpleResponse<PMSOrderBusinessTravelVo>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -7368577295542106313L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(paramsMap);
        (new RequestConfig.Builder<>()).setParams(requestParams)
                .setResponseType(responseType)
                .setTag(tag)
                .setUrl(HostConfig2.getHost("PMS") + "/bingo/b/app/businesstravel/getlayer")
                .create(mContext, this);
    }

    private void requestOrderList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }

        // Only the first page recomputes statusCode and traceKey, which also records a page view.
        if (pageIndex == 0) {
            updateStatusCode();
        }

        GetOrderListParams params = new GetOrderListParams();
        params.pageIndex = pageIndex;
        // Must match the threshold of 10 in showOrderList, which enables load-more only for a full
        // page.
        params.pageSize = 10;
        params.enumSearchOrderType = orderStatus.getValue();

        Type responseType = new TypeToken<SimpleResponse<MOrder>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -2229799079806258776L;
        }.getType();

        // The tag is this fragment's hashCode. onNetSuccess and onNetError use it to recognise
        // list responses. Each request also sends a "ver" header.
        NetAgentBuilder.init()
                .addHeader("ver", "33")
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.getorderlist)
                .setTag(hashCode())
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
    }

    /**
     * Page 0 clears the adapter before appending, and a null list counts as an empty page. For
     * example, if page 0 returns 7 orders, load-more is disabled. If it returns 10, load-more is
     * enabled and the next pull asks for page 1.
     */
    private void showOrderList(List<MOrder> orders) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/List;)V", this, orders);
            return;
        }

        if (pageIndex == 0) {
            adapter.clear();
        }
        if (orders != null) {
            adapter.addOrders(orders);
        }
        listView.stopRefresh();
        listView.stopLoadMore();

        if (orders != null && orders.size() >= 10) {
            listView.setPullLoadEnable(true);
        } else {
            listView.setPullLoadEnable(false);
        }

        // The empty layout follows the adapter's total count, not just the size of the last page.
        if (adapter.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        super.onResume();
        // The adapter sets this flag to ask for a reload when the fragment returns to the
        // foreground. It is cleared after the refresh.
        if (adapter.pendingRefresh) {
            onRefresh();
            adapter.pendingRefresh = false;
        }
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        super.onPause();
    }

    @Override
    public void onConfirmOrder(MOrder order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/model/response/MOrder;)V", this, order);
            return;
        }

        // Each confirm starts with an empty message until the confirmorder response supplies one.
        confirmMessage = "";
        confirmOrder(order.orderConfirmId, order.orderNumber);
    }

    @Override
    public void onRejectOrder(MOrder order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Lcom/syvero/order/merchantorder/model/response/MOrder;)V", this, order);
            return;
        }

        // Rejection first fetches the reason options with a private callback, so the reply never
        // reaches the fragment's onNetSuccess. The tag joins the order number and id.
        Type responseType = new TypeToken<SimpleResponse<OrderRejectionReason>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4833516003176106280L;
        }.getType();
        NetAgentBuilder.init()
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.getorderrejectionreasonoptions)
                .setTag(order.orderNumber + order.orderId)
                .setContext(getActivity())
                .setResponseType(responseType)
                .setCallBack(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3688108254196660887L;

                    @Override
                    public void onNetSuccess(Object result, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
                            return;
                        }
                        hideWaitDialog(MOrderListFragment.this);
                        // Only a ListContent result opens the refuse dialog. Any other success
                        // just closes the wait dialog.
                        if (result instanceof ListContent) {
                            ArrayList<OrderRejectionReason> reasons = (ArrayList<OrderRejectionReason>) ((ListContent) result).getList();
                            // Choosing a reason sends the reject through rejectOrder with that
                            // reason's id and the typed remark. The reason passed in must be
                            // non-null.
                            RefuseOrderDialog.newInstance(order.orderConfirmId, order.orderNumber, reasons, new RefuseOrderDialog.OnRefuseListener() {
                                        public static transient volatile FlashChange $flashChange;
                                        public static final long serialVersionUID = -273060617320574051L;

                                        @Override
                                        public void onRefuse(int orderConfirmId, String orderNumber, OrderRejectionReason reason, String remark) {
                                            FlashChange change = $flashChange;
                                            if (change != null) {
                                                change._access$dispatch("a.(ILjava/lang/String;Lcom/syvero/order/merchantorder/model/OrderRejectionReason;Ljava/lang/String;)V", this, new Integer(orderConfirmId), orderNumber, reason, remark);
                                                return;
                                            }
                                            rejectOrder(MOrderListFragment.this, orderConfirmId, orderNumber, reason.getId(), remark);
                                        }
                                    }
                            ).show(getActivity().getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
                            return;
                        }
                        hideWaitDialog(MOrderListFragment.this);
                        ToastHelper.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }).sendW();
        // The wait dialog opens after sending. Both callbacks above close it.
        showWaitDialog();
    }

    @Override
    public void onCommentDetail(int commentId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(I)V", this, new Integer(commentId));
            return;
        }

        // Builds a route with path "commentDetail" and a CommentId parameter, and opens it as a
        // URI through ChatLauncher.
        ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                .setPath("commentDetail")
                .addParam("CommentId", commentId + "")
                .build();
        ChatLauncher.launch(getContext(), Uri.parse(chatParams.toString()));
    }

    @Override
    public void onInsureEdit(MOrder order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("c.(Lcom/syvero/order/merchantorder/model/response/MOrder;)V", this, order);
            return;
        }

        MOrderInsureEditor.launch(getContext(), order.orderNumber);
    }

    @Override
    public void onDepositClick(MOrder order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.(Lcom/syvero/order/merchantorder/model/response/MOrder;)V", this, order);
            return;
        }

        // Requires order.deposit to be non-null. A CustomerReject status opens the deduction
        // screen, and every other status opens the deposit screen.
        if (EnumDepositStatus.CustomerReject.equal(order.deposit.depositStatus)) {
            DepositDeductionActivity.launch(mContext, order.orderNumber);
        } else {
            MOrderDepositActivity.launch(mContext, order.orderNumber);
        }

        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    @Override
    public void onBusinessTravelClick(MOrder order) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Lcom/syvero/order/merchantorder/model/response/MOrder;)V", this, order);
            return;
        }

        // Does nothing until a list-top layer has arrived. The dialog is created once and reused.
        // It is shown only while the fragment is visible and the dialog is not already added, but
        // fresh data is bound every time.
        if (businessTravelInfo != null) {
            if (businessTravelDlg == null) {
                businessTravelDlg = BusinessTravelDlgFragment.newInstance();
            }
            if (isVisible() && !businessTravelDlg.isAdded() && !businessTravelDlg.isVisible()) {
                businessTravelDlg.show(getChildFragmentManager(), businessTravelDlg.getClass().getName());
            }
            businessTravelDlg.bindData(businessTravelInfo);
        }
    }

    private void confirmOrder(int confirmId, String orderNo) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(confirmId), orderNo);
            return;
        }

        // Confirm and reject share one endpoint: isAccept true here, false in sendRejectOrder,
        // which also adds remark and remarkOptionId.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderConfirmId", confirmId);
        params.put("isAccept", true);
        params.put("orderNo", orderNo);
        sendConfirmRequest(params);
    }

    /**
     * Static entry used by the refuse dialog's listener to reach the instance method.
     */
    public static void rejectOrder(MOrderListFragment fragment, int orderConfirmId, String orderNo, int remarkId, String remark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/order/merchantorder/fragment/MOrderListFragment;ILjava/lang/String;ILjava/lang/String;)V", fragment, new Integer(orderConfirmId), orderNo, new Integer(remarkId), remark);
            return;
        }
        fragment.sendRejectOrder(orderConfirmId, orderNo, remarkId, remark);
    }

    private void sendRejectOrder(int confirmId, String orderNo, int remarkId, String remark) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(ILjava/lang/String;ILjava/lang/String;)V", this, new Integer(confirmId), orderNo, new Integer(remarkId), remark);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("orderConfirmId", confirmId);
        params.put("isAccept", false);
        params.put("remark", remark);
        params.put("remarkOptionId", remarkId);
        params.put("orderNo", orderNo);
        sendConfirmRequest(params);
    }

    private void sendConfirmRequest(HashMap<String, Object> params) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Ljava/util/HashMap;)V", this, params);
            return;
        }

        Type responseType = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7065141694637291630L;
        }.getType();
        // Both confirm and reject replies are handled by the confirmorder branch of onNetSuccess.
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder)
                .setResponseType(responseType)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
        showWaitDialog();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        // Stops event delivery and releases the adapter's resources when the fragment is
        // destroyed.
        super.onDestroy();
        EventBusHelper.unregister(this);

        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, result, tag);
            return;
        }

        // Every success closes the wait dialog. The tag checks below are independent, so more than
        // one branch could match the same tag.
        dismissWaitDialog();
        if (tag.equals(hashCode())) {
            ListContent data = (ListContent) result;
            adapter.setOrderStatus(orderStatus);
            showOrderList(data.getList());
            EventTracker.getInstance().trackEvent(statusCode, "订单列表-" + orderStatus.getName(getContext()) + "tab", traceKey);
            // Only the first page asks for the list-top layer, whose reply inserts the header row.
            if (pageIndex == 0) {
                requestBusinessTravelLayer(0);
            }
        }
        if (tag.equals(EnumOrderRequestType.confirmorder)) {
            // Posts code 41 with the order number so that open tabs update, keeps the message for
            // showConfirmMessage, then requests layer type 2.
            ConfirmOrderResult uiContent = (ConfirmOrderResult) result;
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderNumber", uiContent.orderNumber);
            EventBusHelper.post(41, bundle);//通知更改订单列表状态
            confirmMessage = uiContent.confirmMessage;
            requestBusinessTravelLayer(2);
        }

        // Reply to the detail re-fetch started in onEvent. It replaces that order's row.
        if (tag.equals(EnumOrderRequestType.getorderdetail) && result instanceof MOrderDetail) {
            adapter.updateOrder((MOrder) result);
        }
        if (tag.equals(firstConfirmDlgTag)) {
            if (result instanceof PMSOrderBusinessTravelVo) {
                final PMSOrderBusinessTravelVo travelVo = (PMSOrderBusinessTravelVo) result;
                // The dialog opens only when the layer says show and the stored flag, which
                // defaults to true and whose key is prefixed by the current environment name, is
                // still true. In every other case the confirm message is toasted. For example,
                // show=false gives the toast only.
                if (travelVo.show) {
                    boolean firstPop = SearchHistoryStore.getBoolean("PMS_BUSINESS_TRAVEL",
                            EnvironmentProvider.getInstance().getCurrentEnvironment().name + "BUSINESS_CONFIRM_FIRST_DLG_SHOW",
                            true);
                    if (firstPop) {
                        if (firstConfirmDlg == null) {
                            firstConfirmDlg = FirstOrderConfrimDlgFragment.newInstance();
                        }
                        if (isVisible() && !firstConfirmDlg.isAdded() && !firstConfirmDlg.isVisible()) {
                            firstConfirmDlg.show(getChildFragmentManager(), firstConfirmDlg.getClass().getName());
                        }
                        firstConfirmDlg.bindData(travelVo);
                    } else {
                        showConfirmMessage();
                    }
                } else {
                    showConfirmMessage();
                }
            }
        } else if (tag.equals(orderListTopTag)) {
            // The list-top reply is always stored. A header row is added only when show is set and
            // this is page 0: a synthetic MOrder built from the layer's title, button text and URL
            // is inserted at index 0.
            if (result instanceof PMSOrderBusinessTravelVo) {
                businessTravelInfo = (PMSOrderBusinessTravelVo) result;
                if (businessTravelInfo.show && pageIndex == 0) {
                    MOrder headerOrder = new MOrder();
                    headerOrder.unitName = businessTravelInfo.orderHeadTitle;
                    headerOrder.productName = businessTravelInfo.orderBtnDesc;
                    headerOrder.businessTravelUrl = businessTravelInfo.btnUrl1;
                    adapter.getItems().add(0, headerOrder);
                    adapter.setHeaderVisible(true);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Any non-null result marks the helper's load as successful, not only list replies.
        if (result != null) {
            listHelper.onLoadSuccess();
        }
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, tag);
            return;
        }

        // Any failure closes both dialogs.
        dismissWaitDialog();
        dismissLoadingDialog();
        // For a list failure, the error and the empty layout are shown. Code 65100 clears every
        // row. Otherwise a toast appears only if rows remain. For any other request, a toast
        // appears only when the message is non-empty.
        if (tag.equals(hashCode())) {
            listHelper.showError(error.errorMessage);
            listHelper.hideLoading();
            emptyLayout.setVisibility(View.VISIBLE);
            if (error.errorCode == 65100) {
                adapter.clear();
            } else if (adapter != null && adapter.getCount() > 0) {
                ToastHelper.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (StringUtils.isNotEmpty(error.errorMessage)) {
            ToastHelper.makeText(getActivity(), error.errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEvent(final EventBusHelper.BusEvent busEvent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onEvent.(Lckt$a;)V", this, busEvent);
            return;
        }

        // Events are ignored while this tab is not visible to the user.
        if (!getUserVisibleHint()) {
            return;
        }
        if (busEvent.getCode() == 41) {
            // The WaitConfirm tab always reloads in full. Other tabs try to update a single row
            // instead.
            if (orderStatus == EnumMOrderStatus.WaitConfirm) {
                onRefresh();
            } else {
                // The bundle's value picks an in-place update by its type. Failing that, an order
                // number triggers a detail fetch, and an empty bundle triggers a full refresh. The
                // bundle posted by onNetSuccess holds only orderNumber, so it leads to the detail
                // fetch.
                Serializable serializable = busEvent.getBundle().getSerializable("MERCHANT_ORDER_NEED_REFRESH_DATA");
                String orderNumber = busEvent.getBundle().getString("orderNumber");
                if (serializable instanceof MOrder) {
                    adapter.updateOrder((MOrder) serializable);
                } else if (serializable instanceof OrderHouseInsurance) {
                    adapter.updateInsurance((OrderHouseInsurance) serializable);
                } else if (serializable instanceof Comment) {
                    adapter.updateComment((Comment) serializable);
                } else if (serializable instanceof MOrderDeposit) {
                    adapter.updateDeposit((MOrderDeposit) serializable);
                } else if (StringUtils.isNotEmpty(orderNumber)){
                    Type responseType = new TypeToken<SimpleResponse<MOrderDetail>>() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -6097981991883096644L;
                    }.getType();
                    NetAgentBuilder.init()
                            .addParam("orderNumber", orderNumber)
                            .setHostName(HostConfig2.getHost("PMS"))
                            .setApiEnum(EnumOrderRequestType.getorderdetail)
                            .setResponseType(responseType)
                            .setCallBack(this)
                            .setContext(getContext())
                            .sendW();
                    showWaitDialog();
                } else {
                    onRefresh();
                }
            }
        }
    }

    private void showWaitDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("f.()V", this);
            return;
        }

        // Created lazily once and cancelable. Cancelling dismisses it through the static accessor.
        if (waitDialog == null) {
            waitDialog = DialogUtils.createLoadingDialog(mContext, true, new DialogInterface.OnCancelListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8514886109342462795L;

                @Override
                public void onCancel(DialogInterface dialog) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }

                    getWaitDialog(MOrderListFragment.this).dismiss();
                }
            });

        }
        waitDialog.show();
    }

    private void dismissLoadingDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("g.()V", this);
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroyView.()V", this);
            return;
        }

        // Sends the tab's trace key before the view is torn down.
        EventTracker.getInstance().track(traceKey);
        super.onDestroyView();
    }

    private void dismissWaitDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("h.()V", this);
            return;
        }

        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    private void showConfirmMessage() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("i.()V", this);
            return;
        }

        // Empty or missing messages produce no toast.
        if (StringUtils.isNotEmpty(confirmMessage)) {
            ToastHelper.makeText(getContext(), confirmMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Calls BaseFragment's onDestroy directly, skipping this class's override.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Calls BaseFragment's onDestroyView directly, skipping this class's override.
     */
    public void super$onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Calls BaseFragment's onPause directly, skipping this class's override.
     */
    public void super$onPause() {
        super.onPause();
    }

    /**
     * Calls BaseFragment's onResume directly, skipping this class's override.
     */
    public void super$onResume() {
        super.onResume();
    }
}
