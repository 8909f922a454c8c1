package com.syvero.hotel.business.order;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.EnumGiftType;
import com.syvero.hotel.model.EnumVirtualPaymentType;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tutui.R;
import unnamed.ClickTracker;
import unnamed.PayMethodAdapter;
import unnamed.ListUtils;
import unnamed.IntegralConverter;
import unnamed.PreferenceHelper;
import unnamed.StringUtils2;
import unnamed.PayTracker;

/**
 * 在线支付页
 */
@NBSInstrumented
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    public static transient volatile FlashChange $flashChange;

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

    private Context mContext;
    private View mOrderInfoPart2;
    private View mIntegralPayPanel;
    private View mCashAccountPayPanel;
    private View mCashAccountAndIntegralAndPrepayPanel;
    private View mSelectPayTypeTitle;
    private Button mBtnPay;
    private TextView mIntegralDiscountAmount;
    private ImageView mIntegralPaySwitch;
    private TextView mCashAccountDiscountAmount;
    private ImageView mCashAccountSwitch;
    private TextView mWaitPayLabel;
    private TextView mNeedPayAmount;
    private float mPaidCashAccount;
    private float mPaidIntegral;
    private float rmb2IntegrationRate;
    private boolean isWWOrder = false;
    private boolean isUserInBlackList;
    private PayMethodAdapter paymethodAdapter;
    private ListView mPaymentMethods;
    private int mSelectedPaymentMethod;
    private orderInfo orderInfo;

    private View integralSwitchPanel;
    private TextView paidIntegralAmount;

    private View cashSwitchPanel;
    private TextView paidCashAmount;
    private View onlineDepositRow;
    private TextView onlineDeposit;
    private View unitEarnestRow;
    private TextView unitEarnestLabel;
    private TextView unitEarnest;
    private View cancelRulePanel;
    private TextView cancelRules;
    private TextView lastPayTime;

    /**
     * Builds one gift card row. The row shows the deducted amount when selected and the card
     * balance otherwise, and its selector image toggles the card and then refreshes all totals.
     */
    private View createUsedGiftCardItem(final GiftCardPayItem item) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createUsedGiftCardItem.(Lcom/syvero/hotel/business/order/PayOnline$d;)Landroid/view/View;",
                    this, item);
        }
        View v = getLayoutInflater().inflate(R.layout.list_item_giftcard_vlayout, null);
        TextView tvAmount = (TextView) v.findViewById(R.id.tv_cardamount);
        v.findViewById(ctrip.android.tools.R.id.divider);
        final ImageView imgSelected = (ImageView) v.findViewById(R.id.img_select);
        String text;
        if (item.selected) {
            text = "礼品卡抵扣 ¥" + StringUtils2.formatPrice(item.payAmount);
            tvAmount.setText(text);
            imgSelected.setImageResource(R.drawable.ornage_big_selected);
        } else {
            text = "礼品卡可用金额¥" + StringUtils2.formatPrice(item.cardBalance);
            tvAmount.setText(text);
            imgSelected.setImageResource(R.drawable.ornage_big_unselected);
        }

        imgSelected.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3982860794174115664L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (!item.selected) {
                    // Selecting is refused once nothing is left to pay outside the online deposit.
                    // The toast then tells apart the case where only the deposit remains, which
                    // cards cannot cover.
                    if(getNeedPayAmountWithoutOnlineDeposit() <= 0){
                        if (getRemainedAmountOnlyNeedOnlineDeposit() > 0) {
                            showToast(R.string.payonline_tip_onlydepositneed);
                        } else {
                            showToast(R.string.payonline_tip_paidenough);
                        }
                        // Every early return must close the click instrumentation opened above, or
                        // enter and exit events get out of step.
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        // An OrderOnce gift card is exclusive: selecting it clears every other
                        // selected gift card, while selecting any other kind clears only a
                        // selected OrderOnce card, so other kinds can be combined with each other.
                        if (item.giftType == EnumGiftType.OrderOnce.getValue()) {
                            for (GiftCardPayItem d : listGiftCardPayItem) {
                                if((d.selected)){
                                    d.selected = false;
                                }
                            }
                        } else {
                            for (GiftCardPayItem d : listGiftCardPayItem) {
                                if((d.selected&&d.giftType == EnumGiftType.OrderOnce.getValue())) {
                                    d.selected = false;
                                }
                            }
                        }
                    }
                }
                // The payable amount is recomputed on every toggle, before selected is flipped. On
                // deselect the value is left in payAmount but has no effect once selected is
                // false. Example: 300 still due and a 500 balance gives a payAmount of 300.
                item.payAmount = Math.min(getNeedPayAmountWithoutOnlineDeposit(), item.cardBalance);
                item.selected = !item.selected;
                refreshPriceAmountInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return v;
    }

    /**
     * Builds one prepay card row. Here useAmount > 0 is the selected state, so there is no
     * separate flag, and deselecting simply sets it to zero.
     */
    private View createUsedPrepayCardItem(final PrepayCardForPay prepayCard) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createUsedPrepayCardItem.(Lcom/syvero/hotel/model/PrepayCardForPay;)Landroid/view/View;",
                    this, prepayCard);
        }
        View v = getLayoutInflater().inflate(R.layout.list_item_prepaycard_vlayout, null);
        TextView tvAmount = (TextView) v.findViewById(R.id.tv_cardamount);
        ImageView imgSelected = (ImageView) v.findViewById(R.id.img_select);
        if (prepayCard.useAmount > 0) {
            tvAmount.setText("途游卡抵扣 ¥" + StringUtils2.formatPrice(prepayCard.useAmount));
            imgSelected.setImageResource(R.drawable.ornage_big_selected);
        } else {
            tvAmount.setText("途游卡可用金额¥" + StringUtils2.formatPrice(prepayCard.cardLeftAmount));
            imgSelected.setImageResource(R.drawable.ornage_big_unselected);
        }

        imgSelected.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3950361893055996958L;

            @Override
            public void onClick(View v) {
                FlashChange change1 = $flashChange;
                if (change1 != null) {
                    change1._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if ((prepayCard.useAmount > 0)) {
                    // 选中 ==> 取消选中
                    prepayCard.useAmount = 0;
                } else {
                    // 取消选中 ==> 选中
                    if(getNeedPayAmountWithoutOnlineDeposit() <= 0){
                        if (getRemainedAmountOnlyNeedOnlineDeposit() > 0) {
                            showToast(R.string.payonline_tip_onlydepositneed);
                        } else {
                            showToast(R.string.payonline_tip_paidenough);
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    } else {
                        // Takes whichever is smaller, the card balance or what is still due.
                        // Example: a 120 balance with 80 due uses 80 and leaves the card's other
                        // 40 unused.
                        prepayCard.useAmount = Math.min(prepayCard.cardLeftAmount, getNeedPayAmountWithoutOnlineDeposit());
                    }
                }
                // The prepay info is refreshed before the totals. refreshPriceAmountInfo also
                // calls it, so the order only matters for what that second call sees.
                refreshPrepayCardPayInfo();
                refreshPriceAmountInfo();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return v;
    }

    /**
     * Points are blocked for deposit orders, taste-room orders and blacklisted users. They are
     * also blocked when the virtual payment type forbids points, but that check applies only to
     * orders that are not WW orders.
     */
    private boolean shouldBanIntegration() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("shouldBanIntegration.()Z", this);
        }
        // Reads orderInfo without a null check, so this must only run after the order is loaded.
        return (!isWWOrder && EnumVirtualPaymentType.shouldBanIntegration(orderInfo.enumVirtualPaymentType))
            || orderInfo.isDeposit
            || orderInfo.isTasteRoom
            || isUserInBlackList;
    }

    private void refreshIntegralInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshIntegralInfo.()V", this);
            return;
        }
        if (shouldBanIntegration()) {
            mIntegralPayPanel.setVisibility(View.GONE);
            return;
        }
        // The panel is shown if points were already deducted, if the user holds points, or both.
        // It is hidden only when neither holds.
        int userPointAmount = getUserPointAmount();
        boolean showPanel = false;
        // 已抵扣
        if (orderInfo.paidByIntegrationAmount > 0) {
            showPanel = true;
            paidIntegralAmount.setVisibility(View.VISIBLE);
            paidIntegralAmount.setTextAppearance(this, R.style.txtStyle);
            paidIntegralAmount.setText("积分已抵扣" + getString(R.string.rmb_sign) + StringUtils2.formatPrice(orderInfo.paidByIntegrationAmount));
        } else {
            paidIntegralAmount.setVisibility(View.GONE);
        }
        // 可抵扣
        if (userPointAmount > 0) {
            showPanel = true;
            if (mPaidIntegral > 0) {
                mIntegralDiscountAmount.setText("可用" + (int) IntegralConverter.toIntegral(mPaidIntegral, rmb2IntegrationRate) + "积分"
                    + "，支付¥" + StringUtils2.formatPrice(mPaidIntegral));
                mIntegralPaySwitch.setImageResource(R.drawable.ornage_big_selected);
            } else {

                // When points are not chosen, the offer shows the smaller of the points that cover
                // the remaining amount and the points the user holds, together with the matching
                // yuan value. The (int) cast drops any fractional point count.
                mIntegralDiscountAmount.setText("可用" + (int) Math.min(IntegralConverter
                    .toIntegral(getNeedPayAmountWithoutOnlineDeposit(), rmb2IntegrationRate), (float) userPointAmount)
                    + "积分，支付¥"
                    + StringUtils2.formatPrice(Math.min(getNeedPayAmountWithoutOnlineDeposit(), IntegralConverter
                    .toRmb((float) userPointAmount, rmb2IntegrationRate))));
                mIntegralPaySwitch.setImageResource(R.drawable.ornage_big_unselected);
            }
            integralSwitchPanel.setVisibility(View.VISIBLE);
        } else {
            integralSwitchPanel.setVisibility(View.GONE);
        }
        if (showPanel) {
            mIntegralPayPanel.setVisibility(View.VISIBLE);
        } else {
            mIntegralPayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Same rules as for points, except that the blacklist does not block the cash balance.
     */
    private boolean shouldBanCashAccount() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("shouldBanCashAccount.()Z", this);
        }
        return (!isWWOrder && EnumVirtualPaymentType.shouldBanSurplusPay(orderInfo.enumVirtualPaymentType))
            || orderInfo.isDeposit
            || orderInfo.isTasteRoom;
    }

    private void refreshCashAccountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCashAccountInfo.()V", this);
            return;
        }
        if (shouldBanCashAccount()) {
            mCashAccountPayPanel.setVisibility(View.GONE);
            return;
        }
        boolean showPanel = false;
        // Unlike the points path, orderInfo is null-checked here. However, shouldBanCashAccount
        // above has already read it without a check.
        if (orderInfo != null && orderInfo.paidByCashAccountAmount > 0) {
            showPanel = true;
            paidCashAmount.setVisibility(View.VISIBLE);
            paidCashAmount.setText("余额已抵扣" + getString(R.string.rmb_sign) + StringUtils2.formatPrice(orderInfo.paidByCashAccountAmount));
        } else {
            paidCashAmount.setVisibility(View.GONE);
        }
        float userCashAccountAmount = getuserCashAccountAmount();
        if (userCashAccountAmount > 0) {
            showPanel = true;
            mCashAccountDiscountAmount.setTextAppearance(this, R.style.font_default_orange);
            mCashAccountDiscountAmount.setText("支付¥");
            if (mPaidCashAccount > 0) {
                mCashAccountDiscountAmount.
                    append(StringUtils2.formatPrice(mPaidCashAccount) + "(¥" + StringUtils2.formatPrice(userCashAccountAmount) + "可用)");
                mCashAccountSwitch.setImageResource(R.drawable.ornage_big_selected);
            } else {
                // When the balance is not chosen, this previews what it would pay, capped by the
                // amount still due.
                mCashAccountDiscountAmount.
                    append(StringUtils2.formatPrice(Math.min(getNeedPayAmountWithoutOnlineDeposit(), userCashAccountAmount))
                        + "(¥" + StringUtils2.formatPrice(userCashAccountAmount) + "可用)");
                mCashAccountSwitch.setImageResource(R.drawable.ornage_big_unselected);
            }
            cashSwitchPanel.setVisibility(View.VISIBLE);
        } else {
            cashSwitchPanel.setVisibility(View.GONE);
        }

        if (showPanel) {
            mCashAccountPayPanel.setVisibility(View.VISIBLE);
        } else {
            mCashAccountPayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Central redraw after any change to a deduction. The sub-panels are refreshed first so the
     * combined panel visibility and the totals reflect the current choices.
     */
    private void refreshPriceAmountInfo() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshPriceAmountInfo.()V", this);
            return;
        }
        refreshUnitEarnestAndOnlineDeposit();
        refreshCashAccountAndIntegralAndPrepayPanel();
        refreshGiftPayInfo();
        refreshPrepayCardPayInfo();
        if (orderInfo.isDeposit) {
            mWaitPayLabel.setText(R.string.need_prepay_online_deposit);
        } else {
            mWaitPayLabel.setText(R.string.need_prepay);
        }
        // A negative remainder, which happens when deductions go past the amount due, is clamped
        // to zero before the deposit is added back. The deposit is always payable through an
        // external method.
        float price = Math.max(getNeedPayAmountWithoutOnlineDeposit(), 0.0F) + getOnlineDeposit();
        mNeedPayAmount.setText("¥" + StringUtils2.formatPrice(price));
        // With nothing left to pay, the method list is hidden and a single pay button is shown
        // instead, so the order can still be submitted.
        if ((price > 0)) {
            mPaymentMethods.setVisibility(View.VISIBLE);
            mSelectPayTypeTitle.setVisibility(View.VISIBLE);
            mBtnPay.setVisibility(View.GONE);
        } else {
            mPaymentMethods.setVisibility(View.GONE);
            mSelectPayTypeTitle.setVisibility(View.GONE);
            mBtnPay.setVisibility(View.VISIBLE);
        }
        refreshCancelRules();
        refreshLastPayTime();
    }

    private void refreshUnitEarnestAndOnlineDeposit() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshUnitEarnestAndOnlineDeposit.()V", this);
            return;
        }
        //金额是否为0进行展示部分区分
        if (isWWOrder) {
            mOrderInfoPart2.setVisibility(View.GONE);
        } else if (!orderInfo.isExempteDeposit && orderInfo.onlineDeposit > 0) {
            onlineDepositRow.setVisibility(View.VISIBLE);
            SpannableStringBuilder value = new SpannableStringBuilder();
            value.append(getString(2131689614));
            value.append(StringUtils2.formatDecimal(orderInfo.onlineDeposit, 2));
            value.append("\n");

            // Only the appended note after the line break is greyed out. The span covers exactly
            // the note's start and end offsets.
            int highlightValueIndex = value.length();
            value.append("(押金部分不可使用抵扣方式支付)");
            int stopValueIndex = value.length();

            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.gray));
            value.setSpan(span, highlightValueIndex, stopValueIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            onlineDeposit.setText(value);
            if (orderInfo.PackageProductID > 0) {
                if (orderInfo.preAmount > 0) {
                    unitEarnestRow.setVisibility(View.VISIBLE);
                    unitEarnestLabel.setText("套餐总价：");
                    unitEarnest.setText(getString(2131689614) + StringUtils2.formatDecimal(orderInfo.preAmount, 0));
                } else {
                    unitEarnestRow.setVisibility(View.GONE);
                }
            } else {
                if (orderInfo.unitEarnest > 0) {
                    unitEarnestRow.setVisibility(View.VISIBLE);
                    unitEarnestLabel.setText("房费：");
                    unitEarnest.setText(getString(2131689614) + StringUtils2.formatDecimal(orderInfo.unitEarnest, 0));
                } else {
                    unitEarnestRow.setVisibility(View.GONE);
                }
            }
            // The section hides itself if neither row ended up visible.
            if ((unitEarnestRow.getVisibility() != View.VISIBLE)
                && (onlineDepositRow.getVisibility() != View.VISIBLE)) {
                mOrderInfoPart2.setVisibility(View.GONE);
            } else {
                mOrderInfoPart2.setVisibility(View.VISIBLE);
            }
        } else {
            onlineDepositRow.setVisibility(View.GONE);
            mOrderInfoPart2.setVisibility(View.GONE);
        }
    }

    private void refreshCancelRules() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCancelRules.()V", this);
            return;
        }
        // Rules are listed only for taste-room orders: check-in rules come first, then cancel
        // rules, one per line.
        if (orderInfo.isTasteRoom) {
            StringBuilder rule = new StringBuilder();
            if (ListUtils.isNotEmpty(orderInfo.checkInRuleList)) {
                for (String checkinRule : orderInfo.checkInRuleList) {
                    rule.append(checkinRule);
                    rule.append("\n");
                }
            }
            if (ListUtils.isNotEmpty(orderInfo.cancelRuleList)) {
                for (String cancelRule : orderInfo.cancelRuleList) {
                    rule.append(cancelRule);
                    rule.append("\n");
                }
            }
            if (rule.length() > 0) {
                // 此处删除原来的append的换行符，避免出现空白行
                rule.deleteCharAt(rule.length() - 1);
                cancelRules.setText(rule.toString());
                cancelRulePanel.setVisibility(View.VISIBLE);
            } else {
                cancelRulePanel.setVisibility(View.GONE);
            }

        } else {
            cancelRulePanel.setVisibility(View.GONE);
        }

    }

    private void refreshLastPayTime() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshLastPayTime.()V", this);
            return;
        }
        if(StringUtils2.isEmpty((CharSequence) orderInfo.lastPayTime)){
            lastPayTime.setVisibility(View.GONE);
        }else{
            lastPayTime.setText("温馨提示:房屋为您保留" + orderInfo.lastPayTime+ "，请及时付款");
            lastPayTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The two sub-refreshes must run before the visibility check, because the combined panel
     * follows their resulting visibility.
     */
    private void refreshCashAccountAndIntegralAndPrepayPanel() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("refreshCashAccountAndIntegralAndPrepayPanel.()V", this);
            return;
        }

        refreshIntegralInfo();
        refreshCashAccountInfo();
        if (mIntegralPayPanel.getVisibility() == View.VISIBLE || mCashAccountPayPanel.getVisibility() == View.VISIBLE) {
            mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.VISIBLE);
        } else {
            mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     *
     * @param parent   The AdapterView where the click happened.
     * @param v        The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onItemClick.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", this, parent,
                    v, new Integer(position), new Long(id));
            return;
        }
        NBSActionInstrumentation.onItemClickEnter(v, position, this);
        TASMDispatcher.dispatchVirtualMethod(this, parent, v, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        int paymentType = paymethodAdapter.getPaymentType(position);

        // The chosen method is remembered as the default only for non-deposit orders and when the
        // type is not 121.
        if (!orderInfo.isDeposit && paymentType != 121) {
            PreferenceHelper.saveInt("payment_index_type", "payment_index_key", paymentType);
        }

        // Stored before the switch so that later steps see the choice, including the return paths.
        mSelectedPaymentMethod = paymentType;

        switch (paymentType) {
            case 11: {
                ClickTracker.track(mContext, "payclick", "支付宝安全支付", 1);
                PayTracker.Sender.payAlipay(this, String.valueOf(orderInfo.orderID));
                break;
            }
            // Instalment opens its own dialog instead of submitting right away, so it returns
            // without calling submitPay.
            case 76: {
                ClickTracker.track(mContext, "payclick", "蚂蚁花呗", 1);
                PayTracker.Sender.payInstalment(this, String.valueOf(orderInfo.orderID));
                showInstalmentDialog();
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            case 26: {
                ClickTracker.track(mContext, "payclick", "阿里网页支付", 1);
                PayTracker.Sender.payAliWeb(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 20: {
                ClickTracker.track(mContext, "payclick", "微信支付", 1);
                PayTracker.Sender.payWeChat(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 21: {
                // On API 23 and above, if tryGrantPermission returns false, submitting is stopped
                // for this click.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!tryGrantPermission(false)) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                }
                ClickTracker.track(mContext, "payclick", "银联支付", 1);

                PayTracker.Sender.payUnionPay(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 59: {
                ClickTracker.track(mContext, "payclick", "光大银行支付", 1);

                PayTracker.Sender.payGuangDa(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 65: {
                ClickTracker.track(mContext, "payclick", "招商银行一网通支付", 1);

                PayTracker.Sender.payCmb(this, String.valueOf(orderInfo.orderID));
                break;
            }
            case 18: {
                ClickTracker.track(mContext, "payclick", "信用卡支付", 1);
                break;
            }
            case 40: {
                ClickTracker.track(mContext, "payclick", "易宝支付", 1);
                break;
            }
            // Unlisted types are not tracked but still go to submitPay.
            default:
                break;
        }
        submitPay();
        NBSActionInstrumentation.onItemClickExit();
    }


}
