/*
 * Lets a user who is finishing sign-up choose an avatar and a nickname, then sends the
 * registration with the credentials that the launching screen put into the intent. The
 * registration reply, tagged 14, sets the current user. A user-info reply, tagged 36, comes either
 * from getUserInfo (run on an AppStateEvent) or from a LoginSuccessMessage. That branch caches the
 * profile, posts events, clears cached preferences and finishes with RESULT_OK. The fields dialog
 * and imgUrl are shared between the click handlers, the upload listener and the network callbacks.
 */
package com.syvero.lib.business.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.base.core.CoreEvents;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.lib.business.login.R;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.lib.business.login.model.response.UserRegisterResponse;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.lib.dal.DALManager;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.SyveroServiceEventBus;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.merchantcenter.personimageupload.BaseUploadPersonIconActivity;
import com.syvero.project.modle.AppInsntance;
import unnamed.StringUtils2;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.widget.CircleImageView;
import com.syvero.hotel.paylibrary.view.CircleLoadingView;
import com.syvero.widget.SuccessToast;

import loginutil.SmsCodeRequester;
import app.logout.DialogHelper;
import loginutil.LogParamBuilder;

import login.LoginStatistics;

import app.login.LoginHelper;
import app.config.ConfigCache;
import app.state.StoreCache;
import unnamed.EventBusHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善个人信息
 */

public class CompleteUserInfoActivity extends BaseUploadPersonIconActivity implements View.OnClickListener, NetCallback {
    private TJCommonHeader commonHeader;
    /**
     * Filled by getIntentData from intent extras; each is null when its extra is absent, and all
     * are passed unchanged to both register requests in onClick.
     */
    private String fromWhere, mobile, password, smsCode, inviteCode, channelCode, countryCode;
    /**
     * Progress dialog shared by the skip-login and user-info requests; attachCancelListener
     * replaces it and both network callbacks dismiss it.
     */
    private Dialog dialog;
    private CircleImageView imgAvatar;
    private EditText etNickInput;
    private ImageView ivNickClear;
    private TextView tvCompleteReg, tvLogin;
    private CircleLoadingView clvLoading;
    /**
     * Set only by the avatar upload listener; stays null until an upload finishes and is sent
     * as-is with the full registration.
     */
    private String imgUrl;
    private FrameLayout flyImgAvatar;
    private NickInputWatcher watcher;
    private String token;
    /**
     * Copied from the registration reply in the tag 14 branch of onNetSuccess.
     */
    private float redPacketAmount;

    private void getIntentData() {
        Intent intent = getIntent();
        fromWhere = intent.getStringExtra("from_where");
        mobile = intent.getStringExtra("mobile");
        password = intent.getStringExtra("password");
        smsCode = intent.getStringExtra("sms_code");
        inviteCode = intent.getStringExtra("invite_code");
        channelCode = intent.getStringExtra("channel_code");
        token = intent.getStringExtra("token");
        countryCode = getIntent().getStringExtra("country_code");
    }

    /**
     * The extra keys must match those read in getIntentData; the caller receives RESULT_OK only
     * through onResultOkFinished after a user-info success.
     */
    public static void startMeForResult(Activity activity, int requestCode, String fromWhere, String mobile, String pwd, String sms_code, String invite_code, String channel_code, String token, String countryCode) {
        Intent i = new Intent(activity, CompleteUserInfoActivity.class);
        i.putExtra("from_where", fromWhere);
        i.putExtra("mobile", mobile);
        i.putExtra("password", pwd);
        i.putExtra("sms_code", sms_code);
        i.putExtra("invite_code", invite_code);
        i.putExtra("channel_code", channel_code);
        i.putExtra("token", token);
        i.putExtra("country_code", countryCode);

        activity.startActivityForResult(i, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_act_complete_user_info);
        // initHeader binds the views that init and the statistics call use, so it must run first.
        initHeader();
        getIntentData();
        init();
        LoginStatistics.reportEvent(commonHeader, "o_bnb_inn_register_app", "完善个人信息页", false);
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        commonHeader.setBottomShadowVisible(true);
        commonHeader.setButtonsWithRightTitle(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller receives the default cancelled result.
                finish();
            }
        }, "", null, "");

        flyImgAvatar = (FrameLayout) findViewById(R.id.fly_imgAvatar);
        imgAvatar = (CircleImageView) findViewById(R.id.img_Avatar);
        etNickInput = (EditText) findViewById(R.id.et_nick_input);
        ivNickClear = (ImageView) findViewById(R.id.iv_nick_clear);
        tvCompleteReg = (TextView) findViewById(R.id.tv_complete_reg);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        clvLoading = (CircleLoadingView) findViewById(R.id.clv_loading);

    }

    private void init() {
        EventBusHelper.register(this);
        setIsSyvero(true);
        // Stays disabled until the nickname watcher or the upload listener enables it.
        tvCompleteReg.setEnabled(false);
        watcher = new NickInputWatcher();
        etNickInput.addTextChangedListener(watcher);

        flyImgAvatar.setOnClickListener(this);
        tvCompleteReg.setOnClickListener(this);
        ivNickClear.setOnClickListener(this);
        tvLogin.setOnClickListener(this);

        clvLoading.setParams(this, 4, 3, 3);
        setIRefreshPersonIconListener(new RefreshPersonIconListener() {
            @Override
            public void onIconUploaded(Bitmap bitmap, String imgUrl) {
                if (bitmap != null)
                    imgAvatar.setImageBitmap(bitmap);
                CompleteUserInfoActivity.this.imgUrl = imgUrl;
                // An uploaded avatar alone enables registration even with an empty nickname,
                // matching the rule in afterTextChanged.
                tvCompleteReg.setEnabled(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.equals(ivNickClear)) { // 清空nickname输入框
            etNickInput.getText().clear();
        } else if (v.equals(flyImgAvatar)) { // 点击重新设置头像
            openCameraAndGalleryPopupWindow();
        } else if (v.equals(tvCompleteReg)) { // 完成注册
            // Disabled to block repeat submissions while the request runs; onNetError enables it
            // again.
            tvCompleteReg.setEnabled(false);
            btnLoadingStart();
            // Sends the nickname exactly as typed and tag 14, so the reply takes the registration
            // branch of onNetSuccess.
            SmsCodeRequester.requestRegister(this, mobile, password, smsCode, inviteCode, channelCode, token, countryCode, imgUrl, etNickInput.getText().toString(), 14, this);
        } else if (v.equals(tvLogin)) { // 跳过，直接登录
            // Re-enabled in both onNetSuccess and onNetError.
            tvLogin.setEnabled(false);
            if (DialogHelper.checkNetwork(this)) {
                dialog = DialogHelper.attachCancelListener(dialog, CompleteUserInfoActivity.this, 14);
                // The skip path sends empty avatar and nickname strings but the same tag 14, so it
                // shares the registration success branch.
                SmsCodeRequester.requestRegister(this, mobile, password, smsCode, inviteCode, channelCode, token, countryCode, "", "", 14, this);
            }
        }
    }

    @Override
    public void onNetSuccess(Object netCallResult, Object Tag) {
        // Drops replies that arrive after the screen is closing; isDestroyed exists only from API
        // 17, hence the version check.
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        btnLoadingHide();
        tvLogin.setEnabled(true);
        DialogHelper.dismissDialog(dialog);

        // Tag is unboxed to int: 14 marks the registration reply and 36 the user-info reply, both
        // set by the requests in this class.
        if ((int) Tag == 14) {
            LoginHelper.logLoginEvent("LOGIN_SUCCESS", LogParamBuilder.build("success", "Register").toString());
            UserRegisterResponse.UserRegisterContent userRegisterResponse = (UserRegisterResponse.UserRegisterContent) netCallResult;
            redPacketAmount = userRegisterResponse.redpacketamount;
            // Builds the current user from the id and token returned by registration.
            LoginHelper.getInstance().setCurrentUser(new user(userRegisterResponse.userID, userRegisterResponse.userToken));
            StoreCache.clearStore();
        } else if ((int) Tag == 36) {
            DialogHelper.dismissDialog(dialog);
            // A null result returns early, after the dialog is dismissed, without finishing the
            // screen.
            UserInfo userInfoRes = GetUserInfoResponse.userInfoOf(netCallResult);
            if (userInfoRes != null) {
                ConfigCache.saveConfig(EnumConfigType.UserInfoCache, userInfoRes);
                ConfigCache.saveConfig(EnumConfigType.UserSummary, userInfoRes);
                AppInsntance.getInstance().setRole(String.valueOf(userInfoRes.shiftUser));
            } else {
                return;
            }
            StoreCache.clearStore();
            AppInsntance.getInstance().setzMXYStatus(userInfoRes.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfoRes.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfoRes.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfoRes.getCustomerAccountFlag());

            // Posts an event with the order-summary flag set, then the user info bundle under
            // event id 8, so that other subscribers can refresh.
            SyveroServiceEventBus evBus = new SyveroServiceEventBus();
            evBus.setGetOrderSummaryInfo(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(evBus);
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo", userInfoRes);
            EventBusHelper.post(8, bundle);
            // Clears cached unit, config and search-filter preferences so they are loaded again
            // for the new user.
            PreferenceUtils.clearPreference("unit_cache_type");
            PreferenceUtils.clearPreference("new_unit_cache_type");
            PreferenceUtils.clearPreference("config_unit_cache_response");
            PreferenceUtils.clearPreference("search_filter_cache_type");
            PreferenceUtils.clearPreference("serach_filter_cache_ka_type");
            // Wrapped so that a failure while saving the mobile number does not stop the toast and
            // finish below.
            try {
                PreferenceUtils.putString3("user_data", "name", userInfoRes.getMobile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            DialogHelper.dismissLoading(this);
            LoginHelper.getInstance().unreadNoticeChecked = false;
            SuccessToast.makeText(this, "注册成功", Toast.LENGTH_SHORT).setGravity(Gravity.CENTER, 0, 0).show();
            // Always the last step of the user-info branch, after all caches and events are
            // updated.
            onResultOkFinished();
        }
    }

    private void onResultOkFinished() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onNetError(TJError tjError, Object tag) {
        if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        // Logs an empty message when no error object is given.
        LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(tjError != null ? tjError.errorMessage : "", "Register").toString());
        btnLoadingHide();
        // Enables both buttons whichever path failed, so the user can retry either action.
        tvCompleteReg.setEnabled(true);
        tvLogin.setEnabled(true);
        DialogHelper.dismissDialog(dialog);
        if (tjError != null && !TextUtils.isEmpty(tjError.errorMessage)) {
            Toast.makeText(this, tjError.errorMessage, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "网络出错啦", Toast.LENGTH_LONG).show();
        }
    }

    public void onEventMainThread(LoginSuccessMessage msg) {
        // Reads the UserInfo stored under "messageInfo"; when present it reuses the tag 36 branch
        // of onNetSuccess, otherwise it clears the current user.
        UserInfo userInfo = (UserInfo) msg.messageInfo.getSerializable("messageInfo");
        if (userInfo != null) {
            onNetSuccess(userInfo, 36);
        } else {
            LoginHelper.getInstance().setCurrentUser(null);
        }
    }

    public void onEventMainThread(WeixinAccessMessage msg) {
        String code = msg.messageInfo.getString("code");
        String open_id = msg.messageInfo.getString("openid");
        StringUtils2.isStringEmpty(code);
    }

    /**
     * 收到事件后重新获取用户信息
     */
    public void onEventMainThread(CoreEvents.AppStateEvent event) {
        // Fetches the user info again on any app-state event while registered with the bus.
        getUserInfo();
    }

    public void getUserInfo() {
        // Without a network nothing is sent and no dialog is shown.
        if (DialogHelper.checkNetwork(this)) {
            dialog = DialogHelper.attachCancelListener(dialog, this, 36);
            DALManager.RequestUserInfo(this, this, 36);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so that no bus events reach a destroyed activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    private void btnLoadingStart() {
        clvLoading.setVisibility(View.VISIBLE);
        clvLoading.start();
        // Clears the label so that the spinner shows in its place; btnLoadingHide restores the
        // text.
        tvCompleteReg.setText("");
    }

    private void btnLoadingHide() {
        clvLoading.setVisibility(View.INVISIBLE);
        clvLoading.stop();
        tvCompleteReg.setText("完成注册");
    }

    public class NickInputWatcher implements TextWatcher {

        /**
         * Private constructor; the only instance is created in init.
         */
        private NickInputWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon only while the nickname field holds text.
            if (etNickInput.getText().toString().length() > 0) {
                ivNickClear.setVisibility(View.VISIBLE);
            } else {
                ivNickClear.setVisibility(View.INVISIBLE);
            }
            // Enabled when either a nickname or an uploaded avatar exists; for example, deleting
            // all text after an upload keeps the button enabled.
            tvCompleteReg.setEnabled(!StringUtils2.isEditTextEmpty(etNickInput) || !StringUtils2.isStringEmpty(imgUrl));
        }
    }
}
