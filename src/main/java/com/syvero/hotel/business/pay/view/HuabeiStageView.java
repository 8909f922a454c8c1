/*
 * Displays one instalment option as three lines of text and acts as a selectable tile. bindStage
 * fills the text from a HuabeiStage and keeps the stage for getData. A click on the tile goes to a
 * single outside listener. That listener decides the selection and calls select or deselect, which
 * switch the background, the text colour and the selected flag.
 */
package com.syvero.hotel.business.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.hotel.business.pay.model.HuabeiStage;
import com.syvero.tutui.R;

/**
 * 花呗分期选项/PaymentMethodView使用/分期商品视图
 *
 */
@NBSInstrumented
public class HuabeiStageView extends LinearLayout implements View.OnClickListener {

    private TextView amountView;
    private TextView feeView;
    private TextView rateView;
    private Context context;
    private ViewGroup container;
    private HuabeiStage stage;

    private OnClickListener clickListener;

    /**
     * Starts false and is changed only by select and deselect, never by a click itself.
     */
    private boolean selected = false;

    public HuabeiStageView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HuabeiStageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HuabeiStageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.t_component_huabei_stage, this, true);
        container = (ViewGroup) findViewById(R.id.container);
        amountView = (TextView) findViewById(R.id.tv_amount);
        feeView = (TextView) findViewById(R.id.tv_fee);
        rateView = (TextView) findViewById(R.id.tv_rate);
        // The view listens to its own clicks, so the whole tile is the touch target.
        setOnClickListener(this);
    }

    public void bindStage(HuabeiStage stage) {
        this.stage = stage;
        // The amount must be a floating type and the stage count an integer, or String.format
        // throws. With an amount of 100.5 and 3 stages the text reads ￥100.50x3期.
        amountView.setText(String.format("￥%.2fx%d期", stage.centAmount, stage.numbersOfStage));
        feeView.setText(String.format("手续费:￥%.2f/期", stage.dividedAmount));
        // %% prints a literal percent sign, so a rate of 0.5 shows as 费率:0.50%.
        rateView.setText(String.format("费率:%.2f%%", stage.rate));
    }

    public HuabeiStage getData() {
        return stage;
    }

    public void setClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public boolean isStageSelected() {
        return selected;
    }

    /**
     * Passes this view rather than v; they are the same object because the view only listens to
     * itself. Nothing happens when no listener is set.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public void select() {
        selected = true;
        container.setBackgroundResource(R.drawable.t_shape_round_orange);
        // Opaque white text sits on the orange selected background.
        amountView.setTextColor(0xFFFFFFFF);
        feeView.setTextColor(0xFFFFFFFF);
        rateView.setTextColor(0xFFFFFFFF);
    }

    public void deselect() {
        selected = false;
        container.setBackgroundResource(R.drawable.t_shape_round_grey);
        // Deselected text uses the grey colour resource, undoing the white set by select.
        amountView.setTextColor(getResources().getColor(R.color.grey_9));
        feeView.setTextColor(getResources().getColor(R.color.grey_9));
        rateView.setTextColor(getResources().getColor(R.color.grey_9));
    }
}
