/*
 * Collects a prepaid card number and password and posts them as a bind request with the owner
 * fields left empty. On success it shows the card's amount and expiry, adds the amount to the
 * cached customer card and returns RESULT_OK. When the server replies with errorCode 100, the
 * number and password are forwarded to BindPrepayCardActivity1, which asks for owner details and
 * sends the request again. Its result comes back through onActivityResult.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.util.KeyboardUtils;
import app.util.RequestHeaderBuilder;
import app.util.StringUtils2;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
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

public class BindPrepayCardActivity extends BaseActivity implements View.OnClickListener {


    private Context mContext;
    private TJCommonHeader header;

    private EditText prepayCardNo;
    private EditText prepayCardPwd;
    private Button bindBtn;

    /**
     * -------------------------------初始化op----------
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        setContentView(R.layout.bind_prepay_card_layout);
        init();
    }

    private void init() {
        header = (TJCommonHeader) findViewById(R.id.headerBar);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, 0, null, "绑定途游卡");

        prepayCardNo = (EditText) findViewById(R.id.prepayCardNo);
        prepayCardPwd = (EditText) findViewById(R.id.prepayCardPwd);
        bindBtn = (Button) findViewById(R.id.submitBtn);
        bindBtn.setOnClickListener(this);
    }

    /**
     * -------------------------------事件相应----------
     */
    @Override
    public void onClick(final View v) {
        // Nothing is sent unless both fields pass verifyInput, which also hides the keyboard.
        if (verifyInput()) {
            final String strPrepayCardNo = prepayCardNo.getText().toString().trim();
            final String strPrepayCardPwd = prepayCardPwd.getText().toString().trim();

            final BindPrepayCardParams param = new BindPrepayCardParams();
            param.parameter.cardNumber = strPrepayCardNo;
            param.parameter.cardPwd = strPrepayCardPwd;

            // The first attempt sends no owner data: an empty name, ID number and mobile, with ID
            // type 0.
            param.parameter.ownerName = "";
            param.parameter.IDType = 0;
            param.parameter.IDNumber = "";
            param.parameter.mobile = "";

            // The response type is captured once and used both by the request and by the error
            // handler to parse the error body.
            final Type type = new TypeToken<BindPrepayCardResponse>() {
            }.getType();

            final NetCallback callBack = new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object tag) {
                    // The cast relies on the request delivering a BindPrepayCardContent as the
                    // success result.
                    BindPrepayCardContent content = (BindPrepayCardContent) result;
                    if (!isFinishing()) {
                        // Any ".00" in the formatted amount is removed, so a cash value shown as
                        // "100.00" reads "100" while "99.50" stays as is. Closing the dialog sets
                        // RESULT_OK and finishes.
                        DialogUtils.showSingleButtonDialog(mContext, "您的途游卡已经绑定成功, 金额: ¥" +
                                StringUtils2.formatTwoDecimals(content.cash).replace(".00", "") + "; 有效期至: " + content.enddate, 3, "好的", null).setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }

                    // This runs even when the screen is already finishing and no dialog is shown,
                    // so the cached balance is updated in both cases.
                    refreshPrepayCardAmount(content.cash);
                }

                @Override
                public void onNetError(TJError error, Object tag) {
                    try {
                        // The raw error body is decoded with the charset from its headers, falling
                        // back to UTF-8, and parsed into the same response type. Any exception
                        // here, such as an absent network response, is caught and only printed,
                        // with no toast.
                        String jsonString = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers, "UTF-8"));
                        BindPrepayCardResponse response = TJNetworkManager.getJsonHelper().fromJson(jsonString, type);
                        // errorCode 100 moves the user to the second form instead of showing a
                        // message, while other codes show the server's errorMessage.
                        if (response.errorCode == 100) {
                            toBindPrepayCardActivity1();

                        } else {
                            showToast(response.errorMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The endpoint comes from the parameter's enum type, and the parameter object also
            // serves as the request tag.
            new NetAgentBuilder().setFullApi(ApiHelper.getFunctionUrl(param.getEnumType()))
                    .setHeaders(RequestHeaderBuilder.build(this)).setParams(param).setResponseType(type).setTag(param).setContext(this)
                    .setCallBack(callBack).send();
        }
    }

    private boolean verifyInput() {
        if (StringUtils2.isTextEmpty(prepayCardNo)) {
            showToast("途游卡号不能为空！");
            return false;
        }

        if (StringUtils2.isTextEmpty(prepayCardPwd)) {
            showToast("途游卡密码不能为空！");
            return false;
        }

        KeyboardUtils.hideSoftInput(this);

        return true;
    }

    /**
     * -------------------------------生命周期----------
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adds the newly bound amount to the cached customer card in place, and changes nothing if no
     * card is cached. For example, 50 cached plus 100 bound gives 150.
     */
    private void refreshPrepayCardAmount(float newAmount){
        CustomerCardInfo card = ProfileSummaryStore.getInstance().getCustomerCard();
        if (card != null) {
            card.prepayCardAmount += newAmount;
        }
    }

    private void toBindPrepayCardActivity1() {
        Intent intent = new Intent(this, BindPrepayCardActivity1.class);
        // These extra keys must match the ones BindPrepayCardActivity1 reads in getIntentData.
        intent.putExtra("extra_prepay_card_no", prepayCardNo.getText().toString().trim());
        intent.putExtra("extra_prepay_card_pwd", prepayCardPwd.getText().toString().trim());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any resultCode other than RESULT_OK, including a back press on the second form, leaves
        // this screen open with RESULT_CANCELED. The request code is not checked.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();

        } else {
            setResult(RESULT_CANCELED);
        }
    }


}
