/*
 * Shows an order's source, channel order number, platform order number and creation time, and lets
 * the user copy the platform number. The constructor inflates and binds the views, then wires the
 * copy tap. setData fills each row through setRow and stores the platform number in orderText,
 * which the copy tap reads when tapped. Until setData runs, or when the number is empty, the copy
 * tap does nothing.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderDetailModel;

import unnamed.DensityUtils;
import unnamed.ToastHelper;
import unnamed.StringUtils;

/**
 * @desc ：订单相关信息的view
 */

public class MCOrderDetailOrderInfoView extends LinearLayout {
    private Context context;

    private LinearLayout sourceLayout;
    private TextView sourceTitle;
    private TextView sourceValue;

    private LinearLayout orderNumLayout;
    private TextView orderNumTitle;
    private TextView orderNumValue;

    private LinearLayout syveroNumLayout;
    private TextView syveroNumTitle;
    private TextView syveroNumValue;
    private LinearLayout syveroNumCopyLayout;
    private TextView syveroNumCopyValue;

    private LinearLayout createTimeLayout;
    private TextView createTimeTitle;
    private TextView createTimeValue;

    /**
     * Platform order number set by setData and read by the copy listener; null before the first
     * setData.
     */
    private String orderText;

    public MCOrderDetailOrderInfoView(Context context) {
        this(context, null);
    }

    public MCOrderDetailOrderInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setupCopyClick must follow initViews because it uses syveroNumCopyLayout, which initViews
     * binds.
     */
    public MCOrderDetailOrderInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        setupCopyClick();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_order_info, this, true);
        // 订单来源
        sourceLayout = view.findViewById(R.id.ll_order_source);
        sourceTitle = view.findViewById(R.id.tv_order_source_title);
        sourceValue = view.findViewById(R.id.tv_order_source_value);
        // 订单号码
        orderNumLayout = view.findViewById(R.id.ll_order_num);
        orderNumTitle = view.findViewById(R.id.tv_order_num_title);
        orderNumValue = view.findViewById(R.id.tv_order_num_value);
        // 平台编号
        syveroNumLayout = view.findViewById(R.id.ll_order_syvero_num);
        syveroNumTitle = view.findViewById(R.id.tv_order_syvero_num_title);
        syveroNumValue = view.findViewById(R.id.tv_order_syvero_num_value);
        // 平台编号复制
        syveroNumCopyLayout = view.findViewById(R.id.ll_order_syvero_num_copy_value);
        syveroNumCopyValue = view.findViewById(R.id.tv_order_syvero_num_copy_value);
        // The copy label's outlined background is built in code by getBgShape instead of coming
        // from the layout.
        syveroNumCopyValue.setBackground(getBgShape());
        // 下单时间
        createTimeLayout = view.findViewById(R.id.ll_order_create_time);
        createTimeTitle = view.findViewById(R.id.tv_order_create_time_title);
        createTimeValue = view.findViewById(R.id.tv_order_create_time_value);
    }

    private void setupCopyClick() {

        syveroNumCopyLayout.setOnClickListener(new OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {

                ClipboardManager clipboardManager = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only when the clipboard service exists and there is a number, so an empty
                // tap neither copies nor shows the toast.
                if (clipboardManager != null && StringUtils.isNotEmpty(orderText)) {
                    clipboardManager
                            .setPrimaryClip(ClipData.newPlainText(null, orderText));
                    ToastHelper toast = ToastHelper.makeText(v.getContext(), "复制成功", Toast.LENGTH_SHORT);
                    // The confirmation toast is centred on screen rather than shown at its default
                    // position.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * White fill with 2 dp rounded corners and a 0.5 dp orange stroke, each size converted from dp
     * to pixels.
     */
    private Drawable getBgShape() {
        GradientDrawable myButton = new GradientDrawable();
        myButton.setCornerRadius(DensityUtils.dip2px(2));
        myButton.setColor(Color.parseColor("#FFFFFF"));
        myButton.setStroke(DensityUtils.dip2px(0.5f), Color.parseColor("#FF9645"));
        return myButton;
    }

    /**
     * Shows the order's source, the channel's order number, the platform order number (which the
     * copy button copies) and the creation time; an empty value hides its row.
     */
    public void setData(MCOrderDetailModel detail) {
        setRow(sourceLayout, sourceValue, detail.orderSource);
        setRow(orderNumLayout, orderNumValue, detail.channelOrderNo);
        setRow(syveroNumLayout, syveroNumValue, detail.orderNo);
        // Kept for the copy tap, even when the number is empty and its row is hidden.
        orderText = detail.orderNo;
        setRow(createTimeLayout, createTimeValue, detail.createTime);
    }

    /**
     * Writes the text, then hides the whole row when the text is null or empty, so no title
     * appears without a value.
     */
    private static void setRow(View row, TextView value, String text) {
        value.setText(text);
        row.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
