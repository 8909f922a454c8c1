/*
 * Runs the login screen, which offers password login and mobile dynamic-code login as two pages of
 * a ViewPager kept in step with a two-tab switch. The page views are inflated here and bound into
 * two fragments that are added without a container, and the shared login button calls whichever
 * fragment matches the selected tab. Requests are posted with integer tags (15 for password login,
 * 3 for code login, 0 and 1 for sending a code, 36 for user info), and onSuccess and onFailure
 * route each reply by its type and tag. A login reply stores the user and sends event 8, while a
 * user-info reply caches the profile, starts background tasks and finishes with RESULT_OK. Launch
 * flags come from intent extras, read in getData before init builds the views.
 */
package com.syvero.hotel.business.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tencent.tauth.Tencent;
import com.syvero.base.net.TJAPIError;
import com.syvero.base.net.TJListener;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.activity.ForgotPwdActivity;
import com.syvero.hotel.business.login.activity.RegMobileActivity;
import com.syvero.hotel.business.profile.fragment.FastLoginFragment;
import com.syvero.hotel.business.profile.fragment.NormalLoginFragment;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.business.profile.model.WeixinAccessMessage;
import com.syvero.hotel.common.view.RoundedRectSwitchTab;
import com.syvero.hotel.common.widget.InputMethodResponseScrollView;
import com.syvero.lib.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.request;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.common.net.response.SendValidateCodeResponse;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.lib.model.UserInfo;
import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserAuthEvents;
import unnamed.LogUtils;
import unnamed.StringUtils;
import unnamed.DialogUtils;
import unnamed.ClickTracker;
import unnamed.LoginRequestParams;
import unnamed.LoginResponse;
import login.ThirdPartyLoginManager;
import unnamed.OpenApiConfig;
import unnamed.NetworkUtils;
import unnamed.EventBusUtils;
import unnamed.PreferenceUtil;
import unnamed.DisplayUtils;
import unnamed.StringUtils2;
import unnamed.ViewUtils;
import app.config.ConfigCache;
import unnamed.CacheUtils;

public class LoginRegActivity extends BaseActivity implements View.OnClickListener, TJListener.APIListenerWithTag, RoundedRectSwitchTab.OnTabClickListener {

    /**
     * These values equal the tab and page indices 1 and 0, which refreshLoginBtnState and the
     * login button compare against as literal numbers.
     */
    public static final int FAST_LOGIN = 1;
    public static final int NORMAL_LOGIN = 0;

    private LinearLayout anotherTypeLoginLy;
    private Button registerBtn;
    private View mBook;
    private TextView forgetPassword;
    private ImageView ivWeixinLogin;
    private ImageView ivQqLogin;

    private ImageView ivSinaweiboLogin;

    /**
     * These are the request tags that onSuccess and onFailure switch on. Password login and
     * user-info requests use the literal tags 15 and 36 instead of constants.
     */
    public static final int TASK_ID_SEND_VERIFY_CODE = 0;
    public static final int TASK_ID_RESEND_VERIFY_CODE = 1;
    public static final int TASK_ID_CODE_LOGIN = 3;
    /**
     * This holds the one progress or no-network dialog. showProgressDialog reuses it, and
     * dismisProgressDialog and onDestroy close it.
     */
    Dialog dialog;
    Tencent mTencent;

    /**
     * getData fills these flags from the intent extras, and each one stays false when its extra is
     * absent.
     */
    private boolean toOrderList = false;
    private boolean isPreBook = false;
    private boolean isFavorite = false;
    private boolean isLoginRequestactivity = false;
    private boolean isProductMemberOnly;
    private boolean isJustLogin;

    private boolean isHideThirdPartyLogin;

    private EditText loginMobile;
    private EditText loginPassword;

    private Button loginButton;
    /**
     * This dialog is built on first use by showPhoneNumberNoRegisterDialog and then shown again on
     * later calls.
     */
    private Dialog unRegisterGuidDialog;

    private EditText loginMobileF;
    private EditText loginPasswordF;
    private TextView getDynaticPwd;

    private ViewPager viewPager;
    private List<View> pagerViewLists;
    private ViewListPagerAdapter viewPagerAdapter;

    private RoundedRectSwitchTab roundedRectSwitchTab;

    /**
     * Index 0 is password login and index 1 is dynamic-code login. The order must match the order
     * of pagerViewLists, because the pager and the tab switch share indices.
     */
    private static final String[] TAB_TITLES = {"普通登录", "手机动态码登录"};

    private NormalLoginFragment normalLoginFragment;
    private FastLoginFragment fastLoginFragment;

    private InputMethodResponseScrollView inputMethodResponseScrollView;

    /**
     * The login button is enabled only when both text fields on the current page are non-empty. On
     * the code page the get-code button is also enabled only for a valid mobile number while no
     * countdown runs. The null check matters because the text watchers are attached in init before
     * roundedRectSwitchTab and loginButton are assigned.
     */
    private void refreshLoginBtnState() {
        if (roundedRectSwitchTab == null)
            return;
        if (roundedRectSwitchTab.getSelectedIndex() == 0) {

            if (forgetPassword != null) {
                forgetPassword.setVisibility(View.VISIBLE);
            }

            // For example, with a mobile number typed but an empty password the button stays
            // disabled.
            loginButton.setEnabled(StringUtils2.hasText(loginMobile) && StringUtils2.hasText(loginPassword));
        } else if (roundedRectSwitchTab.getSelectedIndex() == 1) {

            if (forgetPassword != null) {
                forgetPassword.setVisibility(View.INVISIBLE);
            }

            loginButton.setEnabled(StringUtils2.hasText(loginMobileF) && StringUtils2.hasText(loginPasswordF));

            // If the mobile number is valid but fastLoginFragment reports a countdown in progress,
            // the button stays disabled until a later refresh sees the countdown has ended.
            getDynaticPwd.setEnabled(StringUtils2.isMobileNumber(ViewUtils.getText(loginMobileF)) && !fastLoginFragment.isCounting());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_reg);
        // getData has to run first, because init reads isJustLogin and isHideThirdPartyLogin to
        // hide views.
        getData();
        init();
        if (isPreBook) {
            ClickTracker.onEvent(this, "orderlogin", "进入页面");
        }
        // Registering here lets the onEventMainThread handlers receive login events. onDestroy
        // unregisters the activity.
        EventBusUtils.register(this);

        getWindow().getDecorView().setBackgroundColor(0xFFFFFFFF);
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            toOrderList = intent.getBooleanExtra("toOrderList", false);
            isPreBook = intent.getBooleanExtra("extra_is_prebook", false);
            isFavorite = intent.getBooleanExtra("extra_is_favorite", false);
            isLoginRequestactivity = intent.getBooleanExtra("extra_is_login_request_activity", false);
            isProductMemberOnly = intent.getBooleanExtra("extra_product_is_member_only", false);
            isJustLogin = intent.getBooleanExtra("extra_just_want_to_login", false);

            isHideThirdPartyLogin = intent.getBooleanExtra("extra_hide_third_part_login", false);
        }

    }

    @SuppressLint("NewApi")
    private void init() {

        inputMethodResponseScrollView = (InputMethodResponseScrollView) this.findViewById(R.id.scrollView);

        // The fragments have no layout of their own. They get the activity's page views through
        // bindViews and do the login work on them.
        normalLoginFragment = new NormalLoginFragment();
        fastLoginFragment = new FastLoginFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(normalLoginFragment, "normalLogin");
        fragmentTransaction.add(fastLoginFragment, "fastLogin");
        fragmentTransaction.commit();

        ((ImageView) findViewById(R.id.backBtnForLogin)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResultCancelFinished();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.loginVewPager);
        // Adds a 10dp gap between the two pages while swiping.
        viewPager.setPageMargin(DisplayUtils.dip2px(this, 10f));

        pagerViewLists = new ArrayList<View>();
        // The page is inflated with no parent, and ViewListPagerAdapter.instantiateItem attaches
        // it to the pager later.
        View normalLoginView = getLayoutInflater().inflate(R.layout.layout_normal_login, null, false);
        loginMobile = (EditText) normalLoginView.findViewById(R.id.loginMobile);
        // All four text fields and the get-code button share one watcher, so any edit re-runs
        // refreshLoginBtnState.
        loginMobile.addTextChangedListener(watcher);
        loginPassword = (EditText) normalLoginView.findViewById(R.id.loginPassword);
        loginPassword.addTextChangedListener(watcher);
        normalLoginFragment.bindViews(loginMobile, loginPassword);

        View fastLoginView = getLayoutInflater().inflate(R.layout.layout_fast_login, null, false);
        loginMobileF = (EditText) fastLoginView.findViewById(R.id.fastLoginMobileTxt);
        loginMobileF.addTextChangedListener(watcher);
        loginPasswordF = (EditText) fastLoginView.findViewById(R.id.fastLoginPwdTxt);
        loginPasswordF.addTextChangedListener(watcher);
        getDynaticPwd = (TextView) fastLoginView.findViewById(R.id.getDynaticButton);

        // Fix the button's size once it has been measured, so later text changes do not resize it
        getDynaticPwd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes of zero mean the button is not yet measured, so the listener waits for a
                // later layout pass. On API levels below 16 the listener stays registered and
                // reapplies the same size on each pass.
                if (getDynaticPwd.getWidth() > 0 && getDynaticPwd.getHeight() > 0) {
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getDynaticPwd.getLayoutParams();
                    lp.width = getDynaticPwd.getWidth();
                    lp.height = getDynaticPwd.getHeight();
                    getDynaticPwd.setLayoutParams(lp);

                    if (Build.VERSION.SDK_INT >= 16) {
                        getDynaticPwd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });

        // Watching the button's own label means any label change re-runs refreshLoginBtnState,
        // which rechecks fastLoginFragment.isCounting().
        getDynaticPwd.addTextChangedListener(watcher);

        fastLoginFragment.bindViews(loginMobileF, loginPasswordF, getDynaticPwd);

        // The password page is added first and the code page second, so they match TAB_TITLES
        // indices 0 and 1.
        pagerViewLists.add(normalLoginView);
        pagerViewLists.add(fastLoginView);

        viewPagerAdapter = new ViewListPagerAdapter(pagerViewLists);
        viewPager.setAdapter(viewPagerAdapter);
        // Swiping updates the tab here. Tapping a tab moves the pager through onTabSelected.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (roundedRectSwitchTab != null)
                    roundedRectSwitchTab.setSelectedIndex(position);

                // Switching pages changes which pair of fields decides whether the login button is
                // enabled, so the state is recomputed.
                refreshLoginBtnState();

                viewPager.requestFocus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This listener runs once after the first layout to give the pager focus, then removes
        // itself.
        ViewUtils.addGlobalLayoutListener(viewPager, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewPager.requestFocus();
                ViewUtils.removeGlobalLayoutListener(viewPager, this);
            }
        });

        roundedRectSwitchTab = (RoundedRectSwitchTab) findViewById(R.id.switchTab);
        roundedRectSwitchTab.setTab0Text(TAB_TITLES[0]);
        roundedRectSwitchTab.setTab1Text(TAB_TITLES[1]);
        roundedRectSwitchTab.setOnTabClickListener(this);

        loginButton = (Button) this.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The login button is shared by both pages, so the selected tab index decides
                // which fragment handles the click.
                if (roundedRectSwitchTab == null)
                    return;
                if (roundedRectSwitchTab.getSelectedIndex() == 0) {
                    normalLoginFragment.login();
                } else if (roundedRectSwitchTab.getSelectedIndex() == 1) {
                    fastLoginFragment.submit();
                }
            }
        });

        // Focus on either password field lets the scroll view react to the soft keyboard.
        // mapNextView pairs each password field with the login button.
        loginPassword.setOnFocusChangeListener(inputMethodResponseScrollView.focusChangeListener);
        loginPasswordF.setOnFocusChangeListener(inputMethodResponseScrollView.focusChangeListener);

        inputMethodResponseScrollView.mapNextView(loginPassword, loginButton);
        inputMethodResponseScrollView.mapNextView(loginPasswordF, loginButton);

        registerBtn = (Button) this.findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRegActivity();
            }
        });

        anotherTypeLoginLy = (LinearLayout) this.findViewById(R.id.another_type_login);

        ivWeixinLogin = (ImageView) this.findViewById(R.id.iv_weixin_login);
        ivWeixinLogin.setOnClickListener(this);

        ivQqLogin = (ImageView) this.findViewById(R.id.iv_qq_login);
        ivQqLogin.setOnClickListener(this);

        ivSinaweiboLogin = (ImageView) this.findViewById(R.id.iv_sinaweibo_login);
        ivSinaweiboLogin.setOnClickListener(this);

        mBook = this.findViewById(R.id.txt_book);
        // Tapping this view returns RESULT_OK without any login. The view is set to GONE
        // unconditionally further down in init.
        mBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onEvent(LoginRegActivity.this, "orderlogin", "非会员直接预订");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        forgetPassword = (TextView) this.findViewById(R.id.forgetPassword);
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toResetPwdActivity();
            }
        });

        // A caller that only wants a login hides the registration entry.
        if (isJustLogin) {
            registerBtn.setVisibility(View.GONE);
        }

        mBook.setVisibility(View.GONE);

        if (isHideThirdPartyLogin) {
            anotherTypeLoginLy.setVisibility(View.GONE);
        }

        // Both fields start empty, so this first call leaves the login button disabled.
        refreshLoginBtnState();

        setRegisterTxt();

    }

    /**
     * This handles the three third-party login icons registered in init, plus the head_right_title
     * id, which opens registration.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_weixin_login:
            doWeixinLogin();
            break;
        case R.id.iv_qq_login:
            doQQLogin();
            break;
        case R.id.iv_sinaweibo_login:
            doSinaWeiboLogin();
            break;
        case R.id.head_right_title:
            toRegActivity();
            break;
        }
    }

    public boolean getIsPreBook() {
        return isPreBook;
    }

    public boolean getIsJustLogin() {
        return this.isJustLogin;
    }

    /**
     * The request goes out only when showProgressDialog returns true. Offline, nothing is posted
     * and the no-network dialog is shown instead.
     */
    public void getUserInfo() {
        if (showProgressDialog(36)) {
            post(EnumRequestType.GetUserInfo, new request(EnumRequestType.GetUserInfo), GetUserInfoResponse.class, this, this,
                    36);
        }
    }

    /**
     * Password login is tagged 15, which onFailure uses to show the image-code dialog or the
     * generic login-failure toast.
     */
    public void toServer(String mobile, String password, String tujiaurl, String params) {
        if (showProgressDialog(15)) {
            post(EnumRequestType.UserLogin, LoginRequestParams.createPasswordLogin(mobile, password, tujiaurl, params), LoginResponse.class, this, this,
                    15);
        }
    }

    @Override
    public void onSuccess(Object obj, Object tag) {
        // The progress dialog stays open for user-info replies until the profile is stored, and is
        // dismissed right away for every other reply.
        if (!(obj instanceof GetUserInfoResponse) && !(obj instanceof UserInfo))
            dismisProgressDialog();

        if (isFinishing())
            return;

        if (obj instanceof LoginResponse) {
            LoginResponse loginResp = (LoginResponse) obj;
            if (loginResp.errorCode == 0) {
                // Tag 3 (TASK_ID_CODE_LOGIN) records the event as a quick login, and any other tag
                // records it as a password login.
                String expect = TASK_ID_CODE_LOGIN == (Integer) tag ? "用户快速登录" : "用户登录";
                ClickTracker.onEventCount(this, "userlogin", expect, 1);
                // Only an errorCode of 0 stores the user id and token and sends event 8. The cache
                // is cleared in either case.
                SyveRoApplication.getInstance().setUser(new user(loginResp.userID, loginResp.userToken));
                EventBusUtils.sendEvent(8);
            }

            CacheUtils.clear();// 清除缓存

        } else if (obj instanceof UserInfo || obj instanceof GetUserInfoResponse) {
            UserInfo userInfo;
            if (obj instanceof UserInfo)
                userInfo = (UserInfo) obj;
            else {
                GetUserInfoResponse res = (GetUserInfoResponse) obj;
                // A reply without content or userInfo returns here and nothing is saved.
                if (res.content == null || res.content.userInfo == null) {
                    return;
                } else {
                    userInfo = res.content.userInfo;
                }
            }

            // The same profile is saved under both config keys before the background tasks read
            // it.
            ConfigCache.save(EnumConfigType.UserInfoCache, userInfo);
            ConfigCache.save(EnumConfigType.UserSummary, userInfo);
            CacheUtils.clear();

            AppInsntance.getInstance().setzMXYStatus(userInfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userInfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userInfo.zmxyUrl);
            AppInsntance.getInstance().setCustomerAccountFlag(userInfo.getCustomerAccountFlag());
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.GetCustomerCardInfo.getValue());
            Bundle b = new Bundle();
            b.putSerializable("userInfo", userInfo);
            EventBusUtils.sendEventWithBundle(8, b);

            // Removes four cached preference entries, so values stored before this login are not
            // reused.
            PreferenceUtil.remove("unit_cache_type");
            PreferenceUtil.remove("new_unit_cache_type");
            PreferenceUtil.remove("search_filter_cache_type");
            PreferenceUtil.remove("serach_filter_cache_ka_type");
            // A failure while saving the username or refreshing is printed, and the rest of the
            // success flow still runs.
            try {
                // 存储用户名
                PreferenceUtil.put("user_data", "name", normalLoginFragment.getUsername());
                //刷新管家信息
                refreshHouseKeeperInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SyveRoService.startTask(this, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            // When the caller asked for the order list, a second event 9 is sent and the home menu
            // is opened with the toOrderList flag, before this activity finishes.
            if (toOrderList) {
                EventBusUtils.sendEventWithBundle(9, b);
                Intent intent = new Intent(this, NewHomeMenuActivity.class);
                intent.putExtra("toFlag", "toOrderList");
                startActivity(intent);
            }
            refreshUserCenterConfig();

            // The activity finishes with RESULT_OK before the dialog is dismissed, and needLogin
            // is cleared last.
            onResultOkFinished();
            dismisProgressDialog();

            SyveRoApplication.getInstance().needLogin = false;
        } else if (obj instanceof SendValidateCodeResponse) {
            showToast("动态密码发送成功");
            if ((TASK_ID_SEND_VERIFY_CODE == (Integer) tag || TASK_ID_RESEND_VERIFY_CODE == (Integer) tag)
                    && fastLoginFragment != null) {
                fastLoginFragment.onVerifyCodeSent();
                fastLoginFragment.startCountdown();
            }
        }
    }

    @Override
    public void onFailure(TJAPIError status, Object tag) {

        // The dialog is dismissed for every failure, including failed code-send requests that
        // never opened one.
        dismisProgressDialog();
        if (this.isFinishing())
            return;
        // When the server asks for an image code, tag 15 opens the password fragment's image
        // dialog and tag 0 opens the code fragment's. A resend (tag 1) gets no dialog.
        if (status.errorCode == (EnumAPIErrorCode.LoginNeedImageCode.getValue())) {
            if (15 == (Integer) tag && normalLoginFragment != null) {
                normalLoginFragment.showImageVerifyDialog();
            } else if ((Integer) tag == TASK_ID_SEND_VERIFY_CODE && fastLoginFragment != null) {
                fastLoginFragment.showImageVerifyDialog();
            }
        } else if (status.errorCode == (70002)) {
            showPhoneNumberNoRegisterDialog();
        } else {

            // The server message is shown when errorCode is at least -1 and the message is
            // non-empty. Otherwise a fixed text is chosen by tag. For example, errorCode -2 with
            // tag 15 shows the generic login-failure toast.
            if (status.errorCode >= -1 && StringUtils.isNotEmpty(status.errorMessage)) {
                showToast(status.errorMessage);
            } else if (15 == (Integer) tag) {
                showToast("登录失败，请重试");
            } else if ((Integer) tag == TASK_ID_SEND_VERIFY_CODE || TASK_ID_RESEND_VERIFY_CODE == (Integer) tag) {
                showToast("发送失败");
            }
            // A failed user-info request clears the stored user, whatever toast was shown.
            if (36 == (Integer) tag) {
                SyveRoApplication.getInstance().setUser(null);
            }
        }
    }

    /**
     * No progress dialog is opened here. taskId must be 0 or 1 for onSuccess to start the
     * countdown and for onFailure to pick the send-failure toast.
     */
    public void sendVerifyCode(int taskId, String mobile, String image, String code) {
        post(EnumRequestType.SendValidateCode,
                LoginRequestParams.createSendValidateCode(mobile, EnumValidateMode.CodeLogin.getValue(), image, code),
                SendValidateCodeResponse.class, this, this, taskId);
    }

    /**
     * Code login is tagged 3, which onSuccess uses to label the login event.
     */
    public void codeLogin(String mobile, String code) {
        if (showProgressDialog(TASK_ID_CODE_LOGIN)) {
            post(EnumRequestType.CodeLogin, LoginRequestParams.createCodeLogin(mobile, code), LoginResponse.class, this, this,
                    TASK_ID_CODE_LOGIN);
        }
    }

    /**
     * Only afterTextChanged does any work, re-running refreshLoginBtnState once an edit is
     * complete.
     */
    class LoginTextWatcher implements TextWatcher {

        private LoginTextWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            refreshLoginBtnState();

        }
    }

    /**
     * This field is initialised when the activity is constructed, before onCreate, so init can
     * attach the watcher to each field.
     */
    private LoginTextWatcher watcher = new LoginTextWatcher();

    /**
     * The prebook, login-request and favorite flags are passed on, and onActivityResult treats an
     * OK result under REQUEST_REG as a finished login.
     */
    public void toRegActivity() {
        Intent i = new Intent(this, RegMobileActivity.class);
        i.putExtra("extra_is_prebook", isPreBook);
        i.putExtra("extra_is_login_request_activity", isLoginRequestactivity);
        i.putExtra("extra_is_favorite", isFavorite);
        startActivityForResult(i, REQUEST_REG);
    }

    public void toResetPwdActivity() {
        Intent i = new Intent(this, ForgotPwdActivity.class);
        startActivityForResult(i, REQUEST_FORGET);
    }

    /**
     * Request codes matched in onActivityResult.
     */
    final int REQUEST_REG = 1;
    private final int REQUEST_FORGET = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from registration or password reset finishes this screen with RESULT_OK as
        // well.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REG || requestCode == REQUEST_FORGET) {
                onResultOkFinished();
            }
        }
        // The third-party login manager receives every result, whatever its request code, so its
        // own sign-in flows can complete.
        ThirdPartyLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back sets RESULT_CANCELED and finishes before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onResultCancelFinished();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both finish paths record a prebook event only when isPreBook is set, then set the result and
     * finish.
     */
    private void onResultOkFinished() {
        if (isPreBook) {
            ClickTracker.onEvent(this, "orderlogin", "注册预订");
        }
        setResult(RESULT_OK);
        finish();
    }

    private void onResultCancelFinished() {
        if (isPreBook) {
            ClickTracker.onEvent(this, "orderlogin", "取消");
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * CLEAR_TOP removes any activities above an existing instance of this screen. The favorite
     * flag is forwarded to registration by toRegActivity.
     */
    public static void startFavoriteMeForResult(Activity favoriteActivity, int resultCode) {
        Intent intent = new Intent(favoriteActivity, LoginRegActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_is_favorite", true);
        favoriteActivity.startActivityForResult(intent, resultCode);
    }

    public static void startFavoriteMeForResult(Activity favoriteActivity, int resultCode, long unitId) {
        Intent intent = new Intent(favoriteActivity, LoginRegActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_is_favorite", true);
        intent.putExtra("unitid", unitId);
        favoriteActivity.startActivityForResult(intent, resultCode);
    }

    public static void startMeForResult(Activity activity, int resultCode) {
        Intent intent = new Intent(activity, LoginRegActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * NEW_TASK lets a non-activity Context start the screen. There is no result in this case.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, LoginRegActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped and both dialogs are closed, so nothing keeps running against
        // views of a destroyed activity.
        super.onDestroy();
        if (fastLoginFragment != null)
            fastLoginFragment.stopCountdown();
        EventBusUtils.unregister(this);

        if (unRegisterGuidDialog != null && unRegisterGuidDialog.isShowing()) {
            unRegisterGuidDialog.dismiss();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ViewUtils.clearActivityReferences(this);

    }

    /**
     * Dialog for user to cancel async task
     */
    public boolean showProgressDialog(final Object tag) {
        // Returns true only when the activity is not finishing and a network is available. Offline
        // it shows the no-network dialog and returns false, so callers skip their request. If a
        // dialog is already showing, its cancel listener is replaced, so cancelling aborts
        // requests with the newest tag only.
        boolean result = false;
        if (!isFinishing()) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                dialog = com.syvero.hotel.base.DialogUtils.createNoNetworkDialog(LoginRegActivity.this, true, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            TJNetworkManager.getInstence().cancelAll(tag);
                        }
                    });
                } else {
                    dialog = DialogUtils.showProgressDialog(LoginRegActivity.this,

                            true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    TJNetworkManager.getInstence().cancelAll(tag);
                                }
                            });
                }
                result = true;
            }
        }

        return result;
    }

    /**
     * Safe to call when no dialog exists or it is already hidden.
     */
    public void dismisProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The pages are fixed views, so each view is its own page key. instantiateItem adds the view
     * from the list, destroyItem removes it, and isViewFromObject compares by identity.
     */
    public class ViewListPagerAdapter extends PagerAdapter {

        List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {

            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Tab taps move the pager, and onPageSelected then syncs the tab and the button state.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    public void showPhoneNumberNoRegisterDialog() {
        // The dialog is built once and reused. Registering closes it and opens registration, while
        // re-entering closes it and clears both code-login fields.
        if (unRegisterGuidDialog == null) {
            unRegisterGuidDialog = DialogUtils.showConfirmDialog(this, "您输入的手机号码尚未注册", "去注册", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    unRegisterGuidDialog.dismiss();

                    toRegActivity();
                }
            }, "重新输入", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    unRegisterGuidDialog.dismiss();

                    loginMobileF.setText("");
                    loginPasswordF.setText("");
                }
            });
        }

        unRegisterGuidDialog.show();
    }

    /**
     * Each third-party login is handed to ThirdPartyLoginManager, which receives results through
     * onActivityResult.
     */
    private void doWeixinLogin() {
        ThirdPartyLoginManager.getInstance().loginWithWeChat(LoginRegActivity.this);
    }

    private void doQQLogin() {
        ThirdPartyLoginManager.getInstance().loginWithQq(LoginRegActivity.this);
    }

    private void doSinaWeiboLogin() {
        ThirdPartyLoginManager.getInstance().loginWithWeibo(LoginRegActivity.this);
    }

    private void refreshUserCenterConfig() {
        Bundle b = new Bundle();
        // The service reads the task id from the extras to know which job to run.
        b.putInt("taskId", SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
        startService(new Intent(this, SyveRoService.class).putExtras(b));
    }

    private void setRegisterTxt() {
        // The homepage config is parsed from JSON. A parse error is swallowed and the button keeps
        // its layout text.
        String mBaseInfo = PreferenceUtil.get("common_config", "homepage");
        if (StringUtils2.isNotEmpty((CharSequence) mBaseInfo)) {
            Content data = null;
            try {
                data = (Content) StringUtils2.fromJson(mBaseInfo, new TypeToken<Content>() {
                }.getType());
            } catch (Exception e) {
            }
            if (data != null) {
                registerBtn.setText(data.registerGiftTitle);
            }

        }
    }

    /**
     * A LoginSuccessMessage carrying a UserInfo reuses the user-info path of onSuccess with tag
     * 36. One without a UserInfo clears the stored user.
     */
    public void onEventMainThread(LoginSuccessMessage event) {
        Bundle b = event.messageInfo;
        UserInfo userInfo = (UserInfo) b.getSerializable("messageInfo");
        if (userInfo != null) {
            onSuccess(userInfo, 36);
        } else {
            SyveRoApplication.getInstance().setUser(null);
        }
    }

    public void onEventMainThread(WeixinAccessMessage loginSuccessEvent) {
        Bundle b = loginSuccessEvent.messageInfo;
        String code = b.getString("code");
        String openid = b.getString("openid");
        // Only a non-empty code is passed on to complete the Weixin login.
        if (StringUtils2.isNotEmpty((CharSequence) code)) {
            OpenApiConfig.getInstance().onWeixinLoginAccess(code);
        }
    }

    /**
     * A login event triggers the user-info request, whose reply finishes this screen.
     */
    public void onEventMainThread(UserAuthEvents.LoginEvent event) {
        LogUtils.d(TAG, "onUserLogin:" + event.info);
        // 获取用户信息
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An already logged-in user closes the screen without calling setResult, so the caller
        // receives the default RESULT_CANCELED.
        if (SyveRoApplication.getInstance().isLogin()) {
            finish();
        }
    }

}
