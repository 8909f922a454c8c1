/*
 * Builds the card views for a scrolling list of the user's orders. Each card's action button, pay
 * countdown, star-rating rows and tip ribbon are chosen from the order's status, its comment
 * status and the bits of its operation flag. setOrders must supply the list before any card is
 * created; it also cancels every running timer. Pay countdown timers are kept per order number in
 * countdownTimers and reused when a card is built again, with soft references to the order, the
 * label and the listener rebound on each build. Clicks go to OrderActionListener or open routed
 * URLs, and exposures and clicks are reported through the static tracking helpers.
 */
package com.syvero.hotel.business.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateUtils2;
import app.util.StringUtils2;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.response.GetSearchUserCenterOrdersResponse;
import com.syvero.hotel.common.view.NewOrderLimitScrollerView;
import com.syvero.hotel.common.view.StarRatingView;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.plugin.business.lanvonix.FaceCertificatePlugin;
import com.syvero.libs.imageEngine.ImageEngine;
import com.syvero.libs.imageEngine.TJImageException;
import com.syvero.project.router.UrlRouter;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.merchantcenter.main.view.RatioImageView;

import app.imageload.DownloadListener2;
import app.utils.AndroidUtils2;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单卡片适配器
 */

public class OrderCardAdapter implements NewOrderLimitScrollerView.ScrollerAdapter {
    /**
     * Application context taken in the constructor. It is used by URL routing, the browser opener
     * and the live-video image load, so those never run against the context passed to
     * createItemView.
     */
    private Context context;
    /**
     * List exactly as passed to setOrders, not copied, so changes the caller makes later show up
     * here. It is null until setOrders runs, and getCount then reports 0.
     */
    private List<GetSearchUserCenterOrdersResponse.SearchOrderItemVo> orderItems;
    /**
     * One running pay timer per order number, shared by every card built for that order. Entries
     * stay until cancelCountdowns clears the map. Two orders with the same order number would
     * share one timer.
     */
    private Map<String, OrderCountdownTimer> countdownTimers = new HashMap<>();
    /**
     * Set by setOrders. True gives the image an 85dp height and uses the inline star row; false
     * gives a 68dp height and uses the comment-box star row.
     */
    private boolean compact = false;

    /**
     * Callbacks for actions on a card. position is the index given to createItemView, and every
     * call site checks the listener for null first.
     */
    public interface OrderActionListener {
        void onPay(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order);

        /**
         * rating is 0 and type is 1 when the comment button is clicked. When a star rating
         * changes, rating is the chosen score and type is 2, delivered about 300 ms later.
         */
        void onSubmitComment(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order, int rating, int type);

        void onViewComment(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order);

        /**
         * Called only from the status-3 button, when the navigation bit is set and the airport bit
         * is not.
         */
        void onNavigate(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order);

        /**
         * Called only from the status-3 button; the airport bit takes priority over the navigation
         * and contact bits.
         */
        void onAirportInfo(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order);

        /**
         * Called from the status-2 and status-3 buttons when the contact bit allows it.
         */
        void onContactHost(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order);

        /**
         * 倒计时结束时回调
         * @param position 位置
         * @param order 订单对象，可能为空
         */
        void onCountdownEnd(int position, GetSearchUserCenterOrdersResponse.SearchOrderItemVo order);
    }

    /**
     * May be null; each click and rating path checks it before calling.
     */
    private OrderActionListener listener;

    public OrderCardAdapter(Context context, OrderActionListener listener) {
        // Calls getApplicationContext on the argument, so a null context fails here at
        // construction.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Swaps in a new list and compact mode. Cancelling every timer means cards for the new list
     * start fresh timers from each order's countdown field instead of reusing timers from the old
     * list.
     */
    public void setOrders(List<GetSearchUserCenterOrdersResponse.SearchOrderItemVo> items, boolean compact) {
        this.orderItems = items;
        this.compact = compact;
        // 重置所有倒计时
        cancelCountdowns();
    }



    /**
     * Cancels each stored timer, so none of them calls onTick or onFinish again, then empties the
     * map. Does nothing when the map is already empty.
     */
    public void cancelCountdowns() {
        if (!countdownTimers.isEmpty()) {
            for (Map.Entry<String, OrderCountdownTimer> entry : countdownTimers.entrySet()) {
                if (entry!=null&&entry.getValue()!=null) {
                    entry.getValue().cancel();
                }
            }
            countdownTimers.clear();
        }
    }

    @Override
    public int getCount() {
        return orderItems != null ? orderItems.size() : 0;
    }

    /**
     * Inflates a new card on every call, with no view reuse, and binds every part of it from
     * orderItems.get(position). setOrders must already have run with this position in range. The
     * steps are: hide the rating views, fill the image, dates and titles, reset the action button,
     * pick a branch by orderStatus, then add the tip ribbon, the unlock action and the exposure
     * report.
     */
    @Override
    public View createItemView(Context context, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.v850_card_search_order_item, null, false);

        // 初始化子 View 引用
        RatioImageView unitImg = (RatioImageView) v.findViewById(R.id.v850_card_search_order_img);
        TextView orderTitleTv = (TextView) v.findViewById(R.id.v850_order_card_search_order_title);
        TextView orderStatusDescTv = (TextView) v.findViewById(R.id.v850_order_card_search_order_status_desc);
        TextView checkInDateTvs = (TextView) v.findViewById(R.id.v850_order_operation_check_in_date);
        TextView checkInWeekTvs = (TextView) v.findViewById(R.id.v850_order_operation_check_in_week);
        TextView checkOutDateTvs = (TextView) v.findViewById(R.id.v850_order_operation_check_out_date);
        TextView checkOutWeekTvs = (TextView) v.findViewById(R.id.v850_order_operation_check_out_week);
        TextView paySurplusTvs = (TextView) v.findViewById(R.id.v850_order_operation_pay_timer);
        TextView totalAmountTvs = (TextView) v.findViewById(R.id.v850_order_operation_pay_amount);
        View waitLayout = v.findViewById(R.id.v850_card_search_order_time_count_down);
        TextView txtChannelReference = (TextView) v.findViewById(R.id.v850_order_card_search_order_ota_name);
        TextView txtDescribe = (TextView) v.findViewById(R.id.v850_order_card_search_order_unit_name);
        View comida = v.findViewById(R.id.v850_order_operation_pay_space);
        LinearLayout costCommentLayout = (LinearLayout) v.findViewById(R.id.v850_ll_order_score);
        LinearLayout ll_score_tab = (LinearLayout) v.findViewById(R.id.v850_ll_score_tab);
        StarRatingView starScoreView1 = (StarRatingView) v.findViewById(R.id.v850_order_score_star);
        // Star views start hidden here; only the status-4 and status-6 comment branches make one
        // visible.
        starScoreView1.setClickable(true);
        TextView tvScoreTip1 = (TextView) v.findViewById(R.id.v850_tv_score_tip_1);
        TextView tvScoreTip2 = (TextView) v.findViewById(R.id.v850_tv_score_tip_2);
        TextView ll_comment_score_time = (TextView) v.findViewById(R.id.v850_order_score_time);

        // 默认隐藏评分相关，后续根据条件显示
        costCommentLayout.setVisibility(View.GONE);
        tvScoreTip1.setVisibility(View.GONE);
        tvScoreTip2.setVisibility(View.GONE);
        starScoreView1.setVisibility(View.GONE);
        LinearLayout score_tab_layout = (LinearLayout) v.findViewById(R.id.v850_base_ll_score_tab);
        TextView tvCommentBoxTip = (TextView) v.findViewById(R.id.v850_tv_comment_box_tip);
        StarRatingView ll_comment_score_star = (StarRatingView) v.findViewById(R.id.v850_comment_box_star);
        tvCommentBoxTip.setVisibility(View.GONE);
        score_tab_layout.setVisibility(View.GONE);
        ll_comment_score_star.setVisibility(View.GONE);
        ll_score_tab.setVisibility(View.GONE);

        // The timer lookup is null the first time an order is shown. It is not null when an
        // earlier build of this order's card started one that has not been cleared yet.
        GetSearchUserCenterOrdersResponse.SearchOrderItemVo order = orderItems.get(position);
        OrderCountdownTimer timer = countdownTimers.get(order.orderNumber);

        // 房源图片
        ImageEngine.load(order.unitPicture).placeholder(R.drawable.default_unit_big).centerCrop().into(unitImg);
        // 订单时间相关
        Date date1 = parseDate(order.checkInDate);
        // parseDate returns the current date when a string fails to parse, so a bad check-in or
        // check-out value shows today instead of throwing.
        Date date2 = parseDate(order.checkOutDate);
        String checkInDateStr = DateUtils2.formatDate(date1, DateUtils2.DATE_PATTERNS[12]);
        String checkOutDateStr = DateUtils2.formatDate(date2, DateUtils2.DATE_PATTERNS[12]);
        checkInDateTvs.setText(checkInDateStr);
        checkInWeekTvs.setText(order.checkInWeek);
        checkOutDateTvs.setText(checkOutDateStr);
        checkOutWeekTvs.setText(order.checkOutWeek);
        orderTitleTv.setText(order.orderStatusDesc);
		// The channel label appears only when otaName is non-empty; otherwise it is removed from
		// the layout.
		if (!TextUtils.isEmpty(order.otaName)){
			txtChannelReference.setVisibility(View.VISIBLE);
			txtChannelReference.setText(order.otaName);
		}else{
			txtChannelReference.setVisibility(View.GONE);
		}
        txtDescribe.setText(order.unitName);
        orderStatusDescTv.setText(order.orderStatusSubTitle);

        TextView btnAction = (TextView) v.findViewById(R.id.v850_order_operation_pay_bt);
        TextView tvRightAction = (TextView) v.findViewById(R.id.v850_order_operation_right_bt);
        ImageView liveVideoIv = (ImageView) v.findViewById(R.id.v850_order_live_video);
        ImageView operationTipIv = (ImageView) v.findViewById(R.id.v850_iv_operation_tip);
        RelativeLayout rlLiveVideo = (RelativeLayout) v.findViewById(R.id.rl_live_video);

        // True when the SPECIAL_MATCH bit is set in operationFlag. It selects the shooting button
        // in status 4 and is required before the tip ribbon further down can appear.
        boolean hasLiveVideo = (order.operationFlag & EnumOrderOperationFlag.SPECIAL_MATCH.getValue()) != 0;
        if (compact) {
            // The compact and normal cases differ only in the image height, 85dp against 68dp,
            // converted to pixels.
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)unitImg.getLayoutParams();
            layoutParams1.height = AndroidUtils2.dpToPx(85.0F);
            unitImg.setLayoutParams(layoutParams1);
        } else {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)unitImg.getLayoutParams();
            layoutParams1.height = AndroidUtils2.dpToPx(68.0F);
            unitImg.setLayoutParams(layoutParams1);
        }

        // 清理按钮状态
        btnAction.setText("");
        // Baseline for the action button: no text, INVISIBLE so its space is kept, no click
        // handler, a 64dp minimum width and 8dp side padding. A branch that leaves the button
        // alone shows nothing; the live-video branch widens it to 72dp with 12dp padding.
        btnAction.setVisibility(View.INVISIBLE);
        btnAction.setOnClickListener(null);
        btnAction.setMinWidth(AndroidUtils2.dpToPx(64.0F));
        btnAction.setPadding(AndroidUtils2.dpToPx(8.0F), 0, AndroidUtils2.dpToPx(8.0F), 0);
        waitLayout.setVisibility(View.GONE);
        comida.setVisibility(View.GONE);
        rlLiveVideo.setVisibility(View.GONE);
        liveVideoIv.setVisibility(View.GONE);

        // Status 1 always shows the pay button, even when countdown is 0 or below and no timer
        // runs.
        if (order.orderStatus == 1) {
            // countdown is in seconds and is multiplied by 1000 to get milliseconds. For example,
            // 90 gives 90000 ms for the first label. The timer ticks every 60 s, so the label
            // changes once a minute.
            if (order.countdown > 0) {
                String time = DateUtils2.toMinutesString(order.countdown * 1000);
                waitLayout.setVisibility(View.VISIBLE);
                paySurplusTvs.setText(time);
                totalAmountTvs.setText(order.summary);
                // When a timer already exists, it is not restarted. It is pointed at this new
                // label, order, listener and position, so its ticks write into the visible card
                // and its end callback reports the current index.
                if (timer == null) {
                    OrderCountdownTimer newTimer = new OrderCountdownTimer(order.countdown * 1000, 60 *1000, position,
                            new SoftReference<>(order),
                            new SoftReference<>(paySurplusTvs),
                            new SoftReference<OrderActionListener>(listener));
                    // Stored under the order number, so the next build of this card finds the
                    // running timer instead of starting a second one.
                    countdownTimers.put(order.orderNumber, newTimer);
                    newTimer.start();
                } else {
                    // 更新软引用与位置
                    timer.setListenerRef(new SoftReference<OrderActionListener>(listener));
                    timer.setTextViewRef(new SoftReference<TextView>(paySurplusTvs));
                    timer.setOrderRef(new SoftReference<GetSearchUserCenterOrdersResponse.SearchOrderItemVo>(order));
                    timer.setPosition(position);
                }
            } else {
                 // Without any time left, a timer left over from an earlier build is cancelled so
                 // it cannot overwrite the label or fire onCountdownEnd.
                 if (timer!= null) {
                     timer.cancel();
                 }
            }
            btnAction.setText("去支付");
            final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
            btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click handler reads the button text when clicked and reports the click
                    // before calling the listener.
                    trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                    if (listener != null) {
                        listener.onPay(position, item);
                    }
                }
            });
            btnAction.setVisibility(View.VISIBLE);
            score_tab_layout.setVisibility(View.GONE);
            tvCommentBoxTip.setVisibility(View.GONE);
            ll_comment_score_star.setVisibility(View.GONE);
            costCommentLayout.setVisibility(View.GONE);
            tvScoreTip1.setVisibility(View.GONE);
            tvScoreTip2.setVisibility(View.GONE);
            starScoreView1.setVisibility(View.GONE);
        } else if (order.orderStatus == 2) {
            // Status 2 stops any pay timer. It shows the contact button only when the CONTACT bit
            // is set; otherwise the button stays invisible from the reset.
            if (timer != null){
                timer.cancel();
            }
            boolean canServiceTitle = (order.operationFlag & EnumOrderOperationFlag.CONTACT.getValue()) != 0;
            if (canServiceTitle){
                btnAction.setText("联系房东");
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onContactHost(position, item);
                        }
                    }
                });
                btnAction.setVisibility(View.VISIBLE);
            }
            score_tab_layout.setVisibility(View.GONE);
            tvCommentBoxTip.setVisibility(View.GONE);
            ll_comment_score_star.setVisibility(View.GONE);
            costCommentLayout.setVisibility(View.GONE);
            tvScoreTip1.setVisibility(View.GONE);
            tvScoreTip2.setVisibility(View.GONE);
            starScoreView1.setVisibility(View.GONE);
        } else if (order.orderStatus == 3){
            // Only one action can take the single button, checked in this order: airport info,
            // then navigation, then contact. For example, a flag with both the AIRPORT and CONTACT
            // bits set shows only the airport button.
            boolean canAirPortInfo = (order.operationFlag &  EnumOrderOperationFlag.AIRPORT.getValue()) != 0;
            boolean canNavToUnit = (order.operationFlag &  EnumOrderOperationFlag.Navigation.getValue()) != 0;
            boolean canServiceTitle = (order.operationFlag &  EnumOrderOperationFlag.CONTACT.getValue()) != 0;

            if (canAirPortInfo) {
                btnAction.setText("接机信息");
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onAirportInfo(position, item);
                        }
                    }
                });
                btnAction.setVisibility(View.VISIBLE);
            }else  if (canNavToUnit) {
                btnAction.setText("导航");
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onNavigate(position, item);
                        }
                    }
                });
                btnAction.setVisibility(View.VISIBLE);
            }else if (canServiceTitle){
                btnAction.setText("联系房东");
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onContactHost(position, item);
                        }
                    }
                });
                btnAction.setVisibility(View.VISIBLE);
            }
            if (timer != null){
                timer.cancel();
            }
            score_tab_layout.setVisibility(View.GONE);
            tvCommentBoxTip.setVisibility(View.GONE);
            ll_comment_score_star.setVisibility(View.GONE);
            costCommentLayout.setVisibility(View.GONE);
            tvScoreTip1.setVisibility(View.GONE);
            tvScoreTip2.setVisibility(View.GONE);
            starScoreView1.setVisibility(View.GONE);
        }else if (order.orderStatus == 4) {
            // Comment status 1 with the live-video bit shows the shooting button instead of the
            // comment button.
            if (order.commentStatus == 1) {
                if (hasLiveVideo) {
                    btnAction.setText("去拍摄");
                    btnAction.setVisibility(View.VISIBLE);
                    btnAction.setMinWidth(AndroidUtils2.dpToPx(72.0F));
                    btnAction.setPadding(AndroidUtils2.dpToPx(12.0F), 0, AndroidUtils2.dpToPx(12.0F), 0);
                    final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                            // The route carries the order id and the unit id. The status in it is
                            // fixed at "4" here, while the ribbon click further down passes the
                            // order's actual status.
                            String url = String.format("syvero://crn?module=rn_mix&page=RealVideoUpdatePage&homepage=1&homeKeyword=0&orderId=%s&houseId=%s&orderStatus=%s", String.valueOf(item.orderId), String.valueOf(item.unitId), "4");
                            UrlRouter.openUrl(context, url);
                        }
                    });
                    // The tip image URL comes from ext.liveVideoTip. Its container is shown before
                    // loading starts and hidden again on failure, on a null or recycled bitmap, or
                    // on a zero size.
                    String liveVideoUrl = "";
                    if (order.ext != null && !TextUtils.isEmpty(order.ext.liveVideoTip)) {
                        liveVideoUrl = order.ext.liveVideoTip;
                    }
                    if (!TextUtils.isEmpty(liveVideoUrl)) {
                        liveVideoIv.setVisibility(View.VISIBLE);
                        rlLiveVideo.setVisibility(View.VISIBLE);
                        ImageEngine.loadWithCallback(context, liveVideoUrl, new DownloadListener2() {
                            @Override
                            public void onDownloadStart(String url, long totalSize) {

                            }

                            @Override
                            public void onDownloadFailure(String url, long cost) {
                                liveVideoIv.setVisibility(View.GONE);
                                rlLiveVideo.setVisibility(View.GONE);
                            }

                            @Override
                            public void onDownloadComplete(String url, Bitmap bitmap, long cost) {
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    int bitmapWillWidth = bitmap.getWidth();
                                    int bitmapWillHeight = bitmap.getHeight();
                                    if (bitmapWillWidth > 0 && bitmapWillHeight > 0) {
                                        // 按 20dp 高度等比缩放
                                        int finalHeight = AndroidUtils2.dpToPx(20.0F);
                                        // The image is scaled to a 20dp height with its aspect
                                        // kept. For example, with 60px for 20dp and a 300x100
                                        // bitmap, the width is round(300*60/100) = 180. Math.max
                                        // keeps a very narrow image from rounding to a width of 0.
                                        int finalWidth = Math.max(Math.round((float)bitmapWillWidth * (float)finalHeight / (float)bitmapWillHeight), 1);
                                        ViewGroup.LayoutParams lpLayout = rlLiveVideo.getLayoutParams();
                                        if (lpLayout != null) {
                                            lpLayout.width = finalWidth;
                                            lpLayout.height = finalHeight;
                                            rlLiveVideo.setLayoutParams(lpLayout);
                                        }
                                        ViewGroup.LayoutParams lpIv = liveVideoIv.getLayoutParams();
                                        if (lpIv != null) {
                                            lpIv.width = finalWidth;
                                            lpIv.height = finalHeight;
                                            liveVideoIv.setLayoutParams(lpIv);
                                        }
                                        // The container and the image view get the same size, so
                                        // CENTER_CROP draws the bitmap without cropping.
                                        liveVideoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        liveVideoIv.setImageBitmap(bitmap);
                                    } else {
                                        liveVideoIv.setVisibility(View.GONE);
                                        rlLiveVideo.setVisibility(View.GONE);
                                    }
                                } else {
                                    liveVideoIv.setVisibility(View.GONE);
                                    rlLiveVideo.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        liveVideoIv.setVisibility(View.GONE);
                        rlLiveVideo.setVisibility(View.GONE);
                    }
                } else {
                    // Without live video, the button label is the server's commentButtonText,
                    // comida is shown, and a click asks the listener for a type-1 comment with
                    // rating 0.
                    btnAction.setText(order.commentButtonText);
                    btnAction.setVisibility(View.VISIBLE);
                    comida.setVisibility(View.VISIBLE);
                    final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                    btnAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                            if (listener != null) {
                                listener.onSubmitComment(position, item, 0, 1);
                            }
                        }
                    });
                }
                // The inline star row appears only when a comment-box tip exists and the
                // live-video bit is not set. Compact cards use starScoreView1 with both tip
                // labels; normal cards use the comment-box star and show the tip text.
                if (order.ext != null && !TextUtils.isEmpty(order.ext.commentBoxTip) && !hasLiveVideo) {
                    ll_score_tab.setVisibility(View.GONE);
                    if (compact) {
                        costCommentLayout.setVisibility(View.VISIBLE);
                        starScoreView1.setVisibility(View.VISIBLE);
                        tvScoreTip1.setVisibility(View.VISIBLE);
                        tvScoreTip2.setVisibility(View.VISIBLE);
                        score_tab_layout.setVisibility(View.GONE);
                        tvCommentBoxTip.setVisibility(View.GONE);
                        ll_comment_score_star.setVisibility(View.GONE);
                        // The rating resets to 0 on every build, so a score chosen earlier is not
                        // shown on a rebuilt card.
                        starScoreView1.setRating(0);
                        final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                        starScoreView1.setOnRatingChangedListener(new StarRatingView.OnRatingChangedListener() {

                            @Override
                            public void onRatingChanged(final int score) {
                                if (listener != null) {
                                    // The listener call is posted to the main looper 300 ms later.
                                    // Each rating change posts its own call, so two quick changes
                                    // give two callbacks.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSubmitComment(position, item, score, 2);
                                        }
                                    }, 300);
                                }
                            }
                        });

                    } else {
                        score_tab_layout.setVisibility(View.VISIBLE);
                        tvCommentBoxTip.setVisibility(View.VISIBLE);
                        ll_comment_score_star.setVisibility(View.VISIBLE);
                        tvCommentBoxTip.setText(order.ext.commentBoxTip);
                        tvCommentBoxTip.setText(order.ext.commentBoxTip);
                        costCommentLayout.setVisibility(View.GONE);
                        starScoreView1.setVisibility(View.GONE);
                        tvScoreTip1.setVisibility(View.GONE);
                        tvScoreTip2.setVisibility(View.GONE);
                        ll_comment_score_star.setRating(0);
                        final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                        ll_comment_score_star.setOnRatingChangedListener(new StarRatingView.OnRatingChangedListener() {

                            @Override
                            public void onRatingChanged(final int score) {
                                if (listener != null) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSubmitComment(position, item, score, 2);
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }
                } else {
                    costCommentLayout.setVisibility(View.GONE);
                    starScoreView1.setVisibility(View.GONE);
                    tvScoreTip1.setVisibility(View.GONE);
                    tvScoreTip2.setVisibility(View.GONE);
                    score_tab_layout.setVisibility(View.GONE);
                    tvCommentBoxTip.setVisibility(View.GONE);
                    ll_comment_score_star.setVisibility(View.GONE);
                }
            } else if (order.commentStatus == 2) {
                // Comment status 2 always shows the server label, and a click opens the existing
                // comment through onViewComment.
                btnAction.setText(order.commentButtonText);
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onViewComment(position, item);
                        }
                    }
                });
                btnAction.setVisibility(View.VISIBLE);
                costCommentLayout.setVisibility(View.GONE);
                tvScoreTip1.setVisibility(View.GONE);
                tvScoreTip2.setVisibility(View.GONE);
                starScoreView1.setVisibility(View.GONE);
                score_tab_layout.setVisibility(View.GONE);
                tvCommentBoxTip.setVisibility(View.GONE);
                ll_comment_score_star.setVisibility(View.GONE);
            }
            // Status 4 never keeps a pay timer running, whatever its comment status.
            if (timer != null){
                timer.cancel();
            }
        } else if (order.orderStatus == 6) {
            // Status 6 works like status 4 without the live-video check: the comment button and
            // rating rows depend only on comment status and the comment-box tip. Statuses other
            // than 1, 2, 3, 4 and 6 keep the reset state, with an invisible button and hidden
            // rating views.
            if (order.commentStatus == 1) {
                btnAction.setText(order.commentButtonText);
                btnAction.setVisibility(View.VISIBLE);
                comida.setVisibility(View.VISIBLE);
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onSubmitComment(position, item, 0, 1);
                        }
                    }
                });
                // Here, unlike status 4, the rating rows can appear even when the live-video bit
                // is set.
                if (order.ext != null && !TextUtils.isEmpty(order.ext.commentBoxTip)) {
                    if (compact) {
                        costCommentLayout.setVisibility(View.VISIBLE);
                        starScoreView1.setVisibility(View.VISIBLE);
                        tvScoreTip1.setVisibility(View.VISIBLE);
                        tvScoreTip2.setVisibility(View.VISIBLE);
                        score_tab_layout.setVisibility(View.GONE);
                        tvCommentBoxTip.setVisibility(View.GONE);
                        ll_comment_score_star.setVisibility(View.GONE);
                        starScoreView1.setRating(0);
                        starScoreView1.setOnRatingChangedListener(new StarRatingView.OnRatingChangedListener() {
                            @Override
                            public void onRatingChanged(final int score) {
                                if (listener != null) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSubmitComment(position, item, score, 2);
                                        }
                                    }, 300);
                                }
                            }
                        });
                    } else {
                        costCommentLayout.setVisibility(View.GONE);
                        starScoreView1.setVisibility(View.GONE);
                        tvScoreTip1.setVisibility(View.GONE);
                        tvScoreTip2.setVisibility(View.GONE);
                        score_tab_layout.setVisibility(View.VISIBLE);
                        tvCommentBoxTip.setVisibility(View.VISIBLE);
                        ll_comment_score_star.setVisibility(View.VISIBLE);
                        tvCommentBoxTip.setText(order.ext.commentBoxTip);
                        ll_comment_score_star.setRating(0);
                        ll_comment_score_star.setOnRatingChangedListener(new StarRatingView.OnRatingChangedListener() {
                            @Override
                            public void onRatingChanged(final int score) {
                                if (listener != null) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onSubmitComment(position, item, score, 2);
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }
                } else {
                    costCommentLayout.setVisibility(View.GONE);
                    starScoreView1.setVisibility(View.GONE);
                    tvScoreTip1.setVisibility(View.GONE);
                    tvScoreTip2.setVisibility(View.GONE);
                    score_tab_layout.setVisibility(View.GONE);
                    tvCommentBoxTip.setVisibility(View.GONE);
                    ll_comment_score_star.setVisibility(View.GONE);
                }
            } else if (order.commentStatus == 2) {
                btnAction.setText(order.commentButtonText);
                final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                btnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                        if (listener != null) {
                            listener.onViewComment(position, item);
                        }
                    }
                });
                btnAction.setVisibility(View.VISIBLE);
                costCommentLayout.setVisibility(View.GONE);
                tvScoreTip1.setVisibility(View.GONE);
                tvScoreTip2.setVisibility(View.GONE);
                starScoreView1.setVisibility(View.GONE);
                score_tab_layout.setVisibility(View.GONE);
                tvCommentBoxTip.setVisibility(View.GONE);
                ll_comment_score_star.setVisibility(View.GONE);
            }
            if (timer != null){
                timer.cancel();
            }
        }
        // The ribbon needs the live-video bit and an operationTip entry keyed by that bit's value
        // as a string. It applies to every status, so it can appear next to any action button.
        if (hasLiveVideo && order.operationTip != null && !order.operationTip.isEmpty()
                && order.operationTip.containsKey(String.valueOf(EnumOrderOperationFlag.SPECIAL_MATCH.getValue()))) {
            GetSearchUserCenterOrdersResponse.OperationTip operationTip = order.operationTip.get(String.valueOf(EnumOrderOperationFlag.SPECIAL_MATCH.getValue()));
            if (operationTip != null && !TextUtils.isEmpty(operationTip.text)) {
                ll_score_tab.setVisibility(View.VISIBLE);
                String iconUrl = "";
                // values[0] is read as the icon URL and values[1] as the highlighted keyword;
                // either one may be missing.
                if (operationTip.values != null && operationTip.values.length > 0) {
                    iconUrl = operationTip.values[0];
                }
                String thirdPartyKeyword = "";
                if (operationTip.values != null && operationTip.values.length > 1) {
                    thirdPartyKeyword = operationTip.values[1];
                }
                // 替换占位符，@{%hl} 替换为高亮关键字
                String text = operationTip.text;
                // @{%wrdk} is always removed. @{%hl} becomes the keyword, or is removed when there
                // is no keyword. For example, "A@{%hl}B" with the keyword "kw" becomes "AkwB".
                if (!TextUtils.isEmpty(text)) {
                    if (!TextUtils.isEmpty(thirdPartyKeyword)) {
                        text = text.replace("@{%wrdk}", "");
                        text = text.replace("@{%hl}", thirdPartyKeyword);
                    } else {
                        text = text.replace("@{%wrdk}", "");
                        text = text.replace("@{%hl}", "");
                    }
                }
                // The whole text gets one color span, then the keyword's range gets a second color
                // on top. indexOf finds only the first occurrence: in "AkwB" the keyword "kw"
                // covers indexes 1 to 3.
                int keywordStart = TextUtils.isEmpty(thirdPartyKeyword) ? -1 : text.indexOf(thirdPartyKeyword);
                if (keywordStart >= 0) {
                    SpannableString spannableString = new SpannableString(text);
                    spannableString.setSpan(new ForegroundColorSpan(-10413285), 0, text.length(), 33);
                    int keywordEnd = keywordStart + thirdPartyKeyword.length();
                    spannableString.setSpan(new ForegroundColorSpan(-61938), keywordStart, keywordEnd, 33);
                    ll_comment_score_time.setText(spannableString);
                } else {
                    // With no keyword, or a keyword not found in the text, the text is shown
                    // plainly, with its color set on the view instead of through spans.
                    ll_comment_score_time.setTextColor(-10413285);
                    ll_comment_score_time.setText(text);
                }
                // The icon view is shown before loading starts and hidden only if the load reports
                // an error.
                if (!TextUtils.isEmpty(iconUrl)) {
                    operationTipIv.setVisibility(View.VISIBLE);
                    ImageEngine.load(iconUrl).setListener(new ImageEngine.LoadCallback() {
                        @Override
                        public void onProgress(Object url, long total) {
                        }

                        @Override
                        public void onError(Object url, TJImageException e) {
                            operationTipIv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(Object url, Object object, long total) {
                        }
                    }).into(operationTipIv);
                } else {
                    operationTipIv.setVisibility(View.GONE);
                }
		        final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
                ll_score_tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ribbon opens the same route as the shooting button, but it passes
                        // the order's actual status.
                        String url = String.format("syvero://crn?module=rn_mix&page=RealVideoUpdatePage&homepage=1&homeKeyword=0&orderId=%s&houseId=%s&orderStatus=%s", String.valueOf(item.orderId), String.valueOf(item.unitId), String.valueOf(item.orderStatus));
                        UrlRouter.openUrl(context, url);
                        // The ribbon click is reported against the action button and that button's
                        // current text, not against the ribbon.
                        trackStayClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId);
                    }
                });
                // The ribbon exposure is reported with an empty button list on every build of a
                // card that shows the ribbon.
                trackStayExposure(btnAction, new JSONArray(), order.orderNumber, order.operationFlag, order.orderStatusDesc, order.unitId, order.cityId);
            }
        }
        // The unlock action appears only when the UNLOCK bit is set. The order is stored as its
        // tag, and the click handler reads the order back from that tag.
        boolean canUnlock = (order.operationFlag & EnumOrderOperationFlag.UNLOCK.getValue()) != 0;
        if (canUnlock) {
            tvRightAction.setTag(order);
            tvRightAction.setVisibility(View.VISIBLE);
        } else {
            tvRightAction.setVisibility(View.GONE);
        }
	    final GetSearchUserCenterOrdersResponse.SearchOrderItemVo item = order;
        tvRightAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackOrderClick(btnAction, btnAction.getText().toString(), item.orderNumber, true, item.operationFlag, item.orderStatusDesc, item.unitId, item.cityId, item.masterHotelId);
                // openUrl returns at once when unlockNavigateUrl is empty, and nothing opens when
                // the order has no lock data.
                GetSearchUserCenterOrdersResponse.SearchOrderItemVo tagOrder = (GetSearchUserCenterOrdersResponse.SearchOrderItemVo)v.getTag();
                if (tagOrder.lock != null) {
                    openUrl(tagOrder.lock.unlockNavigateUrl);
                }
            }
        });

        // The card view carries its order as a tag, set after all binding is done.
        v.setTag(order);
	    // 首次渲染后上报当前可见按钮的曝光
        JSONArray buttonTexts = new JSONArray();
        // The exposure lists the text of each visible button: the main button, the unlock action,
        // or both. Nothing is reported when neither is visible, and because cards are inflated
        // fresh on each call, every rebuild reports again.
        if (btnAction.getVisibility() == View.VISIBLE) {
            buttonTexts.put(btnAction.getText().toString());
        }
        if (tvRightAction.getVisibility() == View.VISIBLE) {
            buttonTexts.put(tvRightAction.getText().toString());
        }
        if (buttonTexts.length() > 0) {
            trackOrderExposure(btnAction, buttonTexts, order.orderNumber, order.operationFlag, order.orderStatusDesc, order.unitId, order.cityId, order.masterHotelId);
        }
        return  v;
    }

    // 埋点
    public static void trackOrderExposure(View view, JSONArray buttonText, String orderId, int operationFlag, String orderStatus, int houseId, int cityId, long masterHotelId) {
        // Builds the card exposure payload. order_id and order_no both carry the order number, and
        // masterPropertyId is added only when it is above 0. Any exception is printed and
        // swallowed, so a tracking failure does not stop the card from being built.
        try {
            JSONObject object = new JSONObject();
            object.put("key", "o_bnb_myorder_module_app");
            object.put("module_name", "订单卡片");
            object.put("moduleid", "A2");
            object.put("order_id", orderId);
            object.putOpt("button_texts", buttonText);
            object.put("operation_flag", operationFlag);
            object.put("status", orderStatus);
            object.put("house_id", houseId);
            object.put("order_no", orderId);
            object.put("user_id", SyveRoApplication.getInstance().getUserId_2());
            object.put("city_id", cityId);
            if (masterHotelId > 0) {
                object.put("masterPropertyId", masterHotelId);
            }
            TAVOpenApi.manualStatistics(view, "exposure", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the card exposure but for the ribbon module: a different module name and id, and
     * never a masterPropertyId.
     */
    public static void trackStayExposure(View view, JSONArray buttonText, String orderId, int operationFlag, String orderStatus, int houseId, int cityId) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", "o_bnb_myorder_module_app");
            object.put("module_name", "住客实拍飘带");
            object.put("moduleid", "A4");
            object.put("order_id", orderId);
            object.putOpt("button_texts", buttonText);
            object.put("operation_flag", operationFlag);
            object.put("status", orderStatus);
            object.put("house_id", houseId);
            object.put("order_no", orderId);
            object.put("user_id", SyveRoApplication.getInstance().getUserId_2());
            object.put("city_id", cityId);
            TAVOpenApi.manualStatistics(view, "exposure", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event type is "click" when isOrderListPage is true and "exposure" otherwise; every call
     * here passes true. As in the exposure helper, masterPropertyId is added only when above 0,
     * and exceptions are swallowed.
     */
    public static void trackOrderClick(View view, String buttonText, String orderId, boolean isOrderListPage, int operationFlag, String orderStatus, int houseId, int cityId, long masterHotelId) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", "c_bnb_myorder_module_app");
            object.put("module_name", "订单卡片");
            object.put("moduleid", "A2");
            object.put("order_id", orderId);
            object.put("button_text", buttonText);
            object.put("operation_flag", operationFlag);
            object.put("status", orderStatus);
            object.put("house_id", houseId);
            object.put("order_no", orderId);
            object.put("user_id", SyveRoApplication.getInstance().getUserId_2());
            object.put("city_id", cityId);
            if (masterHotelId > 0) {
                object.put("masterPropertyId", masterHotelId);
            }
            TAVOpenApi.manualStatistics(view, isOrderListPage ? "click" : "exposure", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always sends a "click" event for the ribbon module; the isOrderListPage argument does not
     * affect the result.
     */
    public static void trackStayClick(View view, String buttonText, String orderId, boolean isOrderListPage, int operationFlag, String orderStatus, int houseId, int cityId) {
        try {
            JSONObject object = new JSONObject();
            object.put("key", "c_bnb_myorder_module_app");
            object.put("module_name", "住客实拍飘带");
            object.put("moduleid", "A4");
            object.put("order_id", orderId);
            object.put("button_text", buttonText);
            object.put("operation_flag", operationFlag);
            object.put("status", orderStatus);
            object.put("house_id", houseId);
            object.put("order_no", orderId);
            object.put("user_id", SyveRoApplication.getInstance().getUserId_2());
            object.put("city_id", cityId);
            TAVOpenApi.manualStatistics(view, "click", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses with DATE_PATTERNS[1]. A ParseException is printed and the current time is returned
     * instead, so callers always get a date to format.
     */
    private Date parseDate(String dateString) {
        Date date;
        try {
            date = DateUtils2.parseDateWithPattern(dateString, DateUtils2.DATE_PATTERNS[1]);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Returns the same list that setOrders stored, so tick updates to each order's countdown field
     * can be seen through it.
     */
    public List<GetSearchUserCenterOrdersResponse.SearchOrderItemVo> getOrders() {
        return orderItems;
    }

    // 内部倒计时类
    public static final class OrderCountdownTimer extends CountDownTimer {
        /**
         * Soft references let the order, the label and the listener be reclaimed under memory
         * pressure, so each callback checks whether a reference has been cleared. The setters let
         * the adapter point a running timer at the latest card.
         */
        private int position;
        private SoftReference<GetSearchUserCenterOrdersResponse.SearchOrderItemVo> orderRef;
        private SoftReference<TextView> textViewRef;
        private SoftReference<OrderActionListener> listenerRef;

        /**
         * millisInFuture is the remaining time and countDownInterval is the tick period. The
         * adapter passes countdown*1000 and 60000.
         */
        public OrderCountdownTimer(long millisInFuture, long countDownInterval,
                                   int position,
                                   SoftReference<GetSearchUserCenterOrdersResponse.SearchOrderItemVo> orderRef,
                                   SoftReference<TextView> textViewRef,
                                   SoftReference<OrderActionListener> listenerRef) {
            super(millisInFuture, countDownInterval);
            this.position = position;
            this.orderRef = orderRef;
            this.textViewRef = textViewRef;
            this.listenerRef = listenerRef;
        }

        /**
         * Writes the remaining time to the label, then stores it in whole seconds back into the
         * order. For example, 125999 ms is stored as 125, which a rebuilt card then shows as its
         * starting value.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (textViewRef != null) {
                TextView tv = textViewRef.get();
                if (tv != null) {
                    tv.setText(DateUtils2.toMinutesString(millisUntilFinished));
                }
            }
            if (orderRef != null) {
                GetSearchUserCenterOrdersResponse.SearchOrderItemVo pst = orderRef.get();
                if (pst != null) {
                    pst.countdown = (int)(millisUntilFinished / 1000);
                }
            }
        }

        /**
         * Reports the end with the last position given. The order argument is null when its
         * reference has been cleared or was never set, and nothing is reported when the listener
         * has been cleared.
         */
        @Override
        public void onFinish() {
            if (listenerRef != null) {
                OrderActionListener l = listenerRef.get();
                if (l != null) {
                    l.onCountdownEnd(position, orderRef == null ? null : orderRef.get());
                }
            }
        }

        // setter 提供给 Adapter 使用
        public void setOrderRef(SoftReference<GetSearchUserCenterOrdersResponse.SearchOrderItemVo> orderRef) {
            // Setters replace references only and never restart the countdown.
            this.orderRef = orderRef;
        }
        public void setPosition(int position) {
            this.position = position;
        }
        public void setTextViewRef(SoftReference<TextView> textViewRef) {
            this.textViewRef = textViewRef;
        }
        public void setListenerRef(SoftReference<OrderActionListener> listenerRef) {
            this.listenerRef = listenerRef;
        }
    }

    // 打开链接
    private void openUrl(String url) {
        // Ignores an empty URL. Otherwise it sets FaceCertificatePlugin.failureCount to 0 and then
        // opens the URL through the browser opener with the application context.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        FaceCertificatePlugin.failureCount = 0;
        BrowserOpener.createBuilder(context).open(url);
    }
}
