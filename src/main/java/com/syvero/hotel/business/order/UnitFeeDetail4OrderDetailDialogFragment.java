/*
 * Shows a full-screen dialog that itemizes an order's charges: room fee, per-day prices,
 * extra-person cost items, service, cleaning, insurance and package fees, discounts, coupon
 * deduction, deposit, remark and a cash-back task. Callers build a FeeDetailData and pass it to
 * setFeeData, either before or after the view exists. refreshViews runs from both setFeeData and
 * onCreateView and returns early until the view fields and the data are both present, so whichever
 * call comes second draws the screen. refreshViews sets each row's visibility and text from the
 * data. bindRoomFeeSection and bindCostItemsSection fill the collapsible lists of detail rows. The
 * lifecycle overrides only add tracing calls around the superclass methods.
 */
package com.syvero.hotel.business.order;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.model.AddPeopleCostSummaryModel;
import com.syvero.hotel.model.OrderTaskInfo;
import com.syvero.hotel.model.unitDetail;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.StringUtils;
import unnamed.ImageViewerManager;
import unnamed.FeeDetail;
import unnamed.DateFormatUtils;
import unnamed.ListUtils;
import unnamed.ViewUtils;
import unnamed.CollectionUtils;
import unnamed.BucketValueValidator;

/**
 * 约住金额明细弹层
 */

@NBSInstrumented
public class UnitFeeDetail4OrderDetailDialogFragment extends FullScreenDialogFragment {


    /**
     * Plain holder of everything the dialog shows; the caller fills the public fields directly.
     * Amounts are floats, and a value of zero or less hides its row for most fee fields.
     */
    public static class FeeDetailData {
        public static final long serialVersionUID = -2632493338923591849L;

        /**
         * Per-day room prices; each row of the room section shows the price multiplied by
         * roomCount, and those products are summed into the section total.
         */
        public List<FeeDetail> dailyPrices;
        /**
         * The room section's daily list and toggle are shown only when this is true and
         * dailyPrices is non-empty.
         */
        public boolean dailyPriceExpandable;
        /**
         * Number of rooms (套), used as the multiplier in the daily rows and the package row.
         */
        public int roomCount;
        /**
         * Chooses between the two room-fee layouts: above zero uses couponRow and the primary
         * toggle; zero or less uses the alternate row and toggle.
         */
        public float roomFee;
        public float roomFeeAmount;
        /**
         * Package count as a float; a value of zero or less hides the package row and its info
         * icon.
         */
        public float packageCount;
        public float serviceFee;
        public float cleaningFee;
        public float insuranceFee;
        /**
         * Amount shown in the alternate room row when roomFee is zero or less.
         */
        public float roomFeeAlternateAmount;
        /**
         * Shown with strike-through beside the room total, and only when hasTag is true.
         */
        public float tagAmount;
        public boolean hasTag;
        public float totalPrice;
        public float couponFee;
        public float earlyCheckinFee;
        public String earlyCheckinTitle;
        /**
         * True shows the early check-in fee as a deduction with a leading minus. False shows it as
         * a plain amount followed by the check-in cash-back label.
         */
        public boolean earlyCheckinIsDeduction;
        public float lateCheckoutFee;
        public String lateCheckoutTitle;
        public boolean lateCheckoutIsDeduction;
        public float discount1Fee;
        public float discount2Fee;
        public float discount3Fee;
        public float discount4Fee;
        public float discount5Fee;
        public float discount6Fee;
        public float depositFee;//如果返回0则不显示
        public boolean depositRefunded;//是否已退
        public String depositLabel;
        public String remark;
        /**
         * When non-empty, these key/value rows replace both room-fee toggles and daily lists.
         */
        public List<unitDetail.PriceItem> priceItems;
        /**
         * Null hides the whole extra-person cost group; otherwise its costItems and totalAmount
         * fill that group.
         */
        public AddPeopleCostSummaryModel peopleCostSummary;
        /**
         * Null hides the cash-back row; otherwise its title, amount and optional description fill
         * that row.
         */
        public OrderTaskInfo.ReturnCashTaskDataVo returnCashTask;
        /**
         * Image shown by the package info icon; an empty value hides the icon.
         */
        public String packageUrl;

    }

    public static final long serialVersionUID = -1359724377043071797L;

    /**
     * Last data passed to setFeeData. The click listeners read it when they fire, so a later
     * setFeeData call changes what they see.
     */
    private FeeDetailData feeData;

    /**
     * Currency symbol read from resources in onCreateView and put before every displayed amount.
     */
    private String currencyPrefix;
    /**
     * Set only at the end of onCreateView. refreshViews treats null as "views not ready" and does
     * nothing.
     */
    private View rootView;
    /**
     * Inflater kept from onCreateView for inflating detail rows later.
     */
    private LayoutInflater layoutInflater;

    /**
     * Row holding roomFeeAmount; it is visible only in the roomFee > 0 layout.
     */
    private View couponRow;
    private View roomFeeToggleRow;
    private View roomFeeArrow;
    private ViewGroup roomFeeDetailContainer;
    private TextView couponFeeText;
    private TextView roomFeeTaxText;
    private TextView roomFeeTotalText;
    private ImageView packageInfoIcon;
    private TextView packageCountText;
    private View serviceFeeRow;
    private TextView serviceFeeText;
    private View cleaningFeeRow;
    private TextView cleaningFeeText;
    private View extraFeesGroup;
    private View insuranceRow;
    private TextView insuranceText;
    private ViewGroup priceItemContainer;
    private TextView couponAmountText;
    private TextView totalPriceText;

    /**
     * Counterparts of the primary room-fee views, used when roomFee is zero or less.
     */
    private View roomFeeAlternateRow;
    private TextView roomFeeAlternateText;
    private View roomFeeAlternateToggleRow;
    private View roomFeeAlternateArrow;
    private ViewGroup roomFeeAlternateDetailContainer;
    private TextView roomFeeAlternateTaxText;
    private TextView roomFeeAlternateTotalText;
    private View couponDeductRow;
    private TextView couponTitleText;

    private LinearLayout costItemsGroup;
    private ImageView costItemsArrow;
    private TextView costItemsLabelText;
    private TextView costItemsTotalText;
    private LinearLayout costItemsContainer;
    private View depositRow;
    private TextView depositLabelText;
    private TextView depositFeeText;
    private TextView remarkText;

    private LinearLayout returnCashDescContainer;
    private View returnCashTaskRow;
    private TextView returnCashTitleText;
    private TextView returnCashDescText;
    private TextView returnCashAmountText;

    private RelativeLayout packageRow;
    private View discountGroup;
    private View earlyCheckinRow;
    private TextView earlyCheckinTitleText;
    private TextView earlyCheckinFeeText;
    private View lateCheckoutRow;
    private TextView lateCheckoutTitleText;
    private TextView lateCheckoutFeeText;
    private View discount1Row;
    private View discount2Row;
    private View discount3Row;
    private View discount4Row;
    private View discount5Row;
    private View discount6Row;
    private TextView discount1Text;
    private TextView discount2Text;
    private TextView discount3Text;
    private TextView discount4Text;
    private TextView discount5Text;
    private TextView discount6Text;

    /**
     * Creates an empty dialog. Data must be supplied afterwards through setFeeData.
     */
    public static UnitFeeDetail4OrderDetailDialogFragment newInstance() {
        return new UnitFeeDetail4OrderDetailDialogFragment();
    }

    /**
     * Inflates the layout and caches every view used later into fields. It then stores the root
     * and inflater, reads the currency prefix and finally calls refreshViews. That call must come
     * last because refreshViews dereferences all of these fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4OrderDetailDialogFragment", container);
        View layout = inflater.inflate(R.layout.order_fill_order_fee_detail, container, false);
        // Close button dismisses the dialog; the tracing enter and exit calls wrap the action in
        // every click listener here.
        layout.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                UnitFeeDetail4OrderDetailDialogFragment.this.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        couponRow = layout.findViewById(R.id.coupon_row);
        couponFeeText = (TextView) layout.findViewById(R.id.coupon_fee);

        roomFeeToggleRow = layout.findViewById(R.id.room_fee_toggle_row);
        roomFeeArrow = layout.findViewById(R.id.room_fee_arrow);
        roomFeeTaxText = (TextView) layout.findViewById(R.id.room_fee_tax);
        roomFeeTotalText = (TextView) layout.findViewById(R.id.room_fee_total);

        packageRow = (RelativeLayout) layout.findViewById(R.id.row_package);
        packageCountText = (TextView) layout.findViewById(R.id.package_count);
        packageInfoIcon = (ImageView) layout.findViewById(R.id.package_info);

        serviceFeeRow = layout.findViewById(R.id.row_service_fee);
        serviceFeeText = (TextView) layout.findViewById(R.id.service_fee);
        cleaningFeeRow = layout.findViewById(R.id.row_cleaning_fee);
        cleaningFeeText = (TextView) layout.findViewById(R.id.cleaning_fee);

        extraFeesGroup = layout.findViewById(R.id.group_extra_fees);
        insuranceRow = layout.findViewById(R.id.row_insurance);
        insuranceText = (TextView) layout.findViewById(R.id.insurance_fee);

        roomFeeDetailContainer = (ViewGroup) layout.findViewById(R.id.room_fee_detail_container);
        priceItemContainer = (ViewGroup) layout.findViewById(R.id.price_item_container);

        totalPriceText = (TextView) layout.findViewById(R.id.total_price);

        discountGroup = layout.findViewById(R.id.discount_group);
        earlyCheckinRow = layout.findViewById(R.id.row_early_checkin);
        earlyCheckinTitleText = (TextView) layout.findViewById(R.id.early_checkin_title);
        earlyCheckinFeeText = (TextView) layout.findViewById(R.id.early_checkin_fee);
        lateCheckoutRow = layout.findViewById(R.id.row_late_checkout);
        lateCheckoutTitleText = (TextView) layout.findViewById(R.id.late_checkout_title);
        lateCheckoutFeeText = (TextView) layout.findViewById(R.id.late_checkout_fee);
        discount1Row = layout.findViewById(R.id.row_discount_1);
        discount1Text = (TextView) layout.findViewById(R.id.discount_1_fee);
        discount2Row = layout.findViewById(R.id.row_discount_2);
        discount2Text = (TextView) layout.findViewById(R.id.discount_2_fee);
        discount3Row = layout.findViewById(R.id.row_discount_3);
        discount3Text = (TextView) layout.findViewById(R.id.discount_3_fee);
        discount4Row = layout.findViewById(R.id.row_discount_4);
        discount4Text = (TextView) layout.findViewById(R.id.discount_4_fee);
        discount5Row = layout.findViewById(R.id.row_discount_5);
        discount5Text = (TextView) layout.findViewById(R.id.discount_5_fee);
        discount6Row = layout.findViewById(R.id.row_discount_6);
        discount6Text = (TextView) layout.findViewById(R.id.discount_6_fee);
        depositRow = layout.findViewById(R.id.row_deposit);
        depositLabelText = (TextView) layout.findViewById(R.id.deposit_label);
        depositFeeText = (TextView) layout.findViewById(R.id.deposit_fee);

        roomFeeAlternateRow = layout.findViewById(R.id.room_fee_alternate_row);
        roomFeeAlternateText = (TextView) layout.findViewById(R.id.room_fee_alternate);
        roomFeeAlternateToggleRow = layout.findViewById(R.id.room_fee_alternate_toggle_row);
        roomFeeAlternateArrow = layout.findViewById(R.id.room_fee_alternate_arrow);
        roomFeeAlternateTaxText = (TextView) layout.findViewById(R.id.room_fee_alternate_tax);
        roomFeeAlternateTotalText = (TextView) layout.findViewById(R.id.room_fee_alternate_total);
        roomFeeAlternateDetailContainer = (ViewGroup) layout.findViewById(R.id.room_fee_alternate_detail_container);

        couponDeductRow = layout.findViewById(R.id.row_coupon_deduct);
        couponTitleText = (TextView) layout.findViewById(R.id.coupon_deduct_title);
        couponAmountText = (TextView) layout.findViewById(R.id.coupon_deduct_amount);

        remarkText = (TextView) layout.findViewById(R.id.txt_remark);


        costItemsGroup = (LinearLayout) layout.findViewById(R.id.cost_items_group);
        costItemsArrow = (ImageView) layout.findViewById(R.id.cost_items_arrow);
        costItemsLabelText = (TextView) layout.findViewById(R.id.cost_items_label);
        costItemsTotalText = (TextView) layout.findViewById(R.id.cost_items_total);
        costItemsContainer = (LinearLayout) layout.findViewById(R.id.cost_items_detail_container);

        returnCashTaskRow = layout.findViewById(R.id.row_return_cash_task);
        returnCashTitleText = (TextView) layout.findViewById(R.id.return_cash_task_title);
        returnCashDescText = (TextView) layout.findViewById(R.id.return_cash_task_desc);
        returnCashAmountText = (TextView) layout.findViewById(R.id.return_cash_task_amount);
        returnCashDescContainer=(LinearLayout) layout.findViewById(R.id.return_cash_task_desc_container);
        // Assigning rootView marks the views as ready for refreshViews.
        this.rootView = layout;
        this.layoutInflater = inflater;
        // Needs an attached context, which holds during onCreateView.
        this.currencyPrefix = getContext().getResources().getString(R.string.rmb_prefix);
        // Draws any data that setFeeData stored before the view existed.
        refreshViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4OrderDetailDialogFragment");
        return layout;
    }

    /**
     * Stores the data and redraws. If the view is not created yet, the redraw is deferred to
     * onCreateView.
     */
    public void setFeeData(FeeDetailData feeData) {
        this.feeData = feeData;
        refreshViews();
    }

    /**
     * Rebuilds the whole screen from feeData, setting visibility for every row on each call, so
     * repeated calls reflect the latest data. The group visibility checks read row visibilities
     * set earlier in this same method, so those rows must be updated first.
     */
    private void refreshViews() {
        if (rootView == null) {
            return;
        }
        if (this.feeData == null) {
            return;
        }

        // Example: roomFee 500 shows couponRow and the primary toggle, then hides the alternate
        // row. roomFee 0 instead hides couponRow and shows the alternate row with
        // roomFeeAlternateAmount.
        if (feeData.roomFee > 0) {
            couponRow.setVisibility(View.VISIBLE);
            couponFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.roomFeeAmount));

            roomFeeToggleRow.setVisibility(View.VISIBLE);
            if (feeData.hasTag) {
                roomFeeTaxText.setVisibility(View.VISIBLE);
                roomFeeTaxText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.tagAmount));
                ViewUtils.applyStrikeThrough(roomFeeTaxText);
            } else {
                // INVISIBLE rather than GONE keeps the space of the struck-through amount, so the
                // row layout does not shift.
                roomFeeTaxText.setVisibility(View.INVISIBLE);
            }
            // May hide the toggle row again if daily prices are not expandable or empty.
            bindRoomFeeSection(roomFeeToggleRow, roomFeeTotalText, roomFeeArrow, roomFeeDetailContainer);
            roomFeeAlternateRow.setVisibility(View.GONE);
        } else {
            couponRow.setVisibility(View.GONE);

            roomFeeAlternateRow.setVisibility(View.VISIBLE);
            roomFeeAlternateText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.roomFeeAlternateAmount));
            if (feeData.hasTag) {
                roomFeeAlternateTaxText.setVisibility(View.VISIBLE);
                roomFeeAlternateTaxText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.tagAmount));
                ViewUtils.applyStrikeThrough(roomFeeAlternateTaxText);
            } else {
                roomFeeAlternateTaxText.setVisibility(View.INVISIBLE);
            }
            bindRoomFeeSection(roomFeeAlternateToggleRow, roomFeeAlternateTotalText, roomFeeAlternateArrow, roomFeeAlternateDetailContainer);
        }
        // The cost group is made visible here, but bindCostItemsSection hides it again when
        // costItems is empty.
        if (feeData.peopleCostSummary != null) {
            costItemsGroup.setVisibility(View.VISIBLE);
            bindCostItemsSection(costItemsGroup, costItemsTotalText, costItemsArrow, costItemsContainer);
        } else {
            costItemsGroup.setVisibility(View.GONE);
        }
        if (feeData.serviceFee > 0) {
            serviceFeeRow.setVisibility(View.VISIBLE);
            serviceFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.serviceFee));
        } else {
            serviceFeeRow.setVisibility(View.GONE);
        }
        if (feeData.cleaningFee > 0) {
            cleaningFeeRow.setVisibility(View.VISIBLE);
            cleaningFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.cleaningFee));
        } else {
            cleaningFeeRow.setVisibility(View.GONE);
        }
        if (feeData.insuranceFee > 0) {
            insuranceRow.setVisibility(View.VISIBLE);
            insuranceText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.insuranceFee));
        } else {
            insuranceRow.setVisibility(View.GONE);
        }

        // Visibility depends only on packageCount, while the text is set regardless. The text
        // joins the prefix, the raw float, "x", roomCount and 套.
        packageRow.setVisibility(feeData.packageCount <= 0 ? View.GONE : View.VISIBLE);
        String packageCountString = currencyPrefix + feeData.packageCount + "x" + feeData.roomCount + "套";
        packageCountText.setText(packageCountString);
        // A new listener replaces any earlier one. It reads feeData.packageUrl at click time, not
        // at bind time.
        if (feeData.packageCount > 0 && !TextUtils.isEmpty(feeData.packageUrl)) {
            packageInfoIcon.setVisibility(View.VISIBLE);
            packageInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Binds the viewer to this fragment's context before showing the image
                    // anchored on the icon.
                    ImageViewerManager.getInstance().bindContext(getContext());
                    ImageViewerManager.getInstance().show(packageInfoIcon, feeData.packageUrl);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        } else {
            packageInfoIcon.setVisibility(View.GONE);
        }

        // The extra-fees header is hidden only when all three of its rows were hidden above.
        // Example: serviceFee 0, cleaningFee 50, insuranceFee 0 leaves the group visible.
        if (insuranceRow.getVisibility() == View.GONE && serviceFeeRow.getVisibility() == View.GONE && cleaningFeeRow.getVisibility() == View.GONE) {
            extraFeesGroup.setVisibility(View.GONE);
        } else {
            extraFeesGroup.setVisibility(View.VISIBLE);
        }

        // A null or empty list hides the price-item container and leaves the room sections as
        // bound above.
        if (CollectionUtils.isEmpty(feeData.priceItems)) {
            priceItemContainer.setVisibility(View.GONE);
        } else {
            // These run after bindRoomFeeSection, so they override any VISIBLE it set; price items
            // take the place of both room toggles and daily lists.
            roomFeeAlternateToggleRow.setVisibility(View.GONE);
            roomFeeToggleRow.setVisibility(View.GONE);
            roomFeeAlternateDetailContainer.setVisibility(View.GONE);
            roomFeeDetailContainer.setVisibility(View.GONE);

            priceItemContainer.setVisibility(View.VISIBLE);
            // Clears rows from a previous refresh so repeated calls do not duplicate items.
            priceItemContainer.removeAllViews();

            for (unitDetail.PriceItem item : feeData.priceItems) {
                View itemView = layoutInflater.inflate(R.layout.order_fill_order_fee_detail_price_item, priceItemContainer, false);
                TextView nameText = (TextView) itemView.findViewById(R.id.price_item_name);
                TextView ammountText = (TextView) itemView.findViewById(R.id.price_item_amount);
                nameText.setText(item.Key);
                ammountText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(item.Value));
                priceItemContainer.addView(itemView);
            }
        }
        totalPriceText.setText(currencyPrefix + StringUtils.formatGroupedAmount(feeData.totalPrice));

        // A positive coupon is shown as a negative amount; zero or less hides the row.
        if (feeData.couponFee > 0) {
            couponDeductRow.setVisibility(View.VISIBLE);
            couponAmountText.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.couponFee));
        } else {
            couponDeductRow.setVisibility(View.GONE);
        }

        if (feeData.earlyCheckinFee > 0) {
            earlyCheckinRow.setVisibility(View.VISIBLE);
            earlyCheckinTitleText.setText(feeData.earlyCheckinTitle);
            // Example: earlyCheckinFee 30 with the deduction flag shows "-" plus prefix plus the
            // amount. Without the flag it shows the amount followed by (入住返现).
            if (feeData.earlyCheckinIsDeduction) {
                earlyCheckinFeeText.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.earlyCheckinFee));
            } else {
                earlyCheckinFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.earlyCheckinFee) + "(入住返现)");
            }
        } else {
            earlyCheckinRow.setVisibility(View.GONE);
        }
        if (feeData.lateCheckoutFee > 0) {
            lateCheckoutRow.setVisibility(View.VISIBLE);
            lateCheckoutTitleText.setText(feeData.lateCheckoutTitle);
            if (feeData.lateCheckoutIsDeduction) {
                lateCheckoutFeeText.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.lateCheckoutFee));
            } else {
                lateCheckoutFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.lateCheckoutFee) + "(入住返现)");
            }


        } else {
            lateCheckoutRow.setVisibility(View.GONE);
        }
        // Each of the six discounts has its own row; a positive value shows it as a negative
        // amount, and zero or less hides it.
        if (feeData.discount1Fee > 0) {
            discount1Row.setVisibility(View.VISIBLE);
            discount1Text.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.discount1Fee));
        } else {
            discount1Row.setVisibility(View.GONE);
        }
        if (feeData.discount2Fee > 0) {
            discount2Row.setVisibility(View.VISIBLE);
            discount2Text.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.discount2Fee));
        } else {
            discount2Row.setVisibility(View.GONE);
        }
        if (feeData.discount3Fee > 0) {
            discount3Row.setVisibility(View.VISIBLE);
            discount3Text.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.discount3Fee));
        } else {
            discount3Row.setVisibility(View.GONE);
        }
        if (feeData.discount4Fee > 0) {
            discount4Row.setVisibility(View.VISIBLE);
            discount4Text.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.discount4Fee));
        } else {
            discount4Row.setVisibility(View.GONE);
        }
        if (feeData.discount5Fee > 0) {
            discount5Row.setVisibility(View.VISIBLE);
            discount5Text.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.discount5Fee));
        } else {
            discount5Row.setVisibility(View.GONE);
        }
        if (feeData.discount6Fee > 0) {
            discount6Row.setVisibility(View.VISIBLE);
            discount6Text.setText("-" + currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.discount6Fee));
        } else {
            discount6Row.setVisibility(View.GONE);
        }
        // The discount header is hidden only when none of the eight rows above ended up VISIBLE.
        // This check relies on all of them being set first in this call.
        if (earlyCheckinRow.getVisibility() != View.VISIBLE &&
                lateCheckoutRow.getVisibility() != View.VISIBLE &&
                discount1Row.getVisibility() != View.VISIBLE &&
                discount2Row.getVisibility() != View.VISIBLE &&
                discount3Row.getVisibility() != View.VISIBLE &&
                discount4Row.getVisibility() != View.VISIBLE &&
                discount5Row.getVisibility() != View.VISIBLE &&
                discount6Row.getVisibility() != View.VISIBLE) {
            discountGroup.setVisibility(View.GONE);
        } else {
            discountGroup.setVisibility(View.VISIBLE);
        }

        if (feeData.depositFee > 0) {
            depositRow.setVisibility(View.VISIBLE);
            // When refunded, the label gains depositLabel in parentheses and the amount shown is
            // zero instead of depositFee.
            if (feeData.depositRefunded) {
                depositLabelText.setText("押金(" + feeData.depositLabel + ")");
                depositFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(0.0f));
            } else {
                depositLabelText.setText("押金");
                depositFeeText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.depositFee));
            }
        } else {
            depositRow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(feeData.remark)) {
            remarkText.setText(feeData.remark);
            remarkText.setVisibility(View.VISIBLE);
        } else {
            remarkText.setVisibility(View.GONE);
        }

        // The cash-back row shows whenever the task is present. Its description parts are handled
        // only when orderCostDetailDescVo is non-null.
        if (feeData.returnCashTask != null) {
            returnCashTaskRow.setVisibility(View.VISIBLE);
            if(feeData.returnCashTask.orderCostDetailDescVo!=null) {
                if (TextUtils.isEmpty(feeData.returnCashTask.orderCostDetailDescVo.title)) {
                    returnCashDescText.setVisibility(View.GONE);
                } else {
                    returnCashDescText.setVisibility(View.VISIBLE);
                    returnCashDescText.setText(feeData.returnCashTask.orderCostDetailDescVo.title);
                    // fontColor must be a string that Color.parseColor accepts, such as "#RRGGBB",
                    // or that call throws IllegalArgumentException.
                    if(!TextUtils.isEmpty(feeData.returnCashTask.orderCostDetailDescVo.fontColor)){
                        returnCashDescText.setTextColor(Color.parseColor(feeData.returnCashTask.orderCostDetailDescVo.fontColor));
                    }
                }
                if(ListUtils.isNotEmpty(feeData.returnCashTask.orderCostDetailDescVo.descSummeries)){
                    // Rows are cleared before adding so a repeated refresh starts from an empty
                    // container.
                    returnCashDescContainer.removeAllViews();
                    returnCashDescContainer.setVisibility(View.VISIBLE);
                    // Each summary line becomes a 12dp gray TextView with a 5.5dp top margin,
                    // stacked in order.
                    for(int i=0;i<feeData.returnCashTask.orderCostDetailDescVo.descSummeries.size();i++){
                        TextView textView=new TextView(context);
                        textView.setText(feeData.returnCashTask.orderCostDetailDescVo.descSummeries.get(i));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                        textView.setTextColor(0xff666666);
                        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin= DensityUtil.dp2px(5.5f);
                        returnCashDescContainer.addView(textView,layoutParams);
                    }
                }else{
                    returnCashDescContainer.setVisibility(View.GONE);
                }
            }
            // Title and amount are set whenever the task exists, even when its description object
            // is null.
            returnCashTitleText.setText(feeData.returnCashTask.title);
            returnCashAmountText.setText(feeData.returnCashTask.amount);
        } else {
            returnCashTaskRow.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the primary and alternate room sections; the caller passes in the matching views.
     * It rebuilds the daily rows, wires the expand/collapse toggle and writes the section total
     * computed from dailyPrices. The arrow is at 0 degrees when the list is expanded and 180 when
     * collapsed.
     */
    private void bindRoomFeeSection(View toggleRow, TextView totalText, View arrowImg, ViewGroup detailContainer) {
        // Cleared first so a repeated call does not stack old daily rows under new ones.
        detailContainer.removeAllViews();
        if (feeData.dailyPriceExpandable && !CollectionUtils.isEmpty(feeData.dailyPrices)) {
            toggleRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Re-checks the list at click time because feeData may have been replaced
                    // since binding. The exit call is made before the early return so the tracing
                    // pair stays matched.
                    if (CollectionUtils.isEmpty(feeData.dailyPrices)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (detailContainer.getVisibility() == View.VISIBLE) {
                        detailContainer.setVisibility(View.GONE);
                        arrowImg.setRotation(180);
                    } else {
                        detailContainer.setVisibility(View.VISIBLE);
                        arrowImg.setRotation(0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            toggleRow.setVisibility(View.VISIBLE);

            // Aligns the arrow with whatever expanded state the container already has, so a
            // refresh keeps the user's open or closed choice.
            if (detailContainer.getVisibility() == View.VISIBLE) {
                arrowImg.setRotation(0);
            } else {
                arrowImg.setRotation(180);
            }
            // Example: daily amounts 300 and 320 with roomCount 2 give 300*2 + 320*2 = 1240, shown
            // as the section total. Each row shows the day's amount followed by "x2套".
            float amount = 0;
            for (FeeDetail detail : feeData.dailyPrices) {
                View itemView = layoutInflater.inflate(R.layout.order_fill_order_fee_detail_daily_item, detailContainer, false);
                TextView dateText = (TextView) itemView.findViewById(R.id.tv_date);
                TextView priceText = (TextView) itemView.findViewById(ctrip.android.tools.R.id.price);
                // Dates are rendered in the yyyy-MM-dd pattern.
                dateText.setText(DateFormatUtils.format(detail.Date, "yyyy-MM-dd"));
                priceText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(detail.Amount) + "x" + feeData.roomCount + "套");
                detailContainer.addView(itemView);
                amount += detail.Amount * feeData.roomCount;
            }
            totalText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(amount));
        } else {
            detailContainer.setVisibility(View.GONE);
            toggleRow.setVisibility(View.GONE);
        }
    }

    /**
     * Same expand/collapse pattern as bindRoomFeeSection, applied to the extra-person cost items.
     * The caller must ensure peopleCostSummary is non-null. The total comes from totalAmount as
     * given, not summed from the rows.
     */
    private void bindCostItemsSection(View toggleRow, TextView totalText, View arrowImg, ViewGroup detailContainer) {
        detailContainer.removeAllViews();
        // An empty or null costItems list hides both the list and the whole group passed in as
        // toggleRow.
        if (CollectionUtils.isEmpty(feeData.peopleCostSummary.costItems)) {
            detailContainer.setVisibility(View.GONE);
            toggleRow.setVisibility(View.GONE);
        } else {
            toggleRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Checked again at click time because feeData may have changed since binding;
                    // the exit call stays paired before returning.
                    if (CollectionUtils.isEmpty(feeData.peopleCostSummary.costItems)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (detailContainer.getVisibility() == View.VISIBLE) {
                        detailContainer.setVisibility(View.GONE);
                        arrowImg.setRotation(180);
                    } else {
                        detailContainer.setVisibility(View.VISIBLE);
                        arrowImg.setRotation(0);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            toggleRow.setVisibility(View.VISIBLE);
            if (detailContainer.getVisibility() == View.VISIBLE) {
                arrowImg.setRotation(0);
            } else {
                arrowImg.setRotation(180);
            }

            for (AddPeopleCostSummaryModel.CostItemsModel model : feeData.peopleCostSummary.costItems) {
                // Reuses the daily-row layout, putting the cost name in the date field.
                View itemView = layoutInflater.inflate(R.layout.order_fill_order_fee_detail_daily_item, detailContainer, false);
                TextView dateText = (TextView) itemView.findViewById(R.id.tv_date);
                TextView priceText = (TextView) itemView.findViewById(ctrip.android.tools.R.id.price);
                dateText.setText(model.costName);
                // The price cell joins the prefix, the formatted price, "x", the count and the
                // company field. Example: price 50, count 2 and company 人 give prefix + formatted
                // 50 + "x2人".
                priceText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(model.price) + "x" + model.count + model.company);
                detailContainer.addView(itemView);
            }
            totalText.setText(currencyPrefix + BucketValueValidator.formatGroupedAmount(feeData.peopleCostSummary.totalAmount));
        }
    }

    /**
     * The visibility hint is reported to the tracing session before the superclass handles it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the superclass onCreate and is closed after it, bracketing the
        // fragment's creation.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());

    }

    @Override
    public void onPause() {
        // Pause is reported with the current isVisible() value before the superclass runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();

    }

    @Override
    public void onResume() {
        // Begin and end tracing calls bracket the superclass onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4OrderDetailDialogFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4OrderDetailDialogFragment");

    }

    @Override
    public void onStart() {
        // Begin and end tracing calls bracket the superclass onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4OrderDetailDialogFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.order.UnitFeeDetail4OrderDetailDialogFragment");

    }
}
