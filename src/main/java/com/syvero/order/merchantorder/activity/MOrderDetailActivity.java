/*
 * Shows one merchant order's details and lets the merchant act on it. A load starts from the order
 * id and number in the intent. loadOrderDetail requests the detail, onNetSuccess stores it in
 * orderDetail with a local timestamp, and refreshOrder runs bindOrderData, which fills every
 * screen section from that one shared field. Click handlers are wired once in findViews and read
 * orderDetail when tapped, so they see the latest load. Confirm and reject requests go through the
 * same network callback and end in a reload, while results from launched screens and bus events
 * patch parts of orderDetail and rebind only the sections they affect.
 */
package com.syvero.order.merchantorder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.fragment.Call400Dialog;
import com.syvero.order.merchantorder.fragment.CallLocalDialog;
import com.syvero.order.merchantorder.fragment.OrderDetailFeeDialog;
import com.syvero.order.merchantorder.fragment.OrderSettlementStatusDialog;
import com.syvero.order.merchantorder.fragment.RefuseOrderDialog;
import com.syvero.order.merchantorder.fragment.UnitFeeDialog;
import com.syvero.order.merchantorder.model.EnumCommentFlag;
import com.syvero.order.merchantorder.model.EnumDepositStatus;
import com.syvero.order.merchantorder.model.EnumHandlerCancelOrderStatus;
import com.syvero.order.merchantorder.model.EnumOrderOperationFlag;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.EnumOrderStatus;
import com.syvero.order.merchantorder.model.EnumSettlementStatus;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.order.merchantorder.model.ServiceGift;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.order.merchantorder.model.response.OrderChangeInfo;
import com.syvero.order.merchantorder.model.response.OrderCommission;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;
import com.syvero.order.merchantorder.view.MOrderDetailBlockTitle;
import com.syvero.order.merchantorder.view.MOrderFlagView;
import com.syvero.order.merchantorder.view.MOrderIncomeFieldView;
import com.syvero.order.merchantorder.view.MorderFieldView;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.Comment;
import com.syvero.lib.dal.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.hotel.common.widget.TjTextView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AmountFormatter;
import com.syvero.project.config.HostConfig2;
import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.DensityUtils;
import unnamed.DepositType;
import unnamed.EventBus;
import tracking.EventTracker;
import unnamed.FaceAuthNavigator;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.LoadingDialog;
import unnamed.OrderActionType;
import unnamed.ChatNavigator;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * Serves as its own NetCallback for the detail request and for the confirm and reject requests.
 * onNetSuccess tells these apart by the type of the response object, not by the extra argument.
 */
public class MOrderDetailActivity extends BaseActivity implements NetCallback {
    /**
     * Key under which the back button puts the current detail into its result intent and into the
     * refresh event bundle.
     */
    public static String orderDetailExtraKey = "MOrderDetail";
    /**
     * Intent extra holding the list tab the screen was opened from. When it is missing,
     * loadOrderDetail stores -1, and bindOrderData then replaces it with the order's own status.
     */
    public static String tabStatusExtraKey = "MOrderDetail_tab_status";

    /**
     * Read from the intent on every load rather than once, so a new intent delivered to
     * onNewIntent loads a different order.
     */
    private String orderId;
    private String orderNumber;
    /**
     * Set only in onNetSuccess. Most bind methods and click handlers dereference it without a null
     * check, so they must not run before the first detail response arrives.
     */
    private MOrderDetail orderDetail;
    /**
     * Built in the field initializer, so it is tied to the looper of the thread that constructs
     * the activity. It runs refreshRunnable and nothing else.
     */
    private Handler handler = new Handler();
    /**
     * Passed as the tab argument to every trackAction call, so tracked actions carry either the
     * caller's tab or the order's status.
     */
    private int tabStatus;
    private View contentRootLayout;

    private TextView orderStatusText;
    private TextView changeText;
    private TextView priceChangedText;
    private MOrderFlagView orderFlagView;
    private MorderFieldView orderSourceField;
    private MorderFieldView orderNoField;
    private MorderFieldView bookTimeField;
    private MorderFieldView orderChannelNoField;
    private ImageView guestAvatar;
    private TextView guestNameText;
    private View guestArea;
    private View guestArrow;
    private ViewGroup unitLayout;
    private ImageView unitPictureImg;
    private TextView unitNameText;
    private ImageView unitArrowImg;
    private TextView checkinNameTitle;
    private TextView checkinNameText;
    private TextView checkinLockInfoText;
    private LinearLayout checkinMobileLayout;
    private MorderFieldView checkinMobileField;
    private ImageView callNumberDescImg;
    private MorderFieldView checkinDateField;
    private MorderFieldView channelRoomNameField;
    private MorderFieldView channelStoreNameField;
    private MorderFieldView productField;
    private MorderFieldView roomCountField;
    private ViewGroup incomeInfoLayout;
    private View incomeStatusLayout;
    private TextView incomeStatusText;
    private View incomeStatusDivider;
    private ImageView settlementArrow;
    private TextView incomeTitleText;
    private MOrderIncomeFieldView personPriceView;
    private MOrderIncomeFieldView cleanMoneyView;
    private View priceDiscountView;
    private View discountServiceView;
    private TextView incomeText;
    private MOrderIncomeFieldView serviceChargeView;
    private ImageView serviceChargeImg;
    private MOrderIncomeFieldView totalAmountView;
    private MOrderIncomeFieldView onlineRefundAmountView;
    private MOrderIncomeFieldView onlinePayAmountView;
    private MOrderIncomeFieldView subsidyView;
    private View commissionDetailView;
    private ImageView commissionArrow;
    private View commissionTrigger;
    private ViewGroup cancelLayout;
    private MorderFieldView cancelTimeField;
    private MorderFieldView cancelFineField;
    private TjTextView cancelRuleText;
    private View underStayLayout;
    private TextView leaveTimeText;
    private TextView remainedDaysText;
    private TextView remainedCostText;
    private TextView returnFeeText;
    private TextView chargeFeeText;
    private TjTextView underStayRuleText;
    private View changeInfoLayout;
    private TextView newCheckInText;
    private TextView oldCheckInText;
    private TextView newCheckOutText;
    private TextView oldCheckOutText;
    private TextView newBookingCountText;
    private TextView oldBookingCountText;
    private TextView fineAmountText;
    private TextView warmHintText;
    private ViewGroup serviceContentLayout;
    private ViewGroup serviceDetailLayout;
    private ViewGroup hotelRemarkLayout;
    private TextView hotelRemarkText;
    private MOrderDetailBlockTitle depositTitle;
    private LinearLayout supplementaryContainer;
    private LinearLayout supplementaryList;
    private TextView ruleTitleText;
    private LinearLayout bottomContainer;
    private ImageView cutOffTimeImg;
    private TextView cutOffTimeText;
    private TextView refuseBtn;
    private TextView confirmBtn;
    private TextView insureBtn;
    private TextView commentBtn;
    private TextView depositBtn;
    private TextView changePriceBtn;
    private LinearLayout handlerOrderLayout;
    private TextView handlerTitleText;
    private TextView handlerOrderBtn;
    /**
     * Set in onCreate and used as the Context for launching other screens, loading colours and
     * creating the gift rows.
     */
    private Activity currentActivity;
    private Dialog loadingDialog;
    private MorderFieldView depositAmountField;
    private TextView depositStatusText;
    private View depositInfoLayout;
    private View depositReasonContainer;
    private TextView depositReasonText;
    private View depositReasonArrow;
    private View cleanMoneyTip;
    private View cleanMoneyTipClose;
    public static final long serialVersionUID = 4860098239707739118L;
    /**
     * Becomes true when a child screen reports an insurance or comment change. Only then does the
     * back button set a result and post the refresh event, and it clears the flag afterwards.
     */
    private boolean needRefresh = false;
    // Refreshes the countdown text once per second
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself before updating, so the one-second loop keeps running
            // even when updateCountdown returns early. The loop stops only when onDestroy removes
            // the callback.
            handler.postDelayed(this, 1000);
            updateCountdown();
        }

        public static final long serialVersionUID = -4785265549533964555L;
    };
    /**
     * Starts as DepositHelp. bindDeposit switches it to DepositSesameCredit when the order's
     * isDepositDerateByCreditSesame flag is set, and nothing here switches it back.
     */
    public DepositType depositType = DepositType.DepositHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackPage("7", "订单列表-房屋卡片");
        currentActivity = this;
        setContentView(R.layout.pms_order_detail);
        EventBus.register(this);
        findViews();
        setContentVisible(false);
        loadOrderDetail();
        initHeader();
        handler.post(refreshRunnable);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        loadOrderDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering from the bus and removing the runnable stops both from calling into the
        // activity after it is destroyed.
        super.onDestroy();
        EventTracker.getInstance().track("11");
        EventBus.unregister(this);
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Runs only from onNetSuccess, after a detail has been stored. It reveals the content that
     * loadOrderDetail hid and then binds it.
     */
    private final void refreshOrder() {
        setContentVisible(true);
        bindOrderData();
    }

    /**
     * Each bind step reads orderDetail directly and sets its section's visibility itself, so a
     * rebind after a reload overwrites the previous order's state. bindBottomButtons must run so
     * that bottomContainer's visibility is current, because updateCountdown checks it each second.
     * If the screen was opened via openOrderDetail, tabStatus is -1 and becomes the order's
     * enumOrderStatus here. For example, an order in status Booked then tracks its actions under
     * Booked's value.
     */
    private final void bindOrderData() {
        if (tabStatus == -1 && orderDetail != null) {
            tabStatus = orderDetail.enumOrderStatus;
        }
        bindApplyCancel();
        bindOrderStatus();
        bindGuest();
        bindSupplementary();
        bindChangeInfo();
        bindIncome();
        bindGuarantee();
        bindDeposit(orderDetail.deposit);
        bindCancelInfo();
        bindUnderStay();
        bindServiceGifts();
        bindHotelRemarks();
        bindBottomButtons();
    }

    private void bindApplyCancel() {
        // The layout appears only when a cancel application exists and its status is not None.
        // WaitHandler gets the white-on-filled style and CompleteHandler the orange completed
        // style. Any other non-None status keeps whatever text and style the button already had.
        if (orderDetail != null && orderDetail.applyCancelDetail != null && orderDetail.applyCancelDetail.applyCancelStatus != EnumHandlerCancelOrderStatus.None.getType()) {
            handlerOrderLayout.setVisibility(View.VISIBLE);
            handlerTitleText.setText(orderDetail.applyCancelDetail.applyCancelCopywriting);
            if (orderDetail.applyCancelDetail.applyCancelStatus == EnumHandlerCancelOrderStatus.WaitHandler.getType()) {
                handlerOrderBtn.setText("处理申请");
                handlerOrderBtn.setTextColor(ContextCompat.getColor(this, R.color.pms_order_white));
                handlerOrderBtn.setBackgroundResource(R.drawable.pms_order_bg_handler_order);
            } else if (orderDetail.applyCancelDetail.applyCancelStatus == EnumHandlerCancelOrderStatus.CompleteHandler.getType()) {
                handlerOrderBtn.setText("查看详情");
                handlerOrderBtn.setTextColor(ContextCompat.getColor(this, R.color.pms_order_ff9645));
                handlerOrderBtn.setBackgroundResource(R.drawable.pms_order_bg_handler_order_complete);
            }
        } else {
            handlerOrderLayout.setVisibility(View.GONE);
        }


    }

    private void bindOrderStatus() {
        orderStatusText.setText(orderDetail.orderStatusLabel);
        // Sets the colour by status. WaitConfirm and WaitPay show orange, Booked shows green,
        // CheckIn shows dark grey, and every other status shows light grey.
        if (orderDetail.enumOrderStatus == EnumOrderStatus.WaitConfirm.getValue() ||
                orderDetail.enumOrderStatus == EnumOrderStatus.WaitPay.getValue()) {
            orderStatusText.setTextColor(getResources().getColor(R.color.pms_order_orange_txt));
        } else if (orderDetail.enumOrderStatus == EnumOrderStatus.Booked.getValue()) {
            orderStatusText.setTextColor(getResources().getColor(R.color.pms_order_green_txt));
        } else if (orderDetail.enumOrderStatus == EnumOrderStatus.CheckIn.getValue()) {
            orderStatusText.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            orderStatusText.setTextColor(getResources().getColor(R.color.grey_9));
        }
        changeText.setVisibility(orderDetail.isChangeOrder ? View.VISIBLE : View.GONE);
        priceChangedText.setVisibility(orderDetail.isAlreadyChangePrice ? View.VISIBLE : View.GONE);
        orderFlagView.setOrderFlags(orderDetail);
        // With no channel name and no channel order number, only the order's own number is shown
        // and the two extra rows are hidden. Otherwise the number row shows the channel's order
        // number, and the extra row shows the order's own number below the channel name.
        if (TextUtils.isEmpty(orderDetail.channelName) && TextUtils.isEmpty(orderDetail.channelOrderNumber)) {
            orderNoField.setData(orderDetail.orderNumber);
            orderSourceField.setVisibility(View.GONE);
            orderChannelNoField.setVisibility(View.GONE);
        } else {
            orderSourceField.setData(orderDetail.channelName);
            orderNoField.setData(orderDetail.channelOrderNumber);
            orderChannelNoField.setData(orderDetail.orderNumber);
            orderSourceField.setVisibility(View.VISIBLE);
            orderChannelNoField.setVisibility(View.VISIBLE);
        }
        bookTimeField.setData(orderDetail.bookingTime);
    }

    private void bindCancelInfo() {
        // Hides the section for orders that are not cancelled, so a reload of a formerly cancelled
        // order clears the section.
        if (!orderDetail.isCancel) {
            cancelLayout.setVisibility(View.GONE);
            return;
        }
        cancelLayout.setVisibility(View.VISIBLE);
        cancelTimeField.setData(orderDetail.cancelTime);
        // The fine comes from the base penalty amount when productExternalRpType is 2 and from the
        // cancel fine amount otherwise. The same type value selects the base unit fees in the fee
        // dialog.
        if (orderDetail.productExternalRpType == 2) {
            cancelFineField.setData(orderDetail.getBasePenaltyAmountLocalCurrency());
        } else {
            cancelFineField.setData(orderDetail.getCancelFineAmountLocalCurrency());
        }
        // A null rule becomes an empty string, so text from an earlier binding does not linger.
        cancelRuleText.setText(orderDetail.cancelRule != null ? orderDetail.cancelRule : "");
    }

    private void bindUnderStay() {
        // isEarlyDeparture is a boxed Boolean. The null test comes before the unboxing negation,
        // so both null and false hide the section.
        if (orderDetail.isEarlyDeparture == null || !orderDetail.isEarlyDeparture) {
            underStayLayout.setVisibility(View.GONE);
        } else {
            underStayLayout.setVisibility(View.VISIBLE);
            leaveTimeText.setText(orderDetail.leaveTime);
            // remainedDays fills the placeholder in the string resource. The three amounts come
            // preformatted in local currency from the model's getters.
            remainedDaysText.setText(String.format(getString(R.string.pms_order_remain_days), orderDetail.remainedDays));
            remainedCostText.setText(orderDetail.getRemainedCostLocalCurrency());
            returnFeeText.setText(orderDetail.getreturnFeeLocalCurrency());
            chargeFeeText.setText(orderDetail.getChargeFeeCostLocalCurrency());
            underStayRuleText.setText(orderDetail.underStayRule);
        }
    }

    private void bindChangeInfo() {
        OrderChangeInfo changeInfo = orderDetail.changeInfo;
        // The section needs both a changeInfo object and the hasChange flag. A changeInfo present
        // while hasChange is false is ignored.
        if (changeInfo == null || !orderDetail.hasChange) {
            changeInfoLayout.setVisibility(View.GONE);
            return;
        }
        changeInfoLayout.setVisibility(View.VISIBLE);
        newCheckInText.setText(changeInfo.nowCheckInDate);
        oldCheckInText.setText(changeInfo.preCheckInDate);
        newCheckOutText.setText(changeInfo.nowCheckOutDate);
        oldCheckOutText.setText(changeInfo.preCheckOutDate);
        // Only positive booking counts are shown, and a count of zero or less hides its view. For
        // example, now 2 and before 0 shows "2" on the new side and hides the old side.
        newBookingCountText.setText(changeInfo.nowBookingCount > 0 ? "" + changeInfo.nowBookingCount : "");
        newBookingCountText.setVisibility(changeInfo.nowBookingCount > 0 ? View.VISIBLE : View.GONE);
        oldBookingCountText.setText(changeInfo.preBookingCount > 0 ? "" + changeInfo.preBookingCount : "");
        oldBookingCountText.setVisibility(changeInfo.preBookingCount > 0 ? View.VISIBLE : View.GONE);
        // The fine always uses a fixed yuan sign and two decimals, whatever currencySymbol the
        // order carries. For example, 35.5 becomes "¥35.50".
        fineAmountText.setText("¥" + String.format("%.2f", changeInfo.fineAmount));
        warmHintText.setText(changeInfo.warmHint);
    }

    /**
     * The commission block, including its click dialogs, is built only when orderCommission exists
     * and isShowCommission is true. The cleaning tip and the add-person and cleaning rows are
     * handled after that block, whether or not it was shown. The last two steps derive the group
     * views' visibility from the rows set above.
     */
    private void bindIncome() {

        final OrderCommission orderCommission = orderDetail.orderCommission;
        if (orderCommission == null || !orderCommission.isShowCommission) {
            incomeInfoLayout.setVisibility(View.GONE);
        } else {
            serviceChargeImg.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -7174621906380150506L;

                @Override
                public void onClick(View v) {
                    // The explanation dialog falls back to string resources when the commission
                    // carries no description or title.
                    ConfirmDialog.newTitleInstance(
                            !TextUtils.isEmpty(orderCommission.incomeInfoDesc) ? orderCommission.incomeInfoDesc : MOrderDetailActivity.this.getString(R.string.pms_order_field_expect_income_msg)
                            , !TextUtils.isEmpty(orderCommission.incomeInfoTitle) ? orderCommission.incomeInfoTitle : MOrderDetailActivity.this.getString(R.string.pms_order_field_expect_income_title)
                            , MOrderDetailActivity.this.getString(R.string.btn_know))
                            .show(getSupportFragmentManager());
                }
            });

            incomeInfoLayout.setVisibility(View.VISIBLE);
            // The three branches differ only in colour: grey for NotTransfer and WaitTransfer, red
            // for FailTransfer, and green for every other status. The visibility set here is
            // overridden below by isShowSettlementStatus.
            int status = orderCommission.enumOrderSettlementStatus;
            String settlementStatusDesc = orderCommission.settlementStatusDesc;
            int color;
            if (status == EnumSettlementStatus.NotTransfer.getValue() || status == EnumSettlementStatus.WaitTransfer.getValue()) {
                color = getResources().getColor(R.color.pms_order_grey_txt);
                incomeStatusText.setTextColor(color);
                settlementArrow.setImageResource(R.mipmap.pms_grey_arrow);
                incomeStatusLayout.setVisibility(View.VISIBLE);
                incomeStatusDivider.setVisibility(View.VISIBLE);
            } else if (status == EnumSettlementStatus.FailTransfer.getValue()) {
                color = getResources().getColor(R.color.pms_order_red);
                incomeStatusText.setTextColor(color);
                settlementArrow.setImageResource(R.mipmap.pms_grey_arrow);
                incomeStatusLayout.setVisibility(View.VISIBLE);
                incomeStatusDivider.setVisibility(View.VISIBLE);
            } else {
                color = getResources().getColor(R.color.pms_order_green_txt);
                incomeStatusText.setTextColor(color);
                settlementArrow.setImageResource(R.mipmap.pms_grey_arrow);
                incomeStatusLayout.setVisibility(View.VISIBLE);
                incomeStatusDivider.setVisibility(View.VISIBLE);
            }
            incomeStatusText.setText("● " + settlementStatusDesc);
            incomeStatusText.setOnClickListener(new View.OnClickListener() {

                public static final long serialVersionUID = 3568645920060765194L;

                @Override
                public void onClick(View v) {
                    // The dialog reads orderDetail.orderCommission at tap time instead of the
                    // captured local, so after a reload it shows the newest progress list. The
                    // tracking call uses the captured status description.
                    OrderSettlementStatusDialog.newInstance(orderDetail.orderCommission.orderSettlementProgressList, orderDetail.merchantStatements, orderDetail.orderCommission.settlementDesc, orderDetail.orderNumber).show(getSupportFragmentManager());
                    ChatNavigator.trackSettlementStatus(MOrderDetailActivity.this, orderCommission.settlementStatusDesc);
                }
            });

            if (orderCommission.isShowSettlementStatus) {
                incomeStatusLayout.setVisibility(View.VISIBLE);
            } else {
                incomeStatusLayout.setVisibility(View.GONE);
            }
            // The "TotalUnitAmount" change flag tells the view to mark the total as changed. The
            // original total is passed only when the price has already been changed.
            boolean aChangedTotalUnitAmount = orderDetail.isChanged("TotalUnitAmount");
            totalAmountView.setData(StringUtils.formatAmount(orderDetail.totalUnitAmount), orderDetail.currencySymbol, aChangedTotalUnitAmount);
            if (orderDetail.isAlreadyChangePrice) {
                totalAmountView.setOriginalPrice(orderDetail.getOriginalTotalUnitAmountLocalCurrency());
            }
            totalAmountView.setOnClickListener(new View.OnClickListener() {

                public static final long serialVersionUID = 1188737420845011924L;

                @Override
                public void onClick(View v) {
                    // The dialog lists base unit fees when productExternalRpType is 2 and regular
                    // unit fees otherwise, together with the booking count and currency symbol.
                    UnitFeeDialog.newInstance(orderDetail.productExternalRpType == 2 ? orderDetail.unitBaseFees : orderDetail.unitFees, orderDetail.bookingCount, orderDetail.currencySymbol)
                            .show(getSupportFragmentManager());
                }
            });
            // The red-package row is filled only for positive amounts, and otherwise it is left as
            // it was. DecimalFormat("0.00") gives two decimals, so 12.5 becomes "12.50", shown
            // with a "-" plus currency prefix. Its change flag is looked up under
            // "PrepaymentAmount".
            if (orderDetail.landlordRedPackage > 0) {
                boolean aChangedPrepaymentAmount = orderDetail.isChanged("PrepaymentAmount");
                onlinePayAmountView.setData("房东红包", new DecimalFormat("0.00").format(orderDetail.landlordRedPackage), "-" + orderDetail.currencySymbol, aChangedPrepaymentAmount);
            }
            // The income label comes from the pair's k and the amount from its v, prefixed with
            // the commission's own currency symbol rather than the order's.
            if (orderCommission.income != null) {
                incomeTitleText.setText("" + orderDetail.orderCommission.income.k);
                incomeText.setText(orderCommission.currencySymbol + orderDetail.orderCommission.income.v);
            }
            if (orderCommission.commission != null) {
                serviceChargeView.setData(orderCommission.commission.k, orderCommission.commission.v, "-" + orderCommission.currencySymbol, false);
                // The fee dialog listener is attached only when serviceFees has entries, and the
                // list is checked again at tap time. The second argument, 3 here, differs from the
                // 2 used for refunds and the 1 used for add-person fees.
                if (ListUtils.isNotEmpty(orderCommission.serviceFees)) {
                    serviceChargeView.setOnClickListener(new View.OnClickListener() {

                        public static final long serialVersionUID = -4041028094265679677L;

                        @Override
                        public void onClick(View v) {
                            if (ListUtils.isNotEmpty(orderCommission.serviceFees)) {
                                OrderDetailFeeDialog.newInstance(orderCommission.serviceFees, 3).show(getSupportFragmentManager());
                            }
                        }
                    });
                }
            }
            if (orderDetail.landlordSubsidy != null) {
                subsidyView.setData(orderDetail.landlordSubsidy.k, orderDetail.landlordSubsidy.v, "-" + orderDetail.currencySymbol, false);
            }
            // The refund row is filled only for a positive newRefundAmount, formatted like the red
            // package. Tapping it opens the refund fee list only when refundFees is not empty.
            if (orderDetail.newRefundAmount > 0) {
                onlineRefundAmountView.setData("退款金额", new DecimalFormat("0.00").format(orderDetail.newRefundAmount), "-" + orderDetail.currencySymbol, false);
                if (ListUtils.isNotEmpty(orderCommission.refundFees)) {
                    onlineRefundAmountView.setOnClickListener(new View.OnClickListener() {

                        public static final long serialVersionUID = -8905189936212509172L;

                        @Override
                        public void onClick(View v) {
                            if (ListUtils.isNotEmpty(orderCommission.refundFees)) {
                                OrderDetailFeeDialog.newInstance(orderCommission.refundFees, 2).show(getSupportFragmentManager());
                            }
                        }
                    });
                }
            }
        }
        // The cleaning-fee tip depends only on chargeModel being 2, so it can show even when the
        // commission block is hidden. Its close button hides it until the next bind.
        if (orderDetail.chargeModel == 2) {
            cleanMoneyTip.setVisibility(View.VISIBLE);
        } else {
            cleanMoneyTip.setVisibility(View.GONE);
        }
        if (orderCommission != null) {
            // The add-person row needs the pair and both of its parts to be non-empty. The
            // listener is attached whenever a commission exists, and it opens the fee list only if
            // addPeopleFees has entries at tap time.
            if (orderCommission.addPeopleCharge != null && (AmountFormatter.isNotEmpty(orderCommission.addPeopleCharge.k) && AmountFormatter.isNotEmpty(orderCommission.addPeopleCharge.v))) {
                personPriceView.setValue(orderCommission.addPeopleCharge.k, orderCommission.addPeopleCharge.v);
                personPriceView.setVisibility(View.VISIBLE);
            } else {
                personPriceView.setVisibility(View.GONE);
            }

            personPriceView.setOnClickListener(new View.OnClickListener() {

                public static final long serialVersionUID = -2086257427918770771L;

                @Override
                public void onClick(View v) {
                    if (ListUtils.isNotEmpty(orderCommission.addPeopleFees)) {
                        OrderDetailFeeDialog.newInstance(orderCommission.addPeopleFees, 1).show(getSupportFragmentManager());
                    }
                }
            });
        } else {
            personPriceView.setVisibility(View.GONE);
        }

        if (orderCommission != null) {
            // The cleaning row follows the same rule as the add-person row but has no click
            // action.
            if (orderCommission.cleaningCharge != null && (AmountFormatter.isNotEmpty(orderCommission.cleaningCharge.k) && AmountFormatter.isNotEmpty(orderCommission.cleaningCharge.v))) {
                cleanMoneyView.setValue(orderCommission.cleaningCharge.k, orderCommission.cleaningCharge.v);
                cleanMoneyView.setVisibility(View.VISIBLE);
            } else {
                cleanMoneyView.setVisibility(View.GONE);
            }
        } else {
            cleanMoneyView.setVisibility(View.GONE);
        }

        // This must run after the rows above have been set, because it reads the visibility those
        // rows now have, including any default from the layout. The discount group shows if either
        // the subsidy or the red-package row is visible. The service group below shows if either
        // the service charge or the refund row is visible.
        if (subsidyView.getVisibility() == View.VISIBLE || onlinePayAmountView.getVisibility() == View.VISIBLE) {
            priceDiscountView.setVisibility(View.VISIBLE);
        } else {
            priceDiscountView.setVisibility(View.GONE);
        }

        if (serviceChargeView.getVisibility() == View.VISIBLE || onlineRefundAmountView.getVisibility() == View.VISIBLE) {
            discountServiceView.setVisibility(View.VISIBLE);
        } else {
            discountServiceView.setVisibility(View.GONE);
        }
    }

    private void bindGuest() {
        ImageLoader.load(orderDetail.guestAvatarUrl, guestAvatar, R.mipmap.default_unit);
        guestNameText.setText(orderDetail.bookerName);
        // With a booker info URL, the name turns orange and tapping the guest area opens that URL
        // through the "pmsweb" path with an empty title. Without one, the listener is cleared and
        // the arrow is hidden, so a reload cannot leave a stale link.
        if (StringUtils.isNotEmpty(orderDetail.bookerInfoFileUrl)) {
            guestNameText.setTextColor(currentActivity.getResources().getColor(R.color.pms_orange));
            guestArea.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -3374164312988057460L;

                @Override
                public void onClick(View v) {
                    ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                            .path("pmsweb")
                            .param("title", "")
                            .param("url", orderDetail.bookerInfoFileUrl)
                            .build();
                    ChatLauncher.open(currentActivity, chatParams);
                    ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.avatar, "");
                }
            });
            guestArrow.setVisibility(View.VISIBLE);
        } else {
            guestArea.setOnClickListener(null);
            guestNameText.setTextColor(currentActivity.getResources().getColor(R.color.grey_3));
            guestArrow.setVisibility(View.GONE);
        }
        bindChatButton();
        View divider = findViewById(R.id.divider_call_im);
        // The divider between the call and chat buttons shows only when both are visible. This
        // condition repeats the tests in bindCallButton and bindChatButton, so all three must
        // change together.
        if ((orderDetail.showCallEntrance || orderDetail.channelId == 0) && orderDetail.showChatEntrance) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        bindCallButton();
        // With more than one person, a suffix with the count of others is appended. For example,
        // personCount 3 gives guestName followed by " 与其他2人". When guestName is empty, the text is
        // not set at all and keeps its previous value.
        if (orderDetail.personCount > 1) {
            String countStr = String.format(" 与其他%d人", orderDetail.personCount - 1);
            if (orderDetail != null && AmountFormatter.isNotEmpty(orderDetail.guestName)) {
                checkinNameText.setText(orderDetail.guestName + countStr);
            }
        } else {
            if (orderDetail != null && AmountFormatter.isNotEmpty(orderDetail.guestName)) {
                checkinNameText.setText(orderDetail.guestName);
            }
        }


        if (orderDetail != null && AmountFormatter.isNotEmpty(orderDetail.faceAuthRemark)) {
            checkinLockInfoText.setText(orderDetail.faceAuthRemark);
            // The length test uses the text just set, including any count suffix. A 4-character
            // name plus the 6-character suffix trims to 10 characters, which is over 9, so the
            // lock info moves below the name and lines up after the title with no margin.
            // Otherwise it sits right of the name with a 7dp gap.
            String nameStr = checkinNameText.getText().toString().trim();
            RelativeLayout.LayoutParams lockLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            boolean hasBigName = nameStr.length() > 9;
            if (hasBigName) {
                lockLP.addRule(RelativeLayout.BELOW, R.id.pms_order_checkin_name);
                lockLP.addRule(RelativeLayout.RIGHT_OF, R.id.pms_order_checkin_name_title);
                lockLP.leftMargin = 0;
            } else {
                lockLP.addRule(RelativeLayout.RIGHT_OF, R.id.pms_order_checkin_name);
                lockLP.leftMargin = DensityUtils.dp2px(7);
            }
            checkinLockInfoText.setLayoutParams(lockLP);
            checkinLockInfoText.setVisibility(View.VISIBLE);
        } else {
            checkinLockInfoText.setVisibility(View.GONE);
        }

        // The lock text turns orange and opens the face list only when showFaceAuth is set and
        // faceAuths has entries. Otherwise it is grey and its listener is cleared.
        if (orderDetail != null && orderDetail.showFaceAuth && ListUtils.isNotEmpty(orderDetail.faceAuths)) {
            checkinLockInfoText.setTextColor(Color.parseColor("#fd8238"));
            checkinLockInfoText.setOnClickListener(new View.OnClickListener() {

                public static final long serialVersionUID = 4366528043822033563L;

                @Override
                public void onClick(View v) {
                    //打开人脸列表
                    FaceAuthNavigator.open(MOrderDetailActivity.this, orderDetail.faceAuths);

                }
            });

        } else {
            checkinLockInfoText.setTextColor(Color.parseColor("#999999"));
            checkinLockInfoText.setOnClickListener(null);
        }

        // The ctripOrder flag always hides the mobile row. Otherwise the row shows only when
        // linkMobile is non-empty, and the field's data is set in both cases.
        if (orderDetail.ctripOrder) {
            checkinMobileLayout.setVisibility(View.GONE);
        } else {
            checkinMobileLayout.setVisibility(TextUtils.isEmpty(orderDetail.linkMobile) ? View.GONE : View.VISIBLE);
        }
        checkinMobileField.setData(orderDetail.linkMobile);
        // Without a description the icon becomes INVISIBLE rather than GONE, so the row keeps its
        // layout space.
        if (!TextUtils.isEmpty(orderDetail.callNumberDesc)) {
            callNumberDescImg.setVisibility(View.VISIBLE);
            callNumberDescImg.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -9181166487619025594L;

                @Override
                public void onClick(View v) {
                    View contentView = LayoutInflater.from(MOrderDetailActivity.this).inflate(R.layout.pms_order_call_number_desc_popwindow, null);
                    TextView textView = (TextView) contentView.findViewById(R.id.tv_pop_text);
                    textView.setText(orderDetail.callNumberDesc);
                    // The popup is 155dp wide, wraps its height, and is focusable (the final
                    // true). Together with setOutsideTouchable, this lets a tap outside dismiss
                    // it.
                    PopupWindow popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(155), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    popupWindow.setOutsideTouchable(true);
                    // Measuring with 0,0 (an unspecified spec) gives the content's natural height
                    // before it is shown. The popup then sits 18dp right of the icon, with its
                    // padded height centred on the icon's top edge. For example, an 80px content
                    // height plus a 30px padding (10dp at density 3) is 110, so it starts 55px
                    // above the icon's top.
                    popupWindow.getContentView().measure(0, 0);
                    int popupHeight = popupWindow.getContentView().getMeasuredHeight() + DensityUtils.dp2px(10);
                    int[] location = new int[2];
                    callNumberDescImg.getLocationOnScreen(location);
                    popupWindow.showAtLocation(callNumberDescImg, Gravity.NO_GRAVITY, location[0] + DensityUtils.dp2px(18), location[1] - popupHeight / 2);
                }
            });

        } else {
            callNumberDescImg.setVisibility(View.INVISIBLE);
            callNumberDescImg.setOnClickListener(null);
        }

        // The date line shows check-in, check-out and the night count, and it is marked changed if
        // either date changed.
        boolean aChangedTime = orderDetail.isChanged("CheckInDate") || orderDetail.isChanged("CheckOutDate");
        checkinDateField.setData(String.format("%s 至 %s 共%d晚", orderDetail.checkInDate, orderDetail.checkOutDate, orderDetail.bookingDays), aChangedTime);

        ImageLoader.load(orderDetail.unitPictureURL, unitPictureImg);
        unitNameText.setText(orderDetail.unitName);


        // A unit with showUrl false gets a hidden arrow and is not clickable. Otherwise the arrow
        // shows and a tap opens the unit detail page by unitId.
        if (!orderDetail.unit.showUrl) {
            unitArrowImg.setVisibility(View.INVISIBLE);
            unitLayout.setClickable(false);


        } else {
            unitArrowImg.setVisibility(View.VISIBLE);
            unitLayout.setClickable(true);

            unitLayout.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = 1591200264621811231L;

                @Override
                public void onClick(View v) {
                    // The tap is tracked before the check. showUrl is read again at tap time
                    // because orderDetail may have been replaced by a reload since binding, and
                    // the unit's prompt is shown instead of the page when it is false.
                    ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.unitDetail, "" + orderDetail.unit.unitId);
                    //房屋不能被访问
                    if (!orderDetail.unit.showUrl) {
                        ConfirmDialog.newInstance(orderDetail.unit.urlPrompt, getString(R.string.pms_order_btn_know)).show(getSupportFragmentManager());
                        return;
                    }
                    ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                            .path("unitdetail").param("id", orderDetail.unitId + "")
                            .build();
                    ChatLauncher.openUri(getContext(), Uri.parse(chatParams.toString()));
                }
            });
        }
        // Each channel name row is shown or hidden by its own flag, and its data is set whether or
        // not it shows.
        channelRoomNameField.setVisibility(orderDetail.isShowAPISellChannelHotelName ? View.VISIBLE : View.GONE);
        channelRoomNameField.setData(orderDetail.apiSellChannelUnitName);

        channelStoreNameField.setVisibility(orderDetail.isShowAPISellChannelUnitName ? View.VISIBLE : View.GONE);
        channelStoreNameField.setData(orderDetail.apiSellChannelHotelName);

        // Product and room count are each marked changed by their own key, "RefProductId" and
        // "BookingCount".
        productField.setData(orderDetail.productName, orderDetail.isChanged("RefProductId"));
        roomCountField.setData(orderDetail.bookingCount + "套", orderDetail.isChanged("BookingCount"));
    }

    private void bindSupplementary() {
        // The agreement text is split on newlines, and each line becomes one inflated row.
        // removeAllViews first keeps a rebind from appending duplicates. The section title is the
        // channel name followed by the rule title string.
        if (!TextUtils.isEmpty(orderDetail.agreement)) {
            ruleTitleText.setText(orderDetail.channelName + getString(R.string.pms_order_field_section_title_rule));
            supplementaryContainer.setVisibility(View.VISIBLE);
            supplementaryList.removeAllViews();
            String[] agreements = orderDetail.agreement.split("\n");
            for (String s : agreements) {
                View textView = LayoutInflater.from(this).inflate(R.layout.pms_order_item_supplementary_text, null, false);
                TextView agreementText = (TextView) textView.findViewById(R.id.pms_order_item_order_supplementary_text);
                agreementText.setText(s);
                supplementaryList.addView(textView);
            }
        } else {
            supplementaryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * These views are looked up on each bind instead of being cached in findViews.
     */
    private void bindGuarantee() {
        //担保信息，有数据则显示出来
        ViewGroup guaranteeInfoLayout = (ViewGroup) findViewById(R.id.pms_order_guaranteeInfoLayout);
        TextView dbAmountTxt = (TextView) findViewById(R.id.pms_order_dbAmountTxt);
        TextView guaranteeType = (TextView) findViewById(R.id.pms_order_guaranteeType);
        if (orderDetail.isGuarantee) {
            dbAmountTxt.setText(orderDetail.guaranteeDesc);
            guaranteeType.setText(orderDetail.guaranteeType);
            guaranteeInfoLayout.setVisibility(View.VISIBLE);
        } else {
            guaranteeInfoLayout.setVisibility(View.GONE);
        }
        // Checked after the isGuarantee branch so that productExternalRpType 3 always hides the
        // guarantee section, whatever isGuarantee says.
        if (orderDetail.productExternalRpType == 3) {
            guaranteeInfoLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Also called from onEvent when a new deposit arrives, so it looks up its views and reattaches
     * its listeners on every call. The layout is made visible first, and only the final else
     * branch hides it again.
     */
    private void bindDeposit(MOrderDeposit deposit) {
        depositInfoLayout = findViewById(R.id.pms_order_depositInfoLayout);
        depositInfoLayout.setVisibility(View.VISIBLE);
        depositTitle = (MOrderDetailBlockTitle) findViewById(R.id.pms_order_depositTitleContainer);
        depositAmountField = (MorderFieldView) findViewById(R.id.pms_order_deposit_amount);
        depositStatusText = (TextView) findViewById(R.id.pms_order_deposit_status);
        depositReasonContainer = findViewById(R.id.pms_order_deposit_deduction_reason_container);
        depositReasonText = (TextView) findViewById(R.id.pms_order_deposit_deduction_reason);
        depositReasonArrow = findViewById(R.id.pms_order_deposit_deduction_reason_arrow);
        // Tapping the arrow expands the deduction reason to at most 10 lines without ellipsis and
        // hides the arrow. Nothing here collapses the text again.
        depositReasonArrow.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -5080428157844368436L;

            @Override
            public void onClick(View v) {
                depositReasonArrow.setVisibility(View.GONE);
                depositReasonText.setEllipsize(null);
                depositReasonText.setMaxLines(10);
            }
        });
        // The help icon opens one of two explanation pages on the "PWA" host, chosen by
        // isChannelOrderDepositFree at tap time.
        depositTitle.setHelpIconClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -7825726748870053188L;

            @Override
            public void onClick(View v) {
                if (orderDetail != null) {
                    if (orderDetail.isChannelOrderDepositFree > 0) {
                        ChatLauncher.openUrl(currentActivity, HostConfig2.getHost("PWA") + "/h5/appw/singlePage/securityzhima");
                    } else {
                        ChatLauncher.openUrl(currentActivity, HostConfig2.getHost("PWA") + "/h5/appw/singlePage/securityexplain");
                    }
                }
            }
        });
        // The branches are checked in priority order: a deposit-free channel order first, then an
        // API sell channel order, then an order with a deposit object. With none of these, the
        // section is hidden.
        if (orderDetail.isChannelOrderDepositFree > 0) {
            depositAmountField.setTitle("信用担保");
            depositAmountField.setSubtitle("");
            depositStatusText.setText("房客已通过信用认证，线上线下免收房客押金。如需扣除押金，房客离店日当天您可以联系客服处理。");
        } else if (orderDetail.isApiSellChannelOrder) {
            depositAmountField.setTitle("未付押金");
            depositAmountField.setSubtitle("");
            depositStatusText.setText(orderDetail.channelOrderDepositDesc);

        } else if (deposit != null) {
            // The title changes only for orders guaranteed by credit or by the guaranteedBySyvero
            // flag. Otherwise it keeps the layout's or a previous bind's title.
            depositAmountField.setData(deposit.getCurrencySymbol() + (StringUtils.formatAmount(deposit.depositAmount)));
            if (orderDetail.guaranteedByCredit) {
                depositAmountField.setTitle("信用担保：");
            } else if (orderDetail.guaranteedBySyvero) {
                depositAmountField.setTitle("安居民宿担保：");
            }
            // When the customer rejected the deduction, both the requested and the customer-agreed
            // amounts appear in orange with two decimals. For example, 200 and 150 show as the
            // currency symbol followed by 200.00 and 150.00.
            if (EnumDepositStatus.CustomerReject.equal(deposit.depositStatus)) {
                String amountBooker = String.format("%s%.2f", deposit.getCurrencySymbol(), (deposit.fineAmount));
                String amountCustomerAgreed = String.format("%s%.2f", deposit.getCurrencySymbol(), (deposit.customerAgreedFineAmount));
                depositStatusText.setText(Html.fromHtml(String.format("房客未同意扣款<font color='#FD8238'>%s</font>,并将扣款金额修改为<font color='#FD8238'>%s</font>", amountBooker, amountCustomerAgreed)));
                depositReasonContainer.setVisibility(StringUtils.isNotEmpty(deposit.deductionReason) ? View.VISIBLE : View.GONE);
                depositReasonText.setText(deposit.deductionReason);
                // The arrow appears when the reason, measured as one line, is at least as wide as
                // the screen minus 72dp. For example, a 1080px screen at density 3 allows 864px,
                // so an 900px reason shows the arrow.
                int width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(72);
                int textWidth = (int) depositReasonText.getPaint().measureText(depositReasonText.getText().toString());
                if (width <= textWidth) {
                    depositReasonArrow.setVisibility(View.VISIBLE);
                }
            } else {
                depositStatusText.setText(deposit.statusMessage);
            }
        } else {
            depositInfoLayout.setVisibility(View.GONE);
        }
        if (orderDetail.isDepositDerateByCreditSesame) {
            depositType = DepositType.DepositSesameCredit;
        }
    }

    /**
     * The chat button sends the chat, unit, hotel and team ids plus the session type into the
     * "immessage" path. Tapping it is tracked as an IM action.
     */
    private void bindChatButton() {
        View chatBtn = findViewById(R.id.pms_order_btnChatIM);
        if (orderDetail.showChatEntrance) {
            chatBtn.setVisibility(View.VISIBLE);
            chatBtn.setOnClickListener(new View.OnClickListener() {

                public static final long serialVersionUID = 559988646174058019L;

                @Override
                public void onClick(View v) {
                    ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                            .path("immessage")
                            .param("chatID", orderDetail.chatId)
                            .param("unitID", orderDetail.unitId + "")
                            .param("hotelID", orderDetail.hotelId + "")
                            .param("chatSessionType", orderDetail.chatSessionType)
                            .param("teamId", orderDetail.teamId)
                            .param("syveroChatID", orderDetail.newChatId)
                            .build();
                    ChatLauncher.openUri(getContext(), Uri.parse(chatParams.toString()));
                    ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.im, "");
                }
            });
        } else {
            chatBtn.setVisibility(View.GONE);
        }
    }

    private void bindCallButton() {
        View callBtn = findViewById(R.id.pms_order_btnChatCall);
        // The button shows when showCallEntrance is set or channelId is 0.
        if (orderDetail.showCallEntrance || orderDetail.channelId == 0) {
            callBtn.setVisibility(View.VISIBLE);
            callBtn.setOnClickListener(new View.OnClickListener() {

                public static final long serialVersionUID = 3037748161377352L;

                @Override
                public void onClick(View v) {
                    // Routes the call by priority. ctripOrder with cgg opens the customer call
                    // page. channelId 6 without cgg opens the phone screen for that channel.
                    // Otherwise a non-empty callNumber gives the local call dialog, an enabled
                    // Ali170 switch gives the customer call page, and anything else gives the
                    // dialog with the bidirectional callee number. Each tap is tracked as a phone
                    // action whichever path runs.
                    if (orderDetail.ctripOrder && orderDetail.cgg) {
                        openCallCustomer();
                    } else if (orderDetail.channelId == 6 && !orderDetail.cgg) {
                        CallCtripTelActivity.open(MOrderDetailActivity.this, orderDetail.orderNumber);
                    } else {
                        if (StringUtils.isNotEmpty(orderDetail.callNumber)) {
                            CallLocalDialog.newInstance(orderDetail.callNumber, orderDetail.isForeignNumber, orderDetail.syveRoTelTitle).show(getSupportFragmentManager());
                        } else if (AppInsntance.getInstance().isEnableAli170()) {
                            openCallCustomer();
                        } else {
                            Call400Dialog.newInstance(orderDetail.bidirectionalCalleeNum).show(getSupportFragmentManager());
                        }
                    }
                    ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.phone, "");
                }
            });
        } else {
            callBtn.setVisibility(View.GONE);
        }
    }

    private void openCallCustomer() {
        // Returns quietly without a loaded order. A missing chatId is replaced with the fixed id
        // "123", and a null order number is sent as an empty string.
        if (orderDetail == null) return;
        String sessionId = orderDetail.chatId;
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "123";
        }
        ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                .path("callCustomer")
                .param("id", sessionId)
                .param("touristNumber", orderDetail.callNumber)
                .param("orderNo", orderDetail.orderNumber == null ? "" : orderDetail.orderNumber)
                .build();
        ChatLauncher.openUri(getContext(), Uri.parse(chatParams.toString()));
    }


    private void bindServiceGifts() {
        // A null or empty gift list hides the section. Otherwise the rows are rebuilt from scratch
        // after removeAllViews.
        if (orderDetail.serviceGifts == null || orderDetail.serviceGifts.size() < 1) {
            serviceContentLayout.setVisibility(View.GONE);
        } else {
            List<ServiceGift> lists = orderDetail.serviceGifts;
            serviceContentLayout.setVisibility(View.VISIBLE);
            serviceDetailLayout.removeAllViews();
            ServiceGift item;
            // The LayoutParams objects are shared by all created views. Every text line gets a
            // 10dp top margin, and every divider is 1px high with the same margin.
            int paddingDp10 = DensityUtils.dp2px(10);
            LinearLayout.LayoutParams defaultLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams textLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLP.setMargins(0, paddingDp10, 0, 0);
            LinearLayout.LayoutParams dividerLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            dividerLP.setMargins(0, paddingDp10, 0, 0);
            TextView serviceNameView;
            TextView serviceContentView;
            TextView serviceDescView;
            View splitView;
            String isFreeText;
            int lastNode = lists.size() - 1;
            for (int i = 0, j = lists.size(); i < j; i++) {
                item = lists.get(i);
                LinearLayout itemLayout = new LinearLayout(currentActivity);
                itemLayout.setOrientation(LinearLayout.VERTICAL);
                itemLayout.setLayoutParams(defaultLP);
                // Each gift name is followed by " - " and a free or not-free label. Content shows
                // in orange and the description under a prefix, each only when non-empty.
                isFreeText = getString(item.free ? R.string.pms_order_service_gift_is_free : R.string.pms_order_service_gift_is_not_free);
                isFreeText = " - " + isFreeText;
                serviceNameView = new TextView(currentActivity);
                serviceNameView.setLayoutParams(textLP);
                serviceNameView.setTextAppearance(currentActivity, R.style.txt_dark_grey_3_14);
                serviceNameView.setText(item.name + isFreeText);
                itemLayout.addView(serviceNameView);
                if (AmountFormatter.isNotEmpty(item.content)) {
                    serviceContentView = new TextView(currentActivity);
                    serviceContentView.setLayoutParams(textLP);
                    serviceContentView.setTextAppearance(currentActivity, R.style.txt_dark_grey_3_14);
                    serviceContentView.setTextColor(getResources().getColor(R.color.pms_order_orange_txt));
                    serviceContentView.setText(item.content);
                    itemLayout.addView(serviceContentView);
                }
                if (AmountFormatter.isNotEmpty(item.desc)) {
                    serviceDescView = new TextView(currentActivity);
                    serviceDescView.setLayoutParams(textLP);
                    serviceDescView.setTextAppearance(currentActivity, R.style.txt_dark_grey_9_12);
                    serviceDescView.setText(String
                            .format("%s %s", currentActivity.getString(R.string.pms_order_service_gift_desc), item.desc));
                    itemLayout.addView(serviceDescView);
                }
                serviceDetailLayout.addView(itemLayout);
                // Dividers go only between items, so three gifts get two dividers and a single
                // gift gets none.
                if (i < lastNode) {
                    splitView = new View(currentActivity);
                    splitView.setLayoutParams(dividerLP);
                    splitView.setBackgroundResource(R.color.pms_order_divider_color_e);
                    serviceDetailLayout.addView(splitView);
                }
            }

        }
    }

    private void bindHotelRemarks() {
        if (AmountFormatter.isEmpty(orderDetail.toHotelRemarks)) {
            hotelRemarkLayout.setVisibility(View.GONE);
        } else {
            hotelRemarkLayout.setVisibility(View.VISIBLE);
            hotelRemarkText.setText(orderDetail.toHotelRemarks);
        }
    }

    private void bindBottomButtons() {
        // Each flag decides one button. Confirm and refuse share one flag, and insurance counts
        // only for insureStatus 1 or 3. When all five are false, the container is hidden. That
        // also stops updateCountdown, which returns early while the container is GONE.
        boolean placeHolderConfirmAndRefuse = orderDetail.enumOperationFlag == EnumOrderOperationFlag.ConfirmOrRefuse.getValue();
        boolean placeHolderInsurance = orderDetail.houseInsurance != null && (orderDetail.houseInsurance.insureStatus == 1 || orderDetail.houseInsurance.insureStatus == 3);
        boolean placeHolderDeposit = orderDetail.deposit != null && orderDetail.deposit.isOperable;
        boolean placeHolderComment = orderDetail.comment != null;
        boolean placeHolderChangePrice = orderDetail.isSupportChangePrice;
        if (!placeHolderConfirmAndRefuse && !placeHolderInsurance && !placeHolderDeposit && !placeHolderComment && !placeHolderChangePrice) {
            bottomContainer.setVisibility(View.GONE);
            return;
        }
        bottomContainer.setVisibility(View.VISIBLE);
        confirmBtn.setVisibility(placeHolderConfirmAndRefuse ? View.VISIBLE : View.GONE);
        refuseBtn.setVisibility(placeHolderConfirmAndRefuse ? View.VISIBLE : View.GONE);
        if (placeHolderInsurance) {
            insureBtn.setVisibility(View.VISIBLE);
            // insureStatus 1 shows the pending label. Status 3 shows the submitted label with a
            // grey background and grey text.
            if (orderDetail.houseInsurance.insureStatus == 1) {
                insureBtn.setText(R.string.pms_order_list_item_operation_insure_pending);
            } else {
                insureBtn.setText(R.string.pms_order_list_item_operation_insure_submitted);
                insureBtn.setBackgroundResource(R.drawable.pms_order_bg_gray_button);
                insureBtn.setTextColor(0xff666666);
            }
        } else {
            insureBtn.setVisibility(View.GONE);
        }
        depositBtn.setVisibility(placeHolderDeposit ? View.VISIBLE : View.GONE);
        if (orderDetail.comment == null) {
            commentBtn.setVisibility(View.GONE);
        } else {
            commentBtn.setVisibility(View.VISIBLE);
            // The comment button's label comes from the flag that EnumCommentFlag maps commentFlag
            // to.
            EnumCommentFlag flag = EnumCommentFlag.getFlag(orderDetail.comment.commentFlag);
            commentBtn.setText(flag.getName(currentActivity));
        }
        changePriceBtn.setVisibility(placeHolderChangePrice ? View.VISIBLE : View.GONE);
    }


    private void updateCountdown() {
        // Does nothing until a detail is loaded or while the bottom bar is hidden.
        if (orderDetail == null || bottomContainer.getVisibility() == View.GONE)
            return;
        long currentTime = new Date().getTime();
        // reviseSpan is the number of whole seconds since the detail was loaded, counted from the
        // timestamp stamped in onNetSuccess. For example, with cutoffSecToConfirm 600 loaded 75
        // seconds ago, 525 seconds remain. Once reviseSpan reaches the cutoff, the confirm
        // countdown stops showing.
        long reviseSpan = (currentTime - orderDetail.timestamp) / 1000;
        boolean manualTimeout = orderDetail.isShowCountdown && orderDetail.cutoffSecToConfirm > reviseSpan;
        boolean deposit = orderDetail.deposit != null && orderDetail.deposit.getAutoRefundTick() > 0;
        // With neither countdown active, the text is cleared and the icon hidden. When both are
        // active, the confirm countdown wins.
        if (!manualTimeout && !deposit) {
            cutOffTimeText.setText("");
            cutOffTimeImg.setVisibility(View.GONE);
            return;
        }
        cutOffTimeImg.setVisibility(View.VISIBLE);
        String countdownFormat;
        if (manualTimeout) {
            countdownFormat = MOrderDetail.getStrFromSecond(orderDetail.cutoffSecToConfirm - reviseSpan) + "后自动拒单";
            cutOffTimeText.setText(countdownFormat);
        } else if (deposit) {
            // The deposit text uses the deposit's own tick value. The suffix differs for a
            // customer-rejected deduction, for an order guaranteed by guaranteedBySyvero or by
            // credit, and for all other orders.
            String autoRefundTipFormat = MOrderDetail.getStrFromSecond(orderDetail.deposit.getAutoRefundTick());
            if (EnumDepositStatus.CustomerReject.equal(orderDetail.deposit.depositStatus)) {
                countdownFormat = autoRefundTipFormat + "后将按房客要求自动退还押金";
                cutOffTimeText.setText(countdownFormat);
            } else if (orderDetail.guaranteedBySyvero || orderDetail.guaranteedByCredit) {
                countdownFormat = autoRefundTipFormat + "内您可以申请客服处理";
                cutOffTimeText.setText(countdownFormat);
            } else {
                countdownFormat = autoRefundTipFormat + "后自动全额退还";
                cutOffTimeText.setText(countdownFormat);
            }
        }
    }

    /**
     * Confirming and rejecting post to the same confirmorder API, and isAccept distinguishes them.
     * Both end in onNetSuccess with a ConfirmOrderResult, which triggers a reload.
     */
    private void sendConfirmOrder(final int orderConfirmId, final String orderNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderConfirmId", orderConfirmId);
        params.put("isAccept", true);
        params.put("orderNo", orderNumber);
        sendOrderRequest(params);
    }

    /**
     * The reject request also carries the chosen reason's id as remarkOptionId and the merchant's
     * free-text remark.
     */
    private void sendRejectOrder(final int orderConfirmId, final String orderNumber, int orderRejectionReasonId, String remark) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderConfirmId", orderConfirmId);
        params.put("isAccept", false);
        params.put("remark", remark);
        params.put("remarkOptionId", orderRejectionReasonId);
        params.put("orderNo", orderNumber);
        sendOrderRequest(params);
    }

    private void sendOrderRequest(HashMap<String, Object> params) {
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can build
        // SimpleResponse of ConfirmOrderResult.
        Type returnType = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
            public static final long serialVersionUID = -8753990216654934238L;
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder)
                .setResponseType(returnType)
                .setCallBack(this)
                .setContext(getContext())
                .sendW();
        // The loading dialog shows after the request is sent. Either network callback hides it.
        showLoading();
    }


    /**
     * Looks up the views and attaches the click listeners that never change between orders. It has
     * to run once, after setContentView and before any binding. The listeners read orderDetail at
     * tap time instead of capturing it.
     */
    private void findViews() {
        contentRootLayout = findViewById(R.id.pms_order_contentRootLayout);

        orderStatusText = (TextView) findViewById(R.id.pms_order_orderStatusTxt);
        changeText = (TextView) findViewById(R.id.pms_order_ChangeTxt);

        priceChangedText = (TextView) findViewById(R.id.pms_order_price_changed);
        orderFlagView = (MOrderFlagView) findViewById(R.id.pms_order_orderMarkFlagView);
        orderSourceField = (MorderFieldView) findViewById(R.id.pms_order_orderSourceText);
        orderNoField = (MorderFieldView) findViewById(R.id.pms_order_orderNoTxt);
        bookTimeField = (MorderFieldView) findViewById(R.id.pms_order_book_time);
        orderChannelNoField = (MorderFieldView) findViewById(R.id.pms_order_orderChannelNoTxt);

        guestAvatar = (ImageView) findViewById(R.id.pms_order_guest_avatar);
        guestNameText = (TextView) findViewById(R.id.pms_order_guest_name);
        guestArea = findViewById(R.id.pms_order_guest_area);
        guestArrow = findViewById(R.id.pms_order_guest_arrow);

        unitLayout = (ViewGroup) findViewById(R.id.pms_order_unitLayout);
        unitPictureImg = (ImageView) findViewById(R.id.pms_order_unitPictureImg);
        unitNameText = (TextView) findViewById(R.id.pms_order_unitNameTxt);
        unitArrowImg = (ImageView) findViewById(R.id.pms_order_rightArrowImg);

        checkinNameTitle = (TextView) this.findViewById(R.id.pms_order_checkin_name_title);
        checkinNameText = (TextView) this.findViewById(R.id.pms_order_checkin_name);
        checkinLockInfoText = (TextView) findViewById(R.id.pms_order_checkin_lock_info);

        checkinMobileLayout = (LinearLayout) this.findViewById(R.id.lly_check_in_mobile);
        checkinMobileField = (MorderFieldView) this.findViewById(R.id.pms_order_checkin_mobile);
        callNumberDescImg = (ImageView) this.findViewById(R.id.pms_order_call_number_desc);
        checkinDateField = (MorderFieldView) this.findViewById(R.id.pms_order_checkin_date);

        channelRoomNameField = (MorderFieldView) this.findViewById(R.id.pms_order_channel_room_name);
        channelStoreNameField = (MorderFieldView) this.findViewById(R.id.pms_order_channel_store_name);

        productField = (MorderFieldView) this.findViewById(R.id.pms_order_product);
        roomCountField = (MorderFieldView) this.findViewById(R.id.pms_order_room_count);
        //收益相关view
        incomeInfoLayout = (ViewGroup) findViewById(R.id.pms_order_incomeInfoLayout);
        incomeStatusLayout = findViewById(R.id.lly_pms_order_income_status);
        incomeStatusText = (TextView) findViewById(R.id.pms_order_income_status);
        incomeStatusDivider = findViewById(R.id.pms_order_income_status_divider);
        settlementArrow = (ImageView) findViewById(R.id.pms_img_settlement_arrow);
        incomeTitleText = (TextView) findViewById(R.id.pms_order_income_title);
        personPriceView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_person_price);
        cleanMoneyView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_clean_money);
        priceDiscountView = findViewById(R.id.pms_order_price_discount);
        discountServiceView = findViewById(R.id.pms_order_discount_service);
        incomeText = (TextView) findViewById(R.id.pms_order_income);

        serviceChargeView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_serviceChargeAmountTxt);
        serviceChargeImg = (ImageView) findViewById(R.id.pms_order_serviceChargeImg);

        totalAmountView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_total_amount);
        onlineRefundAmountView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_on_line_refund_amount);
        onlinePayAmountView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_on_line_pay_amount);
        subsidyView = (MOrderIncomeFieldView) findViewById(R.id.pms_order_subsidy);
        commissionDetailView = findViewById(R.id.pms_order_commision_detail);
        commissionArrow = (ImageView) findViewById(R.id.pms_order_commision_arrow);
        commissionTrigger = findViewById(R.id.pms_order_commision_detail_triger);
        commissionTrigger.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -545233259074218437L;

            @Override
            public void onClick(View v) {
                // Each tap toggles the commission detail and rotates the arrow to 180 while it is
                // open and back to 0 when closed.
                commissionDetailView.setVisibility(commissionDetailView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                commissionArrow.setRotation(commissionDetailView.getVisibility() == View.VISIBLE ? 180 : 0);
            }
        });

        //取消信息
        cancelLayout = (ViewGroup) findViewById(R.id.pms_order_cancelLayout);
        cancelTimeField = (MorderFieldView) findViewById(R.id.pms_order_cancelTimeTxt);
        cancelFineField = (MorderFieldView) findViewById(R.id.pms_order_cancelFineAmountTxt);
        cancelRuleText = (TjTextView) findViewById(R.id.pms_order_cancelRuleTxt);

        //提前退房
        underStayLayout = findViewById(R.id.pms_order_underStayLayout);
        leaveTimeText = (TextView) findViewById(R.id.pms_order_leaveTimeTxt);
        remainedDaysText = (TextView) findViewById(R.id.pms_order_remainedDaysTxt);
        remainedCostText = (TextView) findViewById(R.id.pms_order_remainedCostTxt);
        returnFeeText = (TextView) findViewById(R.id.pms_order_retuenUnitFeeTxt);
        chargeFeeText = (TextView) findViewById(R.id.pms_order_chargeFeeTxt);
        underStayRuleText = (TjTextView) findViewById(R.id.pms_order_underStayRuleTxt);

        //变更信息
        changeInfoLayout = findViewById(R.id.pms_order_change_info);
        newCheckInText = (TextView) findViewById(R.id.pms_order_tv_new_check_in);
        oldCheckInText = (TextView) findViewById(R.id.pms_order_tv_old_check_in);
        newCheckOutText = (TextView) findViewById(R.id.pms_order_tv_new_check_out);
        oldCheckOutText = (TextView) findViewById(R.id.pms_order_tv_old_check_out);
        newBookingCountText = (TextView) findViewById(R.id.pms_order_tv_new_booking_count);
        oldBookingCountText = (TextView) findViewById(R.id.pms_order_tv_old_booking_count);
        fineAmountText = (TextView) findViewById(R.id.pms_order_tv_fine_amount);
        warmHintText = (TextView) findViewById(R.id.pms_order_tv_warm_hint);

        //服务礼品
        serviceContentLayout = (ViewGroup) findViewById(R.id.pms_order_serviceContentLayout);
        serviceDetailLayout = (ViewGroup) findViewById(R.id.pms_order_serviceDetailLayout);

        //备注
        hotelRemarkLayout = (ViewGroup) findViewById(R.id.pms_order_hotelRemarkLayout);
        hotelRemarkText = (TextView) findViewById(R.id.pms_order_hotelRemarkTxt);

        //附加项
        supplementaryContainer = (LinearLayout) findViewById(R.id.pms_order_supplementary_container);
        supplementaryList = (LinearLayout) findViewById(R.id.pms_order_supplementary_list);
        ruleTitleText = (TextView) findViewById(R.id.pms_order_detail_title_rule);

        //底部按钮
        bottomContainer = (LinearLayout) findViewById(R.id.pms_order_bottomContainer);
        cutOffTimeImg = (ImageView) findViewById(R.id.pms_order_cutOffTimeImg);
        cutOffTimeText = (TextView) findViewById(R.id.pms_order_cutOffTimeTxt);
        refuseBtn = (TextView) findViewById(R.id.pms_order_refuseBtn);
        confirmBtn = (TextView) findViewById(R.id.pms_order_confirmBtn);
        insureBtn = (TextView) findViewById(R.id.pms_order_insureBtn);
        commentBtn = (TextView) findViewById(R.id.pms_order_commentBtn);
        depositBtn = (TextView) findViewById(R.id.pms_order_depositBtn);
        changePriceBtn = (TextView) findViewById(R.id.pms_order_change_price);
        cleanMoneyTip = findViewById(R.id.ll_clean_money_order_tip);
        cleanMoneyTipClose = findViewById(R.id.iv_clean_money_order_tip_x);

        cleanMoneyTipClose.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = 8607405554288282178L;

            @Override
            public void onClick(View v) {
                cleanMoneyTip.setVisibility(View.GONE);
            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = 4854265594946294505L;

            @Override
            public void onClick(View v) {
                // Refusing takes two steps. First the reason options are fetched with their own
                // callback. When they arrive, the reason dialog opens, and the merchant's choice
                // is sent through sendRejectOrder.
                Type returnType = new TypeToken<SimpleResponse<ListContent<OrderRejectionReason>>>() {
                    public static final long serialVersionUID = -5618532666429874463L;
                }.getType();
                NetAgentBuilder.init().setHostName(HostConfig2.getHost("PMS")).setApiEnum(EnumOrderRequestType.getorderrejectionreasonoptions)
                        .setContext(getContext()).setResponseType(returnType).setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object extra) {
                        hideLoading();
                        // Only a ListContent response opens the dialog. Any other success response
                        // just hides the loading dialog.
                        if (response instanceof ListContent) {
                            ArrayList<OrderRejectionReason> list = (ArrayList<OrderRejectionReason>) ((ListContent) response).getList();
                            RefuseOrderDialog.newInstance(orderDetail.orderConfirmId, orderDetail.orderNumber, list, new RefuseOrderDialog.OnRefuseListener() {
                                        public static final long serialVersionUID = -1833930090134181639L;

                                        @Override
                                        public void onRefuse(int orderConfirmId, String orderNumber, OrderRejectionReason orderRejectionReason, String remark) {
                                            // The id and order number passed back come from the
                                            // dialog, which got them from orderDetail when the
                                            // reasons arrived.
                                            MOrderDetailActivity.this.sendRejectOrder(orderConfirmId, orderNumber, orderRejectionReason.getId(), remark);
                                        }
                                    }).show(getSupportFragmentManager()
                            );
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object extra) {
                        hideLoading();
                        ToastHelper.makeText(getContext(), tjError.errorMessage, 0).show();
                    }
                }).sendW();
                showLoading();
                ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.refuse, "");
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -6043696803531278683L;

            @Override
            public void onClick(View v) {
                // Sends the confirm request at once, with no confirmation prompt, using the loaded
                // order's confirm id and number.
                sendConfirmOrder(orderDetail.orderConfirmId, orderDetail.orderNumber);
                ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.confirm, "");
            }
        });
        insureBtn.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -7876769715936820351L;

            @Override
            public void onClick(View v) {
                MOrderInsureEditor.launch(currentActivity, orderDetail.orderNumber);
                // The tracked action type is derived from the button's current label, so it
                // follows whichever insure text bindBottomButtons set.
                ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.fromName(insureBtn.getText().toString()), "");
            }
        });
        depositBtn.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -2066658867130623851L;

            @Override
            public void onClick(View v) {
                // A customer-rejected deduction opens the deduction screen, and any other deposit
                // state opens the general deposit screen.
                if (EnumDepositStatus.CustomerReject.equal(orderDetail.deposit.depositStatus)) {
                    DepositDeductionActivity.launch(currentActivity, orderDetail.orderNumber);
                } else {
                    MOrderDepositActivity.launch(currentActivity, orderDetail.orderNumber);
                }
                ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.fromName(depositBtn.getText().toString()), "");
            }
        });
        commentBtn.setOnClickListener(new View.OnClickListener() {

            public static final long serialVersionUID = -2966321414137395881L;

            @Override
            public void onClick(View v) {
                // Opens the comment detail for the order's comment id through the "commentDetail"
                // path.
                ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                        .path("commentDetail")
                        .param("CommentId", orderDetail.comment.id + "")
                        .build();
                ChatLauncher.openUri(getContext(), Uri.parse(chatParams.toString()));
                ChatNavigator.trackAction(MOrderDetailActivity.this, tabStatus, OrderActionType.fromName(commentBtn.getText().toString()), "");
            }
        });
        changePriceBtn.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -8801988147070561836L;

            @Override
            public void onClick(View v) {
                MOrderChangePriceActivity.launch(currentActivity, orderDetail.orderNumber);
            }
        });
        handlerOrderLayout = (LinearLayout) this.findViewById(R.id.ll_handler_order);
        handlerTitleText = (TextView) this.findViewById(R.id.tv_title);
        handlerOrderBtn = (TextView) this.findViewById(R.id.tv_handler_order_btn);

        handlerOrderBtn.setOnClickListener(new View.OnClickListener() {
            public static final long serialVersionUID = -5635583674342872836L;

            @Override
            public void onClick(View v) {
                // Opens the cancel application page only when a URL is present. It starts with
                // request code 508, and onActivityResult reloads the order for that code.
                if (orderDetail != null && orderDetail.applyCancelDetail != null && StringUtils.isNotEmpty(orderDetail.applyCancelDetail.url)) {
                    ChatParams chatParams = new ChatParams.ChatParamsBuilder()
                            .path("web")
                            .param("url", orderDetail.applyCancelDetail.url)
                            .build();
                    ChatLauncher.openForResult(currentActivity, chatParams, 508);
                }
            }
        });
    }


    private void setContentVisible(boolean b) {
        contentRootLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    private void loadOrderDetail() {
        // Hides the content so the previous order is not shown while the request is pending. The
        // ids and tab status are then read fresh from the current intent.
        setContentVisible(false);
        orderId = getIntent().getStringExtra("orderID");
        orderNumber = getIntent().getStringExtra("orderNumber");
        tabStatus = getIntent().getIntExtra(tabStatusExtraKey, -1);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", String.valueOf(orderId));
        params.put("orderNumber", orderNumber);
        Type returnType = new TypeToken<SimpleResponse<MOrderDetail>>() {
            public static final long serialVersionUID = 6795513992452134607L;
        }.getType();
        NetAgentBuilder.init()
                .setParams(params)
                .setHostName(HostConfig2.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.getorderdetail)
                .setResponseType(returnType)
                .setCallBack(this)
                .setContext(this)
                .sendW();
        showLoading();
    }

    @Override
    public void onNetSuccess(Object response, Object extra) {
        hideLoading();
        // A confirm or reject result shows its message, if any, and reloads the detail so the
        // screen reflects the new status. A detail response replaces orderDetail and rebinds the
        // whole screen.
        if (response instanceof ConfirmOrderResult) {
            ConfirmOrderResult result = (ConfirmOrderResult) response;
            if (StringUtils.isNotEmpty(result.confirmMessage)) {
                ToastHelper.makeText(getContext(), result.confirmMessage, 0).show();
            }
            loadOrderDetail();
        } else if (response instanceof MOrderDetail) {
            orderDetail = (MOrderDetail) response;
            // This local time is the origin for the confirm countdown in updateCountdown.
            orderDetail.timestamp = new Date().getTime();
            refreshOrder();
            EventTracker.getInstance().trackEvent("7", "订单列表-房屋卡片", "11");
        }
    }


    @Override
    public void onNetError(TJError tjError, Object extra) {
        // Detail, confirm and reject failures all end here. The content stays hidden if the detail
        // never loaded.
        hideLoading();
        ToastHelper.makeText(getContext(), tjError.getMessage(), 0).show();
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) this.findViewById(R.id.pms_order_top_header);
        header.setButtons(R.drawable.project_arrow_back_gray, new View.OnClickListener() {
            public static final long serialVersionUID = 5422001622070232278L;

            @Override
            public void onClick(View v) {
                ChatNavigator.trackBack(MOrderDetailActivity.this);
                // A result (code 506) and a bus event (id 41) are sent only after a child screen
                // changed something. Both carry the current detail under orderDetailExtraKey. The
                // event bundle has no deposit key, so this activity's own onEvent ignores it if it
                // receives it.
                if (MOrderDetailActivity.this.needRefresh) {
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(orderDetailExtraKey, orderDetail);
                    resultIntent.putExtras(bundle);
                    setResult(506, resultIntent);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("MERCHANT_ORDER_NEED_REFRESH_DATA", orderDetail);
                    EventBus.post(41, bundle);
                    MOrderDetailActivity.this.needRefresh = false;
                }
                MOrderDetailActivity.this.finish();
            }
        }, 0, null, getString(R.string.pms_order_detail_activity_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501 replaces the insurance only on RESULT_OK, and 602 replaces the comment. Both rebind
        // the buttons and mark the screen for refresh on back. 508 reloads the whole order, and
        // 507 closes the settlement dialog if it is still showing.
        switch (requestCode) {
            case 501:
                if (resultCode == Activity.RESULT_OK) {
                    orderDetail.houseInsurance = (OrderHouseInsurance) data.getSerializableExtra("MERCHANT_ORDER_NEED_REFRESH_DATA");
                    bindBottomButtons();
                    needRefresh = true;
                }
                break;
            case 602:
                orderDetail.comment = (Comment) data.getSerializableExtra("Comment");
                bindBottomButtons();
                needRefresh = true;
                break;
            case 508:
                loadOrderDetail();
                break;
            case 507:
                if (OrderSettlementStatusDialog.getInstance() != null && OrderSettlementStatusDialog.getInstance().getDialog().isShowing()) {
                    OrderSettlementStatusDialog.getInstance().dismiss();
                }
                break;
        }
    }

    public void onEvent(EventBus.BusEvent busEvent) {
        // Reacts only to event 41 bundles that carry a deposit. It swaps in the new deposit and
        // rebinds the deposit section and the buttons, which depend on the deposit's operability.
        if (busEvent.getEventId() == 41) {
            Bundle bundle = busEvent.getBundle();
            Serializable depositObject = bundle.getSerializable("MERCHANT_ORDER_NEED_REFRESH_DEPOSIT");
            if (depositObject != null) {
                orderDetail.deposit = (MOrderDeposit) depositObject;
                bindDeposit(orderDetail.deposit);
                bindBottomButtons();
            }
        }
    }

    /**
     * From an Activity, the screen starts for result with request code 505. From any other
     * Context, it starts without a result. No tab status is passed, so the screen falls back to
     * the order's own status.
     */
    public static void openOrderDetail(Context caller, String orderId, String orderNumber) {
        Intent intent = new Intent(caller, MOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderId);
        bundle.putString("orderNumber", orderNumber);
        intent.putExtras(bundle);
        if (caller instanceof Activity) {
            ((Activity) caller).startActivityForResult(intent, 505);
        } else {
            caller.startActivity(intent);
        }
    }

    public static void openOrderDetailFromFragment(BaseFragment fragment, String orderId, String orderNumber) {
        // Passes -1, which matches the missing-extra default, so the order's own status is used
        // for tracking.
        openOrderDetailForResult(fragment, orderId, orderNumber, -1);
    }

    /**
     * Starts through the fragment, so the fragment receives the 505 result. The given tab status
     * is forwarded for tracking.
     */
    public static void openOrderDetailForResult(BaseFragment caller, String orderId, String orderNumber, int tabStatus) {
        Intent intent = new Intent(caller.getContext(), MOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID", orderId);
        bundle.putString("orderNumber", orderNumber);
        bundle.putInt(tabStatusExtraKey, tabStatus);
        intent.putExtras(bundle);
        caller.startActivityForResult(intent, 505);
    }

    private void showLoading() {
        // The dialog is created lazily on first use and reused afterwards. It can be cancelled
        // with back, and cancelling just dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public static final long serialVersionUID = 6022698211585446713L;

                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingDialog.dismiss();
                }
            });
        }
        loadingDialog.show();
    }

    private void hideLoading() {
        // Safe to call before any loading dialog exists, because the null check skips the dismiss.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

}
