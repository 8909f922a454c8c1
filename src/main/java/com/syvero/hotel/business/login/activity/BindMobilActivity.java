/*
 * Screen that binds a phone number after a login, on one of two paths chosen by the "from_where"
 * extra. On "account_login" the login name and password come in the intent; on "oauth_login" the
 * avatar, user name and login type do. Typing enables the send button once the number is long
 * enough for the chosen area code, and each send request goes through VerifyCodeRequester with
 * this activity as callback. On success the SMS dialog opens, or restarts its countdown if already
 * open. A server demand for an image code opens the image dialog, and its input sends the request
 * again with the token. The screen closes with RESULT_OK on a bus event of type 8 or when the
 * set-password screen returns OK.
 */
package com.syvero.hotel.business.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.dialog.ImgVerifyCodeDialog;
import com.syvero.hotel.business.login.dialog.MsgVerifyCodeDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.ValidateCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.user;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;

import com.syvero.base.core.CoreEvents;
import unnamed.ImageLoader;
import com.syvero.base.inject.InjectView;
import unnamed.VerifyCodeRequester;
import unnamed.StringUtils2;
import unnamed.EventBusHelper;
import unnamed.LogUtil;
import unnamed.CustomToast;

public class BindMobilActivity extends BaseActivity implements View.OnClickListener, NetCallback,
        AreaSelectDialog.AreaSelectListener, ImgVerifyCodeDialog.ImageVerificationListener,
        MsgVerifyCodeDialog.MsgVerifyListener, SplitPhoneEditText.CurrentPhoneListener {

    /**
     * Not injected like the fields below; initHeader looks it up by id.
     */
    private TJCommonHeader commonHeader;
    @InjectView(id = R.id.tv_subtitle)
    private TextView tvSubtitle;
    @InjectView(id = R.id.tv_area_code)
    private TextView tvAreaCode;
    @InjectView(id = R.id.et_mobile_input)
    private SplitPhoneEditText etMoBileInput;
    @InjectView(id = R.id.iv_input_clear)
    private ImageView ivInputClear;
    @InjectView(id = R.id.tv_send_code)
    private TextView tvSendCode;
    @InjectView(id = R.id.tv_input_error_hint)
    private TextView tvInputErrorHint;
    @InjectView(id = R.id.lly_area_code)
    private LinearLayout llyAreaCode;

    @InjectView(id = R.id.lly_user_info_container)
    private LinearLayout llyUserInfoContainer;
    @InjectView(id = R.id.img_Avatar)
    private CircleImageView imgAvatar;
    @InjectView(id = R.id.tv_user_name)
    private TextView tvUserName;

    /**
     * Spinner over the send button while a request runs; btnLoadingStart and btnLoadingHide switch
     * it together with the button label.
     */
    @InjectView(id = R.id.clv_loading)
    private CircleLoadingView clvLoading;

    private AreaSelectDialog mAreaSelectDialog;
    private ImgVerifyCodeDialog mImgVerifyCodeDialog;
    private MsgVerifyCodeDialog mMsgVerifyCodeDialog;

    /**
     * The account passed in on the account path. On the OAuth path init overwrites it with the
     * OAuth user name, and the SMS dialog receives it either way.
     */
    private String loginName;
    private String password;
    private String fromWhere;
    private String currentPhone;
    /**
     * Set in init to the validate-mode value of the active path and sent as the task id with every
     * request. onNetSuccess and onNetError compare the returned method against it, and it remains
     * 0 if from_where matches neither path.
     */
    private int TASK_ID_SEND_VERIFY_CODE;
    /**
     * -1 when the intent carries no login_type, as on the account path.
     */
    private int loginType;
    private String imgUrl;
    private String userName;

    /**
     * Request code checked in onActivityResult; an OK result for it closes this screen with
     * RESULT_OK as well.
     */
    public static final int OAUTH_REQUEST_SET_PWD = 15;

    /**
     * Account-login entry. The caller receives a result because the screen calls
     * setResult(RESULT_OK) before finishing on success; init only recognizes fromWhere values
     * "account_login" and "oauth_login".
     */
    public static void startMeForResult(Activity activity, int requestCode, String userAccount, String userPwd, String fromWhere) {
        Intent intent = new Intent(activity, BindMobilActivity.class);
        intent.putExtra("user_account", userAccount);
        intent.putExtra("user_pwd", userPwd);
        intent.putExtra("from_where", fromWhere);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * oauth 完善信息调用
     */
    public static void startMe(Context context, String imgUrl, String userName, String fromWhere, int type) {
        // OAuth entry. It uses startActivity, so no result reaches the caller; login_type is later
        // handed to the SMS dialog.
        Intent intent = new Intent(context, BindMobilActivity.class);
        intent.putExtra("user_img", imgUrl);
        intent.putExtra("user_name", userName);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("login_type", type);
        context.startActivity(intent);
    }

    /**
     * Reads both sets of extras whatever the path; the ones not supplied come back null.
     */
    private void getIntentData() {
        loginName = getIntent().getStringExtra("user_account");
        password = getIntent().getStringExtra("user_pwd");
        fromWhere = getIntent().getStringExtra("from_where");
        //OAuth Data
        imgUrl = getIntent().getStringExtra("user_img");
        userName = getIntent().getStringExtra("user_name");
        loginType = getIntent().getIntExtra("login_type", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_mobile);
        initHeader();
        // Must run before init, which branches on fromWhere and reads userName and imgUrl.
        getIntentData();
        initView();
        init();
    }

    private void initHeader() {
        commonHeader = findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        // The close icon finishes without setting a result; the other title and button arguments
        // are left empty.
        commonHeader.setButtonsWithRightTitle(R.drawable.icon_title_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, "", null, "");
    }

    private void initView() {
        llyAreaCode.setOnClickListener(this);
        ivInputClear.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        etMoBileInput.setCurrentPhoneListener(this);
    }

    private void init() {
        EventBusHelper.register(this);
        // Send stays disabled until getCurrentPhone or onAreaSelectOk finds a number of valid
        // length.
        tvSendCode.setEnabled(false);

        mAreaSelectDialog = new AreaSelectDialog();
        mAreaSelectDialog.setListener(this);

        mImgVerifyCodeDialog = new ImgVerifyCodeDialog();
        mImgVerifyCodeDialog.setListener(this);
        mMsgVerifyCodeDialog = new MsgVerifyCodeDialog();
        mMsgVerifyCodeDialog.setVerifyListener(this);

        clvLoading.setParams(this, 4, 3, 3);

        // Each branch fixes the task id and the SMS dialog scene for the whole session; every
        // later request repeats the same fromWhere check.
        if ("account_login".equals(fromWhere)) {
            llyUserInfoContainer.setVisibility(View.GONE);
            TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.BindMobile.getValue();
            mMsgVerifyCodeDialog.setScene("bind_mobile");
        } else if ("oauth_login".equals(fromWhere)) {
            // loginName takes the OAuth user name so the SMS dialog is set up with it.
            loginName = userName;
            llyUserInfoContainer.setVisibility(View.VISIBLE);
            ImageLoader.display(imgUrl, imgAvatar, R.drawable.ic_default_user_header);
            tvUserName.setText(userName);
            TASK_ID_SEND_VERIFY_CODE = EnumValidateMode.OauthLogin.getValue();
            mMsgVerifyCodeDialog.setScene("bind_mobile_oauth");
        }

    }

    @Override
    public void getCurrentPhone(String phone) {
        // Called by the phone field on each change; any new input hides the invalid-number hint.
        tvInputErrorHint.setVisibility(View.INVISIBLE);
        currentPhone = phone;
        // The clear icon follows the field text, while the length checks below use the phone value
        // passed in.
        if (etMoBileInput.getText().toString().length() > 0) {
            ivInputClear.setVisibility(View.VISIBLE);
        } else {
            ivInputClear.setVisibility(View.INVISIBLE);
        }

        // Under +86 only exactly 11 characters enable sending (10 or 12 do not); any other area
        // code needs more than 5, so 6 enables and 5 does not.
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(!(phone.length() != 11));
        } else {
            tvSendCode.setEnabled(!(phone.length() <= 5));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.equals(ivInputClear)) {
            etMoBileInput.getText().clear();
        } else if (v.equals(llyAreaCode)) {

            // isAdded stops the same dialog fragment from being shown twice on quick repeated
            // taps; the current code text is handed over after show.
            if (!mAreaSelectDialog.isAdded()) {
                mAreaSelectDialog.show(getSupportFragmentManager(), mAreaSelectDialog.getClass().getName());
                mAreaSelectDialog.setAreaName(tvAreaCode.getText().toString());

            }

        } else if (v.equals(tvSendCode)) {
            requestSendCode();
        }
    }


    /**
     * Starts the spinner first; whichever network callback fires hides it again. The area code is
     * sent without its leading '+' through substring(1), so "+86" goes out as "86". Only the
     * account path sends loginName and password.
     */
    private void requestSendCode() {
        btnLoadingStart();
        if ("oauth_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.OauthLogin.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        } else if ("account_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.BindMobile.getValue(), loginName, password, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        }

    }


    @Override
    public void onNetSuccess(Object result, Object method) {
        btnLoadingHide();
        // Results for any other task only hide the spinner.
        if ((Integer) method == TASK_ID_SEND_VERIFY_CODE) {
            // A send that succeeds after an image-code retry closes the image dialog.
            if (mImgVerifyCodeDialog.isAdded()) {
                mImgVerifyCodeDialog.dismissAllowingStateLoss();
            }
            ValidateCodeResponse.ValidateCodeContent content = (ValidateCodeResponse.ValidateCodeContent) result;
            CustomToast.makeText(this, "验证码已发送", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            mMsgVerifyCodeDialog.setHintTexts("输入短信验证码",
                    "验证码已发送至" + tvAreaCode.getText().toString() + " " + etMoBileInput.getText().toString());
            mMsgVerifyCodeDialog.setDialogParams(currentPhone, loginName, password,
                    tvAreaCode.getText().toString().substring(1), loginType, imgUrl);
            // The user id and token from the send response become the SMS dialog's current user
            // for the verification step.
            mMsgVerifyCodeDialog.setCurrentUser(new user(content.userID, content.token));
            // The first send opens the dialog. A later one, such as a resend from the dialog,
            // finds it added and only restarts its countdown.
            if (!mMsgVerifyCodeDialog.isAdded()) {
                mMsgVerifyCodeDialog.show(getSupportFragmentManager(), mMsgVerifyCodeDialog.getClass().getName());
            } else {
                mMsgVerifyCodeDialog.startResendCountdown();
            }
        }

    }


    @Override
    public void onNetError(TJError error, Object method) {
        btnLoadingHide();
        // Three codes on the send task are handled here and return early. An image-code demand
        // opens the image dialog; a wrong image code shows a toast and reloads the image; an
        // invalid number closes the image dialog and shows the inline hint.
        if ((Integer) method == TASK_ID_SEND_VERIFY_CODE) {
            if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()) {
                if (!mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.show(getSupportFragmentManager(), mImgVerifyCodeDialog.getClass().getName());
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()) {
                Toast.makeText(this, "请输入正确的图片验证码", Toast.LENGTH_LONG).show();
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.refreshCode();
                }
                return;
            } else if (error.errorCode == EnumAPIErrorCode.InvalidMobile.getValue()) {
                if (mImgVerifyCodeDialog.isAdded()) {
                    mImgVerifyCodeDialog.dismissAllowingStateLoss();
                }
                tvInputErrorHint.setVisibility(View.VISIBLE);
                return;
            }

        }
        // The server message is shown only when the code is -1 or higher and StringUtils2.isValid
        // accepts the message; otherwise the generic network-error toast appears.
        if (error.errorCode >= -1 && StringUtils2.isValid(error.errorMessage)) {
            Toast.makeText(this, error.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Applies the same length rule as getCurrentPhone, but to the field text, since changing to or
     * from +86 changes the limit. A 6-character number is sendable under +1, for instance, but not
     * after switching to +86.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean selectedData) {
        tvAreaCode.setText("+" + selectedData.Code);
        if ("+86".equals(tvAreaCode.getText().toString())) {
            tvSendCode.setEnabled(!(etMoBileInput.getText().toString().length() != 11));
        } else {
            tvSendCode.setEnabled(!(etMoBileInput.getText().toString().length() <= 5));
        }
    }

    /**
     * Sends the request again with the image token and the value the dialog passes as phone,
     * filling the two slots left null in requestSendCode; the number sent is still currentPhone.
     * The spinner is not restarted here.
     */
    @Override
    public void onImageVerificationInput(String token, String phone) {

        if ("oauth_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, token, phone, EnumValidateMode.OauthLogin.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        } else if ("account_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, token, phone, EnumValidateMode.BindMobile.getValue(), loginName, password, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    @Override
    public void onMsgVerifyResult(String result) {

    }

    /**
     * Resend from the SMS dialog: the same request as requestSendCode without the spinner. On
     * success the dialog is already added, so only its countdown restarts.
     */
    @Override
    public void onRequestMsgCode() {
        if ("oauth_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.OauthLogin.getValue(), null, null, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        } else if ("account_login".equals(fromWhere)) {
            VerifyCodeRequester.requestVerifyCode(this, currentPhone, null, null, EnumValidateMode.BindMobile.getValue(), loginName, password, tvAreaCode.getText().toString().substring(1), TASK_ID_SEND_VERIFY_CODE, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK) && (requestCode == OAUTH_REQUEST_SET_PWD)) {
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * A bus event of type 8 closes the screen with RESULT_OK; other types are ignored.
     */
    public void onEvent(EventBusHelper.BusEvent event) {

        if (event.getType() == 8) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * A logout only writes a log line; the screen stays open.
     */
    public void onEvent(CoreEvents.LogoutEvent event) {

        LogUtil.log(TAG, "onEvent:onUserLogout");
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in init, so bus events stop reaching this activity after it
        // is destroyed.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        // The label is emptied while the spinner runs, so only the spinner shows on the button.
        tvSendCode.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        // Restores the button label that btnLoadingStart cleared.
        tvSendCode.setText("发送验证码");
    }

}
