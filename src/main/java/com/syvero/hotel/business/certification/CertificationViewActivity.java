/*
 * Shows the user's saved real-name identity details as a read-only form. onCreate inflates the
 * layout, binds the widgets in initView and then issues the fetch request itself through
 * RequestConfig. On success, setIdentifyInfo fills in the name and number, shows the certificate
 * type name in grey and locks both text fields through setWidgetDisable. The icon for changing the
 * ID type is hidden, and the back icon closes the screen.
 */
package com.syvero.hotel.business.certification;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.LogUtils;
import app.util.RequestHeaderBuilder;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoRequestParams;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.common.widget.ClearEditText;

import java.lang.reflect.Type;

public class CertificationViewActivity extends BaseActivity{

    private Context mContext;
    private ClearEditText etIdentityCardUsername;
    private TextView tvCertificateTypeContent;
    private ClearEditText etCertificateNumber;
    private ImageView ivChangeIdType;
    /**
     * Holds the selected certificate type as an EnumIDType int value. It starts as ID and no code
     * here reassigns it, so setIdentifyInfo always takes its ID branch.
     */
    private int enumIDType = EnumIDType.ID.getValue();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_view);
        mContext = this;
        // initView runs before the request so that the widget fields are already assigned when the
        // callback calls setIdentifyInfo.
        initView();
        getRealNameIdentifyInfo();
    }



    private void initView() {
        etIdentityCardUsername = (ClearEditText) findViewById(R.id.et_identity_card_username);
        tvCertificateTypeContent = (TextView) findViewById(R.id.tv_certificate_type_content);
        etCertificateNumber = (ClearEditText) findViewById(R.id.et_certificate_number);
        ivChangeIdType = (ImageView) findViewById(R.id.iv_change_id_type);
        // With the type-change icon gone, the type shown always comes from enumIDType.
        ivChangeIdType.setVisibility(View.GONE);

        findViewById(R.id.title_back_icon).setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Builds the same fetch request as CertificationPresenter, using mContext for the headers and
     * the request context. Only a RealNameIdentifyInfoModel result updates the form.
     */
    public void getRealNameIdentifyInfo() {
        RealNameIdentifyInfoRequestParams params = new RealNameIdentifyInfoRequestParams();
        Type type = new TypeToken<RealNameIdentifyInfoResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.getrealnameidentifyinfo))
                .setParams(params)
                .setResponseType(type)
                .setContext(mContext)
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object result, Object additional) {
                        // The instanceof check also rules out null, so setIdentifyInfo always
                        // receives a non-null model.
                        if (result instanceof RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) {
                            RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model = (RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel) result;
                            setIdentifyInfo(model);
                        }
                    }

                    @Override
                    public void onNetError(TJError tjError, Object additional) {

                    }
                });
    }

    /**
     * For the ID type, copies model.name and model.number into the two fields. The type label is
     * set from EnumIDType.valueOf(enumIDType).getName() and drawn in #999999, the same grey
     * setWidgetDisable gives the locked fields.
     */
    private void setIdentifyInfo(RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel model) {
        if (enumIDType == EnumIDType.ID.getValue()) {
            etIdentityCardUsername.setText(model.name);
            etCertificateNumber.setText(model.number);

            tvCertificateTypeContent.setTextColor(Color.parseColor("#999999"));
            tvCertificateTypeContent.setText(EnumIDType.valueOf(enumIDType).getName());

            setWidgetDisable(etIdentityCardUsername);
            setWidgetDisable(etCertificateNumber);

        }
    }

    /**
     * Switches off enabled state, focus in both modes and clicks, so the view cannot take input. A
     * ClearEditText is also made non-editable and given grey text. Each call is logged under the
     * tag dev_user.
     */
    private void setWidgetDisable(View view) {
        LogUtils.log("dev_user", "widget : " + view + " isEditable : " + false);
        view.setEnabled(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        view.setClickable(false);
        if (view instanceof ClearEditText) {
            ClearEditText t = (ClearEditText) view;
            t.setEditable(false);
            t.setTextColor(Color.parseColor("#999999"));
        }
    }
}
