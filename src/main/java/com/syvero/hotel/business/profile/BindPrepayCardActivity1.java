/*
 * Second step of prepaid card binding: it receives the card number and password as intent extras
 * and asks for the owner's name, ID type, ID number and mobile. All of them are posted in one bind
 * request. On success it shows the card's amount and expiry, adds the amount to the cached
 * customer card and finishes with RESULT_OK, which the first step passes on. getIntentData runs
 * after init in onCreate.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.util.KeyboardUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.DialogUtils;
import com.syvero.hotel.common.net.request.BindPrepayCardParams;
import com.syvero.hotel.common.net.response.BindPrepayCardResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.BindPrepayCardContent;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.tav.R;

import java.lang.reflect.Type;

public class BindPrepayCardActivity1 extends BaseActivity implements View.OnClickListener {


    private String cardNo;
    private String cardPwd;

    private Context mContext;
    private TJCommonHeader header;

    private EditText prepayCardOwner;
    private Spinner certificateType;
    private EditText certificateNo;
    private EditText prepayCardOwnerPhone;
    private Button bindBtn;

    /**
     * -------------------------------初始化op----------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.bind_prepay_card_layout1);
        init();
        getIntentData();
    }

    private void init() {
        header = (TJCommonHeader) findViewById(R.id.headerBar);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "绑定途游卡");
        prepayCardOwner = (EditText) findViewById(R.id.prepayCardOwner);
        // Focus starts on the owner name, the first field the user fills.
        prepayCardOwner.requestFocus();
        certificateType = (Spinner) findViewById(R.id.certificateType);
        certificateNo = (EditText) findViewById(R.id.certificateNo);
        prepayCardOwnerPhone = (EditText) findViewById(R.id.prepayCardOwnerPhone);
        bindBtn = (Button) findViewById(R.id.submitBtn);
        bindBtn.setOnClickListener(this);
        // The spinner lists the certificate_list string array, and its selected position is sent
        // as the ID type.
        certificateType.setAdapter(new ArrayAdapter(this, R.layout.simple_center_item2, getResources().getStringArray(R.array.certificate_list)));
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // cardNo and cardPwd stay null when there is no intent or no such extras, and verifyInput
        // checks them before any typed field.
        if (intent != null) {
            this.cardNo = intent.getStringExtra("extra_prepay_card_no");
            this.cardPwd = intent.getStringExtra("extra_prepay_card_pwd");
        }
    }

    /**
     * -------------------------------事件相应----------
     */
    @Override
    public void onClick(final View v) {
        if (verifyInput()) {
            final String strPrepayCardOwner = prepayCardOwner.getText().toString().trim();
            // The ID type is the zero-based position of the selected spinner item, so the first
            // entry in the list sends 0.
            final int strCertificateType = certificateType.getSelectedItemPosition();
            final String strCertificateNo = certificateNo.getText().toString().trim();
            final String strPrepayCardOwnerPhone = prepayCardOwnerPhone.getText().toString().trim();

            final BindPrepayCardParams param = new BindPrepayCardParams();
            // Card number and password come from the first step's extras, not from any field on
            // this screen.
            param.parameter.cardNumber = cardNo;
            param.parameter.cardPwd = cardPwd;
            param.parameter.ownerName = strPrepayCardOwner;
            param.parameter.IDType = strCertificateType;
            param.parameter.IDNumber = strCertificateNo;
            param.parameter.mobile = strPrepayCardOwnerPhone;

            final Type type = new TypeToken<BindPrepayCardResponse>() {
            }.getType();
            NetCallback callBack = new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object tag) {
                    BindPrepayCardContent content = (BindPrepayCardContent) result;
                    if (!isFinishing()) {
                        // A cash value formatted as "200.00" is shown as "200". Dismissing the
                        // dialog returns RESULT_OK to the first step, which then finishes too.
                        DialogUtils.showSingleButtonDialog(mContext, "您的途游卡已经绑定成功, 金额: ¥" +
                                StringUtils2.formatTwoDecimals(content.cash).replace(".00", "") + "; 有效期至: " + content.enddate, 3, "好的", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    // This is called whether or not the dialog was shown, so the cached amount
                    // grows even if the screen is already finishing.
                    refreshPrepayCardAmount(content.cash);

                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    // Unlike the first step, the error body is not parsed here. Only a non-empty
                    // errorMessage on the error is shown; otherwise the failure is silent.
                    if (StringUtils2.isNotEmpty(error.errorMessage))
                        showToast(error.errorMessage);
                }
            };

            new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(param.getEnumType()))
                    .setHeaders(RequestHeaderBuilder.build(this)).setParams(param).setResponseType(type).setTag(param).setContext(this)
                    .setCallBack(callBack).send();

        }
    }

    private boolean verifyInput() {
        // The forwarded card number and password are checked first, so a missing extra blocks
        // submission before the typed fields are looked at.
        if (StringUtils2.isEmpty(cardNo)) {
            showToast("途游卡号不能为空！");
            return false;
        }

        if (StringUtils2.isEmpty(cardPwd)) {
            showToast("途游卡密码不能为空！");
            return false;
        }

        if (StringUtils2.isTextEmpty(prepayCardOwner)) {
            showToast("持卡人姓名不能为空！");
            return false;
        }

        if (StringUtils2.isTextEmpty(certificateNo)) {
            showToast("证件号码不能为空！");
            return false;
        }

        // Each field is only checked for emptiness; the content of the ID number and phone is not
        // validated here.
        if (StringUtils2.isTextEmpty(prepayCardOwnerPhone)) {
            showToast("手机号码不能为空");
            return false;
        }

        KeyboardUtils.hideSoftInput(this);

        return true;
    }


    /**
     * Same update as the first step: the bound amount is added to the cached card, and with no
     * cached card nothing happens.
     */
    private void refreshPrepayCardAmount(float newAmount){
        CustomerCardInfo card = ProfileSummaryStore.getInstance().getCustomerCard();
        if (card != null) {
            card.prepayCardAmount += newAmount;
        }
    }
}
