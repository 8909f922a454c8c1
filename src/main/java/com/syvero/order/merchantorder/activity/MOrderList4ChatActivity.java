/*
 * Shows one unit's orders for one chat counterpart and lets the merchant accept or reject them.
 * onCreate reads the unit and chat ids from the intent. It then either redirects to another page,
 * chosen by an A/B bucket, or builds the views, loads the list and registers for bus events.
 * reloadOrders shows a loading state and fetches; the fetch callback fills the shared orders list
 * and records errorCode, and renderOrderList uses both to pick an error, empty or content state.
 * Accept and reject actions from the adapter's listener go through submitConfirmation, and each
 * success triggers a reload, as does a bus event of type 41.
 */
package com.syvero.order.merchantorder.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.adapter.MOrderList4ChatAdapter;
import com.syvero.order.merchantorder.fragment.RefuseOrderDialog;
import com.syvero.order.merchantorder.model.EnumMOrderStatus;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.order.merchantorder.model.request.GetOrderListParams;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.view.Decoration4OrderList;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AbTestConfig;
import unnamed.CollectionUtils;
import unnamed.ToastHelper;
import com.syvero.project.router.UrlRouter;
import unnamed.OrderActionCallbacks;
import app.tracking.ExposureTracker;
import com.syvero.project.config.HostConfig2;
import app.config.ConfigCache;
import unnamed.EventBus;
import unnamed.ChatParams;
import unnamed.ChatLauncher;
import unnamed.StringUtils;
import unnamed.PageStateController;
import unnamed.PageState;
import unnamed.EmptyStateView;

public class MOrderList4ChatActivity extends BaseActivity {

    /**
     * Not assigned anywhere in this class, so it keeps its default 0 and every request fetches the
     * first page of up to 50 orders.
     */
    private int pageIndex;//页码
    private Context context;
    private RecyclerView recyclerView;
    private PageStateController pageStateController;
    private long unitId;
    private String chatId;
    private String username;
    /**
     * Created with the activity on the main thread; it only carries the delayed adapter refresh,
     * and onDestroy drops anything still pending.
     */
    private Handler handler = new Handler();
    private MOrderList4ChatAdapter adapter;
    /**
     * Set to 0 after a successful fetch and to the failed request's code otherwise, so
     * renderOrderList can tell the two cases apart.
     */
    private int errorCode;
    /**
     * Cleared at the start of each fetch and handed by reference to each new adapter, so the
     * adapter always shows this same list instance.
     */
    private List<MOrder> orders = new ArrayList<>();

    /**
     * Passed to the adapter so that row buttons can reach this activity; confirm and reject lead
     * into network calls, and the other three only open pages.
     */
    private OrderActionCallbacks.OrderActionListener listener = new OrderActionCallbacks.OrderActionListener() {
        @Override
        public void onConfirmOrder(MOrder order) {
            acceptOrder(order.orderConfirmId, order.orderNumber);
        }

        @Override
        public void onRejectOrder(MOrder order) {
            showRefuseDialog(order);
        }

        @Override
        public void onCommentDetail(final int commentId) {
            // Builds a chat route with path commentDetail and the comment id as its CommentId
            // parameter, then hands the parsed Uri to ChatLauncher.
            ChatParams chatParams = new ChatParams.ChatParamsBuilder().setPath("commentDetail").
                    addParam("CommentId", String.valueOf(commentId)).build();
            ChatLauncher.open(getContext(), Uri.parse(chatParams.toString()));
        }

        @Override
        public void onInsureEdit(MOrder order) {
            MOrderInsureEditor.launch(context, order.orderNumber);
        }

        @Override
        public void onDepositClick(MOrder order) {
            MOrderDepositActivity.launch(context, order.orderNumber);
        }
    };

    //同意接单
    private void acceptOrder(int orderConfirmId, String orderNo) {
        // Same endpoint as rejection; isAccept true and the absence of remark fields are what make
        // this an acceptance.
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderConfirmId", orderConfirmId);
        param.put("isAccept", true);
        param.put("orderNo", orderNo);
        submitConfirmation(param);
    }

    //显示拒单对话框
    private void showRefuseDialog(final MOrder order) {
        // The anonymous TypeToken subclass keeps the full generic type, so the response can be
        // parsed into a list of rejection reasons.
        Type responseType = new TypeToken<SimpleResponse<ListContent<OrderRejectionReason>>>() {
        }.getType();
        NetAgentBuilder.init().setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumOrderRequestType.getorderrejectionreasonoptions).setContext(context).setResponseType(responseType).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                // Any response that is not a ListContent is dropped silently, and no dialog
                // appears.
                if (response instanceof ListContent == false) {
                    return;
                }
                ListContent listContent = (ListContent) response;
                ArrayList orderRejectionReasons = (ArrayList) listContent.getList();
                // The dialog only opens after the reasons arrive; the reason the user picks
                // supplies its id, and the typed text becomes the remark passed to rejectOrder.
                RefuseOrderDialog.newInstance(order.orderConfirmId, order.orderNumber, orderRejectionReasons, new RefuseOrderDialog.OnRefuseListener() {
                    @Override
                    public void onRefuse(int orderConfirmId, String orderNo, OrderRejectionReason reason, String inputText) {
                        rejectOrder(orderConfirmId, orderNo, reason.getId(), inputText);
                    }
                }).show(getSupportFragmentManager());
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (StringUtils.isNotEmpty(error.errorMessage)) {
                    // Duration 0 is the short toast length; errors with an empty message show
                    // nothing.
                    ToastHelper.makeText(context, (CharSequence) error.errorMessage, 0).show();
                }
            }
        }).sendW();
    }

    //拒绝接单
    private void rejectOrder(int orderConfirmId, String orderNo, int reasonId, String inputText) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderConfirmId", orderConfirmId);
        param.put("isAccept", false);
        param.put("remark", inputText);// 拒绝原因
        param.put("remarkOptionId", reasonId);// 拒绝原因ID
        param.put("orderNo", orderNo);
        submitConfirmation(param);
    }

    //同意接单或者拒单请求
    private void submitConfirmation(HashMap<String, Object> param) {
        Type responseType = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
        }.getType();
        // The request parameters double as the tag, which the network layer hands back to both
        // callbacks.
        NetAgentBuilder.init().setParams(param).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumOrderRequestType.confirmorder).setTag(param).setResponseType(responseType).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                ConfirmOrderResult response1 = (ConfirmOrderResult) response;
                ToastHelper.makeText(MOrderList4ChatActivity.this.getContext(), (CharSequence) response1.confirmMessage, 0).show();
                // On success the whole list is fetched again so the order statuses match the
                // server; on error the list is left as it was.
                reloadOrders();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                if (StringUtils.isNotEmpty(error.errorMessage)) {
                    ToastHelper.makeText(MOrderList4ChatActivity.this.getContext(), (CharSequence) error.errorMessage, 0).show();
                }
            }
        }).setContext(MOrderList4ChatActivity.this.getContext()).sendW();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pms_order_activity_order_list_4_chat);

        context = this;
        // Only a positive unitID lets the page continue; a missing or zero extra closes the
        // activity at once.
        if(parseIntentExtras()){
            // The bucket defaults to A when no value is set, and the check ignores case; only
            // bucket D sends the unit and chat ids to the routed page and closes this one.
            if(AbTestConfig.getBucketValue("B_OrderListIM_220114", "A").equalsIgnoreCase("D")){
                String url = "https://app.example/go/tjflutter?container=flutter/order_list_im&unitID=" + unitId
                        + "&chatID=" + chatId;
                UrlRouter.with(context).openUrl(url);
                finish();
            }else {
                initViews();
                reloadOrders();  //数据加载
                // Registration happens only on this branch, so bus events reach the page only
                // after its views and first load are in place.
                EventBus.register(this);
            }

        }else{
            finish();
        }

    }

    private boolean parseIntentExtras(){
        Intent intent = getIntent();
        if(intent != null){
            // unitId falls back to 0 when the extra is absent; chatId and username may be null and
            // are passed on unchanged.
            unitId = intent.getLongExtra("unitID", 0);
            chatId = intent.getStringExtra("chatID");
            username = intent.getStringExtra("username");
        }

        return (unitId > 0) ? true : false;

    }

    private void initViews() {
        TJCommonHeader tjCommonHeader = (TJCommonHeader) findViewById(R.id.header);
        tjCommonHeader.setButtons(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExposureTracker.trackBack(MOrderList4ChatActivity.this);
                finish();
            }
        }, 0, null, "TA在此房屋下的订单");

        tjCommonHeader.setRightTitle("");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));// 实现上下滑动
        recyclerView.addItemDecoration(new Decoration4OrderList(context));

        // The controller swaps between loading, empty, error and the bound RecyclerView, so only
        // one of them is visible at a time.
        View emptyStateViewHolder = findViewById(R.id.empty_view_holder);
        pageStateController = new PageStateController(emptyStateViewHolder);
        pageStateController.getStateConfig().bindContentView(recyclerView);
        EmptyStateView emptyStateView = new EmptyStateView(context, R.mipmap.tj_ic_empty_order, "", "暂无数据");
        // Replaces the default empty view with an empty-order icon and placeholder text.
        pageStateController.getStateConfig().putStateView(PageState.Empty, emptyStateView);
    }

    private void reloadOrders() {
        // The loading state stays up until renderOrderList replaces it from either callback.
        pageStateController.showLoading();
        fetchOrderList(); // 加载订单列表数据
    }

    private void fetchOrderList() {
        // Clearing first means a failed request leaves the list empty rather than showing stale
        // orders.
        orders.clear(); // 清空数据
        GetOrderListParams param = new GetOrderListParams();
        param.pageIndex = pageIndex; // 从0开始
        param.pageSize = 50;
        param.enumSearchOrderType = EnumMOrderStatus.None.getValue(); // 查询所有状态的订单
        param.userID = chatId;
        param.unitID = String.valueOf(unitId);

        Type responseType = new TypeToken<SimpleResponse<ListContent<MOrder>>>() {
        }.getType();
        NetAgentBuilder.init().setParams(param).setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumOrderRequestType.getorderlist).setResponseType(responseType).setContext(this).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object tag) {
                // Reset here so that an error code from an earlier failed load does not block this
                // result.
                errorCode = 0;
                ListContent<MOrder> listContent = (ListContent) response;
                // A null response or an empty list leaves orders empty, which later yields the
                // empty state.
                if (listContent != null && CollectionUtils.isNotEmpty(listContent.getList())) {
                    orders.addAll(listContent.getList());
                }
                renderOrderList();
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                errorCode = error.errorCode;
                renderOrderList();
            }
        }).sendW();
    }

    /**
     * 根据请求的获取订单列表结果，来做不同的处理
     */
    private void renderOrderList() {
        // errorCode 65100 is checked first and always shows the permission error. After that, a
        // missing StoreHomeInfo, a missing permissionSet, or a set containing 3 lets the orders
        // through, and any other set shows the same permission error. For example, a failure with
        // code 500 plus a set containing 3 leaves orders empty, so the empty text is shown, not an
        // error.
        StoreHomeInfo info = ConfigCache.getStoreHomeInfo();
        String emptyText = getString(R.string.pms_order_no_order);
        if (errorCode == 65100) {
            String noSupportPermissionText = getString(R.string.pms_order_no_order_permission);
            pageStateController.showError(noSupportPermissionText);
            return;
        } else if (info == null || info.permissionSet == null || info.permissionSet.contains(3)) {
//      StoreHomeInfo为空或者包含订单管理权限的情况
            if (orders == null || orders.size() == 0) {
                pageStateController.showEmpty(emptyText);
                return;
            }
        } else {
            String noSupportPermissionText = getString(R.string.pms_order_no_order_permission);
            pageStateController.showError(noSupportPermissionText);
            return;
        }

        pageStateController.showContent();
        // A new adapter is built on each render, taking the username, the shared list, the empty
        // text and the action listener.
        adapter = new MOrderList4ChatAdapter(MOrderList4ChatActivity.this, username, orders, emptyText, listener);
        recyclerView.setAdapter(adapter);
        //延时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 200l);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the pending refresh so it cannot touch the adapter after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        EventBus.unregister(this);
    }

    /**
     * Called through the bus registration; only type 41 reloads the list, and every other event
     * type is ignored.
     */
    public void onEvent(EventBus.BusEvent event) {
        if (event.getType() == 41){//刷新订单列表
            reloadOrders();
        }
    }
}
