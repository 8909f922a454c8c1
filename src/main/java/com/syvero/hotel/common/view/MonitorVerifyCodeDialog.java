/*
 * Shows a WAF image captcha as a full-screen activity. On creation it reads the "host" extra and
 * fetches a captcha whose response carries a Base64 image and a token, then displays the decoded
 * bitmap. Tapping the image container fetches a fresh captcha, and tapping confirm sends the
 * trimmed input with the stored token and host for checking. A passed check opens the home menu
 * activity with the same host, while a failed one clears the input and fetches a new captcha.
 * Image requests share one tag, so each new fetch cancels the previous one, and destroying the
 * activity always posts a dismiss event.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.MonitorCheckVerifyParams;
import com.syvero.hotel.common.net.request.MonitorImageCodeParams;
import com.syvero.hotel.common.net.response.MonitorCheckResponse;
import com.syvero.hotel.common.net.response.MonitorImageCodeResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.tutui.R;

import java.lang.reflect.Type;

import unnamed.DismissEvent;
import unnamed.EventBusHelper;
import app.util.RequestHeaderBuilder;
import com.syvero.base.widget.ToastMaker;

/**
 * 监控模块(WAF) 图片验证码
 */
@NBSInstrumented
public class MonitorVerifyCodeDialog extends BaseActivity implements View.OnClickListener, NetCallback {
    public static final String TAG = "MonitorVerifyCodeDialog";
    public static final String TAG2 = "MonitorCheckDialog";
    private RelativeLayout rlyCodeImgContainer;

    private ImageView ivImgVerifyCode;
    private TextView tvRefresh;
    private EditText mEditText;
    private Button mButton;
    /**
     * Captcha token from the latest image response. It stays empty until one arrives and is sent
     * with every check request.
     */
    private String token = "";
    private ProgressBar progress;
    private TJCommonHeader commonHeader;
    /**
     * Host read from the launching intent, or null when the extra is missing. It is passed on both
     * to the check request and to the next activity.
     */
    private String mHost; //wafApi

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_verifycode_dialog);

        rlyCodeImgContainer = (RelativeLayout) findViewById(R.id.rly_code_img_container);
        ivImgVerifyCode = (ImageView) findViewById(R.id.iv_img_verify_code);
        tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        progress = (ProgressBar) findViewById(R.id.progress);
        mEditText = (EditText) findViewById(R.id.et_verify_code);
        mButton = (Button) findViewById(R.id.confirm_button);
        // The image container gets this same listener in init, so onClick only ever sees the
        // container or this button.
        mButton.setOnClickListener(this);
        initHeader();
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DismissEvent dismissEvent = new DismissEvent();
        // Posted on every destroy, whether the check passed, failed or the user closed the screen;
        // the flag value is passed as it is.
        dismissEvent.setFlag(512);
        EventBusHelper.getInstance().post(dismissEvent);
    }

    private void init() {
        rlyCodeImgContainer.setOnClickListener(this);
        mHost = getIntent().getStringExtra("host");
        // The first captcha is fetched right after the host is read, so the image area starts in
        // its loading state.
        requestCodeImg();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pending image requests are cancelled before closing so their callbacks don't
                // update a finished screen. A check request carries TAG2 and is not cancelled
                // here.
                TJNetworkManager.getInstence().cancelAll(TAG);
                finish();
            }
        }, "", null, "");
    }

    @Override
    public void onClick(View v) {
        // Any view other than the image container is treated as the confirm button. Blank or
        // whitespace-only input sends nothing.
        if(v.equals(rlyCodeImgContainer)) {
            requestCodeImg();
        } else {
            String src = mEditText.getText().toString().trim();
            if(!TextUtils.isEmpty(src))
              checkImageVerifyCode(this, TAG2, src);
        }
    }

    @Override
    public void onNetSuccess(Object content, Object extra) {
        // Only captcha content is handled; any other successful content is ignored.
        if (content instanceof MonitorImageCodeResponse.ImageCodeContent) {
            hideProgress();
            enableChangeImageView();
            MonitorImageCodeResponse.ImageCodeContent monitorImageCodeResponse = (MonitorImageCodeResponse.ImageCodeContent) content;
            // The token is stored together with the image it belongs to, so the next check pairs
            // the user's answer with the captcha now shown.
            this.token = ((MonitorImageCodeResponse.ImageCodeContent) content).captchaToken;
            //解析base64获取bitmap图片
            byte[] decode = Base64.decode( monitorImageCodeResponse.imageStream, Base64.DEFAULT);
            // The bytes decoded from imageStream are turned into a bitmap over their full length
            // and replace the previous image.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(decode,0,decode.length);
            ivImgVerifyCode.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onNetError(TJError error, Object extra) {
        // Any failure of the image request restores the image area and re-enables the container,
        // so the user can tap to retry.
        hideProgress();
        enableChangeImageView();
        ToastMaker.makeText(this, "获取图片验证码失败，请点击重新获取", Toast.LENGTH_LONG).show();
    }

    private void requestCodeImg() {
        // The container stays disabled while loading so repeated taps cannot start overlapping
        // fetches; both callbacks enable it again.
        disableChangeImageView();
        showProgress();
        // Any in-flight image request with the same tag is cancelled first, so an older response
        // cannot replace the new image or token.
        TJNetworkManager.getInstence().cancelAll(TAG);
        requestImageVerifyCode(this, TAG, this);
    }

    /**
     * Results go to the inline callback below, not to the activity's own onNetSuccess and
     * onNetError.
     */
    public void checkImageVerifyCode(Context context, String tag, String src) {
        MonitorCheckVerifyParams params = new MonitorCheckVerifyParams();
        // The input is sent twice, as the parameter src and as the code value paired with the
        // current token.
        params.parameter.host = this.mHost;
        params.parameter.src = src;
        params.code = new AbsSyveRoRequestParams.Code();
        params.code.token = this.token;
        params.code.value = src;
        Type type = new TypeToken<MonitorCheckResponse>() {
        }.getType();
        new RequestConfig.Builder<MonitorCheckResponse>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(type)
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.checkimagecaptchaforwaf))
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object extra) {
                        // This activity is not finished on success, so it stays on the back stack
                        // and its dismiss event fires only when it is destroyed later.
                        Intent intent = new Intent(MonitorVerifyCodeDialog.this, NewHomeMenuActivity.class);
                        intent.putExtra("host", mHost);
                        startActivity(intent);
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        ToastMaker.makeText(MonitorVerifyCodeDialog.this, "验证失败", Toast.LENGTH_SHORT).show();
                        // The input is cleared and a new captcha is fetched, so the next attempt
                        // uses a fresh image and token.
                        mEditText.setText("");
                        requestCodeImg();
                    }
                });
    }

    /**
     * The result goes to netCallback. This activity passes itself, so captcha content arrives in
     * its onNetSuccess and onNetError.
     */
    public void requestImageVerifyCode(Context context, String tag, NetCallback netCallback) {
        MonitorImageCodeParams params = new MonitorImageCodeParams();
        Type type = new TypeToken<MonitorImageCodeResponse>() {
        }.getType();
        new RequestConfig.Builder<String>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setParams(params)
                .setResponseType(type)
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.applyimagecaptchaforwaf))
                .create(context, netCallback);
    }

    private void enableChangeImageView() {
        rlyCodeImgContainer.setEnabled(true);
    }

    private void disableChangeImageView() {
        rlyCodeImgContainer.setEnabled(false);
    }

    private void showProgress() {
        // INVISIBLE keeps the image's layout space, so the dialog doesn't resize while the spinner
        // shows.
        progress.setVisibility(View.VISIBLE);
        ivImgVerifyCode.setVisibility(View.INVISIBLE);
    }

    private void hideProgress() {
        progress.setVisibility(View.INVISIBLE);
        ivImgVerifyCode.setVisibility(View.VISIBLE);
    }

    /**
     * Only fetches a new captcha; the text field is left as it is.
     */
    public void clearInput() {
        requestCodeImg();
    }
}
