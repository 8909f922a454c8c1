/*
 * Shows the details of one overseas order. The order comes either from the launching intent or
 * from a server load by id, and setView then fills every panel from it: dates, price rows,
 * payments, refunds, guests, contacts, notes and action buttons. The shared `order` field is
 * replaced by each successful load and is read by setView, the rate adapter and every button
 * action. Taps route through onClick to other screens or to cancel and delete requests, and a
 * successful cancel reloads the order. Bus events naming this order mark the page for reload in
 * onRestart, and a type-5 event lets that reload clear needPay. init must run before any load or
 * setView, because both write into the views it looks up.
 */
package com.syvero.hotel.business.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.order.OrderRedirectFBWW;
import com.syvero.hotel.business.order.model.EnumHWOrderRateClass;
import com.syvero.hotel.business.order.model.EnumWorldOrderStatus;
import com.syvero.hotel.business.product.unitdetail.UnitDetailMapActivity;
import com.syvero.hotel.business.worldwide.UnitDetailWW;
import com.syvero.hotel.common.net.request.DeleteOrderRequestParams;
import com.syvero.hotel.common.net.request.GetOrderInfoWWRequestParams;
import com.syvero.hotel.common.net.request.GetUnitDetailInfoWWRequestParams;
import com.syvero.hotel.common.net.response.GetOrderInfoWWResponse;
import com.syvero.hotel.common.net.response.GetUnitDetailInfoWWResponse;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.DALManager;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CancelOrderCheckContent;
import com.syvero.hotel.model.EnumOrderWWOperationFlag;
import com.syvero.hotel.model.orderInfoWW;
import com.syvero.hotel.model.unitDetailWW;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import database.CityDatabaseService;
import unnamed.ClickTracker;
import unnamed.DialogHelper;
import unnamed.DensityUtils;
import com.android.volley.Response;
import unnamed.EventBusHelper;
import unnamed.ListUtils;
import unnamed.ShareManager;
import app.util.RequestHeaderBuilder;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.VolleyError;
import unnamed.ResponseListener;
import unnamed.ScreenUtil;
import unnamed.StringUtils;

public class OrderDetailWWActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    private static final long serialVersionUID = 1L;
    /**
     * Request code passed when the comment-submission screen is opened for a result.
     */
    private static final int REQUEST_CODE_COMMENT = 100;

    private boolean isTaiwan;
    private boolean isHongKong;
    /**
     * Set by onEvent when a bus event names this order, and read by onRestart to decide on a
     * reload. The load callback clears it only when paySuccOrderID equals orderId.
     */
    private boolean isNeedRefresh;
    /**
     * Copied from order.City after each successful load.
     */
    private String cityName;

    /**
     * The order on screen: it comes from the intent extra or from the last successful load, and it
     * may be null until a load succeeds.
     */
    private orderInfoWW order;
    private CancelOrderCheckContent cancelOrderCheckContent;

    /**
     * Used for loads and for matching bus events. It is -1 when the intent has no orderid, and it
     * is overwritten by a passed order's own id.
     */
    private long orderId;
    /**
     * Order id from the last type-5 bus event. After a reload it is compared with orderId to
     * decide whether to force needPay off.
     */
    private long paySuccOrderID;

    private Context mContext;
    private View contentView;

    private TextView mOrderNumber;
    private TextView mOrderStatus;
    private TextView mUnitNameAndCity0;
    private TextView mCheckInInfo;
    private TextView mCheckOutInfo;
    private TextView unitCount;

    /**
     * Shows the filtered and sorted price rows through RateAdapter, which reads order directly.
     */
    private ListViewES rateList;

    private TextView discountAmountInfo;
    private TextView mTotalAmount;
    private TextView prepayAmount;

    /**
     * Hidden by setView when both realHavePay and needPayAmount are hidden.
     */
    private View payAmountInfoPanel;
    private TextView realHavePay;
    private TextView needPayAmount;

    private TextView paidByIntegrationAmount;
    private TextView paidByGiftcardAmount;
    private TextView paidByCashAccountAmount;
    private TextView prepayCardPayAmount;

    /**
     * Visible only while the pay info asks for refunds and at least one refund row is still
     * visible.
     */
    private View refundPanel;
    private TextView refundByIntegrationAmount;
    private TextView refundByGiftcardAmount;
    private TextView refundByCashAccountAmount;
    private TextView refundByPrePayCardAmount;
    private TextView refundPyThirdPartAmount;

    private TextView mUnitNameAndCity1;
    private TextView mUnitNameAndCity2;

    private TextView linkmanPhone;
    private TextView linkmanName;
    private TextView linkmanEmail;
    private View mUnitMapPanel;
    private View mUnitInfoPanel;
    private ViewGroup guestsPanel;
    private View phoneContactBtn;

    private TextView mCancelRules;

    private View bottomButtonsPanel;
    private View viewComment;
    private View submitComment;
    private View rebook;
    private View cancelOrder;
    private View deleteOrder;
    private View payBtn;
    private View bookingBtn;

    /**
     * The header's right-hand button, hidden during init.
     */
    private View mShareOrder;
    /**
     * Created on the first map request and reused on later ones.
     */
    private Dialog loadingDialog;
    /**
     * Fetched on the first phone tap and kept for later taps.
     */
    private CityDatabaseService databaseService;
    /**
     * Progress view toggled by setLoadingVisible around order loads.
     */
    private ViewGroup mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.order_detail_layout_ww_new);
        mProgress = ScreenUtil.createProgressView(this);

        mContext = this;

        // Fills order and orderId from the intent; the branch below depends on both.
        getData();
        // Binds the views and listeners, which must exist before setView or getOrderInfoWW writes
        // into them.
        init();
        // With no order object in the intent, a load by id starts only when the user is logged in;
        // otherwise the content stays hidden, and RefreshForLogin also starts a load.
        if (order == null) {
            if (SyveRoApplication.getInstance().isLogin()) {
                getOrderInfoWW();
            }
        } else {
            // The passed order's own id replaces the intent's orderid, so later reloads and
            // bus-event matching use that id.
            orderId = order.orderID;
            setView();
        }

        // Paired with the unregister in onDestroy, so onEvent receives bus events for the
        // activity's whole life.
        EventBusHelper.register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the share manager sees the new intent; the order extras are not read again, so the
        // order on screen does not change.
        ShareManager.getInstance().handleIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Reloads only if a bus event for this order arrived while the screen was in the
        // background.
        if (isNeedRefresh) {
            getOrderInfoWW();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void setLoadingVisible(boolean isShow) {
        // Maps the flag to VISIBLE or GONE on the progress view.
        int visible1 = View.GONE;
        if (isShow) {
            visible1 = View.VISIBLE;
        }

        mProgress.setVisibility(visible1);
    }

    private void getOrderInfoWW() {
        //开始加载数据前，隐藏内容面板和底部按钮面板
        this.contentView.setVisibility(View.GONE);
        // Hidden now and shown again by setView, so stale values are not visible during the load.
        this.bottomButtonsPanel.setVisibility(View.GONE);

        setLoadingVisible(true);

        final GetOrderInfoWWRequestParams params = new GetOrderInfoWWRequestParams();
        // This is -1 when the intent carried neither an order nor an orderid.
        params.parameter.id = orderId;

        // The anonymous TypeToken subclass keeps the generic type at runtime, so the reply can be
        // parsed as GetOrderInfoWWResponse.
        Type type = new TypeToken<GetOrderInfoWWResponse>() {
        }.getType();

        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(OrderDetailWWActivity.this))
                .setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(this, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object content, Object extra) {
                        // Progress is hidden before the null check, so it also disappears when no
                        // order arrives.
                        setLoadingVisible(false);
                        order = (orderInfoWW) content;
                        // A null content leaves the content and button panels hidden, because they
                        // were hidden above and setView is not reached.
                        if (order == null) {
                            showToast("获取订单信息失败,请检查登录信息");
                            return;
                        }

                        cityName = order.City;

                        if (isNeedRefresh) {
                            // After a payment event for this order, the flag is cleared and
                            // needPay is forced off, which hides the pay button even if the server
                            // still reports payment due. After a non-payment event for this order,
                            // the ids differ, so the flag stays set and the next onRestart reloads
                            // again.
                            if (paySuccOrderID == orderId) {
                                isNeedRefresh = false;
                                order.needPay = false;//付款成功后手动设置为无需付款
                            }
                        }

                        setView();
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        setLoadingVisible(false);
                        showToast(error.errorMessage);
                    }
                });
    }

    /**
     * Fills every panel from order. Each panel's visibility is decided by reading back its rows'
     * visibility, so the rows must be set first.
     */
    private void setView() {
        // With no order, the whole content panel stays hidden and nothing below runs.
        if (order == null) {
            contentView.setVisibility(View.GONE);
            return;
        }

        contentView.setVisibility(View.VISIBLE);
        this.mOrderNumber.setText("订单号：" + order.orderNumber);
        String unitName = order.unitName;
        this.mUnitNameAndCity0.setText(unitName);
        this.mUnitNameAndCity2.setText(order.unitAddress);
        this.mUnitNameAndCity1.setText(unitName);

        // A date whose epoch time is zero counts as "no date chosen": a placeholder line is shown
        // and the check-out line is hidden.
        if (order.checkInDate.getTime() == 0 || order.checkOutDate.getTime() == 0) {
            this.mCheckInInfo.setText(getString(R.string.notChooseBookingDate_new));
            this.mCheckOutInfo.setVisibility(View.GONE);
        } else {
            this.mCheckInInfo.setText("入住：" + SyveRoApplication.dateFormat.format(order.checkInDate));
            this.mCheckOutInfo.setText("退房：" + SyveRoApplication.dateFormat.format(order.checkOutDate));
        }

        this.unitCount.setText("套数：" + order.bookingCount);

        // The adapter reads order itself, so notifying is enough to redraw; no list is handed
        // over.
        RateAdapter rateListAdapter = (RateAdapter)this.rateList.getAdapter();
        rateListAdapter.notifyDataSetChanged();

        // The total uses the server's preformatted text through the String overload, in orange.
        setAmount(mTotalAmount, "订单总额：", order.totalFeeDesc, R.color.orange);
        // 已付款
        if (order.orderPayInfo.IsShowPaid == true && order.orderPayInfo.paidByThirdPart > 0) {
            this.realHavePay.setVisibility(View.VISIBLE);
            setAmount(realHavePay, "已付款：", order.orderPayInfo.paidByThirdPart);
        } else {
            this.realHavePay.setVisibility(View.GONE);
        }

        // 需付金额
        if (order.orderStatus != EnumWorldOrderStatus.Cancel.getValue() && order.needpayAmount > 0) {
            needPayAmount.setVisibility(View.VISIBLE);
            setAmount(needPayAmount, "需付金额：", order.needpayAmount);
        } else {
            this.needPayAmount.setVisibility(View.GONE);
        }
        // 已付款金额
        if (this.realHavePay.getVisibility() == View.GONE && this.needPayAmount.getVisibility() == View.GONE) {
            payAmountInfoPanel.setVisibility(View.GONE);
        } else {
            payAmountInfoPanel.setVisibility(View.VISIBLE);
        }

        // 已付款
        if (order.orderPayInfo.IsShowRefund) {
            paidByIntegrationAmount.setVisibility(View.GONE);
            paidByGiftcardAmount.setVisibility(View.GONE);
            paidByCashAccountAmount.setVisibility(View.GONE);
            prepayCardPayAmount.setVisibility(View.GONE);
        } else {
            // 积分支付
            if (order.orderPayInfo.paidByIntegrationAmount > 0) {
                paidByIntegrationAmount.setVisibility(View.VISIBLE);
                // Payments are passed negated, so setAmount puts a minus sign before the currency
                // symbol; an integration payment of 30.5 becomes minus, symbol, then 30.5 as
                // formatted by formatPrice.
                setAmount(paidByIntegrationAmount, "积分支付：", -order.orderPayInfo.paidByIntegrationAmount);
            } else {
                paidByIntegrationAmount.setVisibility(View.GONE);
            }

            // 礼品卡支付
            if (order.orderPayInfo.paidByGiftcardAmount > 0) {
                paidByGiftcardAmount.setVisibility(View.VISIBLE);
                setAmount(paidByGiftcardAmount, "礼品卡支付：", -order.orderPayInfo.paidByGiftcardAmount);
            } else {
                paidByGiftcardAmount.setVisibility(View.GONE);
            }

            // 余额支付
            if (order.orderPayInfo.paidByCashAccountAmount > 0) {
                paidByCashAccountAmount.setVisibility(View.VISIBLE);
                setAmount(paidByCashAccountAmount, "余额支付：", -order.orderPayInfo.paidByCashAccountAmount);
            } else {
                paidByCashAccountAmount.setVisibility(View.GONE);
            }

            // 途游卡支付
            if (order.orderPayInfo.paidByPrePayCardAmount > 0) {
                prepayCardPayAmount.setVisibility(View.VISIBLE);
                setAmount(prepayCardPayAmount, "途游卡支付：", -order.orderPayInfo.paidByPrePayCardAmount);
            } else {
                prepayCardPayAmount.setVisibility(View.GONE);
            }

        }

        // 已退款
        if (order.orderPayInfo.IsShowRefund) {
            // 积分退款
            if (order.orderPayInfo.refundByIntegrationAmount > 0) {
                refundByIntegrationAmount.setVisibility(View.VISIBLE);
                // Refunds are passed as positive values, so they show without a minus sign.
                setAmount(refundByIntegrationAmount, "积分退款：", order.orderPayInfo.refundByIntegrationAmount);
            } else {
                refundByIntegrationAmount.setVisibility(View.GONE);
            }

            // 余额退款
            if (order.orderPayInfo.refundByCashAccountAmount > 0) {
                refundByCashAccountAmount.setVisibility(View.VISIBLE);
                setAmount(refundByCashAccountAmount, "余额退款：", order.orderPayInfo.refundByCashAccountAmount);
            } else {
                refundByCashAccountAmount.setVisibility(View.GONE);
            }

            // 礼品卡退款
            if (order.orderPayInfo.refundByGiftcardAmount > 0) {
                refundByGiftcardAmount.setVisibility(View.VISIBLE);
                setAmount(refundByGiftcardAmount, "礼品卡退款：", order.orderPayInfo.refundByGiftcardAmount);
            } else {
                refundByGiftcardAmount.setVisibility(View.GONE);
            }

            // 途游卡退款
            if (order.orderPayInfo.refundByPrePayCardAmount > 0) {
                setAmount(refundByPrePayCardAmount, "途游卡退款：", order.orderPayInfo.refundByPrePayCardAmount);
            } else {
                refundByPrePayCardAmount.setVisibility(View.GONE);
            }

            // 线上退款
            if (order.orderPayInfo.refundPyThirdPart > 0) {
                setAmount(refundPyThirdPartAmount, "线上退款：", order.orderPayInfo.refundPyThirdPart);
            } else {
                refundPyThirdPartAmount.setVisibility(View.GONE);
            }

            // The refund panel shows if any one of the five rows remains visible.
            if (refundByIntegrationAmount.getVisibility() == View.GONE
                && refundByCashAccountAmount.getVisibility() == View.GONE
                && refundByGiftcardAmount.getVisibility() == View.GONE
                && refundByPrePayCardAmount.getVisibility() == View.GONE
                && refundPyThirdPartAmount.getVisibility() == View.GONE) {
                refundPanel.setVisibility(View.GONE);
            } else {
                refundPanel.setVisibility(View.VISIBLE);
            }
        } else {
            refundPanel.setVisibility(View.GONE);
        }

        // 点评福利
        if (!order.orderPayInfo.IsShowRefund && order.tasteVoucher > 0) {
            StringBuilder desc = new StringBuilder();
            desc.append("发点评送福利: " + "体验券" + getString(R.string.RMBSymbol) + StringUtils.formatDecimal(order.tasteVoucher, 0));
            if (order.returnIntegration > 0) {
                desc.append(" + " + "积分" + order.returnIntegration);
            }
            SpannableStringBuilder style = new SpannableStringBuilder(desc);
            UnderlineSpan span = new UnderlineSpan();
            // Underline and orange colour both cover the whole text; tapping the line opens the
            // voucher rules dialog.
            style.setSpan(span, 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, desc.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            discountAmountInfo.setText(style);
            discountAmountInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogHelper.showTicketRuleDialog(mContext);
                }
            });
        } else {
            this.discountAmountInfo.setVisibility(View.GONE);
        }

        // 生成入住人信息列表
        this.guestsPanel.removeAllViews();
        if (ListUtils.isNotEmpty(order.guestNames)) {
            int roomCounts = order.guestNames.size();
            // A single guest shows the bare name. With two or more guests, each name gets a room
            // number counting from 1, so the second name becomes name + "(房间2)".
            if (roomCounts == 1) {
                String guest = order.guestNames.get(0);
                this.guestsPanel.addView(createGuestInfoItem(guest));
            } else {
                for (int i = 0; i < roomCounts; i++) {
                    String guest = order.guestNames.get(i);
                    this.guestsPanel.addView(createGuestInfoItem(guest + "(房间" + (i + 1) + ")"));
                }
            }
        }
        guestsPanel.setVisibility(ListUtils.isNotEmpty(order.guestNames) ? View.VISIBLE : View.GONE);

        this.linkmanPhone.setText(getString(R.string.linkmanPhoneLabel) + order.linkMobile);
        this.linkmanName.setText(getString(R.string.linkmanNameLabel) + order.linkMan);
        this.linkmanEmail.setText(getString(R.string.linkmanEmailLabel) + order.linkEmail);

        // The label is parsed as HTML so that only the status name gets the green font colour.
        this.mOrderStatus.setText(Html.fromHtml("状态：<font color='#64cd00'>" + order.orderStatusLabel + "</font>"));

        // 取消政策
        refreshCancelRules();

        // 底部按钮面板
        refreshBottomButtons();
    }

    /**
     * The sign is moved in front of the currency symbol and the magnitude is printed: -120 becomes
     * "-", then the symbol, then "120".
     */
    private void setAmount(TextView target, String label, int value) {
        setAmount(target, label,
            (value < 0 ? "-" : "") + getString(R.string.RMBSymbol) + Math.abs(value), R.color.orange);
    }

    /**
     * Same as the int overload, except the magnitude goes through StringUtils.formatPrice.
     */
    private void setAmount(TextView target, String label, float value) {
        setAmount(target, label,
            (value < 0 ? "-" : "") + getString(R.string.RMBSymbol) + StringUtils.formatPrice(Math.abs(value)),
            R.color.orange);
    }

    /**
     * Only the value is coloured. The span starts at label.length(), so with the five-character
     * label "订单总额：" the colour begins at index 5 and runs to the end.
     */
    private void setAmount(TextView target, String label, String value, int color) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(label + value);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(color)), label.length(), spannable.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        target.setText(spannable);
    }

    /**
     * Joins the prepay note and then the cancel rule with no separator, under a heading line; the
     * block hides when both are empty.
     */
    private void refreshCancelRules() {
        final StringBuilder rules = new StringBuilder();

        if (StringUtils.isNotEmpty((CharSequence)order.prepayNote)) {
            rules.append(order.prepayNote);
        }

        if (StringUtils.isNotEmpty((CharSequence)order.cancelRule)) {
            rules.append(order.cancelRule);
        }

        if (rules.length() > 0) {
            // 有预付说明或取消政策，则显示温馨提示
            this.mCancelRules.setText("温馨提示：\n" + rules.toString());
            this.mCancelRules.setVisibility(View.VISIBLE);
        } else {
            // 没有提示内容则隐藏此模块
            this.mCancelRules.setVisibility(View.GONE);
        }
    }

    /**
     * Each action button shows only when its bit is set in enumOrderWWOperationFlag. For example,
     * a flag holding just the Cancel and Delete bits shows those two, plus the pay button if
     * needPay is set.
     */
    private void refreshBottomButtons() {
        // 底部按钮面板
        if ((order.enumOrderWWOperationFlag & EnumOrderWWOperationFlag.ViewComment.getValue()) != 0) {
            // 需要显示
            this.viewComment.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示
            this.viewComment.setVisibility(View.GONE);
        }

        if ((order.enumOrderWWOperationFlag & EnumOrderWWOperationFlag.SubmitComment.getValue()) != 0) {
            // 需要显示
            this.submitComment.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示
            this.submitComment.setVisibility(View.GONE);
        }

        if ((order.enumOrderWWOperationFlag & EnumOrderWWOperationFlag.BookingAgain.getValue()) != 0) {
            // 需要显示
            this.rebook.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示
            this.rebook.setVisibility(View.GONE);
        }

        if ((order.enumOrderWWOperationFlag & EnumOrderWWOperationFlag.Cancel.getValue()) != 0) {
            // 需要显示
            this.cancelOrder.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示
            this.cancelOrder.setVisibility(View.GONE);
        }

        if ((order.enumOrderWWOperationFlag & EnumOrderWWOperationFlag.Delete.getValue()) != 0) {
            // 需要显示
            this.deleteOrder.setVisibility(View.VISIBLE);
        } else {
            // 不需要显示
            this.deleteOrder.setVisibility(View.GONE);
        }

        // Unlike the others, the pay button follows needPay, which the reload callback may have
        // forced off after a payment.
        if (order.needPay) {
            payBtn.setVisibility(View.VISIBLE);
        } else {
            payBtn.setVisibility(View.GONE);
        }

        // 如果底部按钮面板里面所有按钮面板都不需要显示，则隐藏此模块
        if (this.viewComment.getVisibility() == View.GONE && this.submitComment.getVisibility() == View.GONE
            && this.rebook.getVisibility() == View.GONE && this.cancelOrder.getVisibility() == View.GONE
            && this.deleteOrder.getVisibility() == View.GONE && payBtn.getVisibility() == View.GONE) {
            this.bottomButtonsPanel.setVisibility(View.GONE);
        } else {
            this.bottomButtonsPanel.setVisibility(View.VISIBLE);
        }
    }

    private View createGuestInfoItem(String guestinfo) {
        // Inflated without a parent and then added to guestsPanel by setView.
        View guest = getLayoutInflater().inflate(R.layout.item_guest_name, null);
        TextView guestName = (TextView)guest.findViewById(R.id.name);
        guestName.setText(guestinfo);

        return guest;
    }

    // 跳到提交评价页
    private void toSubmitCommentWWActivity() {
        Intent submitComment = new Intent(this, SubmitCommentWWActivity.class);
        submitComment.putExtra("orderid", order.orderID);

        // Started for a result under REQUEST_CODE_COMMENT; onActivityResult passes the result on
        // to ShareManager.
        startActivityForResult(submitComment, REQUEST_CODE_COMMENT);
    }

    // 查看评价页
    private void toSeeCommentWWActivity() {
        // Opens the same screen as submitting, with the same orderid extra, but not for a result.
        Intent seeComment = new Intent(this, SubmitCommentWWActivity.class);
        seeComment.putExtra("orderid", order.orderID);
        startActivity(seeComment);
    }

    // 进入支付页面
    private void toPayActivity() {
        Intent activity = new Intent(this, OrderRedirectFBWW.class);
        Bundle bundle = new Bundle();
        // The order id and isNewOrder=false travel in a Bundle. SINGLE_TOP reuses the pay screen
        // if it is already on top.
        bundle.putLong("orderid", order.orderID);
        bundle.putBoolean("isNewOrder", false);
        activity.putExtras(bundle);
        activity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(activity);
    }

    private void getData() {
        Intent intent = getIntent();
        // Either extra may be absent, which leaves order null and orderId at -1.
        order = (orderInfoWW)intent.getSerializableExtra("extra_order");
        orderId = intent.getLongExtra("orderid", -1);
    }

    private void init() {
        TJCommonHeader commonHeader = (TJCommonHeader)this.findViewById(R.id.top_header);
        commonHeader.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, R.drawable.ic_share_orange, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares whatever order is held at the time of the tap.
                ShareManager.getInstance().share(OrderDetailWWActivity.this, order);
            }
        }, "订单详情");

        // The right-hand header button is hidden right after setButtons creates it.
        mShareOrder = findViewById(R.id.header_btn_right);
        mShareOrder.setVisibility(View.GONE);

        // 顶部面板
        this.contentView = this.findViewById(R.id.contentView);
        // Content stays hidden until setView has an order to show.
        this.contentView.setVisibility(View.GONE);

        this.mOrderNumber = (TextView)this.findViewById(R.id.orderNumber);
        this.mOrderStatus = (TextView)this.findViewById(R.id.orderStatus);
        this.mUnitNameAndCity0 = (TextView)this.findViewById(R.id.unitNameAndCity);
        this.mCheckInInfo = (TextView)this.findViewById(R.id.checkInInfo);
        this.mCheckOutInfo = (TextView)this.findViewById(R.id.checkOutInfo);
        this.unitCount = (TextView)this.findViewById(R.id.unitCount);

        // 价格明细面板
        this.discountAmountInfo = (TextView)this.findViewById(R.id.discountAmountInfo);
        this.rateList = (ListViewES)this.findViewById(R.id.rateList);
        // The adapter is set once here; after that, setView only notifies it.
        this.rateList.setAdapter(new RateAdapter());
        this.mTotalAmount = (TextView)this.findViewById(R.id.totalAmount);
        this.prepayAmount = (TextView)this.findViewById(R.id.prepayAmount);

        // 已付金额面板
        payAmountInfoPanel = this.findViewById(R.id.payAmountInfoPanel);
        realHavePay = (TextView)this.findViewById(R.id.realHavePay);
        needPayAmount = (TextView)this.findViewById(R.id.needPayAmount);
        paidByIntegrationAmount = (TextView)this.findViewById(R.id.paidByIntegrationAmount);
        paidByGiftcardAmount = (TextView)this.findViewById(R.id.paidByGiftcardAmount);
        paidByCashAccountAmount = (TextView)this.findViewById(R.id.paidByCashAccountAmount);
        prepayCardPayAmount = (TextView)this.findViewById(R.id.prepayCardPayAmount);

        // 退款明细面板
        refundPanel = findViewById(R.id.refundPanel);
        refundByIntegrationAmount = (TextView)this.findViewById(R.id.refundByIntegrationAmount);
        refundByGiftcardAmount = (TextView)this.findViewById(R.id.refundByGiftcardAmount);
        refundByCashAccountAmount = (TextView)this.findViewById(R.id.refundByCashAccountAmount);
        refundByPrePayCardAmount = (TextView)this.findViewById(R.id.refundByPrePayCardAmount);
        refundPyThirdPartAmount = (TextView)this.findViewById(R.id.refundPyThirdPartAmount);

        // 位置面板
        this.mUnitNameAndCity1 = (TextView)this.findViewById(R.id.unitNameAndCity1);
        this.mUnitNameAndCity2 = (TextView)this.findViewById(R.id.unitNameAndCity2);

        // 联系人信息面板
        this.linkmanPhone = (TextView)this.findViewById(R.id.linkmanPhone);
        this.linkmanName = (TextView)this.findViewById(R.id.linkmanName);
        this.linkmanEmail = (TextView)this.findViewById(R.id.linkmanEmail);

        // 位置面板
        this.mUnitMapPanel = this.findViewById(R.id.unitMapPanel);
        this.mUnitMapPanel.setOnClickListener(this);

        // 房屋信息面板
        this.mUnitInfoPanel = this.findViewById(R.id.unitInfoPanel);
        this.mUnitInfoPanel.setOnClickListener(this);

        // 入住人面板
        this.guestsPanel = (ViewGroup)this.findViewById(R.id.guestsPanel);

        // 联系电话
        this.phoneContactBtn = this.findViewById(R.id.phoneContact);
        this.phoneContactBtn.setOnClickListener(this);

        // 取消规则面板
        this.mCancelRules = (TextView)this.findViewById(R.id.cancelRules);
        // Cancel rules start empty and hidden until refreshCancelRules fills them.
        this.mCancelRules.setText(null);
        this.mCancelRules.setVisibility(View.GONE);

        // 底部按钮面板
        this.bottomButtonsPanel = this.findViewById(R.id.bottomButtonsPanel);
        // 开始下载数据前，置底部按钮面板不可见
        this.bottomButtonsPanel.setVisibility(View.GONE);
        this.viewComment = this.findViewById(R.id.viewComment);
        this.submitComment = this.findViewById(R.id.submitComment);
        this.rebook = this.findViewById(R.id.rebook);
        this.cancelOrder = this.findViewById(R.id.cancelOrder);
        this.deleteOrder = this.findViewById(R.id.deleteOrder);
        this.payBtn = this.findViewById(R.id.payBtn);

        this.viewComment.setOnClickListener(this);
        this.submitComment.setOnClickListener(this);
        this.rebook.setOnClickListener(this);
        this.cancelOrder.setOnClickListener(this);
        this.deleteOrder.setOnClickListener(this);
        this.payBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for each view that registered this activity as its listener in
        // init.
        switch (view.getId()) {
            case R.id.unitInfoPanel:
                // Before any order has loaded, a tap on the unit panel does nothing.
                if (order == null)
                    break;
                Intent intent = new Intent(mContext, UnitDetailWW.class);
                Bundle bundle = new Bundle();
                bundle.putLong("unitid", order.unitID);
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.unitMapPanel:
                requestMapInfo();
                break;
            case R.id.managementCopPhonePanel:
                DialogHelper.showCallDialog(this, getString(R.string.syveroHotelCallTelNoWW),
                    getString(R.string.syveroHotelCallTelNoWW), null, null);
                break;
            case R.id.viewComment:// 查看评价
                toSeeCommentWWActivity();
                break;
            case R.id.submitComment:// 待点评
                toSubmitCommentWWActivity();
                break;
            case R.id.rebook:// 再次预订
                toUnitDetailActivity();
                break;
            case R.id.cancelOrder:// 取消订单
                cancelOrder();
                break;
            case R.id.payBtn:// 去付款
                toPayActivity();
                break;
            case R.id.phoneContact:
                // Looked up once and then passed to the call dialog together with the unit id.
                if (databaseService == null) {
                    databaseService = CityDatabaseService.getInstance(mContext);
                }
                DialogHelper.showCallDialog(mContext, getString(R.string.syveroHotelCallTelNoWW), getString(R.string.syveroHotelCallTelNoWW),
                    String.valueOf(order.unitID), databaseService);
                // Records the phone tap with the tracker.
                ClickTracker.trackClick(mContext, "overseaunitdetailclick", "电话", 1);

                break;
            case R.id.deleteOrder:
                deleteOrder();
                break;
        }
    }

    /**
     * Loads the unit's details to get its map URL and coordinates, then opens the map screen. The
     * loading dialog is dismissed on success, on empty content and on error.
     */
    private void requestMapInfo() {
        if (order == null) {
            return;
        }
        // The first call creates the dialog through createLoadingDialog; later calls only show()
        // the existing one.
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createLoadingDialog(this, true, null);
        } else {
            loadingDialog.show();
        }
        final GetUnitDetailInfoWWRequestParams params = new GetUnitDetailInfoWWRequestParams();
        params.parameter.unitID = order.unitID;

        Type type = new TypeToken<GetUnitDetailInfoWWResponse>() {
        }.getType();

        // The request URL comes from EnumRequestType.GetUnitDetailInfoWW rather than from
        // params.getEnumType().
        new RequestConfig.Builder<GetUnitDetailInfoWWResponse.GetUnitDetailInfoWWContent>()
                .addHeader(RequestHeaderBuilder.build(OrderDetailWWActivity.this)).setParams(params).setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUnitDetailInfoWW))
                .create(this, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object result, Object extra) {
                        GetUnitDetailInfoWWResponse.GetUnitDetailInfoWWContent content = (GetUnitDetailInfoWWResponse.GetUnitDetailInfoWWContent) result;
                        // An empty content gets the same failure toast as a network error.
                        if (content != null) {
                            toMap(content.unitDetail);
                        } else {
                            showToast("获取房屋导航信息失败");
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        showToast("获取房屋导航信息失败");
                        dismissLoadingDialog();
                    }
                });
    }

    private void dismissLoadingDialog() {
        // Dismisses only a dialog that exists and is showing, so it does nothing before the first
        // map request.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The map URL and flag go as top-level extras; the unit id, coordinates, name, address and
     * origin go in a nested Bundle under "data".
     */
    private void toMap(unitDetailWW unitDetailWW) {
        Intent mapIntent = new Intent(this, UnitDetailMapActivity.class);
        mapIntent.putExtra("fromAbroad", true);
        mapIntent.putExtra("url", unitDetailWW.mapUrl);
        Bundle data = new Bundle();
        data.putLong("unitid", unitDetailWW.unitID);
        data.putDouble("longitude", unitDetailWW.longitude);
        data.putDouble("latitude", unitDetailWW.latitude);
        data.putString("unitname", unitDetailWW.unitName);
        data.putString("unitaddress", unitDetailWW.address);
        data.putString("from", "order");
        data.putBoolean("isActivity", true);
        mapIntent.putExtra("data", data);
        startActivity(mapIntent);
        ClickTracker.trackClick(mContext, "orderdetailclick", "位置", 1);
    }

    /**
     * If the order can be cancelled online, the cancel dialog gets cancelOrderCallback and the
     * order id; otherwise only a call dialog with the cancel message is shown.
     */
    private void cancelOrder() {
        if (order.canCancel) {
            DialogHelper.showCancelOrderDialog(this, cancelOrderCallback, order.orderID);
        } else {
            DialogHelper.showCallDialog(this, getString(R.string.syveroHotelCancelTelMsgWW),
                getString(R.string.syveroHotelCallTelNoWW), null, null);
        }
    }

    /**
     * On success, this refreshes the housekeeper info, marks the status as cancelled at once,
     * posts bus event 6 with this order id, reloads the order, then calls refreshUserInfo(5000).
     */
    private NetCallback cancelOrderCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object content, Object extra) {
            HouseKeeperActivity.getHouseKeeperInfoFromServerAsync(mContext);
            showToast("取消订单成功");
            mOrderStatus.setText(Html
                .fromHtml("状态：<font color='#64cd00'>" + EnumWorldOrderStatus.Cancel.getName() + "</font>"));
            // Content is hidden until the reload triggered below redraws it through setView.
            contentView.setVisibility(View.GONE);

            Bundle bundle = new Bundle();
            bundle.putLong("orderid", orderId);
            bundle.putInt("extra_order_type", 702);
            EventBusHelper.post(6, bundle);

            getOrderInfoWW();

            refreshUserInfo(5000);
        }

        @Override
        public void onNetError(TJError error, Object extra) {
            showToast(error.errorMessage);
        }
    };

    private void deleteOrder() {
        // The request is sent only from the "删除" button; "取消" just closes the dialog.
        DialogHelper.showConfirmDialog(this, "确定要删除这个订单吗？订单删除后将无法还原。", "取消", null, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(mContext);
                DeleteOrderRequestParams params = new DeleteOrderRequestParams();
                params.parameter.orderID = order.orderID;
                params.parameter.IsHWOrder = true;
                // The delete request is registered with NetRequestCanceller under an empty tag.
                NetRequestCanceller.addRequest(DALManager.deleteOrder(params, deleteOrderListener, deleteOrderErrorListener), "");
            }
        });
    }

    /**
     * Shows Volley's error message and closes the loading dialog opened in deleteOrder.
     */
    private Response.ErrorListener deleteOrderErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            showToast(error.getMessage());
            dialogCancel();
        }
    };

    /**
     * On success, this closes the loading dialog, posts bus event 20 and finishes the screen.
     */
    private ResponseListener<Void> deleteOrderListener = new ResponseListener<Void>(true) {
        @Override
        protected void onSuccess(Class<Void> clazz) {
            showToast("删除成功");
            dialogCancel();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_order_type", 702);
            EventBusHelper.post(20, bundle);
            finish();
        }
    };

    private void toUnitDetailActivity() {
        Intent intent = new Intent(this, UnitDetailWW.class);
        // The unit id is passed as a plain extra here, while the unit panel tap puts it in a
        // Bundle; both reach the same screen.
        intent.putExtra("unitid", order.unitID);
        startActivity(intent);
    }

    @Override
    public void RefreshForLogin() {
        getOrderInfoWW();
    }

    /**
     * Events without an orderid read as -1, which matches only when this screen's orderId is also
     * -1.
     */
    public void onEvent(EventBusHelper.BusEvent busEvent) {
        long orderId = busEvent.getData().getLong("orderid", -1);
        // Any bus event carrying this screen's order id marks the page for reload on the next
        // onRestart; an event for another order leaves the flag as it was.
        isNeedRefresh = isNeedRefresh || orderId == this.orderId;

        // The id is recorded even for other orders; the load callback acts on it only when it
        // equals orderId.
        if (busEvent.getType() == 5) {
            // 付款成功
            paySuccOrderID = orderId;
        }
    }

    /**
     * Caches a row's two text views in the row's tag.
     */
    class RateViewHolder {
        TextView priceLabel;
        TextView price;
    }

    /**
     * Builds its rows from the current order on the first getCount that finds rates, and keeps
     * them in rateNodes.
     */
    class RateAdapter extends BaseAdapter {

        private List<orderInfoWW.PriceNode> rateNodes;

        @Override
        public Object getItem(int position) {
            return getPriceNode(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            // Returns 0 while order is null or its rate list is empty. After that, the first call
            // filters and sorts, and later calls reuse the cached rateNodes.
            int items = 0;
            if (order != null && !ListUtils.isEmpty(order.rateList)) {
                if (rateNodes == null) {
                    rateNodes = filterAndSortRates(order.rateList);
                }
                items = rateNodes.size();
            }
            return items;
        }

        /**
         * Drops unit-rate rows whose Price equals order.unitAmount and keeps every other row. For
         * example, unit-rate rows priced 300 and 280 with unitAmount 300 keep only the 280 row.
         */
        private List<orderInfoWW.PriceNode> filterAndSortRates(List<orderInfoWW.PriceNode> rates) {
            List<orderInfoWW.PriceNode> rateNodes = new ArrayList<orderInfoWW.PriceNode>();
            for (orderInfoWW.PriceNode rate : rates) {
                if (rate.EnumHWOrderRateClass == EnumHWOrderRateClass.UnitOrderRate.getValue()) {
                    if (rate.Price == order.unitAmount) {
                        // 不显示和底价一样的底价项目
                        continue;
                    }
                }

                rateNodes.add(rate);
            }

            // Sorts ascending by rate class, so classes 3, 1, 2 become 1, 2, 3; rows of the same
            // class keep their input order because Collections.sort is stable.
            Collections.sort(rateNodes, new Comparator<orderInfoWW.PriceNode>() {
                @Override
                public int compare(orderInfoWW.PriceNode lhs, orderInfoWW.PriceNode rhs) {
                    return lhs.EnumHWOrderRateClass - rhs.EnumHWOrderRateClass;
                }
            });

            return rateNodes;
        }

        public orderInfoWW.PriceNode getPriceNode(int position) {
            // Relies on getCount having filled rateNodes first.
            return rateNodes.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RateViewHolder viewHolder;
            View row = convertView;
            // Inflates and tags a row only when no recycled row is offered; otherwise it reuses
            // the holder from the recycled row's tag.
            if (row == null) {
                LayoutInflater inflater = getLayoutInflater();
                row = inflater.inflate(R.layout.list_item_rate, null);
                viewHolder = new RateViewHolder();
                viewHolder.priceLabel = (TextView)row.findViewById(R.id.priceLabel);
                viewHolder.price = (TextView)row.findViewById(R.id.price);
                row.setTag(viewHolder);
            } else {
                viewHolder = (RateViewHolder)row.getTag();
            }

            orderInfoWW.PriceNode priceNode = getPriceNode(position);
            viewHolder.priceLabel.setText(priceNode.Name + "：");
            viewHolder.price.setText(getString(R.string.RMBSymbol) + StringUtils.formatPrice(priceNode.Price));
            // Converts 3 dp to pixels for the bottom padding of each row.
            row.setPadding(0, 0, 0, DensityUtils.dip2px(mContext, 3.0F));
            return row;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ShareManager receives activity results; the comment request code is not handled
        // here.
        ShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
