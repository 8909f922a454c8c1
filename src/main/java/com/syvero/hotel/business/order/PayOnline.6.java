package com.syvero.hotel.business.order;
import com.syvero.hotel.SyveRoService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.business.pay.PayPhone;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckGiftCardRequestParams;
import com.syvero.hotel.common.net.request.GetOrderInfoRequestParams;
import com.syvero.hotel.common.net.request.PayTogetherRequestParams;
import com.syvero.hotel.common.net.request.SendValidateCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckGiftCardResponse;
import com.syvero.hotel.common.net.response.GetOrderInfoResponse;
import com.syvero.hotel.common.net.response.PayTogetherResponse;
import com.syvero.hotel.common.net.response.SendValidateCodeResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CheckGiftcardContent;
import com.syvero.hotel.model.EnumCommentStatus;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.hotel.model.orderInfo;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.DialogUtils;
import unnamed.LogUtil;
import unnamed.NetRequestSender;
import unnamed.EventCenter;
import unnamed.ArithUtil;
import unnamed.RequestHeaderUtils;
import unnamed.StringUtils2;
import unnamed.PayCore;
import unnamed.HostConfig;

/**
 * 在线支付
 */
@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static transient volatile FlashChange $flashChange;
    public static String TAG = PayOnline.class.getSimpleName();

    private float rmb2IntegrationRate;
    private PayCore payCore;

    private Context mContext;

    private orderInfo orderInfo;

    private int mSelectedPaymentMethod;

    // 支付数据

    private float mPaidCashAccount;

    private float mPaidIntegral;

    private TextView mProductTitle;
    private TextView mCheckInOutInfo;

    private boolean stop = true;

    /**
     * 是否是marketing传过来的订单
     */
    private boolean isWWOrder = false;

    private boolean isNewOrder;

    private boolean isRemark;

    private String cityName;
    /**
     * 支付是否正在提交中，用于防止重复提交
     */
    private boolean mPayIsRunning = false;

    private String orderMobile;
    private Thread codeThread;
    private boolean isPayToHotel;

    private String seName;

    private AvailableGiftCardFragment availableGiftCardListFragment;
    private PrepayCardListFragment prepayCardListFragment;

    public class GiftCardPayItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 9158636237258527096L;
        public String cardNumber;
        public String cardPassword;
        public float cardBalance;
        public float payAmount;
        public int cardCount;
        public int giftType;
        public int cardIndex;
        public boolean selected;
        public boolean enabled;

        private GiftCardPayItem() {}
    }

    /**
     * 校验礼品卡
     * 
     * @param tag
     *            回调时用于定位礼品卡项的序号
     * @param orderID
     *            订单ID
     * @param orderNumber
     *            订单号
     * @param cardNumber
     *            待检查的礼品卡卡号
     * @param cardPwd
     *            待检查的礼品卡密码
     * @param code
     *            校验码
     * @param otherCards
     *            除当前待检查的礼品卡外的其他已选择礼品卡
     * @param isPayToHotel
     *            是否是到店付
     * @param paymentMode
     *            支付方式
     */
    private void checkGiftCard(final int tag, long orderID, final String orderNumber, String cardNumber, String cardPwd, String code,
            List<String> otherCards, boolean isPayToHotel, int paymentMode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch(
                    "checkGiftCard.(IJLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/List;ZI)V",
                    this, new Integer(tag), new Long(orderID), orderNumber, cardNumber, cardPwd, code, otherCards,
                    new Boolean(isPayToHotel), new Integer(paymentMode));
            return;
        }
        showProgress(true, null);
        CheckGiftCardRequestParams params = new CheckGiftCardRequestParams();
        params.parameter.orderID = orderID;
        params.parameter.orderNumber = orderNumber;
        params.parameter.cardNumber = cardNumber;
        params.parameter.cardPwd = cardPwd;
        params.parameter.code = code;
        params.parameter.otherCards = otherCards;
        params.parameter.isPayToHotel = isPayToHotel;
        params.parameter.EnumPaymentMode = paymentMode;
        Type type = new TypeToken<CheckGiftCardResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7593016580401385437L;

        }.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setTag(tag).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8236237466975000403L;

            @Override
            public void onNetError(TJError error, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, o);
                    return;
                }
                dismissProgress();
                // The request tag is the gift-card item index passed to checkGiftCard; it comes
                // back here as o and is unboxed, so it must stay an Integer.
                final int cardNumberIndex = (Integer) o;
                // A null item means the index no longer maps to a gift-card entry, so the error is
                // dropped without a toast or reset.
                GiftCardPayItem giftCardPayItem = getGiftCardPayItem(cardNumberIndex);
                if (giftCardPayItem == null)
                    return;

                showToast(error.errorMessage);
                resetGiftCardPayItem(cardNumberIndex);
            }

            @Override
            public void onNetSuccess(Object content, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, content, o);
                    return;
                }
                dismissProgress();
                int cardNumberIndex = (Integer) o;
                GiftCardPayItem giftCardPayItem = getGiftCardPayItem(cardNumberIndex);
                if (giftCardPayItem == null)
                    return;
                mCardContent = (CheckGiftcardContent) content;
                if (mCardContent == null) {
                    showToast(R.string.gift_card_can_not_userd);
                    resetGiftCardPayItem(cardNumberIndex);
                    return;
                }
                // In list mode the checked card is appended to the gift-card list as a new entry
                // and the input row is reset, so the row never stays selected itself.
                if (isGiftCardListMode()) {
                    resetGiftCardPayItem(cardNumberIndex);
                    GiftCard scratchCard = new GiftCard();
                    scratchCard.cardNumber = giftCardPayItem.cardNumber;
                    scratchCard.pwd = giftCardPayItem.cardPassword;
                    scratchCard.cardUseType = mCardContent.cardUseType;
                    scratchCard.balance = mCardContent.cardLeftAmount;
                    scratchCard.amount = mCardContent.cardTotalAmount;
                    scratchCard.TicketDescriptionDetails = mCardContent.TicketDescriptionDetails;
                    getGiftCardList().add(scratchCard);
                    // The number and password inputs are cleared only when shouldClearCardInput
                    // allows it, so the user may keep the typed values after a check.
                    if (shouldClearCardInput(scratchCard)) {
                        getCardNumberInput().setText(null);
                        getCardPasswordInput().setText(null);
                    }
                    getGiftCardListFragment().refresh();
                    // Both the list fragment and the available-card fragment are refreshed so that
                    // each shows the appended card.
                    availableGiftCardListFragment.refresh();
                } else {
                    giftCardPayItem.cardCount = mCardContent.cardType;
                    giftCardPayItem.giftType = mCardContent.cardUseType;
                    giftCardPayItem.cardBalance = mCardContent.cardLeftAmount;
                    // The card pays at most the remaining total: with 300 still due and a balance
                    // of 500 it pays 300, and with a balance of 120 it pays 120.
                    giftCardPayItem.payAmount = Math.min(getTotalPayAmount(), mCardContent.cardLeftAmount);
                    giftCardPayItem.enabled = true;
                    giftCardPayItem.selected = true;
                    // The item is first marked enabled and selected, then reset if another gift
                    // card may not be selected alongside it, so a rejected card never stays
                    // selected.
                    if (!canSelectGiftCard()) {
                        resetGiftCardPayItem(cardNumberIndex);
                        return;
                    }
                    updateGiftCardState();
                    getCardNumberInput().setText(null);
                    getCardPasswordInput().setText(null);
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    private void sendValiateCode() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendValiateCode.()V", this);
            return;
        }
        SendValidateCodeRequestParams params = new SendValidateCodeRequestParams();

        params.parameter.mobile = orderMobile;
        params.parameter.validateMode = EnumValidateMode.CreateOrder.getValue();

        Type type = new TypeToken<SendValidateCodeResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2595604958246842503L;
        }.getType();

        new RequestConfig.Builder<>().setParams(params).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -716635293686098077L;

            @Override
            public void onNetError(TJError error, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, o);
                    return;
                }
                showToast(error.errorMessage);
            }

            @Override
            public void onNetSuccess(Object resp, Object o) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, resp, o);
                    return;
                }
            }

        });

        // The countdown starts as soon as the request is sent and does not wait for the response,
        // so it runs even when sending the code fails.
        initCodeThread();

    }

    /**
     * 验证码倒计时，每秒通知一次 verifyHandler
     */
    private void initCodeThread() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initCodeThread.()V", this);
            return;
        }
        // stop is cleared before the thread starts; setting it back to true ends the loop within
        // one tick.
        stop = false;
        codeThread = new Thread(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4119064489941976938L;

            // The loop posts 61 ticks, counting from 60 down to 0 inclusive, with one second
            // between ticks.
            public int count = 60;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                while (count >= 0 && !stop) {
                    Message msg = new Message();
                    msg.arg1 = count;
                    // Each tick goes through verifyHandler with the remaining seconds in arg1, so
                    // the countdown display is updated from the handler and not from this worker
                    // thread.
                    verifyHandler.sendMessage(msg);
                    // globalSeconds keeps the last posted count, so the remaining time stays
                    // readable outside the thread.
                    globalSeconds = count;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count--;
                }

            }
        });
        codeThread.start();
    }

    private void Pay(PayTogetherContent payContent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("Pay.(Lcom/syvero/hotel/model/PayTogetherContent;)V", this, payContent);
            return;
        }
        // Each payment method code maps to one channel index for payCore.pay, and codes 11 and 76
        // share channel 0. Any code not listed here starts no payment.
        switch (mSelectedPaymentMethod) {

        case 11:
        case 76:
            payCore.pay(0, payContent.GUID);
            break;

        case 26:
            payCore.pay(1, payContent.GUID);
            break;

        case 18:
            payCore.pay(2, payContent.GUID);
            break;

        case 21:
            payCore.pay(3, payContent.GUID);
            break;

        case 20:
            payCore.pay(4, payContent.GUID);
            break;

        case 40:
            payCore.pay(5, payContent.GUID);
            break;
        case 59:
            payCore.pay(6, payContent.GUID);
            break;

        case 65:
            payCore.pay(7, payContent.GUID);
            break;
        case 121:
            payCore.pay(8, payContent.GUID);
            break;
        }
    }

    private void payByTelephone() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("payByTelephone.()V", this);
            return;
        }
        Intent intent = new Intent(this, PayPhone.class);
        Bundle bundle = new Bundle();
        bundle.putString("order", StringUtils2.toJson(orderInfo));
        bundle.putBoolean("isNewOrder", isNewOrder);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 999);
        // The pay lock is released as soon as PayPhone starts, because the phone flow finishes in
        // that activity and returns with request code 999.
        mPayIsRunning = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z", this, new Integer(keyCode), event);
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            LogUtil.log(TAG, "onKeyDown back");
            // Back closes an open card-picker fragment first. It restores the previously checked
            // cards and refreshes the price so that unconfirmed picks are discarded.
            if (isGiftCardFragmentShowing()) {
                restoreCheckedGiftCard();
                availableGiftCardListFragment.refresh();
                hideGiftCardFragment();
                refreshPriceAmountInfo();
            } else if (isPrepayCardFragmentShowing()) {
                restoreCheckedPrepayCard();
                prepayCardListFragment.refresh();
                hidePrepayCardFragment();
                refreshPriceAmountInfo();
            } else {
                // RESULT_CANCELED is set before the leave-confirmation dialog appears, so a caller
                // sees a cancel unless a later success overrides it.
                setResult(Activity.RESULT_CANCELED);
                mPayIsRunning = false;
                onBackPressed();
            }
            // Every back press is consumed here. Leaving the page only happens through the dialog
            // started in onBackPressed.
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        EventCenter.unregister(this);
        payCore.release();
    }

    /**
     * 支付宝WAP支付的url
     */
    public static String getAliWapPayUrl(String GUID, String amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getAliWapPayUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", GUID,
                    amount);
        }
        // The host and the GUID and amount query values are joined as they are, with no URL
        // encoding. String.format treats the whole joined string as a format pattern, so a '%' in
        // any part would make it throw.
        return String.format(HostConfig.getHost("PAY") + "/aliwappay/trade?no=" + GUID + "&amount=" + amount);
    }

    public String getYeePaymentUrl(String GUID, String amount) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getYeePaymentUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", this, GUID,
                    amount);
        }
        return String.format(HostConfig.getHost("PAY") + "/paytoyeepay/trade?no=" + GUID + "&amount=" + amount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this,
                    new Integer(requestCode), new Integer(resultCode), data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // payCore sees every result first. Request code 5 also gets a delayed completion check
        // below.
        payCore.onActivityResult(requestCode, resultCode, data);

        // 稍后检查支付是否已完成，未完成时统一处理
        if (5 == requestCode) {
            // The 100 ms delay gives the payment callback time to mark the pay as completed before
            // the not-completed screen is shown.
            new Handler().postDelayed(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 6700148538595420351L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    if (!isPayCompleted()) {
                        // 说明没有被回调，弹出界面
                        onPayNotCompleted();
                    }
                }
            }, 100);
        }
    }

    public void gotosuccess() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotosuccess.()V", this);
            return;
        }
        gotosuccess(false);
    }

    public void gotosuccess(boolean persist) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotosuccess.(Z)V", this, new Boolean(persist));
            return;
        }
        showToast("在线支付成功！");

        Intent intent = new Intent(this, OrderRedirect.class);
        intent.putExtra("extra_is_remark", isRemark);
        intent.putExtra("extra_city_name", cityName);
        Bundle args = new Bundle();
        args.putBoolean("extra_from_pay_to_hotel", isPayToHotel);
        args.putLong("orderid", orderInfo.orderID);

        // With persist set, the local order is changed into its paid state and sent along as JSON.
        // The status becomes WaitConfirm when enumBookingWorkflow is 2 and WaitCheckIn otherwise,
        // and the amount due is set to 0.
        if (persist) {
            orderInfo.enumCommentStatus = EnumCommentStatus.None.getValue();
            orderInfo.enumOrderOperationFlag = EnumOrderOperationFlag.Cancel.getValue();
            if (orderInfo.enumBookingWorkflow == 2) {
                orderInfo.enumOrderStatus = EnumOrderStatus.WaitConfirm.getValue();
                orderInfo.enumOrderStatusDesc = "待确认";
            } else {
                orderInfo.enumOrderStatus = EnumOrderStatus.WaitCheckIn.getValue();
                orderInfo.enumOrderStatusDesc = "待入住";
            }
            // needPayAmount is set to 0 so the next screen does not offer to pay this order again.
            orderInfo.needPayAmount = 0;
            args.putString("order", StringUtils2.toJson(orderInfo));
        }

        args.putBoolean("isNewOrder", false);

        if (mProductTitle != null)
            // 商品标题名称
            args.putString("productTitle", mProductTitle.getText().toString());
        if (mCheckInOutInfo != null)
            // 入住时间信息
            args.putString("dateCheckInfo", mCheckInOutInfo.getText().toString());

        // orderid is written again with the same value. This is harmless because both writes use
        // the same key.
        args.putLong("orderid", orderInfo.orderID);

        // 702 marks an order passed in from marketing and 701 marks every other order. The values
        // are read by OrderRedirect.
        args.putInt("extra_order_type", isWWOrder ? 702 : 701);
        intent.putExtras(args);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Listeners are notified with the same bundle and summaries are refreshed before this
        // activity finishes, so other screens update their data.
        EventCenter.post(5, args);
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
        SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
        startActivity(intent);
        // RESULT_OK is set before finish so the caller receives success rather than the earlier
        // cancel.
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void gotofail() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotofail.()V", this);
            return;
        }
        showToast("在线支付失败！请重新选择支付方式");

    }

    /**
     * 返回确认
     */
    @Override
    public void onBackPressed() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.()V", this);
            return;
        }
        DialogUtils.showConfirmDialog(mContext, "当前订单还没有完成，确定离开吗？", "离开", new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8990484070334067236L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // finish is called directly instead of super.onBackPressed, so the dialog is not
                // shown again.
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, "取消", null);
    }

    /**
     * 提交支付款
     */
    private void submitPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitPay.()V", this);
            return;
        }
        submitPay(null);
    }

    private void submitPay(InstalmentModel instalmentModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("submitPay.(Lcom/syvero/hotel/business/order/model/InstalmentModel;)V", this, instalmentModel);
            return;
        }
        // mPayIsRunning blocks repeated submits. It is cleared on back press, when the phone
        // payment starts, and presumably in payTogetherCallback.
        if (mPayIsRunning) {
            showToast("处理中，请勿重复操作");
            return;
        }
        showProgress(false, null);

        mPayIsRunning = true;
        // A marketing order sends no request here, yet the lock is still set and the progress
        // indicator stays shown.
        if (!isWWOrder) {
            PayTogetherRequestParams params = new PayTogetherRequestParams();
            params.parameter.EnumPaymentType = mSelectedPaymentMethod;
            params.parameter.orderID = orderInfo.orderID;
            params.parameter.orderNumber = orderInfo.orderNumber;
            // Points are the paid integral amount multiplied by rmb2IntegrationRate and truncated
            // toward zero: an amount of 5 at a rate of 100 gives 500 points, and 0.015 at a rate
            // of 100 gives 1.
            params.parameter.point = (int) ArithUtil.mul(mPaidIntegral, rmb2IntegrationRate);
            params.parameter.cash = mPaidCashAccount;
            params.parameter.cards = getPendingPayGiftCards();
            params.parameter.prepaycards = getPendingPayPrepayCards();
            params.parameter.isPayToHotel = isPayToHotel;
            // totalStages is 0 when no instalment plan is chosen.
            params.parameter.totalStages = instalmentModel != null ? instalmentModel.totalStages : 0;
            // The androidPay field carries seName only for method 121, the code that Pay maps to
            // channel 8.
            if (mSelectedPaymentMethod == 121) {
                params.parameter.androidPay = seName;
            }
            Type type = new TypeToken<PayTogetherResponse>() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -1996224046145796276L;
            }.getType();

            // Only this request adds the common headers from RequestHeaderUtils. The gift-card and
            // validation-code requests are sent without them.
            new RequestConfig.Builder<>().addHeader(RequestHeaderUtils.getHeaders(this)).setParams(params).setResponseType(type)
                    .setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, payTogetherCallback);
        }
    }

    private void getOrderInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getOrderInfo.()V", this);
            return;
        }
        showLoadingDialog(this);
        GetOrderInfoRequestParams requestParams = new GetOrderInfoRequestParams();
        requestParams.parameter.orderID = orderInfo.orderID;
        Type getOrderInfoType = new TypeToken<GetOrderInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4943973115681474700L;
        }.getType();
        // The config is built with the success and error listeners and the request body is
        // attached before NetRequestSender sends it.
        SyveRoRequestConfig requestConfig = new SyveRoRequestConfig<>(
                requestParams.getEnumType(), getOrderInfoType, onGetOrderInfoSuccess, onGetOrderInfoError);
        Type requestType = new TypeToken<GetOrderInfoRequestParams>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1010709194877493344L;
        }.getType();
        requestConfig.sendToServer(requestParams, requestType);
        NetRequestSender.send(requestConfig, null);
    }
}
