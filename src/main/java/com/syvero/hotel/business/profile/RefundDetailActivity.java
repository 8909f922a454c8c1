/*
 * Shows the refund details of one order by reading an order id from the launching intent,
 * requesting the refund detail from the server and building the screen from the reply. onCreate
 * runs getIntentData, init and requestData in that order, because requestData uses views that init
 * binds. On success the callback hands the data to onRefundDetailBack, which stores it in
 * mRefundDetailData and calls refreshView. refreshView fills a summary, the total refund amount
 * and one inflated card per refund item, and each card holds its own list of flow nodes.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.RequestHeaderBuilder;
import app.util.ScreenUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.CollectionUtils;
import unnamed.StringUtils2;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.business.order.model.RefundDetailData;
import com.syvero.hotel.business.order.model.RefundFlowNodeVo;
import com.syvero.hotel.business.order.model.RefundItemVo;
import com.syvero.hotel.common.net.request.GetRefundDetailRequestParams;
import com.syvero.hotel.common.net.response.GetRefundDetailResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.tav.R;

import java.lang.reflect.Type;

/**
 * <p/>
 * <h1>退款详情页</h1>
 */
public class RefundDetailActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous callbacks and click spans can show toasts and dialogs
     * and convert dp values.
     */
    private Context mContext;
    /**
     * Order id taken from the "orderid" extra; 0 means it is absent, and the activity then closes.
     */
    private long mOrderID;
    /**
     * Set only by a successful response; refreshView reads it unchecked, so it must not run before
     * data arrives.
     */
    private RefundDetailData mRefundDetailData;
    private LinearLayout mContent;
    private View mLoading;
    private View mSummaryInfoPanel;
    private TextView mSummaryInfo;
    private View mDivider;
    private View mRefundAmountPanel;
    private TextView mRefundAmountValue;
    private TextView mRefundCount;
    private LinearLayout mItemContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.order_detail_refund_detail);
        mContext = this;

        // Without a usable order id the activity finishes and returns before init, so no request
        // is ever sent.
        if (!getIntentData()) {
            finish();
            return;
        }

        init();
        requestData();
    }

    /**
     * Returns false for a missing intent, and also when the "orderid" extra is missing or 0, since
     * getLongExtra then falls back to the default 0.
     */
    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }

        mOrderID = intent.getLongExtra("orderid", 0);

        return (mOrderID != 0);
    }

    private void init() {
        // The header gets a back arrow that closes the screen, no right button (0 and null) and a
        // fixed title.
        TJCommonHeader header = (TJCommonHeader)findViewById(R.id.top_header);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "退款详情");

        mContent = (LinearLayout) findViewById(R.id.content);
        mLoading = findViewById(R.id.loading);
        mSummaryInfoPanel = findViewById(R.id.summary_info_panel);
        mSummaryInfo = (TextView) findViewById(R.id.summary_info);
        mDivider = findViewById(R.id.divider);
        mRefundAmountPanel = findViewById(R.id.refund_amount_panel);
        mRefundAmountValue = (TextView) findViewById(R.id.refund_amount_value);
        mRefundCount = (TextView) findViewById(R.id.refund_count);
        mItemContainer = (LinearLayout) findViewById(R.id.item_container);
    }

    private void requestData() {
        // Content stays hidden until a successful reply; on error only the loading view is hidden,
        // so the screen is left blank.
        mContent.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

        GetRefundDetailRequestParams params = new GetRefundDetailRequestParams();

        params.parameter.orderId = mOrderID;

        // The anonymous TypeToken subclass captures the full response type for the network layer's
        // parser.
        Type resultType = (new TypeToken<GetRefundDetailResponse>() {
        }.getType());

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(resultType)
                .setUrl(params.getEnumType().getUrl())
                .create(this, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resultData, Object ext) {
                        // The success payload is cast straight to RefundDetailData; any other
                        // object type would throw ClassCastException here.
                        RefundDetailData data = (RefundDetailData) resultData;
                        onRefundDetailBack(data);
                    }

                    @Override
                    public void onNetError(TJError error, Object ext) {
                        mLoading.setVisibility(View.GONE);
                        // A toast appears only when the error carries a message, and it shows that
                        // message followed by the error's string form; otherwise the failure is
                        // silent.
                        if (StringUtils2.isNotEmpty(error.errorMessage)) {
                            ToastMaker.makeText(mContext, error.errorMessage + error, 1).show();
                        }
                    }
                });
    }

    private void onRefundDetailBack(RefundDetailData data) {
        mRefundDetailData = data;

        mLoading.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);

        refreshView();
    }

    private void refreshView() {
        // With no introduction, the summary panel and divider are hidden and the amount panel is
        // pulled up 12 dp with a negative top margin. With an introduction, the margin is reset to
        // 0 so no earlier negative offset remains.
        if (StringUtils2.isEmpty(mRefundDetailData.introduction)) {
            mSummaryInfoPanel.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);

            setRefundAmountPanelTopMargin(-ScreenUtils.dpToPx(mContext, 12.0F));
        } else {
            mSummaryInfoPanel.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);

            mSummaryInfo.setText(mRefundDetailData.introduction);

            setRefundAmountPanelTopMargin(0);
        }

        // Text is the currency string resource followed by totalAmount formatted with 2 as the
        // decimal argument.
        mRefundAmountValue.setText(getResources().getString(R.string.int_price) + StringUtils2.formatAmount(mRefundDetailData.totalAmount, 2));

        if (CollectionUtils.isEmpty(mRefundDetailData.refundItems)) {
            mRefundCount.setVisibility(View.GONE);
        } else {
            mRefundCount.setVisibility(View.VISIBLE);
            // For example, three refund items give "共3笔退款".
            mRefundCount.setText("共" + mRefundDetailData.refundItems.size() + "笔退款");
        }

        if (CollectionUtils.isEmpty(mRefundDetailData.refundItems)) {
            mItemContainer.setVisibility(View.GONE);
        } else {
            mItemContainer.setVisibility(View.VISIBLE);
            // Clearing old cards first keeps a repeated refresh from stacking duplicate items.
            mItemContainer.removeAllViews();

            for (int i = 0; i < mRefundDetailData.refundItems.size(); i++) {
                final RefundItemVo item = mRefundDetailData.refundItems.get(i);

                // Inflating against the container with attachToRoot false resolves layout
                // attributes but leaves the adding to addView below, with its own params.
                View view = getLayoutInflater().inflate(R.layout.order_detail_refund_detail_item, mItemContainer, false);

                TextView index = (TextView) view.findViewById(R.id.index);
                TextView title = (TextView) view.findViewById(butterknife.R.id.title);
                TextView amount = (TextView) view.findViewById(R.id.amount);
                ViewGroup flowContainer = (ViewGroup) view.findViewById(R.id.flow_container);

                // The index is 1-based, so the first item shows "1".
                index.setText(String.valueOf(i + 1));
                title.setText(item.title);
                amount.setText(getResources().getString(R.string.int_price) + StringUtils2.formatAmount(item.totalAmount, 2));
                // A non-empty tip is appended in parentheses after the amount.
                if (StringUtils2.isNotEmpty(item.amountTip)) {
                    amount.append("(" + item.amountTip + ")");
                }

                if (CollectionUtils.isEmpty(item.flow)) {
                    flowContainer.setVisibility(View.GONE);
                } else {
                    flowContainer.setVisibility(View.VISIBLE);
                    flowContainer.removeAllViews();

                    for (int j = 0; j < item.flow.size(); j++) {
                        final RefundFlowNodeVo flowNode = item.flow.get(j);

                        View flow = getLayoutInflater().inflate(R.layout.order_detail_refund_flow_item, flowContainer, false);

                        ImageView icon = (ImageView) flow.findViewById(butterknife.R.id.icon);
                        TextView flowTitle = (TextView) flow.findViewById(butterknife.R.id.title);
                        TextView flowIntroduction = (TextView) flow.findViewById(R.id.introduction);
                        TextView dateTime = (TextView) flow.findViewById(R.id.date_time);

                        // Only the first node of a finished item gets the refunded icon; every
                        // other node, and every node of an unfinished item, gets the unfinished
                        // icon.
                        if (j == 0 && item.finished) {
                            icon.setImageResource(R.drawable.syvero_icon_refunded);
                        } else {
                            icon.setImageResource(R.drawable.syvero_icon_unfinished);
                        }

                        // Color.parseColor throws on a missing or malformed color string; the
                        // exception is caught, so the title keeps its layout color and the rest of
                        // the node still renders.
                        try {
                            flowTitle.setTextColor(Color.parseColor(flowNode.titleColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        flowTitle.setText(flowNode.title);
                        flowIntroduction.setText(flowNode.introduction);

                        // When a hotline exists, its description is appended to the introduction
                        // as an orange clickable span, and tapping it opens a call dialog with the
                        // description and number.
                        if (StringUtils2.isNotEmpty(flowNode.serviceHotline)) {
                            SpannableStringBuilder spanable = new SpannableStringBuilder(flowNode.serviceHotlineDescription);
                            spanable.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View v) {
                                    DialogUtils.showCallPhoneDialog(mContext, flowNode.serviceHotlineDescription, flowNode.serviceHotline, null, null);
                                }
                            }, 0, spanable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spanable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, spanable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            flowIntroduction.append(spanable);
                            // ClickableSpan only receives taps when the TextView uses
                            // LinkMovementMethod.
                            flowIntroduction.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                        dateTime.setText(flowNode.dateTime);

                        flowContainer.addView(flow);
                    }
                }

                // Each item card spans the full width and is separated from the previous one by a
                // 10 dp top margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.topMargin = ScreenUtils.dpToPx(mContext, 10.0F);
                mItemContainer.addView(view, layoutParams);
            }
        }
    }

    /**
     * Assumes the panel's parent gives it MarginLayoutParams; requestLayout is needed because
     * changing the field alone does not trigger a new layout pass.
     */
    private void setRefundAmountPanelTopMargin(int margin) {
        ((ViewGroup.MarginLayoutParams) mRefundAmountPanel.getLayoutParams()).topMargin = margin;
        mRefundAmountPanel.requestLayout();
    }
}
