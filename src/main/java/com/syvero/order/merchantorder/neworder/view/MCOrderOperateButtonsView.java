/*
 * Builds a row of order action buttons from a list of ButtonsModel, and each renderButtons call
 * rebuilds every child view. The min-width flag is read while the views are built, so set it
 * before rendering. The tab and status fields are read inside the click handler at tap time, so
 * changing them later also changes what already-rendered buttons report. Each button's background
 * is a rounded GradientDrawable made from the model's colours, with an orange default. A tap hands
 * the model, the order number, the inflated view and a JSONObject of tracking fields to the
 * registered ButtonClickListener.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;

import java.util.List;

import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.ListUtils;
import unnamed.StringUtils;

public class MCOrderOperateButtonsView extends LinearLayout {
    private String tabName = "";
    private int tabIndex;
    private List<ButtonsModel> buttons;
    private Context context;
    private ButtonClickListener buttonListener;
    private int strokeWidth;
    private int cornerRadius;
    private int buttonMargin;
    /**
     * Value in dp, turned into a fixed pixel width by DensityUtils.dpToPx only when min-width mode
     * is on.
     */
    private int minWidth = 70;
    private boolean smallText;
    private boolean minWidthEnabled;
    private String orderStatusText;

    public MCOrderOperateButtonsView(Context context) {
        this(context, null);
    }

    public MCOrderOperateButtonsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderOperateButtonsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * One flag drives both the fixed 70dp width and the 13dp text size, and it only takes effect
     * on the next renderButtons call.
     */
    public void setBtnMinWidth(boolean enable) {
        minWidthEnabled = enable;
        smallText = enable;
    }

    public void setOrderStatusStr(String s) {
        orderStatusText = s;
    }

    /**
     * index is zero-based and is reported as tab_id "T" plus index + 1, so index 0 yields "T1".
     */
    public void setOrderStatus(String listName, int index) {
        tabName = listName;
        tabIndex = index;
    }

    public void renderButtons(List<ButtonsModel> buttons, final String orderNo) {
        this.buttons = buttons;
        // These dimensions are re-read on every render, before the loop, because
        // createButtonBackground uses cornerRadius and strokeWidth.
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_05dp);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_16dp);
        buttonMargin = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_8dp);
        // Old buttons are removed first, so a null or empty list leaves the row empty.
        removeAllViews();
        if (ListUtils.isEmpty(buttons)) {
            return;
        }
        int count = buttons.size();
        for (int i = 0; i < count; i++) {
            final ButtonsModel button = this.buttons.get(i);
            if (StringUtils.isEmpty(button.text)) {
                continue;
            }
            View buttonView = LayoutInflater.from(context).inflate(R.layout.mc_view_order_detail_operate_button, this, false);
            LinearLayout rootContainer = buttonView.findViewById(R.id.ll_order_detail_button_root_container);
            TextView tvTitle = buttonView.findViewById(R.id.tv_iew_order_detail_button_title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                params.leftMargin = buttonMargin;
            }
            // In min-width mode the width is fixed rather than a minimum, and the horizontal
            // padding drops to zero. Otherwise the button wraps its content with 12dp side
            // padding.
            if (minWidthEnabled) {
                params.width = DensityUtils.dpToPx(minWidth);
                rootContainer.setPadding(0, DensityUtils.dpToPx(6.0F), 0, DensityUtils.dpToPx(6.0F));
            } else {
                rootContainer.setPadding(DensityUtils.dpToPx(12.0F), DensityUtils.dpToPx(6.0F), DensityUtils.dpToPx(12.0F), DensityUtils.dpToPx(6.0F));
            }
            rootContainer.setLayoutParams(params);
            // Model colours are used only when both background and border are present; if either
            // is missing, the fill and border are orange with the default stroke width.
            if (button.background == null || button.border == null) {
                rootContainer.setBackground(createButtonBackground("#FFFF9645", "#FFFF9645", strokeWidth));
            } else {
                rootContainer.setBackground(createButtonBackground(button.background.color, button.border.color, button.border.width));
            }
            tvTitle.setText(button.text);
            if (StringUtils.isNotEmpty(button.color)) {
                // A malformed color string falls back to white.
                tvTitle.setTextColor(parseColorOrDefault(button.color, "#FFFFFF"));
            } else {
                tvTitle.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (smallText) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            buttonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        // If a put throws, the trace is printed and params is still passed on,
                        // holding only the fields put before the failure.
                        JSONObject params = null;
                        try {
                            params = new JSONObject();
                            if (StringUtils.isNotEmpty(tabName)) {
                                params.put("tab_id", "T" + (tabIndex + 1));
                                params.put("tab_name", tabName);
                            }
                            params.put("event_name", button.text);
                            params.put("order_no", orderNo);
                            if (!TextUtils.isEmpty(orderStatusText)) {
                                params.put("status", orderStatusText);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // buttonView is the whole inflated item, not the inner container that
                        // carries the background.
                        buttonListener.onButtonClick(button, orderNo, buttonView, params);

                    }
                }
            });
            addView(buttonView);
        }
    }

    /**
     * An empty or unparsable fill becomes orange. The model's stroke width and colour are used
     * only when the width is above zero and the colour is non-empty; otherwise the stroke uses
     * strokeWidth and orange, so a model width of 0 still draws a border.
     */
    private Drawable createButtonBackground(String fillColor, String strokeColor, int tempStrokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        if (StringUtils.isNotEmpty(fillColor)) {
            drawable.setColor(parseColorOrDefault(fillColor, "#FFFF9645"));
        } else {
            drawable.setColor(Color.parseColor("#FFFF9645"));
        }
        if (tempStrokeWidth > 0 && StringUtils.isNotEmpty(strokeColor)) {
            drawable.setStroke(tempStrokeWidth, parseColorOrDefault(strokeColor, "#FFFF9645"));
        } else {
            drawable.setStroke(strokeWidth, Color.parseColor("#FFFF9645"));
        }
        return drawable;
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown format, and in that case the
     * fallback is parsed instead. The fallback must therefore itself be a valid colour string.
     */
    private static int parseColorOrDefault(String color, String fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }

    public void setButtonListener(ButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface ButtonClickListener {
        void onButtonClick(ButtonsModel button, String orderNo, View view, JSONObject params);
    }
}
