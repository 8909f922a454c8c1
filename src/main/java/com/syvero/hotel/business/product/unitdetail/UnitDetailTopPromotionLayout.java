/*
 * Vertical list of promotion rows for a unit, rebuilt from scratch on each setPromotion call. Each
 * non-null link becomes one inflated row with a short title and a description. Rows with a
 * navigate URL or a promotion flag get the highlighted style, and their click opens the URL only
 * if one is set. A positive timeStamp, in seconds, starts a per-row CountDownTimer that appends
 * the remaining time to the description every second and notifies the listener when it ends.
 * Timers are kept in a list and cancelled before a rebuild and when the view is detached.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TextViewDrawable;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.TimeUtils;
import unnamed.CollectionUtils;
import unnamed.MapUtils;
import unnamed.Analytics;
import com.syvero.project.router.UrlRouter;

/**
 * 设置 限时优惠* 倒计时
 */
public class UnitDetailTopPromotionLayout extends LinearLayout {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read by click listeners when a click happens rather than captured when the row is built.
     */
    private long unitId;
    private CountDownFinishListener countDownTimerListener;//倒计时结束监听器
    /**
     * Holds every running timer so a rebuild or detach can cancel them together.
     */
    private final List<CountDownTimer> countDownTimers = new ArrayList<CountDownTimer>();

    public UnitDetailTopPromotionLayout(Context context) {
        this(context, null);
    }

    public UnitDetailTopPromotionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitDetailTopPromotionLayout(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setPromotion(final List<HyperLinkViewMode> promotionList, final long unitId, final int unitStatus, boolean isOverseas) {
        // An empty or null list only hides the view; existing rows and timers are left as they
        // are.
        if (CollectionUtils.isEmpty(promotionList)) {
            setVisibility(View.GONE);
        } else {
            this.unitId = unitId;
            // Old timers are cancelled before their rows are removed, so they stop writing into
            // discarded views.
            cancelCountDowns();
            removeAllViews();
            setVisibility(View.VISIBLE);
            for (int i = 0; i < promotionList.size(); i++) {
                final HyperLinkViewMode promotion = promotionList.get(i);
                // Null entries add no row, but they still count in the index used for the padding
                // check below.
                if (promotion == null) {
                    continue;
                }
                ViewGroup promotionView = (ViewGroup) inflater.inflate(
                        R.layout.ih_layout_unit_detail_top_promotion_item, this, false);
                TextView promotionName = (TextView) promotionView
                        .findViewById(R.id.promotion_name);
                final TextViewDrawable promotionDesc = (TextViewDrawable) promotionView
                        .findViewById(R.id.promotion_desc);
                if (MapUtils.isNotEmpty((CharSequence) promotion.title)) {
                    // Titles longer than 4 characters show their first 2 characters plus "...";
                    // for example, a 5-character title becomes 2 characters followed by "...",
                    // while a 4-character title is shown whole.
                    promotionName.setText(promotion.title.length() > 4 ? promotion.title
                            .substring(0, 2)
                            + "..."
                            : promotion.title);
                } else {
                    promotionName.setVisibility(View.GONE);
                }
                if (MapUtils.isNotEmpty((CharSequence) promotion.text)) {
                    promotionDesc.setText(promotion.text);
                } else {
                    promotionDesc.setVisibility(View.GONE);
                }
                // A set promotion flag alone gives the highlighted style, but without a URL the
                // click below does not navigate.
                if (MapUtils.isNotEmpty((CharSequence) promotion.navigateUrl) || promotion.promotion) {
                    promotionName.setBackgroundResource(R.drawable.ih_shape_r_rect_eb66ac_corner_coner);
                    promotionName.setTextAppearance(context, R.style.iHouse5_3_NearByTitle);
                    promotionDesc.setTextAppearance(context, R.style.iHouseDetail_RecomItemDesc_V26);
                    promotionView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TASMDispatcher.dispatchVirtualMethod(this, v,
                                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                            if (MapUtils.isNotEmpty((CharSequence) promotion.navigateUrl)) {
                                // The cast requires this view's context to be a BaseActivity,
                                // otherwise a ClassCastException is thrown on click.
                                Analytics.trackPromotionClick((BaseActivity) context, UnitDetailTopPromotionLayout.this.unitId, unitStatus == 3, promotion.title);
                                UrlRouter.with(context).setMode(2).open(promotion.navigateUrl);
                            }
                        }
                    });
                } else {
                    // Plain rows drop every compound drawable from the description and use the
                    // non-highlighted styles.
                    promotionDesc.setCompoundDrawables(null, null, null, null);
                    promotionName.setBackgroundResource(R.drawable.ih_shape_r_rect_ffda6c_corner_coner);
                    promotionName.setTextAppearance(context, R.style.iHouseDetail_RecomItemTitle_V55);
                    promotionDesc.setTextAppearance(context, R.style.iHouseDetailFirm_ItemDesc);
                }
                // Every index except the last gets 10 dp bottom spacing; for example, 3 entries
                // pad rows 0 and 1.
                if (i < promotionList.size() - 1) {
                    promotionView.setPadding(0, 0, 0, DisplayUtils.dpToPx(10.0F));
                }

                // timeStamp is multiplied by 1000 to get milliseconds, so 3600 gives a one-hour
                // countdown; zero or negative values start no timer.
                if (promotion.timeStamp > 0) {
                    startCountDown(promotionDesc, promotion);
                }

                addView(promotionView);
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown(final TextViewDrawable promotionDesc, final HyperLinkViewMode promotion) {
        // Each call starts a new timer that is kept so it can be cancelled when rows are replaced
        // or the view is detached.
        CountDownTimer mCountDownTimer = new CountDownTimer(promotion.timeStamp * 1000L, 1000L) {
            // Rewrites the description from promotion.text plus the formatted remaining time; when
            // promotion.text is empty the description is left unchanged and stays hidden.
            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished > 86400000L) {//超过一天的，显示天数加时间，否则只以时间形式显示
                    // Example: 90,000,000 ms gives day 1 and a remainder of 3,600,000 ms, so the
                    // text becomes promotion.text, then "1天", then the formatted remainder.
                    long day = (millisUntilFinished / 86400000L);
                    long time = millisUntilFinished % 86400000L;
                    String time24 = TimeUtils.formatTime(time);
                    StringBuffer timeAppend = new StringBuffer();
                    if (day > 0) {
                        timeAppend.append(day).append("天");
                    }
                    timeAppend.append(time24);
                    if (timeAppend.length() > 0) {
                        if (MapUtils.isNotEmpty((CharSequence) promotion.text)) {
                            promotionDesc.setText(promotion.text + timeAppend.toString());
                        }
                    } else {
                        if (MapUtils.isNotEmpty((CharSequence) promotion.text)) {
                            promotionDesc.setText(promotion.text);
                        }
                    }
                } else {
                    // At or under one day, only the formatted time is appended; an empty format
                    // result restores the plain text.
                    String time24 = TimeUtils.formatTime(millisUntilFinished);
                    if (MapUtils.isNotEmpty((CharSequence) time24)) {
                        if (MapUtils.isNotEmpty((CharSequence) promotion.text)) {
                            promotionDesc.setText(promotion.text + time24);
                        }
                    } else {
                        if (MapUtils.isNotEmpty((CharSequence) promotion.text)) {
                            promotionDesc.setText(promotion.text);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {//倒计时结束，通知上层
                // Each finished timer calls the listener once, so several timed rows give several
                // calls; the listener is read at finish time, so setting it after the timers start
                // still works.
                if (countDownTimerListener != null) {
                    countDownTimerListener.onFinish2();
                }
            }
        };
        countDownTimers.add(mCountDownTimer);
        mCountDownTimer.start();
    }

    private void cancelCountDowns() {
        // Clearing after cancelling keeps the list limited to timers for the current rows.
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timers when the view leaves the window so they no longer tick or call the
        // listener.
        cancelCountDowns();
        super.onDetachedFromWindow();
    }

    public void setCountDownTimerListener(CountDownFinishListener countDownTimerListener) {
        this.countDownTimerListener = countDownTimerListener;
    }

    /**
     * Callback fired when any promotion countdown reaches zero.
     */
    public interface CountDownFinishListener {
        void onFinish2();
    }
}
