/*
 * Shows one order as a home-screen list row. bindOrder fills in the image, status, dates and
 * urgency label, starts a countdown that ticks every second, and shows the action buttons chosen
 * by bits of the order's operation flag. Each button gets the order as its view tag. The listener
 * instances are created once and read the order back from the tag on click, so the same set serves
 * every rebind. Clicks lead to payment, comments, contact, navigation, sharing, invoice, house
 * detail or a bargain URL. The urgency and share requests are asynchronous, and their callbacks
 * write into this view's fields.
 */
package com.syvero.hotel.business.product.home.view5;

import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.library.share.CustomShareDialog;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.ShareInfoModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity;
import com.syvero.hotel.business.profile.OrderDetailActivity1;
import com.syvero.hotel.business.profile.model.request.OrderDetaillGetShareInfoParams;
import com.syvero.hotel.business.profile.model.request.OrderGetUrgencyDescParams;
import com.syvero.hotel.business.profile.model.response.OrderDetailShareInfoResponse;
import com.syvero.hotel.business.profile.model.response.OrderUrgencyResponse;
import com.syvero.hotel.business.profile.newComment.model.CommentActionModelResponse;
import com.syvero.hotel.common.net.request.GetContactLandlordInfoRequest;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.OrderChooserQuickRoutesModel;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tutui.R;
import com.syvero.widget.dialog.LoadingDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.syvero.hotel.common.net.NetRequestCanceller;
import com.android.volley.Response;
import com.library.share.EnumShareChannel;
import com.syvero.hotel.business.product.model.ShareSetting;
import unnamed.ToastHelper;
import app.contact.ContactLandlordManager;
import app.payment.PaymentManager;
import unnamed.OrderCountDown;
import unnamed.CommentHelper;
import com.syvero.hotel.business.profile.newComment.CommentRouter;
import com.syvero.hotel.business.profile.comment.activity.ReadOrderCommentActivity;
import app.navigation.NavigationHelper;
import unnamed.DateFormatUtils;
import app.util.RequestHeaderBuilder;
import unnamed.StringHelper;
import unnamed.ShareImage;
import pay.channel.PayResultListener;
import unnamed.SearchTracker;
import unnamed.EventTracker;
import com.syvero.project.router.UrlRouter;
import unnamed.ImageLoader;

/**
 * Implements the share dialog's listener so that showShareDialog can pass this view. Both
 * callbacks build their track codes from the order field, which is the order bound most recently,
 * not the one whose button opened the dialog.
 */
public class HomeOrderItemView extends LinearLayout implements CustomShareDialog.ShareItemClickListener {
    /**
     * One instance per view, reused across rebinds. None of these listeners holds an order; each
     * reads it from the clicked view's tag, so a recycled row always acts on the order it shows.
     */
    private CommentActionClickListener commentActionListener = new CommentActionClickListener();
    private CommentClickListener commentListener = new CommentClickListener();
    private ContactClickListener contactListener = new ContactClickListener();
    private PayClickListener payListener = new PayClickListener();
    private NavigationClickListener navigationListener = new NavigationClickListener();
    private ShareClickListener shareListener = new ShareClickListener();
    private InvoiceClickListener invoiceListener = new InvoiceClickListener();
    private DetailClickListener detailListener = new DetailClickListener();

    private BargainClickListener bargainListener = new BargainClickListener();
    private Context context;
    /**
     * The pattern gives month.day, and bindOrder joins the check-in and check-out dates with a
     * dash. SimpleDateFormat is not thread-safe; in this class it is used only inside bindOrder.
     */
    @SuppressLint("SimpleDateFormat")
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
    private HashMap<Long, UnitDetailModel> unitDetailCache = new HashMap<>();
    private LoadingDialog loadingDialog;
    /**
     * The order bound most recently. The countdown's onFinish, the urgency callback and the share
     * tracking read it. The urgency callback compares against it by identity to detect that the
     * row was rebound while its request was in flight.
     */
    private NewOrderModel order;
    private Response.ErrorListener infoErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.show(context, "获取信息失败");
        }
    };
    private RoundedImageView unitImage;
    private TextView statusText, dateText, unitNameText, summaryText, countdownLabel, commentButton, invoiceButton;
    private TextView navigateButton;
    private TextView contactButton, shareButton, renewButton, countdownText, bargainButton;
    private ViewGroup buttonContainer;

    private LinearLayout buttonLayout;
    private ViewGroup payContainer;
    /**
     * Read when the timer finishes, not when it starts, so it can be set before or after
     * bindOrder.
     */
    private OrderCountDown.OnCountDownFinishListener countDownListener;
    /**
     * Replaced by each successful share-info response. showShareDialog reads its items, so it must
     * be set before the dialog is shown.
     */
    private ShareInfoModel shareInfo;
    private TextView urgencyText;
    /**
     * At most one timer per view. bindOrder cancels the old one before starting another, so a
     * recycled row never has two timers writing to countdownText.
     */
    private CountDownTimer countDownTimer;

    public HomeOrderItemView(Context context) {
        this(context, null);
    }

    public HomeOrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here with a null attribute set and a zero default style.
     */
    public HomeOrderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the layout with this LinearLayout as its root. bindViews does its findViewById
        // lookups inside this view, so it has to run after this line.
        inflate(this.context, 2131493811, this);
        bindViews();
        loadingDialog = LoadingDialog.newInstance();
    }


    public void setCountDownListener(OrderCountDown.OnCountDownFinishListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Call this on every rebind. It cancels the previous countdown and hides the summary,
     * countdown and buttons first; within one bind the result depends on the order in which the
     * flag checks run.
     */
    public void bindOrder(final NewOrderModel order) {
        // Stored first, because the timer's onFinish, the row click tag and the urgency callback
        // all depend on this field pointing at the order being bound.
        this.order = order;
        //设置图片
        String unitPicture = this.order.getUnitPicture();
        if (!TextUtils.isEmpty(unitPicture)) {
            unitImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(unitPicture).placeholder(2131231818).centerCrop().into(unitImage);
        } else {
            unitImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Cancelling here stops the previous order's timer from updating this row or firing its
        // finish callback for an order the row no longer shows.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Everything starts hidden so that nothing from the previously bound order stays visible.
        // Each later block turns on only what its condition allows.
        summaryText.setVisibility(GONE);
        countdownText.setVisibility(GONE);
        countdownLabel.setVisibility(GONE);
        buttonLayout.setVisibility(GONE);
        payContainer.setVisibility(GONE);
        buttonContainer.setVisibility(GONE);
        commentButton.setVisibility(GONE);
        navigateButton.setVisibility(GONE);
        invoiceButton.setVisibility(GONE);
        contactButton.setVisibility(GONE);
        shareButton.setVisibility(GONE);
        renewButton.setVisibility(GONE);
        bargainButton.setVisibility(GONE);
        // getCountdown is in seconds and is multiplied by 1000 for CountDownTimer. For example, 90
        // becomes 90000 ms, ticking once a second. A value of zero or less starts no timer and
        // leaves the countdown views hidden.
        if (this.order.getCountdown() > 0) {
            countdownText.setVisibility(VISIBLE);
            countdownLabel.setVisibility(VISIBLE);
            countDownTimer = new CountDownTimer(this.order.getCountdown() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String countDownStr = DateFormatUtils.formatCountDown(millisUntilFinished);
                    countdownText.setText(countDownStr);
                }

                @Override
                public void onFinish() {
                    if (countDownListener != null) {
                        countDownListener.onCountDownFinish(HomeOrderItemView.this.order);
                    }
                }
            }.start();
        }
        // The row tag is read back in onClick, so a click on the row opens the detail page of the
        // order tagged at that moment.
        setTag(this.order);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NewOrderModel order = (NewOrderModel) v.getTag();
                openOrderDetail(order);
            }
        });
        statusText.setText(this.order.getOrderStatusDesc());
        unitNameText.setText(this.order.getUnitName());
        // Parses both server date strings and reformats them with dateFormat. If either parse
        // fails, the exception is only printed and dateText keeps whatever it showed before.
        try {
            Date checkinDate = SyveRoApplication.serverDateFormat.parse(this.order.getCheckInDate());
            Date checkoutDate = SyveRoApplication.serverDateFormat.parse(this.order.getCheckOutDate());
            String startDateStr = dateFormat.format(checkinDate);
            String endDateStr = dateFormat.format(checkoutDate);
            dateText.setText(startDateStr + "-" + endDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The request runs asynchronously and may fill urgencyText later. The check on urgencyDesc
        // below runs at once: it shows a label cached from an earlier response, or it hides the
        // text until the response arrives.
        if (this.order.needUrgencySense) {
            loadUrgencyDesc(order);
        } else {
            urgencyText.setVisibility(View.GONE);
        }
        // A non-empty summary hides the buttons and the countdown. Flag blocks further down can
        // show buttons or buttonContainer again; a set NeedPay bit also hides the summary, so the
        // outcome depends on the order of these blocks.
        if (StringHelper.isNotEmpty((CharSequence) this.order.getSummary())) {
            summaryText.setText(this.order.getSummary());
            summaryText.setVisibility(VISIBLE);
            buttonContainer.setVisibility(GONE);
            buttonLayout.setVisibility(GONE);
            countdownLabel.setVisibility(GONE);
            countdownText.setVisibility(GONE);
        }
        // A bitmask. Each action below tests its own enum value with a bitwise AND, so any
        // combination of bits can be set at once.
        int operation = this.order.getOperationFlag();
        boolean havePayFunction = false;

        if (TextUtils.isEmpty(this.order.urgencyDesc)) {
            urgencyText.setVisibility(GONE);
        } else {
            urgencyText.setText(this.order.urgencyDesc);
            urgencyText.setVisibility(VISIBLE);
        }
        // Payment takes priority. Once this bit is set, havePayFunction blocks every later action,
        // so an order with both the NeedPay and Navigation bits shows only the pay container.
        if ((operation & EnumOrderOperationFlag.NeedPay.getValue()) != 0) {
            havePayFunction = true;
            summaryText.setVisibility(GONE);
            buttonLayout.setVisibility(VISIBLE);
            payContainer.setVisibility(VISIBLE);
            buttonContainer.setVisibility(GONE);
            payContainer.setTag(order);
            payContainer.setOnClickListener(payListener);

            // Attaches a JSON string holding the status description to the view through
            // TAVOpenApi. The same tagging is repeated for each button shown below.
            try {
                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(payContainer, material.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean haveCommentFunction = false;
        // SeeComment and CreateComment share commentButton. If both bits are set, the
        // CreateComment block runs later and its listener replaces this one. Both listeners send
        // the same comment-action request. Setting haveCommentFunction changes how the navigation
        // button is styled.
        if ((operation & EnumOrderOperationFlag.SeeComment.getValue()) != 0 && !havePayFunction) {
            buttonLayout.setVisibility(VISIBLE);
            payContainer.setVisibility(GONE);
            buttonContainer.setVisibility(GONE);
            commentButton.setText(this.order.commentButtonText);
            commentButton.setTag(order);
            commentButton.setOnClickListener(commentActionListener);
            commentButton.setVisibility(VISIBLE);
            haveCommentFunction = true;
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(commentButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if ((operation & EnumOrderOperationFlag.CreateComment.getValue()) != 0 && !havePayFunction) {
            buttonLayout.setVisibility(VISIBLE);
            payContainer.setVisibility(GONE);
            buttonContainer.setVisibility(GONE);
            commentButton.setText(order.commentButtonText);
            commentButton.setTag(order);
            commentButton.setOnClickListener(commentListener);
            commentButton.setVisibility(VISIBLE);
            haveCommentFunction = true;
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(commentButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // 导航按钮
        if ((operation & EnumOrderOperationFlag.Navigation.getValue()) != 0 && !havePayFunction) {

            // With a comment button beside it, navigation gets one background and text-color pair;
            // without one, it gets another background with white text.
            if (haveCommentFunction) {
                navigateButton.setBackgroundResource(2131231822);
                navigateButton.setTextColor(context.getResources().getColor(2131099984));
            } else {
                navigateButton.setBackgroundResource(2131231820);
                navigateButton.setTextColor(context.getResources().getColor(R.color.white));
            }
            buttonContainer.setVisibility(VISIBLE);
            navigateButton.setVisibility(VISIBLE);
            navigateButton.setTag(order);
            navigateButton.setOnClickListener(this.navigationListener);
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(navigateButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Invoice, contact, share, renew and bargain each show their own button and make
        // buttonContainer visible. Each has the same NeedPay guard, so none of them appears next
        // to the pay container.
        if ((operation & EnumOrderOperationFlag.CREATE_INVOICE.getValue()) != 0 && !havePayFunction) {
            invoiceButton.setVisibility(VISIBLE);
            buttonContainer.setVisibility(VISIBLE);
            invoiceButton.setTag(order);
            invoiceButton.setOnClickListener(invoiceListener);
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(invoiceButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ((operation & EnumOrderOperationFlag.CONTACT.getValue()) != 0 && !havePayFunction) {
            contactButton.setVisibility(VISIBLE);
            buttonContainer.setVisibility(VISIBLE);
            contactButton.setTag(this.order);
            contactButton.setOnClickListener(contactListener);
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(contactButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ((operation & EnumOrderOperationFlag.SHARE.getValue()) != 0 && !havePayFunction) {
            shareButton.setVisibility(VISIBLE);
            buttonContainer.setVisibility(VISIBLE);
            shareButton.setTag(this.order);
            shareButton.setOnClickListener(shareListener);
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(shareButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The renew button uses detailListener, which opens the house detail page with dates from
        // today to tomorrow, not the order detail page.
        if ((operation & EnumOrderOperationFlag.RENEW.getValue()) != 0 && !havePayFunction) {
            renewButton.setVisibility(VISIBLE);
            buttonContainer.setVisibility(VISIBLE);
            renewButton.setTag(this.order);
            renewButton.setOnClickListener(detailListener);
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(renewButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ((operation & EnumOrderOperationFlag.BARGAINING_CASH_BACK.getValue()) != 0 && !havePayFunction) {
            bargainButton.setVisibility(VISIBLE);
            buttonContainer.setVisibility(VISIBLE);
            bargainButton.setTag(this.order);
            bargainButton.setOnClickListener(bargainListener);
            try {

                JSONObject material = new JSONObject();
                material.put("orderstatus", this.order.getOrderStatusDesc());
                TAVOpenApi.setCustomKey(bargainButton, material.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Makes the row focusable and clickable so that the root click listener set above receives
        // taps.
        requestFocusFromTouch();
        requestFocus();
        setClickable(true);
        setFocusable(true);
    }

    /**
     * Must run after the layout is inflated. Every view field used in bindOrder comes from here,
     * and a missing id would leave that field null.
     */
    private void bindViews() {
        unitImage = (RoundedImageView) findViewById(R.id.item_order_list_unitIV);
        statusText = (TextView) findViewById(R.id.item_order_list_statusTV);
        dateText = (TextView) findViewById(R.id.item_order_list_dateTV);
        unitNameText = (TextView) findViewById(R.id.item_order_list_nameTV);
        summaryText = (TextView) findViewById(R.id.item_order_list_summary_TV);
        countdownLabel = (TextView) findViewById(R.id.item_order_list_countdown_label_TV);
        buttonContainer = (ViewGroup) findViewById(R.id.item_order_list_button_layout);
        contactButton = (TextView) findViewById(R.id.item_order_list_contact);
        navigateButton = (TextView) findViewById(R.id.item_order_list_navigate);
        buttonLayout = (LinearLayout) findViewById(R.id.item_order_list_general_layout);
        commentButton = (TextView) findViewById(R.id.item_order_list_comment);
        urgencyText = (TextView) findViewById(R.id.item_order_list_urgent_desc);
        invoiceButton = (TextView) findViewById(R.id.item_order_list_invoiceBtn);
        shareButton = (TextView) findViewById(R.id.item_order_list_shareBtn);
        renewButton = (TextView) findViewById(R.id.item_order_list_renewBtn);
        payContainer = (ViewGroup) findViewById(R.id.item_order_list_pay_layout);
        countdownText = (TextView) findViewById(R.id.item_order_list_countdown_TV);
        bargainButton = (TextView) findViewById(R.id.item_order_list_bargainBtn);
    }

    /**
     * Returns without doing anything for a null model or a negative unit id. Otherwise it requests
     * contact info, passing the unit id and midnight flag of the bound order field and the
     * home-screen source constant.
     */
    private void contactLandlord(final NewOrderModel model) {
        if (model == null || model.getUnitId() < 0) {
            return;
        }
        ContactLandlordManager.getInstance().requestContactInfo(context, order.getUnitId(), GetContactLandlordInfoRequest.CONNECT_LANDLORD_FROM_HOME, order.midNightFlag);
    }

    /**
     * Passes the order number as a string together with the order id. The result handler gets the
     * application context, so handling the result does not depend on this row's context.
     */
    private void payOrder(NewOrderModel model) {
        PaymentManager.getInstance().startPayment(context, String.valueOf(model.getOrderNumber()), model.getOrderId(), new PayResultListener() {
            @Override
            public void onPayResult(PaymentResult result) {
                PaymentManager.getInstance().handlePayResult(SyveRoApplication.getContext(), result);
            }
        });
    }

    /**
     * The track code is "2-<status>-10-<n>", where n runs from 1 to 4 by channel. For example,
     * status 3 on the second channel gives "2-3-10-2". For an unknown channel type the title and
     * code stay empty strings and are still tracked. The cast requires the view to be hosted in a
     * BaseActivity.
     */
    @Override
    public void onChannelSelected(int shareGroupIndex, int shareChannelType, int shareIndex) {
        String title = "";
        String trackCode = "";
        if (shareChannelType == EnumShareChannel.Weixin.getValue()) {
            title = context.getResources().getString(2131690631);
            trackCode = "2-" + order.getOrderStatus() + "-10-1";
        } else if (shareChannelType == EnumShareChannel.QQ.getValue()) {
            title = context.getResources().getString(2131690629);
            trackCode = "2-" + order.getOrderStatus() + "-10-2";
        } else if (shareChannelType == EnumShareChannel.Msg.getValue()) {
            title = context.getResources().getString(2131690630);
            trackCode = "2-" + order.getOrderStatus() + "-10-3";
        } else if (shareChannelType == EnumShareChannel.Copy.getValue()) {
            title = context.getResources().getString(2131690628);
            trackCode = "2-" + order.getOrderStatus() + "-10-4";
        }
        EventTracker.INSTANCE.trackClick((BaseActivity) context, title, trackCode);
    }

    /**
     * Uses the same code scheme with suffix 5 for dismissing the dialog.
     */
    @Override
    public void onCancelClick() {
        String title = context.getResources().getString(2131690626);
        String trackCode = "2-" + order.getOrderStatus() + "-10-5";
        EventTracker.INSTANCE.trackClick((BaseActivity) context, title, trackCode);
    }

    /**
     * Keeps the order captured at click time, so a rebind between the click and the response does
     * not change which order is acted on. commentAction 0 opens the comment page, 1 reads the
     * comment, 2 opens detail with the comment dialog, and 3 edits the comment. Any other value
     * does nothing.
     */
    public class CommentActionCallback implements NetCallback {
        private NewOrderModel order;

        public CommentActionCallback(NewOrderModel order) {
            this.order = order;
        }


        @Override
        public void onNetSuccess(Object result, Object reqId) {
            if (result instanceof CommentActionModelResponse.CommentActionModel) {
                CommentActionModelResponse.CommentActionModel model = ((CommentActionModelResponse.CommentActionModel) result);
                switch (model.commentAction) {
                    case 0:
                        CommentRouter.openCommentPage(context, order.getOrderId());
                        break;
                    case 1:
                        ReadOrderCommentActivity.startMe(context, order.getOrderId());
                        break;
                    case 2:
                        openOrderDetailAutoComment(order);
                        break;
                    case 3:
                        // Casts the context to Activity, so this case requires the view to be
                        // hosted in an Activity.
                        CommentHelper.editComment((Activity) context, model.commentId, order.getOrderId(), true);
                        break;
                }
            }
        }

        /**
         * Failures are ignored, so a failed request gives the user no feedback and no navigation
         * happens.
         */
        @Override
        public void onNetError(TJError error, Object reqId) {

        }
    }

    /**
     * Logs the click for search tracking, then picks one of two detail activities based on
     * isTnsOrder. The QUICKHOUSE bit of the operation flag goes in as a boolean extra.
     */
    private void openOrderDetail(NewOrderModel order) {
        //添加搜索轨迹
        SearchTracker.trackOrderClick((BaseActivity) context, order.getOrderId());
        Intent detailIntent = new Intent(context, order.isTnsOrder() ? OrderDetailActivity1.class : OrderDetailActivity.class);
        detailIntent.putExtra("orderid", order.getOrderId());
        detailIntent.putExtra("has_quick_house", (order.getOperationFlag() & EnumOrderOperationFlag.QUICKHOUSE.getValue()) != 0);
        context.startActivity(detailIntent);
    }

    /**
     * On success, the label is stored on the order itself, so a later bind of the same object
     * shows it at once through urgencyDesc. The view is updated only if this exact order object is
     * still bound; a recycled row bound to another order is left alone. Errors and empty labels
     * change nothing.
     */
    private void loadUrgencyDesc(final NewOrderModel order) {
        Type responseType = new TypeToken<OrderUrgencyResponse>() {

        }.getType();
        OrderGetUrgencyDescParams urgencyDescParams = new OrderGetUrgencyDescParams();

        urgencyDescParams.parameter.orderNumber = order.getOrderNumber();
        urgencyDescParams.parameter.checkInDate = order.getCheckInDate();
        urgencyDescParams.parameter.checkOutDate = order.getCheckOutDate();

        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(urgencyDescParams.getEnumType().getUrl())
                .setParams(urgencyDescParams)
                .setResponseType(responseType)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object reqId) {


                        if (result instanceof OrderUrgencyResponse.OrderUrgency) {
                            OrderUrgencyResponse.OrderUrgency urgency = (OrderUrgencyResponse.OrderUrgency) result;
                            if (urgency != null && !TextUtils.isEmpty(urgency.urgencyLabel)) {
                                order.urgencyDesc = urgency.urgencyLabel;
                                if (order == HomeOrderItemView.this.order) {
                                    HomeOrderItemView.this.urgencyText.setText(order.urgencyDesc);
                                    HomeOrderItemView.this.urgencyText.setVisibility(VISIBLE);
                                }
                            }
                        }
                    }


                    @Override
                    public void onNetError(TJError error, Object reqId) {
                    }

                });
    }

    /**
     * With isBtn false the response is only cached in shareInfo; with true it also opens the
     * dialog. The only caller shown passes true, so each share click sends a fresh request. On
     * error no dialog appears.
     */
    private void requestShareInfo(final boolean isBtn, long orderId) {
        Type responseType = new TypeToken<OrderDetailShareInfoResponse>() {
        }.getType();
        OrderDetaillGetShareInfoParams shareInfoParams = new OrderDetaillGetShareInfoParams();
        shareInfoParams.parameter.orderId = orderId;
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getShareInfo))
                .setParams(shareInfoParams)
                .setResponseType(responseType)
                .setContext(context)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object reqId) {
                        if (result instanceof ShareInfoModel) {
                            shareInfo = (ShareInfoModel) result;
                            if (!isBtn) {
                                return;
                            }
                            showShareDialog();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object reqId) {
                    }
                });
    }

    /**
     * Uses as the share image the first item whose channel equals EnumShareChannel.Weixin and that
     * has a non-empty image URL. If none matches, the image stays null and the dialog is shown
     * without one. Requires shareInfo and its items to be non-null.
     */
    private void showShareDialog() {
        ShareImage image = null;
        for (ShareSetting item : shareInfo.items) {
            if (item.getEnumAppShareChannel() == EnumShareChannel.Weixin.getValue()
                    && !TextUtils.isEmpty(item.getShareImageUrl())) {
                image = new ShareImage(item.getShareImageUrl());
                break;
            }
        }
        CustomShareDialog.getInstance().setmContext(context).setShareItems(shareInfo.items).setShareImage(image).setShareItemClickListener(this).show(((BaseActivity) context).getSupportFragmentManager(), "share");
    }


    /**
     * Builds the same intent as openOrderDetail, plus a flag that makes the detail page open the
     * comment score dialog automatically. Unlike openOrderDetail, it records no search-tracking
     * event.
     */
    private void openOrderDetailAutoComment(NewOrderModel order) {
        Intent detailIntent = new Intent(context, order.isTnsOrder() ? OrderDetailActivity1.class : OrderDetailActivity.class);
        detailIntent.putExtra("orderid", order.getOrderId());
        detailIntent.putExtra("has_quick_house", (order.getOperationFlag() & EnumOrderOperationFlag.QUICKHOUSE.getValue()) != 0);
        detailIntent.putExtra("extra_is_auto_show_comment_score_dialog", true);
        context.startActivity(detailIntent);
    }

    /**
     * Reads the order from the clicked view's tag, records the pay click, then starts payment.
     */
    private class PayClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            SearchTracker.trackPayClick((BaseActivity) context, order.getOrderId());
            payOrder(order);
        }
    }

    /**
     * Wired for the SeeComment flag. The server's response, handled in CommentActionCallback,
     * decides which comment screen opens.
     */
    private class CommentActionClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            final NewOrderModel order = (NewOrderModel) v.getTag();
            CommentHelper.requestCommentAction(context, order.getOrderId(), new CommentActionCallback(order));
        }
    }

    /**
     * Wired for the CreateComment flag. It sends the same request as CommentActionClickListener,
     * so both flags end in the same server-chosen action.
     */
    private class CommentClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            final NewOrderModel order = (NewOrderModel) v.getTag();
            CommentHelper.requestCommentAction(context, order.getOrderId(), new CommentActionCallback(order));
        }
    }


    /**
     * Delegates to contactLandlord, which handles the null and negative-id checks.
     */
    private class ContactClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            contactLandlord(order);
        }
    }

    /**
     * A quick-routes model is built only when the house navigation exists and quickExisted is
     * true; otherwise null is passed. The Activity cast requires an Activity host.
     */
    private class NavigationClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            SearchTracker.trackNavigationClick((BaseActivity) context, order.getOrderId());
            OrderChooserQuickRoutesModel quickRoutesModel = order.getHouseNavigation() == null || !order.getHouseNavigation().quickExisted ? null : new OrderChooserQuickRoutesModel(order.getHouseNavigation().quickExisted,
                    0,
                    order.index,
                    order.getOrderId(),
                    order.getOrderStatusDesc(),
                    order.getUnitId()
            );
            NavigationHelper.getInstance().startNavigation((Activity) context, order.getAddress(), order.getLatitude(), order.getLongitude(), order.getCityName(), quickRoutesModel, 0);
        }
    }

    /**
     * Requests share info on each click instead of reusing shareInfo, so the dialog always shows
     * the latest response.
     */
    private class ShareClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            requestShareInfo(true, order.getOrderId());
        }
    }


    /**
     * Opens the invoice URL with login required. Nothing happens when the invoice link is null or
     * its URL is empty.
     */
    private class InvoiceClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            if (order.getInvoiceLink() != null && StringHelper.isNotEmpty((CharSequence) order.getInvoiceLink().navigateUrl)) {
                UrlRouter.with(context).setNeedLogin(true).open(order.getInvoiceLink().navigateUrl);
            }
        }
    }


    /**
     * Formats the next day as yyyy-MM-dd. If parsing today's date fails, checkOutStr stays empty
     * while checkInStr may already be set, and the detail page still opens with those values.
     */
    private class DetailClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            String checkInStr = "";
            String checkOutStr = "";
            SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // check in today, check out the next day
                checkInStr = DateFormatUtils.getToday();
                Date curDate = DateFormatUtils.parseDate(checkInStr);
                checkOutStr = dateFormat1.format(DateFormatUtils.addDays(curDate, 1));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            HouseDetailActivity.startMe(context, order.getUnitId(), checkInStr, checkOutStr, false, "", null);
        }
    }


    /**
     * Does nothing for a null order or an empty bargain URL. Otherwise it opens the URL without
     * requiring login, unlike the invoice link.
     */
    private class BargainClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            NewOrderModel order = (NewOrderModel) v.getTag();
            if (order == null || StringHelper.isEmpty((CharSequence) order.bargainActivityUrl)) {
                return;
            }
            UrlRouter.with(context).open(order.bargainActivityUrl);
        }
    }
}
