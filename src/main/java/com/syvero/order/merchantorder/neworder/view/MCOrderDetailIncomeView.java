/*
 * Builds the income block of an order detail screen from an OrderCommissionModel. The constructor
 * inflates the layout, binds the child views, wires two taps and builds a reusable description
 * popup. setData then fills the views and stores the model. Both taps read the stored model at tap
 * time, so they act on the latest setData call; before the first call the info tap does nothing,
 * because togglePopup returns on null. Income lines are flattened into "title\nvalue" strings and
 * shown in a grid through an ArrayAdapter.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommonItemTextModel;
import java.util.ArrayList;
import java.util.List;
import com.syvero.order.merchantorder.activity.MIncomeDetailActivity;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommissionModel;
import com.syvero.widget.NoBarGridView;

import unnamed.DensityUtils;

public class MCOrderDetailIncomeView extends LinearLayout {
    private Context context;
    /**
     * Last model passed to setData, null until then; read by the info-icon and detail-row
     * listeners at tap time.
     */
    private OrderCommissionModel commissionModel;

    private LinearLayout incomeContainer;
    private LinearLayout incomeRootLayout;
    private LinearLayout incomeLayout;
    private TextView incomeTitle;
    private TextView incomeState;
    private ImageView incomeDescIcon;
    private TextView incomeStateTips;
    private LinearLayout incomeBillLayout;
    private NoBarGridView incomeBillGrid;
    private LinearLayout predictIncomeLayout;
    private TextView predictIncomeTitle;
    private TextView predictIncomeTips;
    private LinearLayout predictIncomeDetail;
    private TextView predictIncomeCount;
    private ImageView predictIncomeArrow;
    private View incomeDivider;
    private View billDivider;

    /**
     * One PopupWindow, created in initPopupWindow and reused for every show; only its text changes
     * between shows.
     */
    private PopupWindow popupWindow;
    private RelativeLayout popupContainer;
    private TextView popupTips;

    public MCOrderDetailIncomeView(Context context) {
        this(context, null);
    }

    public MCOrderDetailIncomeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderDetailIncomeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_income, this, true);
        incomeContainer = view.findViewById(R.id.ll_income_container);
        incomeRootLayout = view.findViewById(R.id.mc_income_rootLayout);
        incomeLayout = view.findViewById(R.id.ll_income);
        incomeTitle = view.findViewById(R.id.tv_income_title);
        incomeState = view.findViewById(R.id.tv_income_state);
        incomeDescIcon = view.findViewById(R.id.iv_income_desc);
        incomeStateTips = view.findViewById(R.id.tv_income_state_tips);
        incomeBillLayout = view.findViewById(R.id.ll_grv_income_bill);
        incomeBillGrid = view.findViewById(R.id.grv_income_bill);
        predictIncomeLayout = view.findViewById(R.id.ll_income_predict);
        predictIncomeTitle = view.findViewById(R.id.tv_predict_income_title);
        predictIncomeTips = view.findViewById(R.id.tv_predict_income_tips);
        predictIncomeDetail = view.findViewById(R.id.tv_predict_income_detail);
        predictIncomeCount = view.findViewById(R.id.tv_predict_income_count);
        predictIncomeArrow = view.findViewById(R.id.tv_predict_income_count_arrow);
        incomeDivider = view.findViewById(R.id.view_income_divider);
        billDivider = view.findViewById(R.id.view_bill_divider);

        // The listener reads commissionModel when tapped, not when wired, so a later setData
        // changes what the popup shows.
        incomeDescIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                togglePopup(view, commissionModel);
            }
        });

        // Must run before any tap reaches togglePopup, which writes to popupTips and measures
        // popupContainer, both bound here.
        initPopupWindow();

        // setData disables this row when the model has no fee lines, so a tap on it has no effect
        // in that case.
        predictIncomeDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MIncomeDetailActivity.start(getContext(), commissionModel);
            }
        });
    }

    private void initPopupWindow() {
        // Keeps an existing window, so running this again would only rebuild the content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }
        // Inflated with no parent because the PopupWindow, not this layout, hosts the content.
        View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_income_popup_window, null);

        popupContainer = view.findViewById(R.id.rl_container);
        popupTips = view.findViewById(R.id.tv_tips);

        // Fixed width of 170 dp converted to pixels; the height wraps the tip text.
        popupWindow.setWidth(DensityUtils.dip2px(170));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        // With a transparent background and outside touch enabled, a tap outside the bubble
        // dismisses it. Being focusable lets the back key close it too.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A tap on the bubble itself also closes it.
        popupContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(popupWindow!=null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Shows the status description next to the tapped icon, or hides the bubble if it is already
     * open.
     */
    private void togglePopup(View view, OrderCommissionModel model) {
        if (model == null) {
            return;
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupTips.setText(model.currentStatusDesc);
            // The content is not laid out before the first show, so it is measured with
            // unspecified size (0, 0) to get its natural height.
            popupContainer.measure(0, 0);
            int popupHeight = popupContainer.getMeasuredHeight();
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // showAsDropDown starts below the anchor's left edge. The x offset moves the bubble to
            // the anchor's right edge, and the y offset lifts it by the anchor height plus half
            // its own height. The bubble's middle then sits on the anchor's top edge: for an
            // anchor 40 px high and a popup 100 px high, offsetY is -90, so the popup top is 50 px
            // above the anchor top.
            int offsetX = view.getWidth();
            int offsetY = -(popupHeight / 2 + view.getHeight());
            popupWindow.showAsDropDown(view, offsetX, offsetY);
        }
    }

    /**
     * Shows the income block: title, settlement state (in its colour, with the description bubble
     * when there is one) and its note, the income lines, and the expected income with its tip; the
     * expected-income row opens the fee detail when the order has fee lines.
     */
    public void setData(OrderCommissionModel commission) {
        commissionModel = commission;
        incomeTitle.setText(commission.title);
        incomeState.setText(commission.currentStatus);
        // The colour changes only when one is given; otherwise the previous colour stays. A
        // malformed colour string makes Color.parseColor throw.
        if (!TextUtils.isEmpty(commission.currentStatusColor)) {
            incomeState.setTextColor(Color.parseColor(commission.currentStatusColor));
        }
        // The info icon shows only when there is a description, so the popup never opens with
        // empty text.
        incomeDescIcon.setVisibility(TextUtils.isEmpty(commission.currentStatusDesc) ? View.GONE : View.VISIBLE);
        incomeStateTips.setText(commission.settlementDesc);
        incomeStateTips.setVisibility(TextUtils.isEmpty(commission.settlementDesc) ? View.GONE : View.VISIBLE);
        List<String> bills = new ArrayList<>();
        if (commission.incomeInfos != null) {
            for (OrderCommonItemTextModel info : commission.incomeInfos) {
                // Each grid cell is the title, a line break, then the value, or the amount when
                // the value is empty. For example, title "Room" with value "" and amount "200"
                // gives "Room\n200".
                bills.add(info.title + "\n" + (TextUtils.isEmpty(info.value) ? info.amount : info.value));
            }
        }
        // With no lines, the grid block and its divider are hidden. The adapter is still replaced,
        // so no earlier lines remain.
        incomeBillLayout.setVisibility(bills.isEmpty() ? View.GONE : View.VISIBLE);
        billDivider.setVisibility(bills.isEmpty() ? View.GONE : View.VISIBLE);
        incomeBillGrid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, bills));
        OrderCommonItemTextModel income = commission.income;
        // A null income hides the expected-income row and its divider; its texts then keep
        // whatever they held before.
        predictIncomeLayout.setVisibility(income == null ? View.GONE : View.VISIBLE);
        incomeDivider.setVisibility(income == null ? View.GONE : View.VISIBLE);
        if (income != null) {
            predictIncomeTitle.setText(income.title);
            predictIncomeCount.setText(TextUtils.isEmpty(income.value) ? income.amount : income.value);
        }
        predictIncomeTips.setText(commission.tip);
        predictIncomeTips.setVisibility(TextUtils.isEmpty(commission.tip) ? View.GONE : View.VISIBLE);
        // The detail row is active when at least one of the four fee lists has an entry; null
        // lists count as empty.
        boolean hasDetail = notEmpty(commission.serviceFees) || notEmpty(commission.addPeopleFees)
                || notEmpty(commission.unitFees) || notEmpty(commission.refundFees);
        predictIncomeArrow.setVisibility(hasDetail ? View.VISIBLE : View.GONE);
        predictIncomeDetail.setEnabled(hasDetail);
    }

    private static boolean notEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
