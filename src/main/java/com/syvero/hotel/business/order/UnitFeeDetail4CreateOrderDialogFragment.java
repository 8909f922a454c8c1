/*
 * Shows a full-screen dialog that breaks a booking's price into rows: room price, an extra fee, a
 * day-by-day rate list the user can expand, a merchant subsidy and seven more reduction rows, the
 * deposit, and the amounts paid online and at check-in. A caller fills a FeeDetail, and
 * setFeeDetail copies it into a new FeeInfo. Both setFeeDetail and onCreateView call
 * refreshFeeViews, which does nothing until both the view and the data exist, so the two can
 * happen in either order. refreshFeeViews sets each row's visibility and text, and bindRateSection
 * builds and sums the daily rate rows. Each method first hands its call to $flashChange when that
 * static field is set.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MerchantSubsidyVo;
import com.syvero.hotel.model.ProductRateChargeItemVo;
import com.syvero.hotel.model.unitDetail;

import java.util.List;

import unnamed.DateFormatUtils;
import unnamed.CollectionUtils;
import unnamed.BucketValueValidator;

/**
 * Holds the last FeeInfo and a reference to every row it fills. The rows are looked up once in
 * onCreateView and reused on each refresh.
 */
@NBSInstrumented
public class UnitFeeDetail4CreateOrderDialogFragment extends FullScreenDialogFragment {
    /**
     * Being static, this field redirects the calls of every instance once it is set, and volatile
     * makes a write visible to all threads.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7816418745573442821L;

    /** 价格信息数据模型 */
    public static class FeeInfo {
        /**
         * FeeInfo has its own static $flashChange, separate from the fragment's. Here instances
         * are built only in setFeeDetail and read only by refreshFeeViews and bindRateSection.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1471647006881944907L;
        /** 价格明细项 */
        public List<unitDetail.PriceItem> priceItems;
        /** 商家补贴 */
        public MerchantSubsidyVo merchantSubsidy;
        /**
         * Printed in roomPriceRow in the first two layouts of refreshFeeViews; setFeeDetail takes
         * it from preAmount.
         */
        public float roomTotal;
        /**
         * Printed in roomTotalRow whenever that row is shown.
         */
        public float serviceTotal;
        /** 套数 */
        public int roomCount;
        /**
         * Selects the first of the three layouts in refreshFeeViews, which shows room price, fee
         * and total rows together.
         */
        public boolean hasExtraCharge;
        /** 是否展示每日价格明细 */
        public boolean hasRateItems;
        /** 每日价格明细列表 */
        public List<ProductRateChargeItemVo> rateItems;

        /**
         * Printed with a minus in securityRow; setFeeDetail takes it from giftCardReduce.
         */
        public float cashbackAmount;
        /** 优惠券金额 */
        public float couponAmount;
        /** 优惠券名称标签 */
        public String couponLabel;
        /** 为 false 时按入住返现展示 */
        public boolean isCouponDeducted;
        /**
         * Printed with a minus in memberRow; setFeeDetail takes it from diamondReduceAmount.
         */
        public float promoAmount;
        /**
         * Shown in vipRow together with vipLabel; setFeeDetail takes them from memberReduceAmount
         * and memberReduceDes.
         */
        public float vipAmount;
        public String vipLabel;
        /** 为 false 时按入住返现展示 */
        public boolean isVipDeducted;
        /**
         * Printed with a minus in cashbackRow; setFeeDetail takes it from integrationReduce.
         */
        public float securityAmount;
        /** 押金金额 */
        public float depositAmount;
        /** 是否信用免押金 */
        public boolean isDepositWaived;
        /**
         * Printed with a minus in extraRow; setFeeDetail takes it from balanceReduce.
         */
        public float cashbackDiscount;
        /**
         * Printed with a minus in memberDiscountRow; setFeeDetail takes it from prepayCardReduce.
         */
        public float memberDiscountAmount;
        public float prepayAmount;
        /**
         * Holds the invoice service plus shipping fee. It is printed as the service fee amount and
         * drives hasExtraCharge.
         */
        public float deposit;
        /**
         * Printed in extraFeeRow; setFeeDetail takes it from payAmountWhenCheckIn.
         */
        public float extraAmount;
    }

    /** The booking screen's amounts, as it hands them over; setFeeDetail shows them in the fee rows. */
    public static class FeeDetail {
        /**
         * Copied into both serviceTotal and prepayAmount.
         */
        public float onlinePayAmount;
        public float preAmount;
        public float payAmountWhenCheckIn;
        public boolean isDeposit;
        public boolean isShowChargeItemList;
        public List<unnamed.FeeDetail> chargeItemList;
        public int bookingCount;
        public String priceDetail;
        public String memberReduceDes;
        public float memberReduceAmount;
        public boolean isMemberReduction;
        public String diamondReduceDes;
        public float diamondReduceAmount;
        public boolean isDiamondReduction;
        public float redEnvelopReduce;
        public float giftCardReduce;
        public float integrationReduce;
        public float balanceReduce;
        public float prepayCardReduce;
        public boolean isExempteDeposit;
        public float onlineDeposit;
        public String exempteDepositDes;
        public MerchantSubsidyVo merchantSubsidy;
        public List<ProductRateChargeItemVo> originalChargeItemList;
        /**
         * Added to invoiceShippingFee; the sum becomes FeeInfo.deposit.
         */
        public float invoiceServiceFee;
        public float invoiceShippingFee;
    }

    /**
     * Takes no arguments. Data arrives only through setFeeDetail, which works whether it is called
     * before or after the view exists.
     */
    public static UnitFeeDetail4CreateOrderDialogFragment newInstance() {
        return new UnitFeeDetail4CreateOrderDialogFragment();
    }

    /**
     * Shows the booking screen's amounts: the pre-amount as the room total and the online amount
     * as the total, the invoice service and shipping fee as the extra charge, the member (vip) and
     * red-envelope (coupon) reductions, the diamond card, gift card, points, balance and prepay
     * card reductions in the following rows, the online deposit (or its waiver), what is paid
     * online and what at check-in.
     */
    public void setFeeDetail(FeeDetail detail) {
        // A fresh FeeInfo replaces the previous one on each call. Fields not assigned here keep
        // their defaults (null, 0, false), so priceItems stays null and the price item list is
        // hidden.
        FeeInfo info = new FeeInfo();
        info.roomTotal = detail.preAmount;
        info.serviceTotal = detail.onlinePayAmount;
        info.roomCount = detail.bookingCount;
        // Example: a service fee of 6 and a shipping fee of 10 give deposit 16. hasExtraCharge is
        // then true, so refreshFeeViews takes its first branch and prints 16 as the service fee.
        // With both fees at 0 it is false.
        info.deposit = detail.invoiceServiceFee + detail.invoiceShippingFee;
        info.hasExtraCharge = info.deposit > 0;
        info.hasRateItems = detail.isShowChargeItemList;
        info.rateItems = detail.originalChargeItemList;
        info.merchantSubsidy = detail.merchantSubsidy;
        info.couponAmount = detail.redEnvelopReduce;
        info.couponLabel = "红包";
        // Always true on this path, so the red-envelope amount gets a leading minus and never the
        // check-in cashback suffix.
        info.isCouponDeducted = true;
        info.vipAmount = detail.memberReduceAmount;
        info.vipLabel = detail.memberReduceDes;
        info.isVipDeducted = detail.isMemberReduction;
        info.promoAmount = detail.diamondReduceAmount;
        info.cashbackAmount = detail.giftCardReduce;
        info.securityAmount = detail.integrationReduce;
        info.cashbackDiscount = detail.balanceReduce;
        info.memberDiscountAmount = detail.prepayCardReduce;
        info.depositAmount = detail.onlineDeposit;
        info.isDepositWaived = detail.isExempteDeposit;
        // The same onlinePayAmount also went into serviceTotal above, so the total row and the
        // online payment row show one figure.
        info.prepayAmount = detail.onlinePayAmount;
        info.extraAmount = detail.payAmountWhenCheckIn;
        // If the view is not built yet, refreshFeeViews returns at once, and onCreateView draws
        // this data later.
        this.feeInfo = info;
        refreshFeeViews();
    }

    /**
     * Kept from onCreateView so refreshFeeViews and bindRateSection can inflate row views later.
     */
    private LayoutInflater layoutInflater;
    /**
     * Non-null only once onCreateView has bound every row field. refreshFeeViews uses it as the
     * sign that those fields are ready.
     */
    private View rootView;
    /**
     * Read from a string resource in onCreateView and put in front of every amount shown.
     */
    private String currencyPrefix;
    /**
     * The last data from setFeeDetail. While it is null, refreshFeeViews does nothing.
     */
    private FeeInfo feeInfo;

    // ==================== UI 控件引用 ====================
    private View roomPriceRow;
    private TextView roomPriceText;

    /**
     * Shows the invoice fee sum, and only in the hasExtraCharge layout.
     */
    private View serviceFeeRow;
    private TextView serviceFeeText;
    private TextView serviceFeeAmountText;

    /** 折扣行 */
    private View discountRow;
    private View discountIconRow;
    private TextView discountText;
    private ViewGroup discountDetailContainer;

    /** 价格明细列表容器 */
    private ViewGroup priceItemsContainer;

    /**
     * These four views are the header, arrow, total text and list that bindRateSection receives
     * when the total row carries the rate section.
     */
    private View serviceRowAlt;
    private View serviceIconRow;
    private TextView serviceTotalText;
    private ViewGroup chargeItemsContainer;

    /** 商家补贴行 */
    private View promoRow;
    private TextView promoNameText;
    private TextView promoAmountText;

    /** 优惠券行 */
    private View couponRow;
    private TextView couponLabelText;
    private TextView couponAmountText;

    private View vipRow;
    private TextView vipLabelText;
    private TextView vipAmountText;

    private View memberRow;
    private TextView memberAmountText;

    private View securityRow;
    private TextView securityAmountText;

    private View cashbackRow;
    private TextView cashbackAmountText;

    private View extraRow;
    private TextView extraAmountText;

    private View memberDiscountRow;
    private TextView memberDiscountText;

    /** 优惠明细总行 */
    private View detailsRow;

    /** 押金行 */
    private View depositRow;
    private TextView depositLabelText;
    private TextView depositAmountText;

    /**
     * Wraps prepayRow and extraFeeRow.
     */
    private View feeSectionRow;

    private View extraFeeRow;
    private TextView extraFeeText;

    private View prepayRow;
    private TextView prepayText;

    /**
     * Shown in the first and last layouts of refreshFeeViews with serviceTotal.
     */
    private View roomTotalRow;
    private TextView roomTotalText;

    // ==================== Fragment 生命周期 ====================
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When $flashChange is set, the whole call and its returned view come from
        // _access$dispatch, keyed by this method's signature string, and nothing below runs.
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // Opens NBS tracing of view creation; the matching end call comes just before the return.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4CreateOrderDialogFragment", container);
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        View rootView = inflater.inflate(2131493266, container, false);

        // 关闭按钮
        rootView.findViewById(2131296894).setOnClickListener(new View.OnClickListener() {
            // The listener's own static $flashChange, separate from the fragment's field.
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1833607122251007285L;

            @Override
            public void onClick(View view) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // The enter and exit calls bracket the click for tracing, and the dialog is
                // dismissed between them.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // refreshFeeViews uses every one of these references with no null check, so each id must
        // exist in the inflated layout.
        roomPriceRow = rootView.findViewById(2131299361);
        roomPriceText = (TextView) rootView.findViewById(2131299360);

        serviceFeeRow = rootView.findViewById(2131297101);
        serviceFeeText = (TextView) rootView.findViewById(2131297100);
        serviceFeeAmountText = (TextView) rootView.findViewById(2131297105);

        // 折扣行
        discountRow = rootView.findViewById(2131297740);
        discountIconRow = rootView.findViewById(2131297738);
        discountText = (TextView) rootView.findViewById(2131297736);
        discountDetailContainer = rootView.findViewById(2131297353);
        // 价格明细列表容器
        priceItemsContainer = rootView.findViewById(2131297354);
        // 优惠明细行
        detailsRow = rootView.findViewById(2131302805);
        // 商家补贴行
        promoRow = rootView.findViewById(2131299081);
        promoNameText = (TextView) rootView.findViewById(2131299080);
        promoAmountText = (TextView) rootView.findViewById(2131299082);
        // 优惠券行
        couponRow = rootView.findViewById(2131299064);
        couponLabelText = (TextView) rootView.findViewById(2131299063);
        couponAmountText = (TextView) rootView.findViewById(2131299065);
        vipRow = rootView.findViewById(2131297183);
        vipLabelText = (TextView) rootView.findViewById(2131297182);
        vipAmountText = (TextView) rootView.findViewById(2131297184);
        memberRow = rootView.findViewById(2131300813);
        memberAmountText = (TextView) rootView.findViewById(2131300814);
        securityRow = rootView.findViewById(2131297631);
        securityAmountText = (TextView) rootView.findViewById(2131297632);
        cashbackRow = rootView.findViewById(2131298119);
        cashbackAmountText = (TextView) rootView.findViewById(2131298120);
        extraRow = rootView.findViewById(2131301318);
        extraAmountText = (TextView) rootView.findViewById(2131301319);
        memberDiscountRow = rootView.findViewById(2131300218);
        memberDiscountText = (TextView) rootView.findViewById(2131300219);

        feeSectionRow = rootView.findViewById(2131299321);
        roomTotalRow = rootView.findViewById(2131299365);
        roomTotalText = (TextView) rootView.findViewById(2131299363);
        serviceRowAlt = rootView.findViewById(2131297739);
        serviceIconRow = rootView.findViewById(2131297737);
        serviceTotalText = (TextView) rootView.findViewById(2131297735);
        chargeItemsContainer = rootView.findViewById(2131297352);

        // 押金行 / 预付行 / 额外费用行
        depositRow = rootView.findViewById(2131299203);
        depositLabelText = (TextView) rootView.findViewById(2131299202);
        depositAmountText = (TextView) rootView.findViewById(2131299205);
        extraFeeRow = rootView.findViewById(2131298131);
        extraFeeText = (TextView) rootView.findViewById(2131298132);
        prepayRow = rootView.findViewById(2131297249);
        prepayText = (TextView) rootView.findViewById(2131297250);

        // Set only after every lookup, so a non-null rootView means all row fields are bound.
        this.rootView = rootView;
        this.layoutInflater = inflater;
        // getContext() is used directly here, so this relies on the fragment being attached while
        // its view is created.
        currencyPrefix = getContext().getResources().getString(2131689614);

        // Draws any data setFeeDetail stored before the view existed. If none has come yet, this
        // returns early and setFeeDetail draws it later.
        refreshFeeViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4CreateOrderDialogFragment");
        return rootView;
    }

    /**
     * Rebuilds every row from feeInfo and can be called again with new data. Each row gets an
     * explicit visibility on both sides of its test, and lists are cleared before they are
     * refilled, so no stale rows remain.
     */
    private void refreshFeeViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // Returns early until both onCreateView and setFeeDetail have run.
        if (rootView == null || feeInfo == null) {
            return;
        }

        // There are three layouts. With an extra charge, the room price, fee and total rows show.
        // The else-if branch shows the room price and uses the discount row as the rate header
        // instead of the total row. Otherwise only the total row shows. The first and last
        // branches differ only in the room price and fee rows.
        if (feeInfo.hasExtraCharge) {
            roomPriceRow.setVisibility(View.VISIBLE);
            roomPriceText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.roomTotal));
            serviceFeeRow.setVisibility(View.VISIBLE);
            serviceFeeAmountText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.deposit));
            // --- 折扣行 ---
            discountRow.setVisibility(View.GONE);
            discountDetailContainer.setVisibility(View.GONE);
            // --- 合计行（含每日价格明细）---
            roomTotalRow.setVisibility(View.VISIBLE);
            roomTotalText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.serviceTotal));
            // bindRateSection overwrites serviceTotalText with the sum of the daily amounts, which
            // is separate from roomTotalText set just above.
            bindRateSection(serviceRowAlt, serviceTotalText, serviceIconRow, chargeItemsContainer);
        } else if (feeInfo.deposit > 0) {
            roomPriceRow.setVisibility(View.VISIBLE);
            roomPriceText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.roomTotal));
            serviceFeeRow.setVisibility(View.GONE);
            // --- 折扣行 ---
            discountRow.setVisibility(View.VISIBLE);
            // discountRow was just made visible, but bindRateSection hides it again when there are
            // no daily rate items.
            bindRateSection(discountRow, discountText, discountIconRow, discountDetailContainer);
            roomTotalRow.setVisibility(View.GONE);
        } else {
            roomPriceRow.setVisibility(View.GONE);
            serviceFeeRow.setVisibility(View.GONE);
            // --- 折扣行 ---
            discountRow.setVisibility(View.GONE);
            discountDetailContainer.setVisibility(View.GONE);
            // --- 合计行（含每日价格明细）---
            roomTotalRow.setVisibility(View.VISIBLE);
            roomTotalText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.serviceTotal));
            bindRateSection(serviceRowAlt, serviceTotalText, serviceIconRow, chargeItemsContainer);
        }

        // --- 价格明细列表 ---
        if (CollectionUtils.isEmpty(feeInfo.priceItems)) {
            priceItemsContainer.setVisibility(View.GONE);
        } else {
            priceItemsContainer.setVisibility(View.VISIBLE);
            priceItemsContainer.removeAllViews();
            for (unitDetail.PriceItem item : feeInfo.priceItems) {
                View itemView = layoutInflater.inflate(2131494258, priceItemsContainer, false);
                TextView keyText = (TextView) itemView.findViewById(2131298337);
                TextView valueText = (TextView) itemView.findViewById(2131302590);
                keyText.setText(item.Key);
                valueText.setText(currencyPrefix + BucketValueValidator.formatAmount(item.Value));
                priceItemsContainer.addView(itemView);
            }
        }

        // --- 商家补贴行 ---
        if (feeInfo.merchantSubsidy == null || feeInfo.merchantSubsidy.amount <= 0) {
            promoRow.setVisibility(View.GONE);
        } else {
            promoRow.setVisibility(View.VISIBLE);
            promoNameText.setText(feeInfo.merchantSubsidy.name);
            promoAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.merchantSubsidy.amount));
        }

        // --- 优惠券行 ---
        if (feeInfo.couponAmount > 0) {
            couponRow.setVisibility(View.VISIBLE);
            couponLabelText.setText(feeInfo.couponLabel);
            if (feeInfo.isCouponDeducted) {
                couponAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.couponAmount));
            } else {
                // 入住时返现，不实际扣减
                couponAmountText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.couponAmount) + "(入住返现)");
            }
        } else {
            couponRow.setVisibility(View.GONE);
        }

        // Follows the coupon row's pattern. When isVipDeducted is false, the amount is printed
        // without a minus and with the check-in cashback suffix.
        if (feeInfo.vipAmount > 0) {
            vipRow.setVisibility(View.VISIBLE);
            vipLabelText.setText(feeInfo.vipLabel);
            if (feeInfo.isVipDeducted) {
                vipAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.vipAmount));
            } else {
                // 入住时返现，不实际扣减
                vipAmountText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.vipAmount) + "(入住返现)");
            }
        } else {
            vipRow.setVisibility(View.GONE);
        }

        // From here on, each row shows a field of a different name: memberRow shows promoAmount,
        // securityRow shows cashbackAmount, cashbackRow shows securityAmount and extraRow shows
        // cashbackDiscount. Every one hides at zero or less and otherwise prints with a minus.
        if (feeInfo.promoAmount > 0) {
            memberRow.setVisibility(View.VISIBLE);
            memberAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.promoAmount));
        } else {
            memberRow.setVisibility(View.GONE);
        }

        if (feeInfo.cashbackAmount > 0) {
            securityRow.setVisibility(View.VISIBLE);
            securityAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.cashbackAmount));
        } else {
            securityRow.setVisibility(View.GONE);
        }

        if (feeInfo.securityAmount > 0) {
            cashbackRow.setVisibility(View.VISIBLE);
            cashbackAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.securityAmount));
        } else {
            cashbackRow.setVisibility(View.GONE);
        }

        if (feeInfo.cashbackDiscount > 0) {
            extraRow.setVisibility(View.VISIBLE);
            extraAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.cashbackDiscount));
        } else {
            extraRow.setVisibility(View.GONE);
        }

        if (feeInfo.memberDiscountAmount > 0) {
            memberDiscountRow.setVisibility(View.VISIBLE);
            memberDiscountText.setText("-" + currencyPrefix + BucketValueValidator.formatAmount(feeInfo.memberDiscountAmount));
        } else {
            memberDiscountRow.setVisibility(View.GONE);
        }
        // --- 优惠明细行（各优惠项全部隐藏时一并隐藏）---
        if (promoRow.getVisibility() == View.VISIBLE || couponRow.getVisibility() == View.VISIBLE || vipRow.getVisibility() == View.VISIBLE || memberRow.getVisibility() == View.VISIBLE || securityRow.getVisibility() == View.VISIBLE || cashbackRow.getVisibility() == View.VISIBLE || extraRow.getVisibility() == View.VISIBLE || memberDiscountRow.getVisibility() == View.VISIBLE) {
            detailsRow.setVisibility(View.VISIBLE);
        } else {
            detailsRow.setVisibility(View.GONE);
        }

        // --- 押金行 ---
        if (feeInfo.depositAmount > 0) {
            depositRow.setVisibility(View.VISIBLE);
            if (feeInfo.isDepositWaived) {
                depositLabelText.setText("押金(信用免押金)");
                depositAmountText.setText(currencyPrefix + BucketValueValidator.formatAmount(0f));
            } else {
                depositLabelText.setText("押金");
                depositAmountText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.depositAmount));
            }
        } else {
            depositRow.setVisibility(View.GONE);
        }

        // Non-positive amounts hide these rows, and the section check below repeats the same two
        // tests.
        if (feeInfo.prepayAmount > 0) {
            prepayRow.setVisibility(View.VISIBLE);
            prepayText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.prepayAmount));
        } else {
            prepayRow.setVisibility(View.GONE);
        }

        if (feeInfo.extraAmount > 0) {
            extraFeeRow.setVisibility(View.VISIBLE);
            extraFeeText.setText(currencyPrefix + BucketValueValidator.formatAmount(feeInfo.extraAmount));
        } else {
            extraFeeRow.setVisibility(View.GONE);
        }

        // --- 上面两行都不显示时隐藏所在区域 ---
        if (feeInfo.prepayAmount <= 0 && feeInfo.extraAmount <= 0) {
            feeSectionRow.setVisibility(View.GONE);
        } else {
            feeSectionRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定可展开的每日价格明细区域，并显示明细合计金额。
     *
     * @param rateRow         行点击区域（折叠头部）
     * @param totalText       总金额显示
     * @param arrowView       展开/折叠箭头
     * @param detailContainer 每日价格明细容器
     */
    private void bindRateSection(View rateRow, TextView totalText, View arrowView, ViewGroup detailContainer) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/view/View;Landroid/widget/TextView;Landroid/view/View;Landroid/view/ViewGroup;)V", this, rateRow, totalText, arrowView, detailContainer);
            return;
        }
        // Cleared first, so a repeated bind, including one that ends in the early return, leaves
        // no rows from earlier data.
        detailContainer.removeAllViews();

        // hasRateItems false hides the section even when rateItems has entries. The list is also
        // set to GONE, so the next bind with items starts collapsed.
        if (!feeInfo.hasRateItems || CollectionUtils.isEmpty(feeInfo.rateItems)) {
            detailContainer.setVisibility(View.GONE);
            rateRow.setVisibility(View.GONE);
            return;
        }

        // 设置行点击监听：切换每日价格明细的显隐
        rateRow.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1451786295277992287L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (CollectionUtils.isEmpty(feeInfo.rateItems)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // 在 VISIBLE 与 GONE 之间切换；箭头 180° ↔ 0°
                if (detailContainer.getVisibility() == View.VISIBLE) {
                    detailContainer.setVisibility(View.GONE);
                    arrowView.setRotation(180f);
                } else {
                    detailContainer.setVisibility(View.VISIBLE);
                    arrowView.setRotation(0f);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rateRow.setVisibility(View.VISIBLE);
        // 根据当前可见性状态同步箭头方向：VISIBLE=箭头0°，非VISIBLE=箭头180°
        if (detailContainer.getVisibility() == View.VISIBLE) {
            arrowView.setRotation(0f);
        } else {
            arrowView.setRotation(180f);
        }

        // Example: rate items of 300 and 320 with roomCount 2 give two rows, each with its amount
        // followed by x2套, and a total of 300*2 + 320*2 = 1240.
        float total = 0;
        for (ProductRateChargeItemVo item : feeInfo.rateItems) {
            View dateItemView = layoutInflater.inflate(2131494257, detailContainer, false);
            TextView dateText = (TextView) dateItemView.findViewById(2131297063);
            TextView priceText = (TextView) dateItemView.findViewById(ctrip.android.tools.R.id.price);

            dateText.setText(DateFormatUtils.format(item.Date, "yyyy-MM-dd"));
            priceText.setText(currencyPrefix + BucketValueValidator.formatAmount(item.Amount) + "x" + feeInfo.roomCount + "套");

            detailContainer.addView(dateItemView);
            // Multiplies by roomCount to match the count printed in each row, so a roomCount of 0
            // makes the total 0. The sum is kept as a float.
            total += item.Amount * feeInfo.roomCount;
        }
        totalText.setText(currencyPrefix + BucketValueValidator.formatAmount(total));
    }

    /**
     * Returns the given fragment's current feeInfo, which is null until setFeeDetail runs. With no
     * dispatch set, a null fragment argument throws NullPointerException.
     */
    public static FeeInfo getFeeInfo(UnitFeeDetail4CreateOrderDialogFragment unitFeeDetail4CreateOrderDialogFragment) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (FeeInfo) change._access$dispatch("a.(Lcom/syvero/hotel/business/order/UnitFeeDetail4CreateOrderDialogFragment;)Lcom/syvero/hotel/business/order/UnitFeeDetail4CreateOrderDialogFragment$a;", unitFeeDetail4CreateOrderDialogFragment);
        }
        return unitFeeDetail4CreateOrderDialogFragment.feeInfo;
    }

    /**
     * Starts NBS fragment tracing before super.onCreate and reports the end of creation after it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    /**
     * Reports the pause, with whether the fragment is visible, before super.onPause runs.
     */
    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        com.networkbench.agent.impl.instrumentation.NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * Places super.onResume between the begin and end resume reports.
     */
    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4CreateOrderDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4CreateOrderDialogFragment");
    }

    /**
     * Places super.onStart between the session-start and start-end reports.
     */
    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4CreateOrderDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4CreateOrderDialogFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        FlashChange change = $flashChange;
        if (change != null) {
            // The boolean goes to _access$dispatch as a boxed Boolean object, like every other
            // argument it takes.
            change._access$dispatch("setUserVisibleHint.(Z)V", this, new Boolean(isVisibleToUser));
            return;
        }
        // Reports the visibility change before the superclass handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The super$ methods call the superclass versions directly, skipping both the $flashChange
     * check and the tracing calls in the overrides above.
     */
    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public void super$onPause() {
        super.onPause();
    }

    public void super$onResume() {
        super.onResume();
    }

    public void super$onStart() {
        super.onStart();
    }

    public void super$setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
