package com.syvero.hotel.business.order;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.EnumVirtualPaymentType;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tutui.R;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import unnamed.PayMethodAdapter;
import unnamed.ListUtils;
import unnamed.AmountUtils;
import unnamed.StringUtils2;
import unnamed.CacheManager;

public class PayOnline extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private static final ArrayList<Integer> DEFAULT_PAY_METHOD_TYPES = new ArrayList<Integer>();

    private boolean isNewOrder;

    private boolean isRemark;

    private int enumBookingWorkflow;

    private View mNewOrderTip;

    private TextView mProductTitle;

    private TextView mCheckInOutInfo;

    private TextView mWaitPayLabel;

    private TextView mNeedPayAmount;

    private View payAmountDetailPanel;

    private View mOrderInfoPart1;

    private View mOrderInfoPart2;

    private View unitEarnestRow;

    private TextView unitEarnestLabel;

    private TextView unitEarnest;

    private View onlineDepositRow;

    private TextView onlineDeposit;

    private boolean isWWOrder = false;

    private TextView mPaidGiftAmount;

    private View mPaidGiftAmountDivider;

    private LinearLayout mUsedGiftCardPanel;

    private TextView mGiftCardPay;

    private TextView mGiftCardPayAmount;

    private View mGiftCardPanel;

    private View mGiftCardPayDivider;

    private List<GiftCard> checkedGiftCardList = Collections
            .synchronizedList(new ArrayList<GiftCard>());

    private TextView mIntegralPay;

    private ImageView mIntegralPaySwitch;

    private TextView mIntegralDiscountAmount;

    private View mIntegralPayPanel;

    private TextView paidIntegralAmount;

    private View integralSwitchPanel;

    private float mPaidIntegral;

    private float rmb2IntegrationRate;

    private View mCashAccountAndIntegralAndPrepayPanel;

    private TextView mCashAccountPay;

    private ImageView mCashAccountSwitch;

    private TextView mCashAccountDiscountAmount;

    private View mCashAccountPayPanel;

    private TextView paidCashAmount;

    private View cashSwitchPanel;

    private float mPaidCashAccount;

    private View prepayCardPanel2;

    private TextView paidPrepayCardAmount;

    private View paidPrepayCardAmountDivider;

    private LinearLayout usedPrepayCardPanel;

    private TextView prepayCardPay2;

    private TextView prepayCardPayAmount;

    private List<PrepayCardForPay> prepayCardList = Collections
            .synchronizedList(new ArrayList<PrepayCardForPay>());

    private View mSelectPayTypeTitle;

    private ListView mPaymentMethods;

    private ArrayList<Integer> payMethodTypes;

    private String cityName;

    private View mOrderPanel;

    private View cancelRulePanel;

    private TextView cancelRules;

    private TextView lastPayTime;

    private Animation arrowRotateDown;

    private Animation arrowRotateUp;

    private PayMethodAdapter paymethodAdapter;
    private String cebInfo;
    private String chinaunionpayremark;
    private List<InstalmentModel> instalments;
    private Button mBtnPay;
    private CustomerCardInfo customerCardInfo;
    private boolean isPayToHotel;
    private boolean needConfirm;
    private boolean isUserInBlackList;
    private String dateCheckInfo;
    private Context mContext;
    private orderInfo orderInfo;
    private String seType;
    private String seName;

    public class GiftCardPayItem {
        public static final long serialVersionUID = 9158636237258527096L;
        public String cardNumber;
        public String cardPassword;
        public float cardBalance;
        public float payAmount;
        public int cardIndex;
        public int cardCount;
        public int giftType;
        public boolean selected;
        public boolean enabled;

        private GiftCardPayItem() {}
    }

    private List<GiftCardPayItem> mTemporaryGiftCardPayItemList = new ArrayList<GiftCardPayItem>();

    private void getIntentData() {

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        isRemark = intent.getBooleanExtra("extra_is_remark", false);
        cityName = intent.getStringExtra("extra_city_name");

        isNewOrder = intent.getBooleanExtra("isNewOrder", false);
        isUserInBlackList = intent.getBooleanExtra(
                "extra_is_user_in_black_list", false);

        dateCheckInfo = intent.getStringExtra("dateCheckInfo");

        String jsonOrderInfo = intent.getStringExtra("order");

        if (StringUtils2.isNotEmpty(jsonOrderInfo)) {
            orderInfo = (orderInfo) StringUtils2.fromJson(jsonOrderInfo,
                    new TypeToken<orderInfo>() {
                        public static final long serialVersionUID = -8024210521831339116L;
                    }.getType());
            // The flag is a bit set; only the PayToHotel bit is tested, so other flags set on the
            // order do not change this branch.
            isPayToHotel = (orderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.PayToHotel
                    .getValue()) != 0;
            // For pay-to-hotel orders the hotel-side amounts overwrite the online ones, so every
            // later calculation and label reads the pay-to-hotel figures without branching again.
            // The deposit flag is cleared so the non-deposit titles and pay methods are used.
            if (isPayToHotel) {
                orderInfo.isDeposit = false;
                orderInfo.needPayAmount = orderInfo.payToHotel;
                orderInfo.paidByPrepayCardAmount = orderInfo.payToHotelPaidByPrepayCardAmount;
                orderInfo.paidByGiftcardAmount = orderInfo.payToHotelPaidByGiftcardAmount;
                orderInfo.paidByCashAccountAmount = orderInfo.payToHotelPaidByCashAccountAmount;
                orderInfo.paidByIntegrationAmount = orderInfo.payToHotelPaidByIntegrationAmount;
            }
            enumBookingWorkflow = orderInfo.enumBookingWorkflow;
            // 如果待支付金额为0，直接跳转下一页
            float needPayAmount = orderInfo.needPayAmount;
            // 如果需要支付诚意金,待支付金额=待支付金额 + 支付诚意金
            if (orderInfo.depositPaymentStatus == 1) {
                // When depositPaymentStatus is 1 the online deposit is added before the zero
                // check, so an order with nothing left to pay but an unpaid deposit does not skip
                // to the success page. For example, needPayAmount 0 plus a deposit of 200 gives
                // 200 and the page stays.
                needPayAmount += getOnlineDeposit();
            }
            // This is an exact float comparison, so a tiny leftover such as 0.0001 does not count
            // as zero. Reading the intent continues after gotosuccess(), so the remaining fields
            // are still filled in.
            if (needPayAmount == 0) {
                gotosuccess();
            }
        }
        payMethodTypes = intent
                .getIntegerArrayListExtra("extra_payment_type");

        // 加载优加点与人民币的比例
        Content mHomeModle = (Content) CacheManager
                .get(EnumConfigType.HomePageConfig);
        if (mHomeModle != null) {
            rmb2IntegrationRate = mHomeModle.rmb2IntegrationRate;
        }
        // A missing config or a zero rate falls back to 100, which keeps the rate from ever being
        // 0 in later use.
        if (rmb2IntegrationRate == 0) {
            rmb2IntegrationRate = 100;
        }

        // When no list is passed, the shared static default is used. Later add and remove calls on
        // payMethodTypes then act on that shared list.
        if (ListUtils.isEmpty(payMethodTypes)) {
            payMethodTypes = DEFAULT_PAY_METHOD_TYPES;
        }

        // Type 121 is taken out of the list up front and only added back once the secure element
        // query succeeds, so it is never offered without seName and seType. If onError is called,
        // it stays out of the list.
        if (payMethodTypes.contains(121)) {
            // The cast to Integer makes this call remove(Object). Without it, remove(int) would
            // treat 121 as a list index.
            payMethodTypes.remove((Integer) 121);
            UPPayAssistEx.getSEPayInfo(mContext,
                    new UPQuerySEPayInfoCallback() {
                        public static final long serialVersionUID = -6104976653863858257L;

                        @Override
                        public void onResult(String name, String type,
                                             int state, Bundle bundleData) {
                            seName = name;
                            seType = type;
                            // The callback rebuilds the adapter. If it runs before init() has set
                            // mPaymentMethods, setPayMethodAdapter has no list view to use.
                            getPayMethodHelper().setSeType(seType);
                            payMethodTypes.add(121);
                            setPayMethodAdapter();
                        }

                        @Override
                        public void onError(String tn, String error,
                                            String errorDesc, String extInfo) {

                        }
                    });
        }

        // This is an unchecked cast. A missing extra yields null.
        instalments = (List<InstalmentModel>) intent
                .getSerializableExtra("extra_ant_check_later_instalment");
        cebInfo = intent.getStringExtra("extra_ceb_bank_info");
        chinaunionpayremark = intent.getStringExtra("extra_china_union_bank_info");
        customerCardInfo = (CustomerCardInfo) intent.getSerializableExtra("extra_customer_card_info");
        needConfirm = intent.getBooleanExtra("extra_need_confirm", false);
    }

    private void init() {

        arrowRotateDown = AnimationUtils.loadAnimation(this,
                2130771994);
        arrowRotateUp = AnimationUtils.loadAnimation(this,
                2130771995);

        findViewById(R.id.header_btn_left).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // init() reads orderInfo without a null check, so it relies on the "order" extra being
        // present, even though refreshOrderPanel does guard against null.
        if (orderInfo.isDeposit) {
            ((TextView) findViewById(com.syvero.tav.R.id.title)).setText(2131690500);
            ((TextView) findViewById(R.id.hint)).setText(2131690502);
        } else {
            ((TextView) findViewById(com.syvero.tav.R.id.title)).setText(2131690504);
            ((TextView) findViewById(R.id.hint)).setText(2131690501);
        }

        ((TextView) findViewById(R.id.header_title)).setText("订单支付");

        mNewOrderTip = findViewById(R.id.order_new_tip);
        if (!isNewOrder) {
            mNewOrderTip.setVisibility(View.GONE);
        }

        mProductTitle = (TextView) findViewById(R.id.tv_product_info);
        mCheckInOutInfo = (TextView) findViewById(R.id.tv_checkinout_info);

        mWaitPayLabel = (TextView) findViewById(R.id.order_pay_label);
        mNeedPayAmount = (TextView) findViewById(R.id.order_need_pay_amount);
        payAmountDetailPanel = findViewById(R.id.payment_amount_details);

        mOrderInfoPart1 = findViewById(R.id.part_order_info_1);
        mOrderInfoPart1.setOnClickListener(this);
        mOrderInfoPart1.setVisibility(View.GONE);

        mOrderInfoPart2 = findViewById(R.id.part_order_info_2);
        if (isWWOrder) {
            mOrderInfoPart2.setVisibility(View.GONE);
        } else {
            mOrderInfoPart2.setVisibility(View.VISIBLE);
        }

        unitEarnestRow = findViewById(R.id.unit_earnest_row);
        unitEarnestLabel = (TextView) findViewById(R.id.unit_earnest_label);
        unitEarnest = (TextView) findViewById(R.id.unit_earnest);
        onlineDepositRow = findViewById(R.id.online_deposit_row);
        onlineDeposit = (TextView) findViewById(R.id.online_deposit);

        mPaidGiftAmount = (TextView) findViewById(R.id.paid_gift_amount);
        mPaidGiftAmountDivider = findViewById(R.id.paid_gift_amount_divider);
        // mGiftCardPanel
        mUsedGiftCardPanel = (LinearLayout) findViewById(R.id.used_gift_card_panel);
        mGiftCardPay = (TextView) findViewById(R.id.pay_gift);
        mGiftCardPay.setOnClickListener(this);
        mGiftCardPayAmount = (TextView) findViewById(R.id.gift_pay_amount);
        mGiftCardPayAmount.setOnClickListener(this);
        mGiftCardPanel = findViewById(R.id.gift_card_panel);

        // mIntegralPayPanel
        mIntegralPay = (TextView) findViewById(R.id.pay_by_integral);
        mIntegralPaySwitch = (ImageView) findViewById(R.id.integral_switch);
        mIntegralPaySwitch.setOnClickListener(this);
        mIntegralDiscountAmount = (TextView) findViewById(R.id.paid_integral_discount_amount);
        mIntegralPayPanel = findViewById(R.id.integral_panel);
        paidIntegralAmount = (TextView) findViewById(R.id.paid_integral_amount);

        integralSwitchPanel = findViewById(R.id.integral_switch_panel);

        // mCashAccountPayPanel
        mCashAccountAndIntegralAndPrepayPanel = findViewById(R.id.pay_with_cash_integrity_prepayment_card);
        mCashAccountPay = (TextView) findViewById(R.id.pay_by_cash_account);
        mCashAccountPay.setOnClickListener(this);
        mCashAccountSwitch = (ImageView) findViewById(R.id.cash_account_switch);
        mCashAccountSwitch.setOnClickListener(this);
        mCashAccountDiscountAmount = (TextView) findViewById(R.id.paid_cash_account_discount_amount);
        mCashAccountPayPanel = findViewById(R.id.cash_account_panel);
        paidCashAmount = (TextView) findViewById(R.id.paid_cash_amount);

        cashSwitchPanel = findViewById(R.id.cash_switch_panel);

        // prepayCardPanel
        prepayCardPanel2 = findViewById(R.id.prepayment_card_panel2);
        paidPrepayCardAmount = (TextView) findViewById(R.id.paid_prepayment_card_amount);
        paidPrepayCardAmountDivider = findViewById(R.id.paid_prepayment_card_amount_divider);
        usedPrepayCardPanel = (LinearLayout) findViewById(R.id.used_prepayment_card_panel);
        prepayCardPay2 = (TextView) findViewById(R.id.button_prepayment_card2);
        prepayCardPay2.setOnClickListener(this);
        prepayCardPayAmount = (TextView) findViewById(R.id.prepayment_card_pay_amount);
        prepayCardPayAmount.setOnClickListener(this);

        // Payment Methods list
        mSelectPayTypeTitle = findViewById(R.id.ll_select_pay_type);
        mPaymentMethods = (ListView) findViewById(R.id.lv_pay_methods);
        mPaymentMethods.setOnItemClickListener(this);
        setPayMethodAdapter();

        // Pay button
        mBtnPay = (Button) findViewById(R.id.pay_btn);
        // The pay button starts hidden. Nothing in this method shows it again.
        mBtnPay.setVisibility(View.GONE);
        mBtnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pay();
            }
        });

        cancelRulePanel = findViewById(R.id.part_cancel_rule);
        cancelRules = (TextView) findViewById(R.id.cancel_rules);
        lastPayTime = (TextView) findViewById(R.id.order_last_pay_time);
        mOrderPanel = findViewById(R.id.part_order_pay);
        refreshOrderPanel();
    }

    /**
     * Builds a new adapter each time it is called, so a change to payMethodTypes or to the secure
     * element name and type only shows up after this method runs.
     */
    private void setPayMethodAdapter() {
        paymethodAdapter = new PayMethodAdapter(this, orderInfo.isDeposit, orderInfo.canUseYeePay, payMethodTypes, cebInfo, chinaunionpayremark, seName, seType);
        mPaymentMethods.setAdapter(paymethodAdapter);
    }

    /**
     * With no order the whole panel is hidden and the price refresh is skipped.
     */
    private void refreshOrderPanel() {
        if (orderInfo == null) {
            mOrderPanel.setVisibility(View.GONE);
            return;
        }
        mOrderPanel.setVisibility(View.VISIBLE);
        mProductTitle.setText(orderInfo.productName + " - "
                + orderInfo.bookingCount + "套");
        mCheckInOutInfo.setText(dateCheckInfo);

        refreshPriceAmountInfo();
    }

    /**
     * Gift cards are disabled for deposit payments, trial rooms, pay-to-hotel orders and
     * blacklisted users. The virtual payment type rule is applied only when the order is not a WW
     * order.
     */
    private boolean shouldBanGiftPay() {
        return (!isWWOrder && EnumVirtualPaymentType
                .shouldBanGiftCard(orderInfo.enumVirtualPaymentType))
                || orderInfo.isDeposit || orderInfo.isTasteRoom || isPayToHotel || isUserInBlackList;
    }

    /**
     * Updates the gift card panel. Logged-in users see the amount covered by gift cards; otherwise
     * the temporary card items are listed. The "already deducted" line shows only when a gift card
     * amount has already been paid.
     */
    private void refreshGiftPayInfo() {
        if (shouldBanGiftPay()) {
            mGiftCardPanel.setVisibility(View.GONE);
            return;
        }

        mGiftCardPanel.setVisibility(View.VISIBLE);
        mGiftCardPayAmount.setText(null);
        if (haveLogined()) {
            mGiftCardPay.setText(2131690018);
            if (checkedGiftCardList.size() > 0) {
                // Gift cards can only cover what points and the cash account leave unpaid, floored
                // at 0. For example, with 300 due, 50 paid by points and 100 by cash, up to 150 is
                // available; if the selected cards hold 200, the label shows 150.
                float availableGiftCardAmount = Math.max(0, AmountUtils.add(
                        orderInfo.needPayAmount, -mPaidIntegral,
                        -mPaidCashAccount));
                mGiftCardPayAmount.setText("支付¥"
                        + StringUtils2.formatAmount(Math.min(availableGiftCardAmount,
                        getGiftPaidAmount())));
            }
        } else {
            mUsedGiftCardPanel.removeAllViews();
            // The divider reference is cleared because the views it pointed to have just been
            // removed. The list is rebuilt from enabled items only, and null entries are skipped.
            mGiftCardPayDivider = null;
            for (int i = 0; i < mTemporaryGiftCardPayItemList.size(); i++) {
                GiftCardPayItem item = mTemporaryGiftCardPayItemList.get(i);
                if (item != null && item.enabled) {
                    mUsedGiftCardPanel.addView(createUsedGiftCardItem(item));
                }
            }

            if (getAllGiftCardAmount() > 0 || orderInfo.paidByGiftcardAmount > 0) {
                mGiftCardPay.setText(2131689659);
            } else {
                mGiftCardPay.setText(2131690018);
            }
        }

        if (orderInfo.paidByGiftcardAmount > 0) {
            mPaidGiftAmount.setVisibility(View.VISIBLE);
            mPaidGiftAmountDivider.setVisibility(View.VISIBLE);
            mPaidGiftAmount.setText("礼品卡已抵扣"
                    + " ¥"
                    + StringUtils2.formatAmount(orderInfo.paidByGiftcardAmount));
        } else {
            mPaidGiftAmount.setVisibility(View.GONE);
            mPaidGiftAmountDivider.setVisibility(View.GONE);
        }

        mGiftCardPay.setVisibility(View.VISIBLE);
    }

    /**
     * This uses the same rules as gift cards except pay-to-hotel, so prepay cards stay allowed for
     * pay-to-hotel orders.
     */
    private boolean shouldBanPrepayCard() {
        return (!isWWOrder && EnumVirtualPaymentType
                .shouldBanPrepayCard(orderInfo.enumVirtualPaymentType))
                || orderInfo.isDeposit || orderInfo.isTasteRoom  || isUserInBlackList;
    }

    private void refreshPrepayCardPayInfo() {
        if (shouldBanPrepayCard()) {
            prepayCardPanel2.setVisibility(View.GONE);
            return;
        }

        prepayCardPanel2.setVisibility(View.VISIBLE);
        prepayCardPayAmount.setText(null);
        if (haveLogined()) {
            prepayCardPay2.setText(2131691634);
            if (getPrepayCardPaidAmount() > 0) {
                // Prepay cards are applied last and cover only what points, cash and gift cards
                // leave unpaid, floored at 0. For example, with 300 due, 50 from points, 100 from
                // cash and 120 from gift cards, 30 is left, so a card balance of 80 shows "支付¥30".
                float availableAmount = Math.max(
                        0,
                        AmountUtils.add(orderInfo.needPayAmount, -mPaidIntegral,
                                -mPaidCashAccount, -getGiftPaidAmount()));
                prepayCardPayAmount.setText("支付¥"
                        + StringUtils2.formatAmount(Math.min(availableAmount,
                        getPrepayCardPaidAmount())));
            }
        } else {
            usedPrepayCardPanel.removeAllViews();
            // The loop iterates a synchronized list without holding its lock, so it assumes no
            // other thread changes the list while this runs.
            for (PrepayCardForPay item : prepayCardList) {
                usedPrepayCardPanel.addView(createUsedPrepayCardItem(item));
            }

            if (prepayCardList.size() > 0 || orderInfo.paidByPrepayCardAmount > 0) {
                prepayCardPay2.setText(2131689660);
            } else {
                prepayCardPay2.setText(2131691634);
            }
        }

        if (orderInfo.paidByPrepayCardAmount > 0) {
            paidPrepayCardAmount.setVisibility(View.VISIBLE);
            paidPrepayCardAmountDivider.setVisibility(View.VISIBLE);
            paidPrepayCardAmount.setText("途游卡已抵扣"
                    + " ¥"
                    + StringUtils2.formatAmount(orderInfo.paidByPrepayCardAmount));
        } else {
            paidPrepayCardAmount.setVisibility(View.GONE);
            paidPrepayCardAmountDivider.setVisibility(View.GONE);
        }

        prepayCardPay2.setVisibility(View.VISIBLE);
    }
}
