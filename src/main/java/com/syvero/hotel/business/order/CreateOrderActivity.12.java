package com.syvero.hotel.business.order;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.business.order.model.response.OrderFromResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoicePriceRuleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.request.SendVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.net.response.SendVoiceCodeResponse;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.InvoiceParamInfo;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.unitDetail;
import com.syvero.lib.business.login.dialog.AreaSelectDialog;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import unnamed.CreateOrderPresenter;
import unnamed.CustomToast;
import unnamed.AmountUtil;
import unnamed.CollectionUtils2;
import unnamed.ConfigManager;
import unnamed.EmailValidator;
import unnamed.EventTracker;
import unnamed.HeaderBuilder;
import unnamed.InputMethodUtil;
import unnamed.InvoiceDrawTypeHelper;
import unnamed.PreferenceUtil;
import unnamed.ShortToast;
import unnamed.StringUtils2;

@NBSInstrumented
public class CreateOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CreateOrderPresenter.CreateOrderCallback, AreaSelectDialog.a {
    public static transient volatile FlashChange $flashChange;
    private LinearLayout personLlEmail;
    private ClearEditText personEtPhone;
    private TextView personTvCountryCode;
    private ClearEditText personEtEmail;
    private TextView tvPersonUserName;
    private TextView personTvCredential;

    private Activity mContext;
    private OrderFromResponse.OrderFromContent mOrderFromContent;
    private Date mTransmitCheckInDate;
    private Date mTransmitCheckOutDate;
    private unitDetail mUnit;
    private SaleProductResponse.SaleProductModel mProduct;

    private Float mCreateOrderAmount;
    private OrderPromotionResponse mPromotionResponse;

    private QueryContactListResponse.ContactDetailData mSelectedCheckInMan;

    private int mBookUnitCount = 1;//预定间数
    private int mAccurateInvoiceType = 0;

    private ArrayList<InsurancesParams> mAddInsuranceList;

    private int mPersonCount = 1;//入住人数

    private boolean mSubmitIsRunning = false;

    private int mCertType;

    private String mCertNo;

    private int mCityTerritoryType;

    private String mSecurityCheckCode;

    private boolean whiteListSwitch;

    //**********************发票信息*******************
    private DeliveryAddress mDeliveryAddress;
    private InvoiceTitleModel mInvoiceTitleModel;
    private OrderInvoiceInfoParams mOrderInvoiceInfoParams;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private String mInvoiceNote;
    private double mInvoiceAmount;
    private CheckBox invoiceCb;

    private CreateOrderPresenter mCreateOrderPresenter;
    private String cacheKey;

    //**************验证码
    public long startTimeForSendVoiceCode;

    private void sendVoiceCode() {
        final String phoneNum = getMobileForCheckBlackList();
        SendVoiceCodeRequestParams params = new SendVoiceCodeRequestParams();
        params.parameter.mobile = phoneNum;
        params.parameter.keyValue = cacheKey;
        Type objectType = new TypeToken<SendVoiceCodeResponse>() {
            public static final long serialVersionUID = -1556576792861930064L;
        }.getType();

        new RequestConfig.Builder().addHeader(HeaderBuilder.build(this)).setParams(params).setResponseType(objectType).
                setUrl(ApiHelper.getFunctionUrl(EnumRequestType.SendVoiceCode)).create(this, new NetCallback() {

            public static final long serialVersionUID = 8650974974472216391L;

            @Override
            public void onNetError(TJError error, Object objTag) {
            }

            @Override
            public void onNetSuccess(Object o, Object objTag) {
            }
        });
        // The countdown starts right after the request is queued and does not wait for its result.
        // Both callbacks are empty, so the countdown runs even when sending fails.
        startTimeForSendVoiceCode = System.currentTimeMillis();
        mHandler.post(countdownForSendVoiceCode);
    }

    /**
     * Builds the booking, house, guest, security, insurance, goods, promotion and invoice
     * parameters and hands them to the presenter. Validation runs before the busy flag is set, so
     * a rejected form never blocks the next tap.
     */
    private void createNextOrder() {
        if (!preCheckParameter()) {
            return;
        }

        //*********防止重复点击
        if (mSubmitIsRunning) {
            ShortToast.show(mContext, "处理中，请勿重复操作");
            return;
        }
        // Set before the request is built so a second tap while submitting only shows the toast.
        // Nothing in this method clears the flag again.
        mSubmitIsRunning = true;

        BookingInfoParams bk = new BookingInfoParams();
        bk.setCheckOutDate(getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd"));
        bk.setCheckInDate(getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"));
        bk.setPeopleCount(mPersonCount);
        bk.setBookingCount(mBookUnitCount);

        HouseProductInfoParams house = new HouseProductInfoParams();
        house.setActivityInfo(mProduct.activityInfo);
        house.setHouseId(mUnit.unitID);
        house.setProductId(mProduct.getId());
        house.setTotalAmount(mCreateOrderAmount);

        List<GuestsParams> guests = new ArrayList<>();
        GuestsParams checkInMan = new GuestsParams();
        checkInMan.setName(tvPersonUserName.getText().toString().trim());
        checkInMan.setMobile(personEtPhone.getText().toString().trim());
        checkInMan.setCardNo(mCertNo);
        checkInMan.setCertType(mCertType);
        // Drops the first character of the country-code label, so a label shown as "+86" is sent
        // as "86". An empty label here would throw before the order is sent.
        checkInMan.setCountryCode(personTvCountryCode.getText().toString().trim().substring(1));
        checkInMan.setEmail(personEtEmail.getText().toString().trim());
        checkInMan.setContactId(mSelectedCheckInMan.contactId);
        guests.add(checkInMan);

        ArrayList<InsurancesParams> insurance = mAddInsuranceList;

        SecurityCheckParams security = new SecurityCheckParams();
        security.setCacheKey(cacheKey);
        security.setCode(mSecurityCheckCode);
        UserInfo userInfo = (UserInfo) ConfigManager.get(EnumConfigType.UserInfoCache);
        String currentInputMobile = "";
        // The cached account mobile wins over the typed phone. The typed number is used only when
        // no user is cached or the cached mobile is empty.
        if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getMobile())) {
            currentInputMobile = userInfo.getMobile();
        } else {
            currentInputMobile = personEtPhone.getText().toString().trim();
        }
        security.setCurrentMobile(currentInputMobile);

        List<OrderTyingGoodsBookingParams> tyingGoodsList = getTyingGoodsBookingListParams();

        OrderPromotionResponse orderPromotionResponse = mPromotionResponse;

        InvoiceParamInfo invoiceParamInfo = null;

        // An invoice is attached only when the checkbox is visible and checked, and an address, a
        // title and a price rule are all present. Otherwise null is passed and the order goes out
        // without an invoice.
        if (invoiceCb.getVisibility() == View.VISIBLE && invoiceCb.isChecked() && mDeliveryAddress != null && mInvoiceTitleModel != null) {
            if (mInvoiceCheckForBookingDataModel != null && mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null) {
                invoiceParamInfo = new InvoiceParamInfo();
                float invoiceAmount = (float) mInvoiceAmount;//发票金额
                InvoicePriceRuleModel invoicePriceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
                invoiceParamInfo.delivery = mDeliveryAddress;   //送货地址信息
                int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                // The draw type from the helper is remapped before sending: helper values 1 and 3
                // become 2 and carry the shipping fee, while helper value 2 becomes 1 with zero
                // shipping. Any other helper value leaves drawType at its default and
                // shippingAmount unset.
                if (drawType == 3 || drawType == 1) {
                    invoiceParamInfo.drawType = 2;
                    invoiceParamInfo.shippingAmount = invoicePriceRuleModel.getShippingFee();
                } else if (drawType == 2) {
                    invoiceParamInfo.drawType = 1;
                    invoiceParamInfo.shippingAmount = 0.0f;
                }

                invoiceParamInfo.invoiceAmount = invoiceAmount;
                invoiceParamInfo.invoiceTitle = mInvoiceTitleModel;
                invoiceParamInfo.project = invoicePriceRuleModel.getProject(); //项目
                // The service fee is the invoice amount times the fee rate, rounded to 2 places.
                // For example, with an amount of 500 and a rate of 0.06 the fee is 30.00. The same
                // formula is repeated in getServiceAndShipping, so both must change together.
                invoiceParamInfo.serviceAmount = AmountUtil.round(AmountUtil.calculateFee(invoiceAmount, invoicePriceRuleModel.getFeeRate()), 2);//开票服务费
                // The total pay amount comes from getServiceAndShipping, which recomputes the fee
                // and adds shipping only for helper draw types 1 and 3. This matches the
                // shippingAmount set above.
                invoiceParamInfo.totalPayAmount = getServiceAndShipping();
                invoiceParamInfo.remark = mInvoiceNote;//发票备注
            }
        }
        mCreateOrderPresenter.createOrder(bk, house, security, guests, insurance, tyingGoodsList, orderPromotionResponse, invoiceParamInfo);
    }

    /**
     * Returns false at the first failing rule after showing its toast, and true only if every rule
     * passes. As a side effect, a valid overseas email is saved to preferences.
     */
    public boolean preCheckParameter() {
        if (mTransmitCheckInDate == null || mTransmitCheckOutDate == null) {
            ShortToast.show(this, "请选择入离店日期");
            return false;
        }
        String userName;
        userName = tvPersonUserName.getText().toString().trim();
        // An empty name or the placeholder prompt text both mean no guest has been chosen.
        if (!StringUtils2.isEmpty(userName) && !userName.contains("请完善入住人信息")) {
        } else {
            ShortToast.show(this, "请选择入住人");
            return false;
        }

        // The text "null" in the displayed name or credential is taken to mean incomplete contact
        // data.
        if (userName.contains("null")) {
            ShortToast.show(this, "请完善入住人信息");
            return false;
        }

        String cerno = personTvCredential.getText().toString().trim();
        if (cerno.contains("null") || cerno.contains("请完善入住人信息")) {
            ShortToast.show(this, "请完善入住人信息");
            return false;
        }

        // An empty credential number is accepted only when the certificate type is passport.
        if (StringUtils2.isEmpty(cerno)) {
            if (mCertType != EnumIDType.Passport.getValue()) {
                ShortToast.show(this, "请完善入住人信息");
                return false;
            }
        }

        String phonenumber = personEtPhone.getText().toString().trim();
        if (StringUtils2.isEmpty(phonenumber)) {
            ShortToast.show(this, "请填写手机号");
            personEtPhone.requestFocus();
            return false;
        } else {
            String countryCode = personTvCountryCode.getText().toString().trim();
            //其他国家手机号至少6位数字
            if ("+86".equals(countryCode)) {
                if (!phonenumber.matches("\\d{11}")) {
                    ShortToast.show(this, "手机号格式有误");
                    personEtPhone.requestFocus();
                    return false;
                }
            } else {
                if (!phonenumber.matches("\\d{6,}")) {
                    ShortToast.show(this, "手机号格式有误");
                    personEtPhone.requestFocus();
                    return false;
                }
            }
        }

        // The email rules apply only when the email row is shown and the city counts as overseas.
        // A hidden row skips both the check and the save.
        if (personLlEmail.getVisibility() == View.VISIBLE && isOverSeas(mCityTerritoryType)) {
            String email = personEtEmail.getText().toString().trim();
            if (StringUtils2.isEmpty(email)) {
                ShortToast.show(this, "请填写邮箱");
                personEtEmail.requestFocus();
                return false;
            }

            if (!EmailValidator.isValid(email)) {
                ShortToast.show(this, "邮箱格式有误");
                personEtEmail.requestFocus();
                return false;
            }

            if (email.length() > 50) {
                ShortToast.show(this, "邮箱长度不能超过50个字符");
                personEtEmail.requestFocus();
                return false;
            }

            PreferenceUtil.put("sp_type_ww", "sp_order_email_ww", email);
        }

        // There can be no more insured people than booked units. For example, 2 units allow at
        // most 2 insured entries.
        if (CollectionUtils2.isNotEmpty(mAddInsuranceList) && mBookUnitCount < mAddInsuranceList.size()) {
            ShortToast.show(this, "至多只能添加" + mBookUnitCount + "名投保人");
            return false;
        }

        if (CollectionUtils2.isNotEmpty(mAddInsuranceList)) {
            for (InsurancesParams item : mAddInsuranceList) {
                // Each insured person follows the same rules as the guest: no "null" text, no
                // empty name, and an empty certificate number only for a passport. An item whose
                // name or number is null would throw here, because contains is called before the
                // emptiness check.
                if (item.getUserName().contains("null")) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
                if (StringUtils2.isEmpty(item.getUserName())) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
                if (item.getInsuredCertiNo().contains("null")) {
                    ShortToast.show(this, "请完善投保人信息");
                    return false;
                }
                if (StringUtils2.isEmpty(item.getInsuredCertiNo())) {
                    if (item.getInsuredCertiType() != EnumIDType.Passport.getValue()) {
                        ShortToast.show(this, "请完善投保人信息");
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Returns the invoice service fee plus shipping where shipping applies. This is the amount the
     * guest pays for the invoice.
     */
    private float getServiceAndShipping() {
        // Returns 0 whenever the price rule, title or address is missing, so the caller gets no
        // charge instead of a partial sum.
        if (mInvoiceCheckForBookingDataModel == null || mInvoiceCheckForBookingDataModel.getInvoicePriceRule() == null
                || mInvoiceTitleModel == null || mDeliveryAddress == null) {
            return 0;
        }

        InvoicePriceRuleModel invoicePriceRuleModel = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
        float serviceAmount = AmountUtil.round(AmountUtil.calculateFee((float) mInvoiceAmount, invoicePriceRuleModel.getFeeRate()), 2);
        float totalAmount = serviceAmount;

        int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
        if (drawType == 1 || drawType == 3) {
            // Shipping is added only for helper draw types 1 and 3, the same cases that are sent
            // as drawType 2. For example, a fee of 30.00 plus shipping of 10 gives 40.00. For type
            // 2 the total is the fee alone.
            totalAmount = AmountUtil.sum(new float[]{serviceAmount, invoicePriceRuleModel.getShippingFee()});
        }

        return totalAmount;
    }

    /**
     * A null response keeps the previous invoice amount.
     */
    private void getInvoiceCount(OrderPriceDetailResponse response) {
        if (response != null) {
            mInvoiceAmount = response.invoiceAmount;
        }
    }

    /**
     * Fills the invoice parameters from the price rule and creates them on first use. It leaves
     * them unchanged when the model or its price rule is null, and uses the same draw-type
     * remapping as the order submission.
     */
    private void initInvoiceInfo(InvoiceCheckForBookingDataModel dataModel) {
        if (dataModel != null) {
            if (mOrderInvoiceInfoParams == null) {
                mOrderInvoiceInfoParams = new OrderInvoiceInfoParams();
            }

            InvoicePriceRuleModel invoicePriceRule = dataModel.getInvoicePriceRule();
            if (invoicePriceRule != null) {
                mOrderInvoiceInfoParams.setFeeRate(invoicePriceRule.getFeeRate());
                mOrderInvoiceInfoParams.setShippingFee(invoicePriceRule.getShippingFee());
                mOrderInvoiceInfoParams.setNeed(invoiceCb.isChecked());
                mOrderInvoiceInfoParams.setInvoiceType(mAccurateInvoiceType);
                int drawType = InvoiceDrawTypeHelper.getDrawType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                if (drawType == 3 || drawType == 1) {
                    mOrderInvoiceInfoParams.setDrawType(2);
                } else if (drawType == 2) {
                    mOrderInvoiceInfoParams.setDrawType(1);
                }
            }
        }
    }

    /**
     * Reads the picked contact and fills the phone field. With several numbers the user chooses
     * one in a dialog, with one number it is filled directly, and with none a toast is shown.
     */
    private void onSelectContactBack(Intent data) {
        ContentResolver reContentResolverol = getContentResolver();
        Cursor contactData = (Cursor) reContentResolverol.query(data.getData(), null, null, null, null);
        String phoneNumber = "";
        if (contactData == null) {
            return;
        }
        Cursor phone = null;

        if (contactData.moveToFirst()) {
            String name = contactData.getString(contactData.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            String hasPhone = contactData.getString(contactData.getColumnIndex(ContactsContract.PhoneLookup.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is stored as a string, and "1" means the contact has at least one
            // number.
            boolean booleanHasPhone = hasPhone.equalsIgnoreCase("1") ? true : false;
            String id = contactData.getString(contactData.getColumnIndex(ContactsContract.Contacts._ID));
            final List<String> phoneNumbers = new ArrayList<String>();
            if (booleanHasPhone) {
                phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phone.moveToNext()) {
                    String phoneItem = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Spaces and every "+86" are stripped so a mainland number can fit the
                    // 11-digit check in preCheckParameter.
                    phoneItem = phoneItem.replace(" ", "");
                    phoneItem = phoneItem.replace("+86", "");
                    phoneNumbers.add(phoneItem);
                }
                phone.close();
            }
            //有多个号码时，选择需要的号码
            if (phoneNumbers.size() > 1) {
                String[] items = (String[]) phoneNumbers.toArray(new String[phoneNumbers.size()]);
                // Starts with no item selected, which is -1. The field is set only after the user
                // taps a number.
                new TAVAlertDialogBuilder(this).setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                    public static final long serialVersionUID = -8193420242048017961L;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        personEtPhone.setText(phoneNumbers.get(which));
                        autoFocusInput();
                        dialog.dismiss();
                    }
                }).create().show();
            } else if (phoneNumbers.size() == 1) {
                phoneNumber = phoneNumbers.get(0);
                personEtPhone.setText(phoneNumber);
                autoFocusInput();
            } else {
                CustomToast.makeText(this, "请选择有电话的联系人", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the keyboard only when the phone field is still empty after being filled.
     */
    private void autoFocusInput() {
        if (StringUtils2.isEmpty(personEtPhone.getText().toString().trim())) {
            InputMethodUtil.showSoftInput(this, personEtPhone);
        }
    }

    /**
     * Opens the guest list for picking, passing the current guest, the overseas flag, the people
     * limits and the whitelist switch. The result comes back under request code 9.
     */
    private void changeCheckInMan(boolean isOverSea, int maxPeople, int minPeople) {
        Intent intent = new Intent(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_selectable", true);
        intent.putExtra("extra_check_in_man_info", mSelectedCheckInMan);
        intent.putExtra("KEY_IS_OVERSEAS", isOverSea);
        intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
        intent.putExtra("extra_min",minPeople);
        intent.putExtra("extra_max",maxPeople);
        intent.putExtra("whiteListSwitch", whiteListSwitch);
        if (mOrderFromContent != null) {
            // cityId is added only when order-form content exists.
            intent.putExtra("cityId", mOrderFromContent.getHouseInfo().getCityId());
        }
        startActivityForResult(intent, 9);
        EventTracker.INSTANCE.trackUnitSelected(this, String.valueOf(mUnit.unitID));
    }
}
