/*
 * Shows a merchant's order detail screen. On create, an A/B bucket value may send the order to a
 * routed URL page and finish at once; otherwise it wires the header, the section views and the
 * bottom button bar. Every resume fetches the detail by the id and number carried in the intent.
 * All requests report back to onNetSuccess and onNetError, which tell results apart by type or by
 * request tag. A detail result rebuilds the section list in an order chosen by order status, while
 * accept and check-in/out results trigger a reload and set needsRefresh, which the back button
 * turns into an event post.
 */
package com.syvero.order.merchantorder.neworder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.ContactPhoneResult;
import com.syvero.order.merchantorder.model.response.SMSModel;
import com.syvero.order.merchantorder.neworder.fragment.SendMessageDialogFragment;
import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderStatusType;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderDetailModel;
import com.syvero.order.merchantorder.neworder.view.LeaseContractView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailBackChangeView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailBookingPeopleView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailChannelView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailCheckInView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailDepositView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailIncomeView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailOrderCancelView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailOrderInfoView;
import com.syvero.order.merchantorder.neworder.view.MCOrderDetailStateInfoView;
import com.syvero.order.merchantorder.neworder.view.MCOrderOperateButtonsView;
import com.syvero.order.merchantorder.view.OrderDetailCommentAndAnswerView;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import config.AbTestConfig;
import unnamed.CollectionUtils;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoadHelper;
import unnamed.ErrorStateView;
import unnamed.NetErrorStateView;
import unnamed.OrderButtonHelper;
import com.syvero.libs.base.config.HostConfig;
import app.config.ConfigCache;
import unnamed.EventBus;
import unnamed.ChatParams;
import unnamed.ChatLauncher;
import unnamed.ListUtils;
import unnamed.StringUtils;
import com.syvero.project.utils.PhoneUtils;
import com.syvero.project.utils.SessionUtil;
import unnamed.PageStateController;
import unnamed.PageState;

/**
 * 房东端新订单详情页
 */

public class MCOrderDetailActivity extends BaseActivity implements NetCallback, MCOrderDetailBookingPeopleView.OnSmsClickListener, MCOrderOperateButtonsView.ButtonClickListener {

    public static final long serialVersionUID = 2693418749842024996L;
    private Activity activity;
    /**
     * Switches the page between the scroll content and the error or network-error views; built in
     * initEmptyView and driven by the network callbacks.
     */
    private PageStateController emptyViewHolder;

    /**
     * Copied from each detail response before rendering, and only used to pick the section order
     * in renderOrderDetail.
     */
    private int orderStatus;
    //订单号，用于刷新
    private String orderId;
    /**
     * Re-read from the intent on every load; onCallClick also uses it, so it reflects the intent
     * rather than the loaded model.
     */
    private String orderNumber;

    private MCOrderDetailStateInfoView stateInfoView;
    private MCOrderDetailCheckInView checkInView;
    private MCOrderDetailBookingPeopleView bookingPeopleView;
    private MCOrderDetailIncomeView incomeView;
    private MCOrderDetailChannelView channelView;
    private MCOrderDetailOrderInfoView orderInfoView;
    private MCOrderDetailBackChangeView backChangeView;
    private MCOrderDetailDepositView depositView;
    private OrderDetailCommentAndAnswerView commentAndAnswerView;
    private LeaseContractView leaseContractView;
    private MCOrderDetailOrderCancelView orderCancelView;
    /**
     * Latest successful detail response, replaced by each fetch; null until the first one arrives,
     * and the render methods read it directly.
     */
    private MCOrderDetailModel orderDetail;
    private LinearLayout contentContainer;
    private NestedScrollView scrollView;
    private MCOrderOperateButtonsView operateButtonsView;
    private HorizontalScrollView bottomScrollView;
    private LinearLayout bottomContainer;
    private LinearLayout headerRightLayout;
    private ImageView headerLeftIcon;
    private ImageView headerRightIcon;
    private TextView headerRightText;
    private View bottomDivider;
    /**
     * Set after accepting, check-in/out or a link button; the back button then posts event 41 once
     * and clears it.
     */
    private boolean needsRefresh = false;
    private StoreHomeInfo storeHomeInfo;
    /**
     * 30dp converted to pixels, used as the scroll view's top margin while the tip banner is
     * showing so the banner does not cover the content.
     */
    private int tipMarginTop;
    private RelativeLayout tipsContainer;
    private TextView tipsContent;
    private ImageView tipsCloseIcon;
    /**
     * Once the user closes the tip it stays hidden for every later reload in this activity
     * instance.
     */
    private boolean tipDismissed;
    /**
     * Set when a call is placed from the contact dialog, so the next onResume skips one reload;
     * onResume clears it either way.
     */
    private boolean skipNextReload;

    /**
     * Created lazily on first showLoading and reused for every later request.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        tipMarginTop = DisplayUtils.dpToPx(30f);
        storeHomeInfo = ConfigCache.getStoreHomeInfo();

        //AB 实验分桶，C 桶直接跳转 flutter 订单详情页
        String bucket = AbTestConfig.getBucketValue("B_OrderDetail_824", "A");
        Log.i("OrderDetail", "************ bucket=" + bucket);

        // The ids are concatenated into the query string, so a missing extra appears there as the
        // text "null". finish() runs before setContentView, so none of the views exist and
        // EventBus registration never happens on this path.
        if (bucket.equalsIgnoreCase("C")) {
            if(getIntent()!=null) {
                orderId = getIntent().getStringExtra("orderID");
                orderNumber = getIntent().getStringExtra("orderNumber");
            }
            String url = "https://app.host.example/go/tjflutter?container=flutter/order_detail&orderID="+orderId+"&orderNumber="+orderNumber;
            UrlRouter.with(activity).open(url);
            finish();
            return;
        }
        // Order matters: initEmptyView needs scrollView and bindHeaderClicks needs the header
        // views, both found in initViews.
        setContentView(R.layout.mc_order_detail);
        EventBus.register(this);
        initViews();

        initEmptyView();

        bindHeaderClicks();
    }

    /**
     * Wires the two header controls: back, which may notify before closing, and the
     * customer-service link.
     */
    private void bindHeaderClicks() {
        headerLeftIcon.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = 9191325306351282195L;

            @Override
            public void onClick(View v) {
                // The bundle carries a marker string under the same key and value; the event goes
                // out only when an action changed the order during this visit.
                if (needsRefresh) {
                    Bundle bundle = new Bundle();
                    bundle.putString("return_mc_order_list_fragment", "return_mc_order_list_fragment");
                    EventBus.post(41, bundle);
                    needsRefresh = false;
                }
                finish();
            }
        });

        headerRightLayout.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = 3020463672474538601L;

            @Override
            public void onClick(View v) {
                // Does nothing until a detail has loaded with a non-empty service URL; the layout
                // itself is only visible when customerServiceVo exists.
                if (orderDetail != null && orderDetail.customerServiceVo != null
                        && StringUtils.isNotEmpty(orderDetail.customerServiceVo.url)) {
                    UrlRouter.with(MCOrderDetailActivity.this).open(orderDetail.customerServiceVo.url);
                }
            }
        });
    }

    /**
     * Finds the layout views and creates the section views in code; the sections are not attached
     * here, because each render adds the ones the response needs to contentContainer.
     */
    private void initViews() {
        contentContainer = (LinearLayout) findViewById(R.id.mc_order_content_root_layout);

        headerLeftIcon = (ImageView) findViewById(R.id.iv_header_left);
        headerRightLayout = (LinearLayout) findViewById(R.id.ll_header_right);
        headerRightIcon = (ImageView) findViewById(R.id.iv_header_right);
        headerRightText = (TextView) findViewById(R.id.tv_header_right);
        bottomDivider = findViewById(R.id.view_divide_bottom);

        stateInfoView = new MCOrderDetailStateInfoView(activity);
        commentAndAnswerView = new OrderDetailCommentAndAnswerView(activity);
        checkInView = new MCOrderDetailCheckInView(activity);
        bookingPeopleView = new MCOrderDetailBookingPeopleView(activity);
        backChangeView = new MCOrderDetailBackChangeView(activity);
        incomeView = new MCOrderDetailIncomeView(activity);
        depositView = new MCOrderDetailDepositView(activity);
        channelView = new MCOrderDetailChannelView(activity);
        orderInfoView = new MCOrderDetailOrderInfoView(activity);
        leaseContractView = new LeaseContractView(activity);
        orderCancelView = new MCOrderDetailOrderCancelView(activity);

        scrollView = (NestedScrollView) findViewById(R.id.mc_order_nsv);
        bottomScrollView = (HorizontalScrollView) findViewById(R.id.mc_ll_bottom_hslv);
        bottomContainer = (LinearLayout) findViewById(R.id.mc_order_detail_bottom_container);
        operateButtonsView = (MCOrderOperateButtonsView) findViewById(R.id.mc_ll_bottom_btn_container_view);
        tipsContainer = (RelativeLayout) findViewById(R.id.mc_order_detail_tips_rl_container);
        tipsContent = (TextView) findViewById(R.id.mc_order_detail_tips_tv_content);
        tipsCloseIcon = (ImageView) findViewById(R.id.mc_order_detail_tips_iv_close);
        // Both the state view's operate buttons and the bottom bar report to onButtonClick, so the
        // same actions can come from either place.
        if (stateInfoView.getOperateContainer() != null) {
            stateInfoView.getOperateContainer().setButtonListener(this);
        }
        operateButtonsView.setButtonListener(this);
        bookingPeopleView.setSmsClickListener(this);
        tipsCloseIcon.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -7067359345949736424L;

            @Override
            public void onClick(View v) {
                // The flag keeps later renders from reopening the tip, and the margin is reset
                // because the banner no longer occupies the top.
                tipDismissed = true;
                tipsContainer.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                params.topMargin = 0;
                scrollView.setLayoutParams(params);
            }
        });
    }

    /**
     * Registers the scroll view as normal content, with separate error and network-error views
     * that replace it; retry runs the same load as onResume.
     */
    private void initEmptyView() {
        View root = findViewById(R.id.empty_view_holder);
        emptyViewHolder = new PageStateController(root);

        ErrorStateView errorView = new ErrorStateView(activity);
        NetErrorStateView netErrorView = new NetErrorStateView(activity);

        emptyViewHolder.getStateConfig().setContentView(scrollView);
        emptyViewHolder.getStateConfig().addStateView(PageState.Error, errorView);
        emptyViewHolder.getStateConfig().addStateView(PageState.NetError, netErrorView);

        emptyViewHolder.setOnRetryListener(new View.OnClickListener() {
            public static final long serialVersionUID = 1045224563765673550L;

            @Override
            public void onClick(View v) {
                loadOrderDetail();
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume follows onNewIntent, so replacing the intent here makes the next load read the
        // new order's extras.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here covers the first show after onCreate and every return from pages opened by
        // buttons, so no separate initial load exists.
        if (!skipNextReload) {
            loadOrderDetail();
        }
        skipNextReload = false;
    }

    /**
     * Shows the loader and hides the content before requesting; onNetSuccess or onNetError undoes
     * both.
     */
    private void loadOrderDetail() {
        showLoading();
        setContentVisible(false);

        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderID");
            orderNumber = getIntent().getStringExtra("orderNumber");
        }
        HashMap<String, Object> params = new HashMap<>(2);
        // String.valueOf turns a null id into the string "null", whereas orderNo is put in as is,
        // possibly null.
        params.put("id", String.valueOf(orderId));
        params.put("orderNo", orderNumber);

        // The anonymous subclass keeps the full generic type at runtime so the parser can build
        // SimpleResponse<MCOrderDetailModel>; onNetSuccess then checks for the inner model.
        Type type = new TypeToken<SimpleResponse<MCOrderDetailModel>>() {
            public static final long serialVersionUID = 2394450380143253482L;
        }.getType();

        // No tag is set, so onNetSuccess recognizes this response by its model type instead of by
        // tag.
        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/detail")
                .setResponseType(type)
                .setCallBack(this).setContext(this)
                .sendW();
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        hideLoading();
        emptyViewHolder.showContent();
        if (result instanceof MCOrderDetailModel) {
            orderDetail = (MCOrderDetailModel) result;
            orderStatus = orderDetail.orderStatus;
            // Stamps the model with the local time of receipt.
            orderDetail.timestamp = System.currentTimeMillis();
            renderOrderDetail(orderDetail);
        } else if (result instanceof ConfirmOrderResult) {
            ConfirmOrderResult confirmOrderResult = (ConfirmOrderResult) result;
            if (StringUtils.isNotEmpty(confirmOrderResult.confirmMessage)) {
                ToastUtils.makeText(getContext(), confirmOrderResult.confirmMessage, Toast.LENGTH_SHORT).show();
            }
            // Reloads so the page shows the new state after accepting; needsRefresh makes the back
            // button announce the change.
            loadOrderDetail();
            needsRefresh = true;
        } else if (tag.equals("/bingo/b/app/order/checkinorcheckout")) {
            //入住退房操作返回刷新数据
            loadOrderDetail();
            needsRefresh = true;
        } else if (tag.equals("/bingo/b/app/ctrip/getsms")) {
            SMSModel smsModel = (SMSModel) result;
            // The dialog opens only when both the mobile number and the message text are present;
            // otherwise the result is dropped silently.
            if (smsModel != null && !TextUtils.isEmpty(smsModel.mobile) && !TextUtils.isEmpty(smsModel.alertsContent)) {
                SendMessageDialogFragment.newInstance(smsModel.alertsContent, smsModel.mobile, smsModel.notice, null, new View.OnClickListener() {
                    public static final long serialVersionUID = -1434832345686654843L;

                    @Override
                    public void onClick(View v) {
                        // Confirming sends the SMS for the currently loaded order, using
                        // orderDetail's number.
                        sendSms(orderDetail.orderNo);
                    }
                }, null).show(getSupportFragmentManager());
            }
        } else if (tag.equals("/bingo/b/app/ctrip/sendsms")) {
            ToastUtils.makeText(activity, "发送成功", Toast.LENGTH_SHORT).show();
        } else if ("/bingo/b/app/order/contact/phone".equals(tag)) {
            // Shows the contact number in a confirm dialog; nothing is shown when the number is
            // empty.
            final ContactPhoneResult contactPhoneResult = (ContactPhoneResult) result;
            if (StringUtils.isNotEmpty(contactPhoneResult.linkMobile)) {
                ConfirmDialog confirmDialog = ConfirmDialog.newInstance(contactPhoneResult.linkMobile, "", "确定", new View.OnClickListener() {

                    public static final long serialVersionUID = -6847517443568995611L;

                    @Override
                    public void onClick(View v) {
                        PhoneUtils.call(activity, contactPhoneResult.linkMobile);
                        // The dialer takes focus, and this flag stops the return to this screen
                        // from refetching the whole detail.
                        skipNextReload = true;
                    }
                }, "取消", null);
                confirmDialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * Rebuilds the page from scratch for each response: tip banner, header, then sections in a
     * status-dependent order, then the bottom buttons.
     */
    private void renderOrderDetail(MCOrderDetailModel orderDetailModel) {
        if (orderDetailModel == null)
            return;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // The banner shows only for a non-empty tip the user has not closed; the scroll view's
        // margin follows, tipMarginTop when shown and 0 when hidden.
        if (!TextUtils.isEmpty(orderDetailModel.topTip) && !tipDismissed) {
            params.topMargin = tipMarginTop;
            tipsContainer.setVisibility(View.VISIBLE);
            tipsContent.setText(orderDetailModel.topTip);
        } else {
            tipsContainer.setVisibility(View.GONE);
            params.topMargin = 0;
        }
        // Reassigning the params makes the margin change take effect.
        scrollView.setLayoutParams(params);

        // The section views are single reused instances, so they must be detached before being
        // added again, because Android's addView throws for a view that already has a parent.
        contentContainer.removeAllViews();
        setContentVisible(true);
        //标题栏客服入口
        renderHeader();
        //顶部状态,时间节点
        renderStateInfo();
        //租约生命周期
        renderLeaseContract();
        //评论与回复
        renderComment();
        //按订单状态调整各模块顺序
        if (orderStatus == EnumOrderStatusType.CANCELLED.getValue()) {
            //已取消时退改信息优先展示
            renderRefunds();
            // For a cancelled order the page reads: state, lease, comment, refunds, income,
            // deposit, check-in, booker, special rules, cancel info, order info.
            renderIncome();
            renderDeposit();
            renderCheckIn();
            renderBookingPeople();
            renderSpecialRules();
            renderCancelInfo();
        } else if (orderStatus == EnumOrderStatusType.CHECKED_OUT.getValue()) {
            //已退房时收入与押金优先展示
            renderIncome();
            // For a checked-out order: state, lease, comment, income, deposit, check-in, booker,
            // refunds, special rules, cancel info, order info.
            renderDeposit();
            renderCheckIn();
            renderBookingPeople();
            renderRefunds();
            renderSpecialRules();
            renderCancelInfo();
        } else {
            // Any other status puts check-in and booker first, then refunds, income, deposit,
            // special rules and cancel info; each helper skips its section when the response field
            // is null.
            renderCheckIn();
            renderBookingPeople();
            renderRefunds();
            renderIncome();
            renderDeposit();
            renderSpecialRules();
            renderCancelInfo();
        }
        //订单信息
        renderOrderInfo();
        //按钮
        renderButtons();
    }

    /**
     * Shows the customer-service entry when the response includes one, and hides it otherwise so
     * an older entry does not linger.
     */
    private void renderHeader() {
        if (orderDetail.customerServiceVo != null) {
            headerRightLayout.setVisibility(View.VISIBLE);
            // Falls back to the default image resource when the picture is not available.
            ImageLoadHelper.load(orderDetail.customerServiceVo.pictureURL, headerRightIcon, R.mipmap.pms_default_image);
            headerRightText.setText(orderDetail.customerServiceVo.text);
        } else {
            headerRightLayout.setVisibility(View.GONE);
        }
        // Names the page for analytics with a JSON object holding the top module's order status;
        // any failure is only printed.
        if (null != orderDetail.topModule) {
            try {
                JSONObject pageName = new JSONObject();
                pageName.put("orderstatus", orderDetail.topModule.orderStatus);
                TAVOpenApi.setPageName(this, pageName.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always added first after the header, since every response fills the state view.
     */
    private void renderStateInfo() {
        contentContainer.addView(stateInfoView);
        stateInfoView.setData(orderDetail);
    }

    private void renderCheckIn() {
        if (orderDetail.orderCheckInInfo != null) {
            contentContainer.addView(checkInView);
            // The check-in view gets the order number, and the top module's status only when that
            // module exists.
            checkInView.setOrderId(orderDetail.orderNo);
            if (orderDetail.topModule != null) {
                checkInView.setStatus(orderDetail.topModule.orderStatus);
            }
            checkInView.setData(orderDetail.orderCheckInInfo);
        }
    }

    /**
     * Skipped when the response has no booker info, so the SMS and call entries then do not
     * appear.
     */
    private void renderBookingPeople() {
        if (orderDetail.orderBookerInfo != null) {
            contentContainer.addView(bookingPeopleView);
            bookingPeopleView.setData(orderDetail.orderBookerInfo);
        }
    }

    private void renderRefunds() {
        if (orderDetail.orderChangesRefunds != null) {
            contentContainer.addView(backChangeView);
            backChangeView.setData(orderDetail.orderChangesRefunds);
        }
    }

    private void renderIncome() {
        if (orderDetail.orderCommission != null) {
            contentContainer.addView(incomeView);
            incomeView.setData(orderDetail.orderCommission);
        }
    }

    private void renderComment() {
        if (orderDetail.orderComment != null) {
            contentContainer.addView(commentAndAnswerView);
            commentAndAnswerView.setCommentAndAnswer(orderDetail.orderComment);
        }
    }

    private void renderDeposit() {
        if (orderDetail.orderDeposit != null) {
            contentContainer.addView(depositView);
            depositView.setData(orderDetail.orderDeposit);
        }
    }

    private void renderCancelInfo() {
        if (orderDetail.orderCancelInfoVo != null) {
            contentContainer.addView(orderCancelView);
            orderCancelView.setData(orderDetail.orderCancelInfoVo);
        }
    }

    private void renderSpecialRules() {
        if (orderDetail.orderSpecialRules != null) {
            contentContainer.addView(channelView);
            channelView.setData(orderDetail.orderSpecialRules);
        }
    }

    /**
     * Always added, last in the scroll content, whatever the status.
     */
    private void renderOrderInfo() {
        contentContainer.addView(orderInfoView);
        orderInfoView.setData(orderDetail);
    }

    /**
     * Shows the button bar and divider only for a non-empty button list, and hides both otherwise.
     */
    private void renderButtons() {
        if (CollectionUtils.isNotEmpty(orderDetail.buttons)) {
            bottomContainer.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            if (ListUtils.isNotEmpty(orderDetail.buttons)) {
                // Reverses the list in place before rendering, for example [a, b, c] becomes [c,
                // b, a]. Each fetch brings a new model, so the reversal happens once per response.
                Collections.reverse(orderDetail.buttons);
            }
            operateButtonsView.renderButtons(orderDetail.buttons, orderDetail.orderNo);
        } else {
            bottomContainer.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
        }
    }

    //渲染租约生命周期
    private void renderLeaseContract() {
        // Added only when the response carries long-rent data, placed right after the state view.
        if (orderDetail.orderLongRent != null) {
            contentContainer.addView(leaseContractView);
            leaseContractView.setData(orderDetail.orderLongRent);
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        hideLoading();
        if (error != null && StringUtils.isNotEmpty(error.errorMessage)) {
            ToastUtils.makeText(activity, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
        if (!tag.equals("/bingo/b/app/ctrip/sendsms") && !tag.equals("/bingo/b/app/order/contact/phone")) {
            if (NetworkUtils.getNetworkState(activity) == NetworkUtils.NetworkState.None) {
                emptyViewHolder.showNetError();
            } else {
                emptyViewHolder.showError();
            }
            bottomContainer.setVisibility(View.GONE);
        }
        SessionUtil.logoutOnErrorCode(activity, "" + error.errorCode);
    }

    @Override
    public void onButtonClick(ButtonsModel button, final String orderNo, View view, JSONObject trackJSONObject) {
        if (button.type == EnumOrderButtonType.ConfirmOrderAgree.getValue()) {
            acceptOrder(orderNo);
        } else if (button.type == EnumOrderButtonType.HandleCheckIn.getValue()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.pms_order_comnfrim_check_in), "", "确定", new View.OnClickListener() {

                public static final long serialVersionUID = 733362066777489161L;

                @Override
                public void onClick(View v) {
                    // 1 asks the server for check-in; the check-out branch sends 2 in the same
                    // orderStatus parameter.
                    checkInOrOut(orderNo, 1);
                }
            }, "取消", null);
            confirmDialog.show(getSupportFragmentManager());
        } else if (button.type == EnumOrderButtonType.HandleCheckOut.getValue()) {
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(getString(R.string.pms_order_comnfrim_check_out), "", "确定", new View.OnClickListener() {

                public static final long serialVersionUID = -3582102941527818119L;

                @Override
                public void onClick(View v) {
                    checkInOrOut(orderNo, 2);
                }
            }, "取消", null);
            confirmDialog.show(getSupportFragmentManager());
        } else if (button.type == EnumOrderButtonType.RushToPay.getValue()) {
            OrderButtonHelper.openButtonLink(getContext(), button);
        } else if (StringUtils.isNotEmpty(button.url)) {
            if (button.type == EnumOrderButtonType.ConfirmOrderRefuse.getValue()) {
                UrlRouter.with(activity).open(button.url);
            } else {
                ChatLauncher.openUrl(getContext(), button.url);
            }
            needsRefresh = true;
        }
        // Tracking runs after whichever action was taken, adding the event key, module name and
        // the top module's status when available.
        if (null != trackJSONObject) {
            try {
                trackJSONObject.put("key", "c_bb_order_orderdetail_app");
                trackJSONObject.put("module_name", "底部栏");
                if (null != orderDetail && null != orderDetail.topModule) {
                    trackJSONObject.put("status", orderDetail.topModule.orderStatus);
                }
                TAVOpenApi.manualStatistics(view, "click", trackJSONObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接单
     */
    private void acceptOrder(String orderNo) {
        // Sends the confirm request with isAccept true; the result returns as a ConfirmOrderResult
        // and triggers a reload.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("isAccept", true);
        params.put("orderNo", orderNo);
        confirmOrder(params);
    }

    /**
     * 接单or拒单
     */
    private void confirmOrder(HashMap<String, Object> params) {
        // No tag is set, so the result is matched by its ConfirmOrderResult type; the loader
        // appears after sending and hides in either callback.
        Type type = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
            public static final long serialVersionUID = 1524016773433483942L;
        }.getType();

        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder)
                .setResponseType(type)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
        showLoading();
    }

    /**
     * 办理入住or退房
     */
    private void checkInOrOut(String orderNo, int checkInOrOutType) {
        // The tag equals the API path, which is how both callbacks recognize this request, since
        // its Object response type cannot be matched by class.
        Type type = new TypeToken<SimpleResponse<Object>>() {
            public static final long serialVersionUID = -8951398409594692746L;
        }.getType();

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("orderNo", orderNo);
        params.put("orderStatus", checkInOrOutType);

        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/order/checkinorcheckout")
                .setResponseType(type)
                .setCallBack(this)
                .setTag("/bingo/b/app/order/checkinorcheckout")
                .setContext(getContext())
                .sendW();
        showLoading();
    }

    /**
     * Fetches the SMS template and recipient for an order without showing the loader; a success
     * opens the send dialog.
     */
    private void requestSms(String orderNo) {
        Type type = new TypeToken<SimpleResponse<SMSModel>>() {
            public static final long serialVersionUID = -1560286705098823018L;
        }.getType();

        HashMap<String, Object> params = new HashMap(1);
        params.put("orderNo", orderNo);

        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/ctrip/getsms")
                .setResponseType(type)
                .setCallBack(this)
                .setTag("/bingo/b/app/ctrip/getsms")
                .setContext(getContext())
                .sendW();
    }

    /**
     * A success only toasts; a failure is excluded from the page-wide error state, so the detail
     * stays visible.
     */
    private void sendSms(String orderNo) {
        Type type = new TypeToken<SimpleResponse<Object>>() {
            public static final long serialVersionUID = 3093301046015624967L;
        }.getType();

        HashMap<String, Object> params = new HashMap(1);
        params.put("orderNo", orderNo);

        NetAgentBuilder.init().setParams(params)
                .setHostName(HostConfig.getHost("PMS"))
                .setControlerName("")
                .setApiEnum("/bingo/b/app/ctrip/sendsms")
                .setResponseType(type)
                .setCallBack(this)
                .setTag("/bingo/b/app/ctrip/sendsms")
                .setContext(getContext())
                .sendW();
    }

    /**
     * 启动该Activity
     */
    public static void launch(Context context, String orderId, String orderNumber) {
        // The extras use the keys that onCreate and loadOrderDetail read.
        Intent intent = new Intent(context, MCOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderId);
        bundle.putString("orderNumber", orderNumber);
        intent.putExtras(bundle);
        // From an Activity it starts for a result with request code 505; any other context needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
        // activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 505);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void launchFromFragment(BaseFragment fragment, String orderId, String orderNumber, int startCode) {
        // Starts through the fragment's host activity with a plain startActivity, so no result
        // comes back.
        Intent intent = new Intent(fragment.getActivity(), MCOrderDetailActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("orderNumber", orderNumber);
        fragment.getActivity().startActivity(intent);
    }

    private void showLoading() {
        // Reuses one dialog instance across requests.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog();
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only the section container is toggled; the page-level error states are handled by
     * emptyViewHolder.
     */
    private void setContentVisible(boolean visible) {
        contentContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
        // The null check matters on the redirect path, where onCreate finishes before any view is
        // created.
        if (stateInfoView != null) {
            stateInfoView.release();
        }
    }

    @Override
    public void onSmsClick() {
        // Requests the SMS template for the loaded order; the reply opens the send dialog in
        // onNetSuccess.
        requestSms(orderDetail.orderNo);
    }

    @Override
    public void onCallClick() {
        // Builds a chat route with a fixed path and the intent's order number, then opens it as a
        // URI.
        ChatParams uri = new ChatParams.Builder().setPath("KNotifyOrderMakePhone").addParam("orderNumber", orderNumber).build();
        ChatLauncher.openUri(getContext(), Uri.parse(uri.toString()));
    }

    public void onEvent(EventBus.Event event) {
    }

}
