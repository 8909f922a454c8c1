/*
 * Renders the review-and-reply block of an order detail screen from an OrderCommentModel. The
 * constructor fixes the stroke width, corner radius and text padding once and inflates the layout.
 * setCommentAndAnswer fills the title, a top-right button from the first entry of buttons and a
 * reply action from the second. It then shows either a tip text or the customer's comment with its
 * score, content and landlord reply. The reply action's URL is kept in actionUrl, which the click
 * listener set up in initViews reads when the block is tapped. createBackground builds the block's
 * rounded background, and parseColorOrDefault replaces unreadable server colours with a default.
 */
package com.syvero.order.merchantorder.view;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.neworder.model.EnumOrderButtonStyleType;
import com.syvero.order.merchantorder.neworder.model.response.ButtonsModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderCommentModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderButtonStyleView;
import com.syvero.order.merchantorder.view.xlhratingbar_lib.XLHRatingBar;

import unnamed.ChatLauncher;
import unnamed.DensityUtils;
import unnamed.OrderButtonHelper;
import unnamed.RatingUtils;
import unnamed.StringUtils;
import com.syvero.project.router.UrlRouter;

/**
 * 订单详情评价回复模块
 */

public class OrderDetailCommentAndAnswerView extends LinearLayout {

    private TextView titleView;
    private MCOrderButtonStyleView topRightButton;
    private LinearLayout visitorCommentLayout;
    private TextView replyStateView;
    private LinearLayout scoreLayout;
    private TextView scoreView;
    private XLHRatingBar ratingBar;
    private TextView contentView;
    private LinearLayout landlordAnswerLayout;
    private TextView landlordAnswerView;
    private LinearLayout replyButtonLayout;
    private TextView noCommentView;

    private LinearLayout commentAnswerLayout;
    /**
     * Default stroke width taken from the 0.5dp dimension. It is used whenever a server border
     * width is not positive or its colour is empty.
     */
    private int strokeWidth;
    private int cornerRadius;
    /**
     * URL of the second button, set by setCommentAndAnswer and read when commentAnswerLayout is
     * clicked. An empty value makes the click do nothing.
     */
    private String actionUrl;
    private int horizontalPadding;
    private int verticalPadding;

    public OrderDetailCommentAndAnswerView(Context context) {
        this(context, null);
    }

    public OrderDetailCommentAndAnswerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are read before initViews, so they are ready for any later setCommentAndAnswer. The
     * two paddings are converted from dp with DensityUtils and used for the reply text.
     */
    public OrderDetailCommentAndAnswerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_05dp);
        cornerRadius = context.getResources().getDimensionPixelSize(R.dimen.mc_order_view_size_15dp);
        horizontalPadding = DensityUtils.dp2px(12f);
        verticalPadding = DensityUtils.dp2px(6f);

        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_detail_comment_answer_layout, this, true);

        titleView = (TextView) findViewById(R.id.tv_order_detail_comment_title);
        topRightButton = (MCOrderButtonStyleView) findViewById(R.id.btn_top_right);

        visitorCommentLayout = (LinearLayout) findViewById(R.id.ll_order_visitor_comment);
        replyStateView = (TextView) findViewById(R.id.tv_reply_sate);
        scoreLayout = (LinearLayout) findViewById(R.id.ll_order_comment_score);
        scoreView = (TextView) findViewById(R.id.tv_order_visitor_comment_score);
        ratingBar = (XLHRatingBar) findViewById(R.id.visitor_ratingBar);
        contentView = (TextView) findViewById(R.id.text_order_detail_comment_content);

        landlordAnswerLayout = (LinearLayout) findViewById(R.id.ll_landlord_answer);
        landlordAnswerView = (TextView) findViewById(R.id.tv_landlord_answer);
        replyButtonLayout = (LinearLayout) findViewById(R.id.ll_btn_comment_answer);
        noCommentView = (TextView) findViewById(R.id.tv_no_comment_and_answer);
        commentAnswerLayout = (LinearLayout) findViewById(R.id.ll_comment_answer);

        // The listener is registered once here rather than on each bind, so it reads actionUrl at
        // click time to pick up the latest model.
        commentAnswerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(actionUrl))
                    ChatLauncher.start(OrderDetailCommentAndAnswerView.this.getContext(), actionUrl);
            }
        });
    }

    /**
     * A null model returns without changing anything, so the view keeps whatever the previous call
     * showed.
     */
    public void setCommentAndAnswer(final OrderCommentModel model) {
        if (model != null) {
            if (!TextUtils.isEmpty(model.title)) {
                titleView.setText(model.title);
            } else {
                titleView.setText("评价&回复");
            }

            // Buttons are read by position: index 0 is the top-right button and index 1 is the
            // reply action. A null or empty list hides both.
            if (model.buttons != null && model.buttons.size() > 0) {
                final ButtonsModel buttonsModel = model.buttons.get(0);
                if (buttonsModel != null) {
                    topRightButton.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topRightButton.getLayoutParams();
                    // The layout params are cast to RelativeLayout.LayoutParams, so the button has
                    // to stay a direct child of a RelativeLayout. The top margin is 10.5dp for the
                    // Default style and 17dp for any other style.
                    if (EnumOrderButtonStyleType.getByValue(buttonsModel.buttonType).equals(EnumOrderButtonStyleType.Default)) {
                        layoutParams.topMargin = DensityUtils.dp2px(10.5f);
                    } else {
                        layoutParams.topMargin = DensityUtils.dp2px(17f);
                    }

                    topRightButton.setLayoutParams(layoutParams);
                    topRightButton.setBtnStyleType(EnumOrderButtonStyleType.getByValue(buttonsModel.buttonType));
                    topRightButton.bindButtons(buttonsModel);
                    // The listener captures this buttonsModel, so each bind replaces the earlier
                    // listener with one for the new URL.
                    topRightButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlRouter.with(getContext()).open(buttonsModel.url);
                        }
                    });
                } else {
                    topRightButton.setVisibility(View.GONE);
                }

                if (model.buttons.size() > 1) {
                    final ButtonsModel buttonsModel2 = model.buttons.get(1);
                    if (buttonsModel2 != null) {
                        actionUrl = buttonsModel2.url;
                        commentAnswerLayout.setVisibility(View.VISIBLE);
                        // Children are removed before the new TextView is added, so repeated binds
                        // leave exactly one text in the block.
                        commentAnswerLayout.removeAllViews();
                        // Server colours are used only when both border and background are
                        // present. Otherwise fill and stroke both use #FFFF9645 at the default
                        // stroke width.
                        if (buttonsModel2.border != null && buttonsModel2.background != null) {
                            commentAnswerLayout.setBackground(createBackground(buttonsModel2.background.color, buttonsModel2.border.color, buttonsModel2.border.width));
                        } else {
                            commentAnswerLayout.setBackground(createBackground("#FFFF9645", "#FFFF9645", strokeWidth));
                        }
                        TextView textView = new TextView(getContext());
                        textView.setIncludeFontPadding(false);
                        textView.setText(buttonsModel2.text);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                        // The 12dp by 6dp padding worked out in the constructor gives the text
                        // room inside the rounded border.
                        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                        // A server colour that Color.parseColor cannot read falls back to the
                        // default orange.
                        if (StringUtils.isNotEmpty(buttonsModel2.color)) {
                            textView.setTextColor(parseColorOrDefault(buttonsModel2.color, "#FFFF9645"));
                        } else {
                            textView.setTextColor(Color.parseColor("#FFFF9645"));
                        }
                        commentAnswerLayout.addView(textView);
                    } else {
                        commentAnswerLayout.setVisibility(View.GONE);
                    }
                } else {
                    // With only one button the reply block is hidden. actionUrl keeps its earlier
                    // value, but a GONE view receives no clicks.
                    commentAnswerLayout.setVisibility(View.GONE);
                }
            } else {
                topRightButton.setVisibility(View.GONE);
                commentAnswerLayout.setVisibility(View.GONE);
            }

            // A non-empty tip replaces the whole comment area: the visitor comment is hidden and
            // the tip text shows instead.
            if (StringUtils.isNotEmpty(model.tip)) {
                visitorCommentLayout.setVisibility(View.GONE);
                noCommentView.setVisibility(View.VISIBLE);
                noCommentView.setText(model.tip);
            } else {
                noCommentView.setVisibility(View.GONE);
                visitorCommentLayout.setVisibility(View.VISIBLE);
                if (model.customerComment != null) {
                    visitorCommentLayout.setVisibility(View.VISIBLE);
                    // An audit text takes the place of both the score and the content, so neither
                    // the raw comment nor the rating shows while it is present.
                    if (StringUtils.isNotEmpty(model.customerComment.contentAudit)) {
                        scoreLayout.setVisibility(View.GONE);
                        contentView.setVisibility(View.VISIBLE);
                        contentView.setText(model.customerComment.contentAudit);
                    } else {
                        // A totalGrade of 0 or less hides the score row. A positive grade is shown
                        // as text and, after RatingUtils.toRating, on the rating bar.
                        if (model.customerComment.totalGrade > 0) {
                            scoreLayout.setVisibility(View.VISIBLE);
                            scoreView.setVisibility(View.VISIBLE);
                            ratingBar.setVisibility(View.VISIBLE);
                            scoreView.setText(String.valueOf(model.customerComment.totalGrade));
                            ratingBar.setRating(RatingUtils.toRating(model.customerComment.totalGrade));
                        } else {
                            scoreLayout.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(model.customerComment.content)) {
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(model.customerComment.content);
                        } else {
                            contentView.setVisibility(View.GONE);
                        }
                    }

                    // The landlord reply is handled after the content branch, so it is checked in
                    // both the audit case and the normal case.
                    if (!TextUtils.isEmpty(model.customerComment.replyContent)) {
                        landlordAnswerLayout.setVisibility(View.VISIBLE);
                        landlordAnswerView.setVisibility(View.VISIBLE);
                        landlordAnswerView.setText(model.customerComment.replyContent);
                    } else {
                        landlordAnswerLayout.setVisibility(View.GONE);
                    }
                    // The reply state label is handed to OrderButtonHelper together with
                    // replyContentAudit.
                    OrderButtonHelper.showAuditState(replyStateView, model.customerComment.replyContentAudit);
                } else {
                    // Without a customer comment, both the comment block and the reply state label
                    // are hidden.
                    visitorCommentLayout.setVisibility(View.GONE);
                    replyStateView.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * The strokeWidth parameter shadows the field, so the fallback branch uses this.strokeWidth
     * for the default width. For example, a border width of 0 with colour #FF000000 still draws
     * the default-width #FFFF9645 stroke. The corner radius always comes from the 15dp dimension.
     */
    private Drawable createBackground(String backGroundColor, String strokeColor, int strokeWidth) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);

        if (StringUtils.isNotEmpty(backGroundColor)) {
            gradientDrawable.setColor(parseColorOrDefault(backGroundColor, "#FFFF9645"));
        } else {
            gradientDrawable.setColor(Color.parseColor("#FFFF9645"));
        }

        if (strokeWidth > 0 && StringUtils.isNotEmpty(strokeColor)) {
            gradientDrawable.setStroke(strokeWidth, parseColorOrDefault(strokeColor, "#FFFF9645"));
        } else {
            gradientDrawable.setStroke(this.strokeWidth, Color.parseColor("#FFFF9645"));
        }

        return gradientDrawable;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot read, such as "abc",
     * and the fallback is then parsed instead, so the fallback must itself be a readable colour.
     * Callers check for an empty string before calling.
     */
    private static int parseColorOrDefault(String color, String fallback) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(fallback);
        }
    }
}
