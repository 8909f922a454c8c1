package com.syvero.hotel.business.order;
import android.content.Context;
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
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.GetGiftCard4PayRequestParams;
import com.syvero.hotel.common.net.response.GetGiftCard4PayResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumGiftType;
import com.syvero.hotel.model.GetGiftCardListContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.NumberPasswordPair;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.hotel.model.PrepayCardForPay;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.ClickTracker;
import unnamed.DialogUtils;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.NumberUtils;
import unnamed.StringUtils2;

@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static transient volatile FlashChange $flashChange;
    private boolean isWWOrder = false;
    private boolean mPayIsRunning = false;
    private float rmb2IntegrationRate;
    private boolean isPayToHotel;
    private TextView lastPayTime;
    private float mPaidCashAccount;
    private float mPaidIntegral;

    /**
     * Card lists are wrapped as synchronized lists; mTemporaryGiftCardPayItemList is a plain
     * ArrayList.
     */
    private List<GiftCard> giftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<GiftCard> checkedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<GiftCard> temporaryCheckedGiftCardList = Collections.synchronizedList(new ArrayList<GiftCard>());
    private List<GiftCardPayItem> mTemporaryGiftCardPayItemList = new ArrayList<>();

    private List<PrepayCardForPay> prepayCardList = Collections.synchronizedList(new ArrayList<PrepayCardForPay>());

    private int enumBookingWorkflow;
    private Context mContext;
    private PayTogetherContent mPayInfo;
    private com.syvero.hotel.model.orderInfo orderInfo;
    private CustomerCardInfo customerCardInfo;

    /**
     * One gift card entered without the list fragment. cardIndex is the key used by removeGiftCard
     * and getGiftCardPayItem, and payAmount is what getGiftPaidAmount() counts when the item is
     * selected.
     */
    public class GiftCardPayItem {
        private GiftCardPayItem() {
        }

        public int cardCount;
        /**
         * 卡号
         */
        public String cardNumber;
        /**
         * 卡密码
         */
        public String cardPassword;
        /**
         * 有效可用余额
         */
        public float cardBalance;
        /**
         * 是否启用
         */
        public boolean enabled;
        /**
         * 是否勾选
         */
        public boolean selected;
        /**
         * 支付金额
         */
        public float payAmount;
        /**
         * 礼品卡的使用模式
         */
        public int giftType;

        public int cardIndex;

        public static final long serialVersionUID = 9158636237258527096L;
    }

    /**
     * Handles the pay-together response. On a null response it only reports the problem and
     * releases mPayIsRunning; otherwise it resets local deductions and either finishes or starts
     * payment.
     */
    private void onPayTogetherBack(PayTogetherContent payTogetherInfo) {
        FlashChange change = $flashChange;
        // When $flashChange is set, the call is forwarded to it and nothing below runs. The same
        // pattern opens every method in this class.
        if (change != null) {
            change._access$dispatch("onPayTogetherBack.(Lcom/syvero/hotel/model/PayTogetherContent;)V", this, payTogetherInfo);
            return;
        }
        mPayInfo = payTogetherInfo;
        if (mPayInfo == null) {
            showToast("该订单无待支付信息");
            mPayIsRunning = false;
            return;
        }

        //更新现金账户余额
        if (mPaidCashAccount > 0) {
            if (customerCardInfo != null) {
                customerCardInfo.accountBalance = Math.max(NumberUtils.sum(customerCardInfo.accountBalance, -mPaidCashAccount), 0);
            }
            mPaidCashAccount = 0;
        }

        //更新积分
        if (mPaidIntegral > 0) {
            if (customerCardInfo != null) {
                customerCardInfo.totalPoint = (int) Math.max(customerCardInfo.totalPoint -
                        NumberUtils.multiply(mPaidIntegral, rmb2IntegrationRate), 0);
            }
            mPaidIntegral = 0;
        }

        //清除礼品卡信息和途游卡信息
        mTemporaryGiftCardPayItemList.clear();
        giftCardList.clear();
        checkedGiftCardList.clear();

        // All three gift card fragments are removed together and their fields nulled.
        // isLoginedWhenUseGiftCard() depends on giftCardListFragment being null, so this also
        // switches the gift card mode back to the temporary item list.
        if (null != giftCardListFragment) {
            getSupportFragmentManager().beginTransaction().remove(availableGiftCardListFragment)
                    .remove(unavailableGiftCardListFragment)
                    .remove(giftCardListFragment)
                    .commit();
            availableGiftCardListFragment = null;
            unavailableGiftCardListFragment = null;
            giftCardListFragment = null;
        }

        // A prepay fragment owns prepayCardList, so it is cleared with the fragment; otherwise
        // only the used prepay cards are reset.
        if (null != prepayCardListFragment) {
            prepayCardList.clear();
            getSupportFragmentManager().beginTransaction().remove(prepayCardListFragment).commit();
            prepayCardListFragment = null;
        } else {
            clearUsedPrepayCard();
        }

        // An empty or missing payAmount counts as zero, so the flow goes straight to gotosuccess()
        // instead of starting a payment; a non-numeric string makes Float.parseFloat throw.
        float payAmount = StringUtils2.isEmpty((CharSequence)mPayInfo.payAmount) ? 0 : Float.parseFloat(mPayInfo.payAmount);
        // For this order kind the server's orderInfo replaces the local one wholesale, but
        // lastPayTime is carried over from the old object because it is kept from the previous
        // orderInfo rather than from the response.
        if (isWWOrder) {
            com.syvero.hotel.model.orderInfo oldOrder = orderInfo;
            orderInfo = mPayInfo.orderInfo;
            orderInfo.lastPayTime = oldOrder.lastPayTime;
        } else {
            orderInfo = mPayInfo.orderInfo;
            orderInfo.enumBookingWorkflow = enumBookingWorkflow;
            // Pay-to-hotel orders reuse the generic paidBy* fields, so they are overwritten with
            // the payToHotel* amounts. needPayAmount becomes the parsed payAmount, and the deposit
            // flag is cleared.
            if (isPayToHotel) {
                orderInfo.needPayAmount = payAmount;
                orderInfo.isDeposit = false;
                orderInfo.paidByPrepayCardAmount = orderInfo.payToHotelPaidByPrepayCardAmount;
                orderInfo.paidByGiftcardAmount = orderInfo.payToHotelPaidByGiftcardAmount;
                orderInfo.paidByCashAccountAmount = orderInfo.payToHotelPaidByCashAccountAmount;
                orderInfo.paidByIntegrationAmount = orderInfo.payToHotelPaidByIntegrationAmount;
            }
        }

        // Refresh the price before deciding whether to pay, so the screen shows the new orderInfo
        // even when the flow jumps to success.
        refreshPriceAmountInfo();
        refreshUserInfo(5000);
        if (payAmount == 0) {
            gotosuccess();
        } else {
            Pay(mPayInfo);
        }
    }

    @Override
    public void onClick(View view) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Not-logged-in users get the card entry dialogs only while something is still owed.
        // Otherwise a message is shown and the click returns early, closing the click event first.
        switch (view.getId()) {
            case 2131300215:
            case 2131300216:
                if (haveLogined()) {
                    showPrepayCardListFragment();
                } else {
                    if (getNeedPayAmountWithoutOnlineDeposit() > 0) {
                        showDialogForPrepayCard1();
                    } else {
                        if (getOnlineDeposit() > 0) {
                            showToast(2131690455);
                        } else {
                            showToast(2131690434);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                ClickTracker.onEvent(mContext, "payclick", "途游卡支付", 1);
                break;
            case 2131297629:
            case 2131297630:
                if (haveLogined()) {
                    showGiftCardListFragment();
                } else {
                    if (getNeedPayAmountWithoutOnlineDeposit() > 0) {
                        showDialog(2);
                    } else {
                        if (getOnlineDeposit() > 0) {
                            showToast(2131690455);
                        } else {
                            showToast(2131690434);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                }
                ClickTracker.onEvent(mContext, "payclick", "礼品卡支付", 1);
                break;
            case 2131298114:
                ClickTracker.onEvent(mContext, "payclick", "积分支付", 1);
                switchIntegralPay();
                break;
            case 2131296792:
                ClickTracker.onEvent(mContext, "payclick", "余额支付", 1);
                switchCashAccountPay();
                break;
            case 2131299357:
                DialogUtils.show(this, orderInfo);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private boolean haveLogined() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("haveLogined.()Z", this);
        }
        return SyveRoApplication.getInstance().isLoggedIn();
    }

    private boolean isLoginedWhenUseGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isLoginedWhenUseGiftCard.()Z", this);
        }
        // List mode is in use exactly while the gift card list fragment exists, whether or not it
        // is visible.
        return giftCardListFragment != null;
    }

    private void showGiftCardListFragment() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showGiftCardListFragment.()V", this);
            return;
        }

        // The container is made visible before the first add or a later show. Opening the list
        // snapshots the checked cards so that restoreCheckedGiftCard() can undo changes made in
        // the list.
        findViewById(2131297627).setVisibility(View.VISIBLE);

        if (giftCardListFragment == null) {
            giftCardListFragment = new GiftCardListFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(2130772096,
                            2130772097)
                    .add(2131297627, giftCardListFragment)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(2130772096,
                            2130772097)
                    .show(giftCardListFragment).commit();
        }
        saveCheckedGiftCard();
    }

    private void switchIntegralPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchIntegralPay.()V", this);
            return;
        }
        // Acts as a toggle: a second tap drops the points deduction. With nothing left to pay it
        // only shows a message, telling apart the case where just the deposit remains.
        if (mPaidIntegral > 0) {
            mPaidIntegral = 0;
        } else {
            if (getNeedPayAmountWithoutOnlineDeposit() <= 0) {
                if (getOnlineDeposit() > 0) {
                    showToast(2131690455);
                } else {
                    showToast(2131690434);
                }
                return;
            }

            // Points are capped by both what is still owed and what the user holds. For example,
            // 80 owed at a rate of 100 with 5000 points held gives 5000. That is converted back to
            // 50 yuan, so the yuan figure can carry float rounding from the divide.
            int bestAmount = (int) Math.min(
                    NumberUtils.multiply(getNeedPayAmountWithoutOnlineDeposit(), rmb2IntegrationRate),
                    getUserPointAmount());

            if (bestAmount >= 0) {
                mPaidIntegral = NumberUtils.divide(bestAmount, rmb2IntegrationRate);
            }
        }
        refreshPriceAmountInfo();
    }

    private void switchCashAccountPay() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("switchCashAccountPay.()V", this);
            return;
        }
        if (mPaidCashAccount > 0) {
            mPaidCashAccount = 0;
        } else {
            if (getNeedPayAmountWithoutOnlineDeposit() <= 0) {
                if (getOnlineDeposit() > 0) {
                    showToast(2131690455);
                } else {
                    showToast(2131690434);
                }
                return;
            }
            // The cash account covers the smaller of the amount owed and the balance. A zero
            // balance leaves mPaidCashAccount at 0, so the toggle stays off.
            float bestAmount = Math.min(getNeedPayAmountWithoutOnlineDeposit(), getuserCashAccountAmount());
            if (bestAmount > 0) {
                mPaidCashAccount = bestAmount;
            }
        }
        refreshPriceAmountInfo();
    }

    private float getNeedPayAmountWithoutOnlineDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getNeedPayAmountWithoutOnlineDeposit.()F", this)).floatValue();
        }
        LogUtils.debug("pay", "orderInfo.needPayAmount=" + orderInfo.needPayAmount);
        LogUtils.debug("pay", "mPaidIntegral=" + mPaidIntegral);
        LogUtils.debug("pay", "mPaidCashAccount=" + mPaidCashAccount);

        // The remaining amount is needPayAmount minus gift card, prepay card, points and cash
        // account deductions, never below 0. For example, 300 − 100 − 0 − 50 − 20 gives 130. The
        // online deposit is not part of this sum.
        return Math.max(0, NumberUtils.sum(orderInfo.needPayAmount,
                -getGiftPaidAmount(),
                -getPrepayCardPaidAmount(),
                -mPaidIntegral, -mPaidCashAccount));
    }

    private float getOnlineDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getOnlineDeposit.()F", this)).floatValue();
        }
        // An exempted deposit counts as 0 here; otherwise the online deposit from orderInfo is
        // used.
        return (orderInfo.isExempteDeposit ? 0 : orderInfo.onlineDeposit);
    }

    private float getGiftCardMaxCanUseAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getGiftCardMaxCanUseAmount.()F", this)).floatValue();
        }
        // Gift cards may cover the order amount less points and cash, but not less prepay cards.
        // This differs from getNeedPayAmountWithoutOnlineDeposit().
        return Math.max(0, NumberUtils.sum(orderInfo.needPayAmount,
                -mPaidIntegral, -mPaidCashAccount));
    }

    private float getGiftPaidAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getGiftPaidAmount.()F", this)).floatValue();
        }

        // Floats are summed through BigDecimal built from Float.toString, so 0.1 + 0.2 stays 0.3
        // rather than picking up binary float error.
        BigDecimal d = new BigDecimal(0);

        // With the list fragment present, each checked card counts at its full balance. In the
        // temporary mode, only selected items count, at their payAmount.
        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                    d = d.add(new BigDecimal(Float.toString(card.balance)));
            }
        } else {
            for (GiftCardPayItem i : mTemporaryGiftCardPayItemList) {
                if (i.selected) {
                    d = d.add(new BigDecimal(Float.toString(i.payAmount)));
                }
            }
        }
        return d.floatValue();
    }

    private float getAllGiftCardAmount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getAllGiftCardAmount.()F", this)).floatValue();
        }
        BigDecimal d = new BigDecimal(0);
            // Counts enabled items whether or not they are selected, unlike getGiftPaidAmount().
            for (GiftCardPayItem i : mTemporaryGiftCardPayItemList) {
                if (i.enabled) {
                    d = d.add(new BigDecimal(Float.toString(i.payAmount)));
                }
            }
        return d.floatValue();
    }



    private void removeGiftCard(int cardIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeGiftCard.(I)V", this, new Integer(cardIndex));
            return;
        }
        // Removes only the first item with this cardIndex; if a cardIndex repeats, the later items
        // stay.
        for (int i = 0; i < mTemporaryGiftCardPayItemList.size(); i++) {
            if (mTemporaryGiftCardPayItemList.get(i).cardIndex == cardIndex) {
                mTemporaryGiftCardPayItemList.remove(i);
                break;
            }
        }
    }

    private GiftCardPayItem getGiftCardPayItem(int cardIndex) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GiftCardPayItem) change._access$dispatch("getGiftCardPayItem.(I)Lcom/syvero/hotel/business/order/PayOnline$d;",
                    this, new Integer(cardIndex));
        }
        for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
            if (item.cardIndex == cardIndex) {
                return item;
            }
        }
        return null;
    }

    private GiftCardPayItem getTemporaryGiftCardPayItem(String cardNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (GiftCardPayItem) change._access$dispatch("getTemporaryGiftCardPayItem.(Ljava/lang/String;)Lcom/syvero/hotel/business/order/PayOnline$d;",
                    this, cardNumber);
        }
        for (GiftCardPayItem item : mTemporaryGiftCardPayItemList) {
            // cardNumber must not be null, since equals is called on it. Returns the first match
            // or null.
            if (cardNumber.equals(item.cardNumber)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Collects the numbers of the other cards in use, skipping the given one. In the temporary
     * mode only selected items are included.
     */
    private List<String> getOtherGiftCardId(String cardNumber) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getOtherGiftCardId.(Ljava/lang/String;)Ljava/util/List;", this, cardNumber);
        }
        List<String> list = new ArrayList<>();
        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                if (!cardNumber.equals(card.cardNumber)) {
                    list.add(card.cardNumber);
                }
            }
        } else {
            for (GiftCardPayItem card : mTemporaryGiftCardPayItemList) {
                if (!cardNumber.equals(card.cardNumber) && card.selected) {
                    list.add(card.cardNumber);
                }
            }
        }
        return list;
    }

    private boolean validateGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("validateGiftCard.()Z", this);
        }
        // Selected temporary items and, in list mode, checked cards are counted together. A
        // CoverDeal card must be the only card of any type. More than one RoomCount card is
        // refused. Each refusal shows a message and returns false.
        int activiteGiftCardCount = 0, singleGiftCardCount = 0, coverDealGiftCardCount = 0;

        for (GiftCardPayItem card : mTemporaryGiftCardPayItemList) {
            if (card.selected) {
                // EnumGiftType.valueOf takes the int card type. The default branch ignores any
                // type other than the three that are counted.
                switch (EnumGiftType.valueOf(card.giftType)) {
                    case Activity:
                        activiteGiftCardCount++;
                        break;
                    case RoomCount:
                        singleGiftCardCount++;
                        break;
                    case CoverDeal:
                        coverDealGiftCardCount++;
                        break;
                    default:
                        break;
                }
            }
        }

        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                switch (EnumGiftType.valueOf(card.cardUseType)) {
                    case Activity:
                        activiteGiftCardCount++;
                        break;
                    case RoomCount:
                        singleGiftCardCount++;
                        break;
                    case CoverDeal:
                        coverDealGiftCardCount++;
                        break;
                    default:
                        break;
                }
            }
        }

        if (coverDealGiftCardCount > 0 && (coverDealGiftCardCount + activiteGiftCardCount + singleGiftCardCount) > 1) {
            showToast("一张订单只能使用一次的，不能和其他礼品卡共用");
            return false;
        }
        if (singleGiftCardCount > 1) {
            showToast("首次使用礼品卡不能使用多张");
            return false;
        }

        return true;
    }

    private List<NumberPasswordPair> getPendingPayGiftCards() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getPendingPayGiftCards.()Ljava/util/List;", this);
        }
        List<NumberPasswordPair> numberPasswordPairs = new ArrayList<>();
        // Builds the number and password pairs from the same source that getGiftPaidAmount() sums,
        // so the cards sent match the amount shown.
        if (isLoginedWhenUseGiftCard()) {
            for (GiftCard card : checkedGiftCardList) {
                NumberPasswordPair pair = new NumberPasswordPair();
                pair.number = card.cardNumber;
                pair.pwd = card.pwd;
                numberPasswordPairs.add(pair);
            }
        } else {
            for (GiftCardPayItem card : mTemporaryGiftCardPayItemList) {
                if (card.selected) {
                    NumberPasswordPair pair = new NumberPasswordPair();
                    pair.number = card.cardNumber;
                    pair.pwd = card.cardPassword;
                    numberPasswordPairs.add(pair);
                }
            }
        }
        return numberPasswordPairs;
    }

    private void getGiftCardList() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getGiftCardList.()V", this);
            return;
        }
        GetGiftCard4PayRequestParams params = new GetGiftCard4PayRequestParams();
        params.parameter.orderId = orderInfo.orderID;
        params.parameter.orderNumber = orderInfo.orderNumber;
        // EnumPaymentMode is 4 for this order kind and 0 otherwise.
        params.parameter.EnumPaymentMode = isWWOrder ? 4 : 0;

        Type type = new TypeToken<GetGiftCard4PayResponse>() {
            public static final long serialVersionUID = -8542472459076053353L;
        }.getType();

        new RequestConfig.Builder<>()
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(this, new NetCallback() {
            public static final long serialVersionUID = -2907342354872646361L;

            @Override
            public void onNetSuccess(Object result, Object bindData) {
                // Both lists are cleared before refilling, so a null or empty response leaves them
                // empty rather than holding stale cards.
                availableGiftCardList.clear();
                unavailableGiftCardList.clear();
                GetGiftCardListContent array = (GetGiftCardListContent) result;
                if (array != null) {
                    if (ListUtils.isNotEmpty(array.list)) {
                        availableGiftCardList.addAll(array.list);
                    }
                    if (ListUtils.isNotEmpty(array.unavailablelist)) {
                        unavailableGiftCardList.addAll(array.unavailablelist);
                    }
                }
                // Child fragments are updated only while the list fragment exists; the
                // sub-fragment fields are assumed to be set whenever it is.
                if (giftCardListFragment != null) {
                    giftCardListFragment.updateBottomBar();
                    availableGiftCardListFragment.updateEmptyState();
                    unavailableGiftCardListFragment.refreshList();
                }
            }

            @Override
            public void onNetError(TJError error, Object bindData) {
                showToast(error.getMessage());
            }
        });
    }

    private boolean isGiftCardFragmentShowing() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("isGiftCardFragmentShowing.()Z", this);
        }
        return giftCardListFragment != null && (!giftCardListFragment.isHidden());
    }

    private void saveCheckedGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("saveCheckedGiftCard.()V", this);
            return;
        }
        temporaryCheckedGiftCardList.clear();
        temporaryCheckedGiftCardList.addAll(checkedGiftCardList);
    }

    private void restoreCheckedGiftCard() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("restoreCheckedGiftCard.()V", this);
            return;
        }
        checkedGiftCardList.clear();
        checkedGiftCardList.addAll(temporaryCheckedGiftCardList);
    }

    private GiftCardListFragment giftCardListFragment;

    private AvailableGiftCardFragment availableGiftCardListFragment;
    private UnavailableGiftCardListFragment unavailableGiftCardListFragment;

    private PrepayCardListFragment prepayCardListFragment;
}
