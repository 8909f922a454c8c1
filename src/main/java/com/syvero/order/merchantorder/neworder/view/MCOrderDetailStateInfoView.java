/*
 * Shows the top of an order detail: status, house summary, cancel-request entry, count-down, hints
 * and operation buttons. setData stores the model and its operator info, then fills the views.
 * When a deadline is set, it starts countDownRunnable on a Handler bound to the looper of the
 * thread that built the view. The runnable reposts itself every second and calls updateCountDown,
 * which works out the seconds left from detailModel.timestamp and the deadline, and hides the
 * count-down once it runs out. The loop stops only when the callbacks are removed, by a later
 * setData or by release, so the host must call release.
 */
package com.syvero.order.merchantorder.neworder.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import android.graphics.Paint;
import android.text.TextUtils;
import com.syvero.order.merchantorder.neworder.model.response.OrderCancelApplyVo;
import unnamed.ImageLoadHelper;
import com.syvero.order.merchantorder.neworder.model.response.MCOrderDetailModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderOperaterInfoModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderStateInfoModel;
import com.syvero.widget.roundedImageView.RoundedImageView;

import unnamed.ChatLauncher;
import unnamed.ChatParams;
import unnamed.OrderButtonHelper;
import unnamed.StringUtils;

public class MCOrderDetailStateInfoView extends LinearLayout {
    private Context context;

    /**
     * 订单标记的tags
     */
    private MCOrderDetailBadgeView badgeView;

    /**
     * 订单和房源摘要的根布局(ll_order_info)
     */
    private LinearLayout orderInfoLayout;

    /**
     * 订单信息板块
     */
    private LinearLayout houseContentLayout;
    private LinearLayout topModuleLayout;
    private TextView orderStatus;
    private TextView orderSubStatus;
    private TextView personCount;
    private TextView originalPrice;
    private TextView unitTitle;
    private TextView cancelApply;
    private TextView tipView;

    /**
     * 房源摘要板块
     */
    private RoundedImageView orderImage;
    private ImageView dimView;

    /**
     * 订单倒计时信息(tv_count_down)
     */
    private TextView countDown;

    /**
     * 每秒刷新倒计时的handler和Runnable
     */
    private Handler countDownHandler = new Handler();

    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts before updating, so the loop keeps going every second. After the count-down
            // is hidden, each tick does nothing, because updateCountDown checks the visibility.
            countDownHandler.postDelayed(this, 1000);
            // 更新倒计时时间
            updateCountDown();
        }
    };
    private TextView countDownTips;

    /**
     * 底部操作布局(ll_bottom_operate)及操作按钮容器(ll_operate_container)
     */
    private LinearLayout bottomOperateLayout;
    private MCOrderOperateButtonsView operateContainer;

    private MCOrderDetailModel detailModel;
    private OrderOperaterInfoModel operaterInfo;

    public MCOrderDetailStateInfoView(Context context) {
        this(context, null);
    }

    public MCOrderDetailStateInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MCOrderDetailStateInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.mc_order_detail_state_info, this, true);
        // 标记Tags根布局
        badgeView = view.findViewById(R.id.ll_order_flag);
        // 订单信息以及房源摘要根布局
        orderInfoLayout = view.findViewById(R.id.ll_order_info);
        // 订单信息板块
        houseContentLayout = view.findViewById(R.id.ll_house_content_right);
        topModuleLayout = view.findViewById(R.id.ll_top_module);
        orderStatus = view.findViewById(R.id.tv_order_statue);
        orderSubStatus = view.findViewById(R.id.tv_order_sub_statue);
        personCount = view.findViewById(R.id.tv_order_person_count);
        originalPrice = view.findViewById(R.id.tv_order_original_price);
        cancelApply = view.findViewById(R.id.tv_order_cancel_apply);
        tipView = view.findViewById(R.id.tv_tip);
        // 房源摘要板块
        orderImage = view.findViewById(R.id.iv_order_info);
        dimView = view.findViewById(R.id.iv_dim);
        unitTitle = view.findViewById(R.id.tv_unit_title);
        // 订单计时板块
        countDown = view.findViewById(R.id.tv_count_down);
        countDownTips = view.findViewById(R.id.tv_count_down_tips);
        // 操作区域板块
        bottomOperateLayout = view.findViewById(R.id.ll_bottom_operate);
        operateContainer = view.findViewById(R.id.ll_operate_container);
    }

    public MCOrderOperateButtonsView getOperateContainer() {
        return operateContainer;
    }

    /**
     * 更新倒计时的信息
     */
    private void updateCountDown() {
        // Skips the update when there is no operator info or the count-down is already hidden,
        // which is how a finished count-down stays hidden.
        if (operaterInfo != null && countDown.getVisibility() != View.GONE) {

            // Seconds elapsed since the model's timestamp, in milliseconds divided by 1000. With a
            // timestamp 30,000 ms ago and a deadline of 600, time is 30, so 570 seconds remain.
            long time = (System.currentTimeMillis() - detailModel.timestamp) / 1000; //单位是秒
            boolean isShow = operaterInfo.deadline > time;
            // Once the elapsed seconds reach the deadline, the count-down is hidden and the
            // following ticks pass over it.
            if (!isShow) {
                countDown.setVisibility(View.GONE);
                return;
            }
            // The text is rebuilt only when there is an operate text to append after the formatted
            // time.
            if (StringUtils.isNotEmpty(operaterInfo.operate)) {
                countDown.setVisibility(View.VISIBLE);
                long seconds = (operaterInfo.deadline - time);
                SpannableStringBuilder builder = new SpannableStringBuilder(OrderButtonHelper.formatCountDown(seconds) + operaterInfo.operate);
                // A link is added only when urlName appears inside operate; its span covers the
                // first occurrence of urlName in the combined text.
                if (StringUtils.isNotEmpty(operaterInfo.urlName) && operaterInfo.operate.contains(operaterInfo.urlName)) {
                    int start = builder.toString().indexOf(operaterInfo.urlName);
                    int end = start + operaterInfo.urlName.length();
                    // Tapping the linked words opens the url in the web page through ChatLauncher.
                    // The words are drawn orange and underlined.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (StringUtils.isNotEmpty(operaterInfo.url)) {
                                ChatParams chatParams = new ChatParams.ChatParamsBuilder().path("web").param("url", operaterInfo.url).build();
                                ChatLauncher.open(context, chatParams);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(Color.parseColor("#ff9645"));
                            ds.setUnderlineText(true); //设置下划线
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                countDown.setText(builder);
                // Without LinkMovementMethod, a ClickableSpan inside a TextView does not receive
                // taps.
                countDown.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Shows the top of the detail: tags, status and sub-status in their colours, guest, original
     * price, house picture and name (dimmed when the house is off-line), the top tip, the cancel
     * request entry, the count-down with its hints and the operation buttons. The count-down ticks
     * every second until {@link #release()}.
     */
    public void setData(MCOrderDetailModel detail) {
        // Both fields are stored before the count-down starts, because updateCountDown reads them
        // on every tick.
        detailModel = detail;
        operaterInfo = detail.orderOperaterInfo;
        OrderStateInfoModel top = detail.topModule;
        // A null top module hides its layout; the views inside keep their earlier texts.
        topModuleLayout.setVisibility(top == null ? View.GONE : View.VISIBLE);
        if (top != null) {
            badgeView.setBadges(top.labels);
            orderStatus.setText(top.orderStatus);
            setColor(orderStatus, top.orderStatusColor);
            orderSubStatus.setText(top.subStatus);
            orderSubStatus.setVisibility(TextUtils.isEmpty(top.subStatus) ? View.GONE : View.VISIBLE);
            setColor(orderSubStatus, top.subStatusColor);
            personCount.setText(top.peopleName);
            originalPrice.setText(top.orgAmount);
            originalPrice.setVisibility(TextUtils.isEmpty(top.orgAmount) ? View.GONE : View.VISIBLE);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        if (detail.orderHouse != null) {
            orderInfoLayout.setVisibility(View.VISIBLE);
            unitTitle.setText(detail.orderHouse.name);
            ImageLoadHelper.loadImage(detail.orderHouse.pictureURL, orderImage);
            // The dim overlay covers the picture when the house is not active.
            dimView.setVisibility(detail.orderHouse.active ? View.GONE : View.VISIBLE);
        } else {
            orderInfoLayout.setVisibility(View.GONE);
        }
        tipView.setText(detail.topTip);
        tipView.setVisibility(TextUtils.isEmpty(detail.topTip) ? View.GONE : View.VISIBLE);
        final OrderCancelApplyVo apply = detail.cancelApply;
        // The cancel-request entry shows only when there is an apply model with non-empty text.
        if (apply == null || TextUtils.isEmpty(apply.text)) {
            cancelApply.setVisibility(View.GONE);
        } else {
            cancelApply.setVisibility(View.VISIBLE);
            cancelApply.setText(apply.text);
            // Tap handling depends on the model's enabled flag, and even an enabled entry with an
            // empty navigateUrl opens nothing.
            cancelApply.setEnabled(apply.enabled);
            cancelApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isNotEmpty(apply.navigateUrl)) {
                        ChatLauncher.openUrl(context, apply.navigateUrl);
                    }
                }
            });
        }
        // Removes any pending tick first, so repeated setData calls run at most one loop.
        countDownHandler.removeCallbacks(countDownRunnable);
        // The loop starts only for a positive deadline; the first tick is posted at once and draws
        // the initial time.
        if (operaterInfo != null && operaterInfo.deadline > 0) {
            countDown.setVisibility(View.VISIBLE);
            countDownHandler.post(countDownRunnable);
        } else {
            countDown.setVisibility(View.GONE);
        }
        // Hints are joined one per line. With no operator info or no infos the text is null, which
        // hides the view.
        String hints = operaterInfo != null && operaterInfo.infos != null ? TextUtils.join("\n", operaterInfo.infos) : null;
        countDownTips.setText(hints);
        countDownTips.setVisibility(TextUtils.isEmpty(hints) ? View.GONE : View.VISIBLE);
        // The button bar shows only when there is at least one button; the buttons are rendered
        // with this order's number.
        if (operaterInfo != null && operaterInfo.buttons != null && !operaterInfo.buttons.isEmpty()) {
            bottomOperateLayout.setVisibility(View.VISIBLE);
            operateContainer.renderButtons(operaterInfo.buttons, detail.orderNo);
        } else {
            bottomOperateLayout.setVisibility(View.GONE);
        }
    }

    /** Stops the count-down; the host calls it when it is destroyed. */
    public void release() {
        // Without this call, the runnable keeps reposting every second and holds a reference to
        // this view.
        countDownHandler.removeCallbacks(countDownRunnable);
    }

    private static void setColor(TextView view, String color) {
        // An empty colour leaves the text colour unchanged; a malformed one makes Color.parseColor
        // throw.
        if (StringUtils.isNotEmpty(color)) {
            view.setTextColor(Color.parseColor(color));
        }
    }
}
