/*
 * Shows a full-screen dialog breaking down a room order's price. The split between online and
 * at-hotel payment, the room fee per day, hardware fee lines, each discount and the deposit are
 * all shown or hidden from one FeeBreakdown value. setFeeBreakdown and onCreateView both call
 * refreshFees, which does nothing until the view and a breakdown both exist, so the caller may set
 * the data before or after the dialog is shown. refreshFees picks the payment layout first and
 * then fills the room-fee section through bindHouseFeeSection. It then lets hardware lines
 * override that section and sets each discount panel, and the order of these steps matters.
 */
package com.syvero.hotel.business.order;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.model.unitDetail;

import java.util.List;

import unnamed.DailyPrice;
import unnamed.DateUtils;
import unnamed.ListUtils;
import unnamed.FormatUtils;

public class UnitFeeDetailDialogFragment extends DialogFragment {
    private View rootView;
    private LayoutInflater inflater;

    private View payOnlinePanel;
    private TextView payOnlineAmountValue;
    private View depositPanel;
    private TextView depositLabel;
    private TextView depositValue;

    private View payToHotelPanel;
    private TextView payToHotelAmountValue;

    /**
     * The room-fee section appears twice in the layout, under the online payment block and under
     * the at-hotel block, and refreshFees picks one.
     */
    private View houseFeePanel4Offline;
    private View houseFeePanel4Online;
    private View houseFeeIndicator4Offline;
    private View houseFeeIndicator4Online;

    private TextView houseFeeAmountValue4Offline;
    private TextView houseFeeAmountValue4Online;

    private ViewGroup feeList4Offline;
    private ViewGroup feeList4Online;
    /**
     * List of hardware fee lines; when it has items, it replaces both room-fee sections.
     */
    private ViewGroup feeList4hw;

    private View virtualPayPanel;
    private View memberReducePanel;
    private TextView memberReduceLabelView;
    private TextView memberReduceValue;
    private View diamondReducePanel;
    private TextView diamondReduceLabelView;
    private TextView diamondReduceValue;
    private View redPackageReducePanel;
    private TextView redPackageReduceValue;
    private View giftCardReducePanel;
    private TextView giftCardReduceValue;
    private View integrationReducePanel;
    private TextView integrationReduceValue;
    private View surplusPayReducePanel;
    private TextView surplusPayReduceValue;
    private View prepayCardReducePanel;
    private TextView prepayCardReduceValue;
    private View onlineDepositPanel;
    private TextView onlineDepositLabel;
    private TextView onlineDepositValue;

    /**
     * Latest breakdown; read again by the room-fee click listener at click time.
     */
    private FeeBreakdown feeBreakdown;
    /**
     * Currency symbol from resources, put in front of every amount shown; set in onCreateView
     * before the first refresh.
     */
    private String currencySymbol;

    /**
     * Plain value holder the caller fills in. Each amount is a float, and a discount panel only
     * appears when its amount is above zero.
     */
    public static class FeeBreakdown {
        public boolean payOnline;
        public float payOnlineAmount;
        public float deposit;
        /**
         * Shown in the at-hotel payment rows, but not in the online-with-deposit layout.
         */
        public float payToHotelAmount;

        /**
         * Must be true and houseFeeItems non-empty for any room-fee section to show.
         */
        public boolean hasHouseFeeDetails;
        public List<DailyPrice> houseFeeItems;
        /**
         * Number of rooms; each daily price is multiplied by it in the rows and the total.
         */
        public int houseFeeCount;

        /**
         * When non-empty, these key/value lines replace the room-fee sections entirely.
         */
        public List<unitDetail.PriceItem> hardwareFeeItems;

        public String memberReduceLabel;
        public float memberReduceAmount;
        /**
         * True shows the member amount as a deduction; false shows it as a plain amount marked as
         * cashback on check-in. The diamond flag works the same way.
         */
        public boolean memberReduceDeducted;
        public String diamondReduceLabel;
        public float diamondReduceAmount;
        public boolean diamondReduceDeducted;
        public float redPackageReduceAmount;
        public float giftCardReduceAmount;
        public float integrationReduceAmount;
        public float surplusPayReduceAmount;
        public float prepayCardReduceAmount;

        public float onlineDepositAmount;
        /**
         * When true, the deposit row shows zero with a label saying it was waived.
         */
        public boolean depositWaived;

        public String note;
    }

    /**
     * The breakdown is not put into arguments; it only arrives through setFeeBreakdown.
     */
    public static UnitFeeDetailDialogFragment newInstance() {
        return new UnitFeeDetailDialogFragment();
    }

    /**
     * Same window setup as the other full-screen dialogs: the title is removed before super sets
     * the content, then the window is made transparent and fills the screen.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Looks up every panel once so that refreshFees can toggle them, then binds whatever breakdown
     * is already set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_unit_fee, container, false);
        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        payOnlinePanel = view.findViewById(R.id.payOnlinePanel);
        payOnlineAmountValue = (TextView) view.findViewById(R.id.payOnlineAmountValue);
        depositPanel = view.findViewById(R.id.depositPanel);
        depositLabel = (TextView) view.findViewById(R.id.depositLabel);
        depositValue = (TextView) view.findViewById(R.id.depositValue);

        houseFeePanel4Online = view.findViewById(R.id.houseFeePanel4Online);
        houseFeeIndicator4Online = view.findViewById(R.id.houseFeeIndicator4Online);
        houseFeeAmountValue4Online = (TextView) view.findViewById(R.id.houseFeeAmountValue4Online);

        feeList4Online = (ViewGroup) view.findViewById(R.id.feeList4Online);
        feeList4hw = (ViewGroup) view.findViewById(R.id.feeList4hw);

        virtualPayPanel = view.findViewById(R.id.virtualPayPanel);
        memberReducePanel = view.findViewById(R.id.memberReducePanel);
        memberReduceLabelView = (TextView) view.findViewById(R.id.memberReduceLabel);
        memberReduceValue = (TextView) view.findViewById(R.id.memberReduceValue);
        diamondReducePanel = view.findViewById(R.id.diamondReducePanel);
        diamondReduceLabelView = (TextView) view.findViewById(R.id.diamondReduceLabel);
        diamondReduceValue = (TextView) view.findViewById(R.id.diamondReduceValue);
        redPackageReducePanel = view.findViewById(R.id.redPackageReducePanel);
        redPackageReduceValue = (TextView) view.findViewById(R.id.redPackageReduceValue);
        giftCardReducePanel = view.findViewById(R.id.giftCardReducePanel);
        giftCardReduceValue = (TextView) view.findViewById(R.id.giftCardReduceValue);
        integrationReducePanel = view.findViewById(R.id.integrationReducePanel);
        integrationReduceValue = (TextView) view.findViewById(R.id.integrationReduceValue);
        surplusPayReducePanel = view.findViewById(R.id.surplusPayReducePanel);
        surplusPayReduceValue = (TextView) view.findViewById(R.id.surplusPayReduceValue);
        prepayCardReducePanel = view.findViewById(R.id.prepayCardReducePanel);
        prepayCardReduceValue = (TextView) view.findViewById(R.id.prepayCardReduceValue);
        onlineDepositPanel = view.findViewById(R.id.onlineDepositPanel);
        onlineDepositLabel = (TextView) view.findViewById(R.id.onlineDepositLabel);
        onlineDepositValue = (TextView) view.findViewById(R.id.onlineDepositValue);

        payToHotelPanel = view.findViewById(R.id.payToHotelPanel);
        payToHotelAmountValue = (TextView) view.findViewById(R.id.payToHotelAmountValue);
        houseFeePanel4Offline = view.findViewById(R.id.houseFeePanel4Offline);
        houseFeeIndicator4Offline = view.findViewById(R.id.houseFeeIndicator4Offline);
        houseFeeAmountValue4Offline = (TextView) view.findViewById(R.id.houseFeeAmountValue4Offline);
        feeList4Offline = (ViewGroup) view.findViewById(R.id.feeList4Offline);

        // rootView, inflater and currencySymbol must all be set before refreshFees, which needs
        // rootView to proceed and uses the other two to build the rows.
        rootView = view;
        this.inflater = inflater;
        this.currencySymbol = getContext().getResources().getString(R.string.RMBSymbol);
        refreshFees();
        return view;
    }

    /**
     * Safe to call before the view exists; the values are then bound when onCreateView runs.
     */
    public void setFeeBreakdown(FeeBreakdown breakdown) {
        this.feeBreakdown = breakdown;
        refreshFees();
    }

    /**
     * Rebuilds the whole screen from feeBreakdown on each call, and every panel is set explicitly
     * visible or gone so that repeated refreshes give the same result.
     */
    private void refreshFees() {
        if (rootView == null || feeBreakdown == null) return;

        // Online payment shows the online amount, the deposit and the at-hotel amount, with the
        // room fees listed in the at-hotel block.
        if (feeBreakdown.payOnline) {
            payOnlinePanel.setVisibility(View.VISIBLE);
            payOnlineAmountValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.payOnlineAmount));
            depositPanel.setVisibility(View.VISIBLE);
            depositValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.deposit));

            houseFeePanel4Online.setVisibility(View.GONE);
            feeList4Online.setVisibility(View.GONE);

            payToHotelPanel.setVisibility(View.VISIBLE);
            payToHotelAmountValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.payToHotelAmount));
            bindHouseFeeSection(houseFeePanel4Offline, houseFeeAmountValue4Offline, houseFeeIndicator4Offline, feeList4Offline);
        } else {
            // Not paying online, but with a deposit: the online amount is shown without the
            // deposit row, the room fees move into the online block, and the at-hotel row is
            // hidden.
            if (feeBreakdown.deposit > 0) {
                payOnlinePanel.setVisibility(View.VISIBLE);
                payOnlineAmountValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.payOnlineAmount));
                depositPanel.setVisibility(View.GONE);
                houseFeePanel4Online.setVisibility(View.VISIBLE);
                bindHouseFeeSection(houseFeePanel4Online, houseFeeAmountValue4Online, houseFeeIndicator4Online, feeList4Online);

                payToHotelPanel.setVisibility(View.GONE);
            } else {
                // Neither case: everything is paid at the hotel, so only the at-hotel amount and
                // its room fees show.
                payOnlinePanel.setVisibility(View.GONE);
                payToHotelPanel.setVisibility(View.VISIBLE);
                payToHotelAmountValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.payToHotelAmount));
                bindHouseFeeSection(houseFeePanel4Offline, houseFeeAmountValue4Offline, houseFeeIndicator4Offline, feeList4Offline);
            }
        }

        // This runs after the payment branches because it hides the room-fee panels they may just
        // have shown.
        if (ListUtils.isEmpty(feeBreakdown.hardwareFeeItems)) {
            feeList4hw.setVisibility(View.GONE);
        } else {
            // Both room-fee panels and both lists are hidden, then the hardware list is cleared
            // and refilled with one row per key/value item.
            houseFeePanel4Offline.setVisibility(View.GONE);
            houseFeePanel4Online.setVisibility(View.GONE);
            feeList4Offline.setVisibility(View.GONE);
            feeList4Online.setVisibility(View.GONE);
            feeList4hw.setVisibility(View.VISIBLE);
            feeList4hw.removeAllViews();

            for (unitDetail.PriceItem priceItem : feeBreakdown.hardwareFeeItems) {
                View view = inflater.inflate(R.layout.unit_fee_list_item_4_hw, feeList4hw, false);
                TextView keyTv = (TextView) view.findViewById(R.id.key);
                TextView valueTv = (TextView) view.findViewById(R.id.value);
                keyTv.setText(priceItem.Key);
                valueTv.setText(currencySymbol + FormatUtils.formatMoney(priceItem.Value));
                feeList4hw.addView(view);
            }
        }

        // The member and diamond discounts share one pattern: a minus sign when deducted,
        // otherwise the amount with a cashback-on-check-in note.
        if (feeBreakdown.memberReduceAmount > 0) {
            memberReducePanel.setVisibility(View.VISIBLE);
            memberReduceLabelView.setText(feeBreakdown.memberReduceLabel);
            if (feeBreakdown.memberReduceDeducted) {
                memberReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.memberReduceAmount));
            } else {
                memberReduceValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.memberReduceAmount) + "(入住返现)");
            }
        } else {
            memberReducePanel.setVisibility(View.GONE);
        }
        if (feeBreakdown.diamondReduceAmount > 0) {
            diamondReducePanel.setVisibility(View.VISIBLE);
            diamondReduceLabelView.setText(feeBreakdown.diamondReduceLabel);
            if (feeBreakdown.diamondReduceDeducted) {
                diamondReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.diamondReduceAmount));
            } else {
                diamondReduceValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.diamondReduceAmount) + "(入住返现)");
            }
        } else {
            diamondReducePanel.setVisibility(View.GONE);
        }
        // The remaining discounts are always shown as deductions with a leading minus sign.
        if (feeBreakdown.redPackageReduceAmount > 0) {
            redPackageReducePanel.setVisibility(View.VISIBLE);
            redPackageReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.redPackageReduceAmount));
        } else {
            redPackageReducePanel.setVisibility(View.GONE);
        }
        if (feeBreakdown.giftCardReduceAmount > 0) {
            giftCardReducePanel.setVisibility(View.VISIBLE);
            giftCardReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.giftCardReduceAmount));
        } else {
            giftCardReducePanel.setVisibility(View.GONE);
        }
        if (feeBreakdown.integrationReduceAmount > 0) {
            integrationReducePanel.setVisibility(View.VISIBLE);
            integrationReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.integrationReduceAmount));
        } else {
            integrationReducePanel.setVisibility(View.GONE);
        }
        if (feeBreakdown.surplusPayReduceAmount > 0) {
            surplusPayReducePanel.setVisibility(View.VISIBLE);
            surplusPayReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.surplusPayReduceAmount));
        } else {
            surplusPayReducePanel.setVisibility(View.GONE);
        }
        if (feeBreakdown.prepayCardReduceAmount > 0) {
            prepayCardReducePanel.setVisibility(View.VISIBLE);
            prepayCardReduceValue.setText("-" + currencySymbol + FormatUtils.formatMoney(feeBreakdown.prepayCardReduceAmount));
        } else {
            prepayCardReducePanel.setVisibility(View.GONE);
        }
        // virtualPayPanel is shown when any of the discount panels above is visible.
        if (memberReducePanel.getVisibility() == View.VISIBLE
            || diamondReducePanel.getVisibility() == View.VISIBLE
            || redPackageReducePanel.getVisibility() == View.VISIBLE
            || giftCardReducePanel.getVisibility() == View.VISIBLE
            || integrationReducePanel.getVisibility() == View.VISIBLE
            || surplusPayReducePanel.getVisibility() == View.VISIBLE
            || prepayCardReducePanel.getVisibility() == View.VISIBLE) {
            virtualPayPanel.setVisibility(View.VISIBLE);
        } else {
            virtualPayPanel.setVisibility(View.GONE);
        }

        // The deposit row is driven by onlineDepositAmount, not by deposit, so it can appear in
        // any payment layout.
        if (feeBreakdown.onlineDepositAmount > 0) {
            onlineDepositPanel.setVisibility(View.VISIBLE);
            // A waived deposit still shows the row, but with zero and a label saying credit
            // approval waived it.
            if (feeBreakdown.depositWaived) {
                onlineDepositLabel.setText("押金(芝麻信用已免)");
                onlineDepositValue.setText(currencySymbol + FormatUtils.formatMoney(0f));
            } else {
                onlineDepositLabel.setText("押金");
                onlineDepositValue.setText(currencySymbol + FormatUtils.formatMoney(feeBreakdown.onlineDepositAmount));
            }
        } else {
            onlineDepositPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one room-fee section: a clickable label with a running total, an indicator arrow, and
     * a list of one row per day. Rows show the date as yyyy-MM-dd and the price times the room
     * count.
     */
    private void bindHouseFeeSection(View labelView, TextView valueView, final View indicator, final ViewGroup feeList) {
        // Clearing first stops rows from piling up when refreshFees runs more than once.
        feeList.removeAllViews();

        // 如果没有房租租金明细数据，那么整块 UI 都隐藏
        if (!feeBreakdown.hasHouseFeeDetails || ListUtils.isEmpty(feeBreakdown.houseFeeItems)) {
            feeList.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
            return;
        }

        // Toggles the list and turns the arrow: 0 degrees when expanded, 180 when collapsed. The
        // listener reads feeBreakdown when clicked, so a replaced breakdown with no items makes
        // the click do nothing.
        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ListUtils.isEmpty(feeBreakdown.houseFeeItems)) {
                    if (feeList.getVisibility() == View.VISIBLE) {
                        feeList.setVisibility(View.GONE);
                        indicator.setRotation(180);
                    } else {
                        feeList.setVisibility(View.VISIBLE);
                        indicator.setRotation(0);
                    }
                }
            }
        });

        labelView.setVisibility(View.VISIBLE);

        // The arrow follows the list's current visibility instead of resetting it, so an expanded
        // list stays expanded across refreshes.
        if (feeList.getVisibility() == View.VISIBLE) {
            indicator.setRotation(0);
        } else {
            indicator.setRotation(180);
        }

        // Total is the sum of each day's amount times houseFeeCount: days at 300 and 320 with 2
        // rooms give 300×2 + 320×2 = 1240.
        float total = 0;
        for (DailyPrice dailyPrice : feeBreakdown.houseFeeItems) {
            View view = inflater.inflate(R.layout.unit_fee_list_item, feeList, false);
            TextView tv1 = (TextView) view.findViewById(R.id.date);
            TextView tv2 = (TextView) view.findViewById(R.id.price);
            tv1.setText(DateUtils.format(dailyPrice.Date, "yyyy-MM-dd"));
            tv2.setText(currencySymbol + FormatUtils.formatMoney(dailyPrice.Amount) + "x" + feeBreakdown.houseFeeCount + "套");
            feeList.addView(view);

            total = total + dailyPrice.Amount * feeBreakdown.houseFeeCount;
        }

        valueView.setText(currencySymbol + FormatUtils.formatMoney(total));
    }
}
