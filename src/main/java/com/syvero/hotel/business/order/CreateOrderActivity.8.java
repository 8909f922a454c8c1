package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.response.OrderBookingRuleResponse;
import com.syvero.hotel.business.order.model.response.OrderCreateResponse;
import com.syvero.hotel.business.order.model.response.OrderHouseInfoResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.syvero.tutui.R;
import java.util.HashMap;
import java.util.Map;
import unnamed.AlertDialogs;
import unnamed.BookingRuleAdapter;
import unnamed.BookingRuleTipsAdapter;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.ContactListRequester;
import unnamed.CreateOrderPresenter;
import unnamed.EventDispatcher;
import unnamed.ImageLoader;
import unnamed.OrderTracker;
import unnamed.PayManager;
import unnamed.PayResultListener;
import unnamed.PreferenceUtil;
import unnamed.ShortToast;
import unnamed.StringUtils2;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderView, AreaSelectDialog.AreaSelectListener {
    public static transient volatile FlashChange $flashChange;
    public TextView alertInfo;

    public Dialog blackListDialog;

    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap<>();

    public Dialog grayListVerifyDialog;

    private LinearLayout invoicellAll;
    private LinearLayout invoicellCheck;
    private TextView invoiceTvTip;
    private CheckBox invoiceCb;

    private BookingRuleAdapter mBookingRuleAdapter;
    private BookingRuleTipsAdapter mBookingRuleTipsAdapter;
    private Activity mContext;
    private DeliveryAddress mDeliveryAddress;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private InvoiceTitleModel mInvoiceTitleModel;
    private boolean mIsFromDate = false;
    private boolean isInitInvoiceCheck = false;
    private SaleProductResponse.SaleProductModel mProduct;

    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;
    private boolean mSubmitIsRunning = false;

    private unitDetail mUnit;

    private ClearEditText personEtPhone;
    private TextView personTvCountryCode;
    public Button sendVoiceCodeBtn;

    private RoundedImageView topRivPic;
    private ListViewES topTipsLv;
    private TextView topTvInTime;
    private TextView topTvInfo;
    private TextView topTvName;
    private TextView topTvTimeOut;
    private TextView topTvType;
    private int mCityTerritoryType;
    public View verifyBtn;
    public EditText voiceCodeEditText;

    @Override
    public void handleNetError(String category, TJError error) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleNetError.(Ljava/lang/String;Lcom/syvero/base/net/TJError;)V", this, category, error);
            return;
        }
        reSetLoadPanelGone();
        // Only failures of the submit request reach this branch; clearing mSubmitIsRunning here
        // lets the user submit again after any submit error.
        if (CreateOrderPresenter.REQUEST_SUBMIT.equals(category)) {
            this.mSubmitIsRunning = false;
            if (error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.MobileValidationRequired.getValue()) {
                GotoFail(error.errorMessage);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                showToast(error.errorMessage);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NeedCode.getValue()) {
                showGrayListCheckDialog();
                return;
            } else if (error.errorCode == EnumAPIErrorCode.CanNotCreateOrder.getValue()) {
                this.blackListDialog = AlertDialogs.showAlert(this, error.errorMessage, Gravity.CENTER, "确定", null);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_SERVICE.getValue()
                    || error.errorCode == EnumAPIErrorCode.NO_MATCH_CAR.getValue()) {
                AlertDialogs
                        .showAlert(
                                this.mContext,
                                "抱歉，您所选择的接机服务已超出可预订时间，已为您取消该服务，请核对订单信息后重新提交订单",
                                Gravity.CENTER, "确认", null).setOnDismissListener(mOnDismissListener);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_PRICE_INFO.getValue()
                    || error.errorCode == EnumAPIErrorCode.CAR_PRICE_MODIFIED.getValue()) {
                AlertDialogs
                        .showAlert(
                                this.mContext,
                                "抱歉，您所选择的接机服务价格已发生变化，已为您取消该服务，请核对订单信息后重新提交订单",
                                Gravity.CENTER, "确认", null).setOnDismissListener(mOnDismissListener);
                return;
            } else if (error.errorCode == 0) {
                return;
            } else {
                showToast(error.errorMessage);
                return;
            }
        } else if (CreateOrderPresenter.REQUEST_DATE.equals(category)) {
            mIsFromDate = false;
            return;
        } else {
            return;
        }
    }

    private void GotoFail(String msg) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("GotoFail.(Ljava/lang/String;)V", this, msg);
            return;
        }
        Intent intent = new Intent(this, OrderFailed.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putLong("unitid", mUnit.unitID);
        intent.putExtras(bundle);
        // 0x20000000 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an OrderFailed already on top is
        // reused instead of stacked.
        intent.addFlags(0x20000000);
        startActivity(intent);
        setResult(100);
        finish();
    }

    public class OrderFlags {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 7978826312795211992L;
        public boolean checked;
        public boolean enabled;
        public boolean visible;
        public boolean selected;
    }

    private void showGrayListCheckDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showGrayListCheckDialog.()V", this);
            return;
        }
        if (this.grayListVerifyDialog == null) {
            // The dialog is given an EditText before it is created, so the soft keyboard can still
            // open for the input field in the custom layout.
            Dialog dialog = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            // show() must come before setContentView, because the dialog's window is only set up
            // once it is shown.
            dialog.show();
            dialog.setContentView(R.layout.layout_dialog_black_list);

            AlertDialogs.applyDialogStyle(dialog);

            this.grayListVerifyDialog = dialog;
            this.voiceCodeEditText = (EditText) dialog.findViewById(R.id.et_voice_code);
            this.sendVoiceCodeBtn = (Button) dialog.findViewById(R.id.bt_send_voice_code);
            this.alertInfo = (TextView) dialog.findViewById(R.id.tv_alert_info);
            this.verifyBtn = dialog.findViewById(R.id.hls_verify_btn);

            voiceCodeEditText.addTextChangedListener(new TextWatcher() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 2533795663554433401L;

                @Override
                public void afterTextChanged(Editable s) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("afterTextChanged.(Landroid/text/Editable;)V", this, s);
                        return;
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("beforeTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start),
                                new Integer(count), new Integer(after));
                        return;
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onTextChanged.(Ljava/lang/CharSequence;III)V", this, s, new Integer(start), new Integer(
                                before), new Integer(count));
                        return;
                    }
                    // The verify button is enabled only while the code field has text.
                    verifyBtn.setEnabled(s.length() != 0);
                }
            });
            sendVoiceCodeBtn.setOnClickListener(this);
            verifyBtn.setOnClickListener(this);
            // The button starts disabled because the field is empty on first show.
            verifyBtn.setEnabled(false);
        } else {
            this.grayListVerifyDialog.show();
        }
        // Clearing the field also fires onTextChanged with a length of 0, which disables the
        // verify button again when the dialog is reused.
        this.voiceCodeEditText.setText(null);
        this.sendVoiceCodeBtn.setText(isOpenVoice() ? R.string.first_resend_voice_verify_code_button_title
                : R.string.resend_voice_verify_code_button_title);
        String s = "验证码将以" + (isOpenVoice() ? "语音" : "短信") + "形式发送至手机";
        // The phone number is appended after the prompt, and only that tail is coloured orange.
        // For example, with the 14-character SMS prompt, the span runs from index 14 to the end.
        SpannableStringBuilder ssb = new SpannableStringBuilder(s + getMobileForCheckBlackList());
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), s.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        this.alertInfo.setText(ssb);
    }

    private boolean isOpenVoice() {
        FlashChange change = $flashChange;
        if (change != null) {
            return ((Boolean) change._access$dispatch("isOpenVoice.()Z", this)).booleanValue();
        }
        boolean isOpenVoice = false;
        CheckBlackListResponseContent responseContent = this.blackListCache.get(getMobileForCheckBlackList());
        if (responseContent != null) {
            isOpenVoice = responseContent.isOpenVoice;
        }
        return isOpenVoice;
    }

    private String getMobileForCheckBlackList() {
        String mobile;
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getMobileForCheckBlackList.()Ljava/lang/String;", this);
        }
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo userInfo = (UserInfo) ConfigManager.getConfig(EnumConfigType.UserInfoCache);
            if (userInfo == null || !StringUtils2.isNotEmpty(userInfo.getMobile())) {
                mobile = this.personEtPhone.getText().toString().trim();
            } else {
                mobile = userInfo.getMobile();
            }
        } else {
            mobile = this.personEtPhone.getText().toString().trim();
        }
        return mobile;
    }

    /** Refreshes the whole screen and drops the given key from the pending map. */
    public class RefreshAndRemoveTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6970634347810403746L;
        private int index;

        public RefreshAndRemoveTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("run.()V", this);
                return;
            }
            // The screen is refreshed before the key is removed from the map.
            CreateOrderActivity.this.refreshAllInterface(false);
            CreateOrderActivity.access$5300(CreateOrderActivity.this).remove(Integer.valueOf(index));
        }
    }

    private void setUnitValue(OrderHouseInfoResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitValue.(Lcom/syvero/hotel/business/order/model/response/OrderHouseInfoResponse;)V", this, info);
        } else if (info != null) {
            this.mUnit.address = info.getAddress();
            this.mUnit.latitude = info.getLatitude();
            this.mUnit.longitude = info.getLongitude();
        }
    }

    private void setTopBaseInfoValue(OrderHouseInfoResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopBaseInfoValue.(Lcom/syvero/hotel/business/order/model/response/OrderHouseInfoResponse;)V", this, info);
        } else if (info != null) {
            mCityTerritoryType = info.getCityTerritoryType();
            this.topTvName.setText(info.getHouseName());
            if (StringUtils2.isNotEmpty(info.getHouseSummary())) {
                this.topTvType.setVisibility(View.VISIBLE);
                this.topTvType.setText(info.getHouseSummary());
            } else {
                // INVISIBLE keeps the row's space, so the layout does not shift when there is no
                // summary.
                this.topTvType.setVisibility(View.INVISIBLE);
            }
            // With no picture URL, nothing is loaded, and the view keeps whatever it already
            // shows.
            if (StringUtils2.isNotEmpty(info.getDefaultPictureURL())) {
                ImageLoader.load(info.getDefaultPictureURL()).placeholder(R.drawable.hotel_image_background).into(this.topRivPic);
            }
            if (StringUtils2.isNotEmpty(info.getHouseSafeDescription())) {
                this.topTvInfo.setText(info.getHouseSafeDescription());
            } else {
                // The safety line is hidden when empty. Nothing in this method makes it visible
                // again.
                this.topTvInfo.setVisibility(View.GONE);
            }
            this.topTvInTime.setText(info.getCheckInReceptionTime() + "后入住");
            this.topTvTimeOut.setText(info.getCheckOutLatestTime() + "前离开");
        }
    }

    private void setTopTipsValue(OrderBookingRuleResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTopTipsValue.(Lcom/syvero/hotel/business/order/model/response/OrderBookingRuleResponse;)V", this, info);
        } else if (info != null) {
            // The tips list is hidden when there are no guides. Otherwise its contents are fully
            // replaced, not appended.
            if (CollectionUtils2.isNotEmpty(info.getGuides())) {
                this.topTipsLv.setVisibility(View.VISIBLE);
                this.mBookingRuleTipsAdapter.clearData();
                this.mBookingRuleTipsAdapter.addData(info.getGuides());
                this.mBookingRuleTipsAdapter.notifyDataSetChanged();
            } else {
                this.topTipsLv.setVisibility(View.GONE);
            }
        }
    }

    private void setBookingRuleValue(OrderBookingRuleResponse info) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBookingRuleValue.(Lcom/syvero/hotel/business/order/model/response/OrderBookingRuleResponse;)V", this, info);
        } else if (info != null) {
            // The rules are replaced as a whole, so repeated responses do not pile up.
            this.mBookingRuleAdapter.clearData();
            this.mBookingRuleAdapter.addData(info.getRules());
            this.mBookingRuleAdapter.notifyDataSetChanged();
        }
    }

    private void finishCreateOrder(OrderCreateResponse.OrderCreateContent content) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("finishCreateOrder.(Lcom/syvero/hotel/business/order/model/response/OrderCreateResponse$OrderCreateContent;)V", this, content);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("orderid", content.getOrderNo());
        setResult(-1, intent);
        finish();

        String payStatus = "未知状态";
        // Order-status ordinals 1 to 3 map to pending payment, 4 to 6 to success, and 7 to
        // awaiting confirmation. Any other value keeps the unknown label.
        switch (CreateOrderActivity$25.$SwitchMap$com$syvero$hotel$model$EnumOrderStatus[EnumOrderStatus.valueOf(content.getOrderStatus())
                .ordinal()]) {
            case 1:
            case 2:
            case 3:
                payStatus = "待支付";
                break;
            case 4:
            case 5:
            case 6:
                payStatus = "成功";
                break;
            case 7:
                payStatus = "待确认";
                break;
        }
        OrderTracker.track(this, "paysuccess", payStatus);
    }

    @Override
    public void handleCreateOrder(OrderCreateResponse.OrderCreateContent response) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleCreateOrder.(Lcom/syvero/hotel/business/order/model/response/OrderCreateResponse$OrderCreateContent;)V", this, response);
            return;
        }
        // The submit lock is released first, so any path below, including the error toast, allows
        // a new submit.
        mSubmitIsRunning = false;
        // Only a positive order number counts as a created order. A null response or an order
        // number of 0 or less falls through to the generic error toast.
        if (response != null && response.getOrderNo() > 0) {
            if (this.mSelectedCheckInMan != null) {
                ContactListRequester.request(this.mContext, "TAG_UPDATE_CONTACT_LASTTIME", this.mSelectedCheckInMan.id,
                        this.mSelectedCheckInMan.lastIdType, null);
            }
            // The phone and country code are saved for the next booking only after the order
            // succeeds.
            PreferenceUtil.putString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", this.personEtPhone.getText().toString().trim());
            PreferenceUtil.putString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", this.personTvCountryCode
                    .getText().toString().trim().substring(1));
            refreshUserInfo();
            // The event is posted after the user info is refreshed.
            EventDispatcher.post(23);
            // Statuses 7 and 1 go straight to payment. The screen closes 300 ms later instead of
            // opening OrderRedirect, giving the payment flow time to start first.
            if (response.getOrderStatus() == 7 || response.getOrderStatus() == 1) {
                PayManager.getInstance().pay(this, String.valueOf(response.getOrderNo()), response.getOrderNo(), new PayResultListener() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 5695221182068315389L;

                    @Override
                    public void onPayResult(PaymentResult result) {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("onPayResult.(Lcom/syvero/hotel/paylibrary/model/PaymentResult;)V", this, result);
                            return;
                        }
                        // The payment result is handled with this activity as context, even though
                        // it may already be finishing.
                        PayManager.getInstance().handlePayResult(CreateOrderActivity.this, result);
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -2894893450481632247L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }
                        CreateOrderActivity.this.finish();
                    }
                }, 300);
                return;
            }
            Intent intent = new Intent(this, OrderRedirect.class);
            Bundle bundle = new Bundle();
            bundle.putLong("orderid", response.getOrderNo());
            bundle.putBoolean("isNewOrder", true);
            bundle.putString("productTitle", this.mProduct.getShowTitle());
            bundle.putBoolean("extra_is_remark", this.mUnit.isRemark);
            bundle.putString("extra_city_name", this.mUnit.cityName);
            intent.putExtras(bundle);
            // SINGLE_TOP reuses an OrderRedirect already on top.
            intent.addFlags(0x20000000);
            startActivity(intent);
            // finishCreateOrder sets the result and finishes after OrderRedirect has been started.
            finishCreateOrder(response);
            return;
        }
        ShortToast.show(this.mContext, "未知错误");
    }

    @Override
    public void handleInvoiceCheck(InvoiceCheckForBookingDataModel response) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("handleInvoiceCheck.(Lcom/syvero/hotel/business/receipt/model/InvoiceCheckForBookingDataModel;)V", this, response);
            return;
        }

        // This flag is set for overseas units too, even though the invoice section is hidden for
        // them.
        isInitInvoiceCheck = true;

        // The invoice section is shown only when the city territory type is not overseas. That
        // type comes from setTopBaseInfoValue, so the house info must arrive first for this check
        // to be correct.
        if(!isOverSeas(mCityTerritoryType)) {//在国内显示，在国外隐藏
            this.mInvoiceCheckForBookingDataModel = response;
            initInvoiceInfo(response);
            invoicellAll.setVisibility(View.VISIBLE);
            invoicellCheck.setVisibility(View.VISIBLE);
            invoiceTvTip.setText(this.mInvoiceCheckForBookingDataModel.getTip());
            // The checkbox is hidden when invoices are not supported, but the tip is still shown.
            invoiceCb.setVisibility(response.isSupport() ? View.VISIBLE : View.GONE);
            setInvoiceValues(response);
            // The fee notice appears only when an address and a title are already chosen and the
            // invoice box is checked, meaning an existing selection was just recalculated.
            if (this.mDeliveryAddress != null && this.mInvoiceTitleModel != null && invoiceCb.isChecked()) {
                ShortToast.show(mContext, "发票服务费已重新计算");
            }
        }else{
            invoicellAll.setVisibility(View.GONE);
        }
    }
}
