/*
 * The activity shows the account details held in the cached user profile and opens the screens
 * that edit name, email, mobile, password and personal data. It also starts account cancellation
 * and lists notification switches that are loaded from and saved to the server. onCreate reads the
 * landlord flag from the intent, wires the views and requests the option list, while onResume
 * reloads name, phone and email from the cache each time the screen comes back. The option
 * requests report to this activity's own NetCallback and are told apart by tag; the cancellation
 * check uses its own anonymous callback. In landlord mode clicks add tracking, and cancellation
 * goes through a server check instead of the web page.
 */
package com.syvero.hotel.business.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logout.UserLogout;
import app.tracking.ListTracking;
import unnamed.EventBusHelper;
import app.util.ListUtils;
import app.util.PrefUtils;
import app.util.StringUtils2;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import unnamed.ToastUtils;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.login.activity.ChangeMobileActivity;
import com.syvero.hotel.business.merchant.PersonInfoEditActivity;
import com.syvero.hotel.business.profile.adapter.MessageNotificationAdapter;
import com.syvero.hotel.business.profile.collect.housepk.LoadingView;
import com.syvero.hotel.business.profile.model.MessageNotificationOptionVo;
import com.syvero.hotel.business.profile.model.response.MerchantLogoutResponse;
import com.syvero.hotel.business.profile.model.response.MessageNotificationResponse;
import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.hy.browser.model.HybridEvent;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.utils.HouseLocationDialog;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：账户安全页
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener, NetCallback {
    /**
     * Intent extra key written by both starters and read back in getIntentData; it is public
     * static and not final.
     */
    public static String KEY_ID_TYPE = "isLandlord";
    /** 用户信息 */
    private UserInfo userInfo;
    /**
     * These four start as empty strings so initData can show them unchanged when the cached
     * profile lacks a value; phoneNumber and countryCode are later handed to the mobile change
     * screen.
     */
    private String userName = "";
    private String countryCode = "";
    private String phoneNumber = "";
    private String emailAddress = "";
    private TextView tvSecuritySetting;
    private View rlUserName;
    private View rlMobile;
    private View rlEmailAddress;
    private TextView tvEmailAddress;
    private TextView tvUserName;
    private TextView tvPhoneNum;
    private View rlLoginPwd;
    private TextView tvLogoutAccount;
    /**
     * Hidden in initData when the cached homepage config turns off mobile changes.
     */
    private View mobileArrow;
    private View rlLoginCancellation;

    /**
     * 权限设置列表
     */
    private LinearLayout llPermissionSetting;
    private RecyclerView recyclerView;
    private MessageNotificationAdapter notificationAdapter;
    private TJCommonHeader commonHeader;
    /**
     * Set once from the intent before init runs; it decides the tracking calls and which
     * cancellation path onClick takes.
     */
    private boolean isLandLord = false;
    private View tvPersonalDate;

    /**
     * Shown only while the cancellation check started by requestLogoutAccount is in flight.
     */
    private LoadingView loadingView;

    /**
     * Plain start with no result expected; the landlord flag travels as a boolean extra under
     * KEY_ID_TYPE.
     */
    public static void startMe(Context context, boolean islandlord) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        intent.putExtra(KEY_ID_TYPE, islandlord);
        context.startActivity(intent);
    }

    /**
     * Use this starter when the caller must learn about cancellation: onEvent finishes with result
     * code 1003 and the boolean extra cancelAccountSuccess.
     */
    public static void startMeForResault(Activity context, boolean islandlord, int requestCode) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        intent.putExtra(KEY_ID_TYPE, islandlord);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view work, and released in onDestroy, so events can reach onEvent
        // while the screen lives.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_account_security);
        // Must run before init, because init reads isLandLord when it sets up the logout label.
        getIntentData();
        init();
        // Requested after init because the success callback uses llPermissionSetting and
        // notificationAdapter, which init assigns.
        getOptionsData();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "");
            jsonObject.put("module_name", "");

            // Exposure statistic for the header; any exception from building the JSON or sending
            // it is caught and printed, so tracking cannot stop the screen from opening.
            TAVOpenApi.manualStatistics(commonHeader, "exposure", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getIntentData() {

        Intent intent = getIntent();
        // Without the extra, isLandLord keeps its default of false.
        if (intent.hasExtra(KEY_ID_TYPE)) {
            isLandLord = intent.getBooleanExtra(KEY_ID_TYPE, false);

        }
    }

    private void init() {
        commonHeader = (TJCommonHeader) findViewById(R.id.top_header);
        // Only a back button is set up, handled by the inner BackClickListener.
        commonHeader.setButtons(R.drawable.arrow_back, new BackClickListener(), 0, null, "");
        tvPersonalDate = findViewById(R.id.rl_personal_date);

        rlUserName = findViewById(R.id.rl_name);
        rlEmailAddress = findViewById(R.id.rl_email_address);
        rlMobile = findViewById(R.id.rl_mobile);
        rlLoginPwd = findViewById(R.id.rl_login_pwd);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_number);
        tvEmailAddress = (TextView) findViewById(R.id.tv_email_address);
        mobileArrow = findViewById(R.id.indicatorForMobile);
        tvSecuritySetting = (TextView) findViewById(R.id.tv_security_setting);
        tvLogoutAccount = findViewById(R.id.tv_logout_account);
        rlLoginCancellation = findViewById(R.id.rl_login_cancellation);
        llPermissionSetting = findViewById(R.id.ll_permission_setting);
        loadingView = findViewById(R.id.loadingView);
        // Kept hidden until requestLogoutAccount shows it.
        loadingView.setVisibility(View.GONE);
        // Overseas merchants lose both the security title and the password row.
        if (AppInsntance.getInstance().isMerchantOverSea()) {
            tvSecuritySetting.setVisibility(View.GONE);
            rlLoginPwd.setVisibility(View.GONE);
        }
        if(isLandLord){
            tvLogoutAccount.setText("");
        }

        // Six rows share this activity as listener and are told apart by view id in onClick.
        tvPersonalDate.setOnClickListener(this);
        rlUserName.setOnClickListener(this);
        rlEmailAddress.setOnClickListener(this);
        rlMobile.setOnClickListener(this);
        rlLoginPwd.setOnClickListener(this);
        rlLoginCancellation.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_permission_setting);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        notificationAdapter = new MessageNotificationAdapter(this, new MessageNotificationAdapter.OnNotificationSwitchListener() {
            @Override
            public void onSwitchChanged(MessageNotificationOptionVo data, int position, boolean switchOn) {
                if (data != null) {
                    // Cancels any pending save for the same field, keyed by the same tag
                    // saveOptionsData sets, so quick toggles of one switch leave only the newest
                    // request running; saves for other fields carry on.
                    TJNetworkManager.getInstence().cancelAll("setoption" + data.field);
                    // Capacity three for the three entries put below.
                    HashMap<String, Object> paramsMap = new HashMap<>(3);
                    paramsMap.put("field", data.field);
                    paramsMap.put("label", data.label);
                    paramsMap.put("switchOn", data.switchOn);
                    saveOptionsData(paramsMap);
                }
            }
        });
        recyclerView.setAdapter(notificationAdapter);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Runs on every resume, so values changed on other screens and written to the cache appear
        // here.
        initData();
    }

    private void initData() {
        // The cache may return null; then the fields keep their previous values and only the name
        // and email views are rewritten.
        userInfo = (UserInfo) FavoriteConfig.get(EnumConfigType.UserInfoCache);
        if (userInfo != null) {
            if (StringUtils2.isNotEmpty(userInfo.getUserName())) {
                userName = userInfo.getUserName();
            }
            if (StringUtils2.isNotEmpty(userInfo.getMobile())) {
                rlMobile.setVisibility(View.VISIBLE);
                phoneNumber = userInfo.getMobile();
                // Numbers of exactly 11 characters are shown through the masking replace; any
                // other length is shown as stored.
                if (userInfo.getMobile().length() == 11) {
                    tvPhoneNum.setText(phoneNumber.replaceAll("", "$1****$2"));
                } else {
                    tvPhoneNum.setText(userInfo.getMobile());
                }
                //Homepage缓存中获取接口设置的可更新手机号开关
                Content contentBean;
                // The homepage config JSON is parsed only when non-empty, thanks to short-circuit
                // evaluation; if it is missing the mobile row stays clickable.
                String commoConfig = PrefUtils.getString2("common_config", "homepage");
                if (StringUtils2.isNotEmpty(commoConfig) && !(contentBean = (Content) StringUtils2.fromJson2(commoConfig, new TypeToken<Content>() {
                }.getType())).changeMobileEnable) {
                    mobileArrow.setVisibility(View.GONE);
                    rlMobile.setOnClickListener(null);
                    rlMobile.setEnabled(false);
                    // With the arrow gone the number is pinned to the right edge, centered
                    // vertically, with zero margins; the cast expects the view's parent to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)tvPhoneNum.getLayoutParams();//调整数据显示位置
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(0, 0, 0, 0);
                    tvPhoneNum.setLayoutParams(params);

                }
            } else {
                // A profile without a mobile number hides the whole row.
                rlMobile.setVisibility(View.GONE);
            }

            if (StringUtils2.isNotEmpty(userInfo.getEmail())) {
                emailAddress = userInfo.getEmail();
            }

            countryCode = userInfo.countryCode;
        }
        // Set outside the null check, so the views always show the latest known name and email,
        // empty strings included.
        tvUserName.setText(userName);
        tvEmailAddress.setText(emailAddress);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Each landlord branch first sends a click statistic and, for most rows, a list tracking
        // call with its own number from 2 to 5.
        switch (v.getId()) {
            case R.id.rl_mobile:
                //修改手机号
                if(isLandLord) {
                    tavEvent(tvPersonalDate, "", "");
                }

                // The current number and country code go to the change screen, which decides how
                // to use them.
                ChangeMobileActivity.startMe(this, phoneNumber, countryCode, isLandLord);
                break;
            case R.id.rl_name:
                //修改用户名
                if(isLandLord) {
                    tavEvent(tvPersonalDate, "", "");
                    ListTracking.ListItemTracker.trackListItem(this, 3, "");
                }
                // The displayed text is passed as the starting value; the request code is the
                // field's value so onActivityResult knows which view to update.
                toUpdateUserInfo(UpdataInfoActivity.UpdateField.UserName, tvUserName.getText().toString());
                break;
            case R.id.rl_email_address:
                if(isLandLord) {
                    tavEvent(tvPersonalDate, "", "");
                    ListTracking.ListItemTracker.trackListItem(this, 4, "");
                }
                //修改邮箱
                toUpdateUserInfo(UpdataInfoActivity.UpdateField.Email, tvEmailAddress.getText().toString());
                break;

            case R.id.rl_login_pwd:
                //修改登录密码
                if(isLandLord) {
                    tavEvent(tvPersonalDate, "", "");
                    ListTracking.ListItemTracker.trackListItem(this, 5, "");
                }
                // Started without a result; the password is never shown on this screen.
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;

            case R.id.rl_personal_date:
                if(isLandLord) {
                    tavEvent(tvPersonalDate, "", "");
                }
                //个人资料
                toPersonalDate();
                break;

            // Landlords get a server check and return early; everyone else opens the web
            // cancellation page, whose success comes back later as a HybridEvent.
            case R.id.rl_login_cancellation:
                //注销账号
                if(isLandLord) {
                    tavEvent(tvPersonalDate, "", "");
                    requestLogoutAccount();
                    return;
                }
                BrowserOpener.createBuilder(AccountSecurityActivity.this).open(HostConfig.getHost("") + "/h5/appw/cancelAccount/index?navbar=0");
                break;

            default:
                break;
        }
    }

    /**
     * Shows the loader and posts default parameters to the merchant logout check. Both callbacks
     * hide the loader. Content of any other type is ignored.
     */
    public void requestLogoutAccount() {
        loadingView.setVisibility(View.VISIBLE);

        ParamRequest params = RequestParams.getRequestParams(null);
        Type responseType = new TypeToken<MerchantLogoutResponse>() {
        }.getType();
        new RequestConfig.Builder().setContext(this).setParams(params)
                .setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.checkMerchantLogOut)).create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        loadingView.setVisibility(View.GONE);
                        if (content instanceof MerchantLogoutResponse.LogoutContent) {
                            MerchantLogoutResponse.LogoutContent data = (MerchantLogoutResponse.LogoutContent) content;
                            MerchantLogoutResponse.PopInfo popInfo = data.popInfo;
                            // Without popup text, only jumpUrl matters; a popup whose cancel
                            // button has no text gets the one-button dialog, otherwise the
                            // two-button dialog, which also receives jumpUrl.
                            if (popInfo == null || TextUtils.isEmpty(popInfo.text)) {
                                if (!TextUtils.isEmpty(data.jumpUrl)) {
                                    BrowserOpener.createBuilder(AccountSecurityActivity.this).open(data.jumpUrl);
                                }
                            } else {
                                if (popInfo.cancelButton == null || TextUtils.isEmpty(popInfo.cancelButton.text)) {
                                    showLogoutOneDialog(popInfo);
                                } else {
                                    showLogoutTwoDialog(popInfo, data.jumpUrl);
                                }
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        loadingView.setVisibility(View.GONE);
                        // On failure the user sees a fixed toast asking to try again later.
                        ToastUtils.showToast(AccountSecurityActivity.this, "网络出错了，请稍后再试");
                    }
                });
    }


    /**
     * One-button dialog: needs popup text, then fills a null title or ok button with empty values
     * so the dialog gets no null strings; both listeners have empty bodies, so any button only
     * closes the dialog.
     */
    public void showLogoutOneDialog(MerchantLogoutResponse.PopInfo popInfo) {
        if (popInfo == null || TextUtils.isEmpty(popInfo.text)) {
            return;
        }
        if (popInfo.title == null) {
            popInfo.title = "";
        }


        if (popInfo.okButton == null) {
            popInfo.okButton = new MerchantLogoutResponse.ButtonInfo();
        }

        if (TextUtils.isEmpty(popInfo.okButton.text)) {
            popInfo.okButton.text = "";
        }


        HouseLocationDialog.newInstance(popInfo.text, popInfo.title, popInfo.okButton.text
                , new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }
                , new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Two-button dialog: it needs both popup text and ok text and returns quietly without them. A
     * missing cancel button is created with empty text, and the ok listener opens url only when it
     * is non-empty.
     */
    public void showLogoutTwoDialog(MerchantLogoutResponse.PopInfo popInfo, final String url) {
        if (popInfo == null || TextUtils.isEmpty(popInfo.text) || popInfo.okButton == null || TextUtils.isEmpty(popInfo.okButton.text)) {
            return;
        }
        if (popInfo.title == null) {
            popInfo.title = "";
        }


        if (popInfo.cancelButton == null) {
            popInfo.cancelButton = new MerchantLogoutResponse.ButtonInfo();
        }

        if (TextUtils.isEmpty(popInfo.cancelButton.text)) {
            popInfo.cancelButton.text = "";
        }


        HouseLocationDialog.newInstance(popInfo.text, popInfo.title, popInfo.okButton.text
                , new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(url)) {
                            BrowserOpener.createBuilder(AccountSecurityActivity.this).open(url);
                        }
                    }
                }, popInfo.cancelButton.text
                , new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Click statistic for a view; JSON or send errors are caught and printed so a click handler
     * never fails because of tracking.
     */
    public void tavEvent(View view, String moduleName, String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "");
            jsonObject.put("module_name", moduleName);
            jsonObject.put("eventname", eventName);
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 头部返回按钮监听
     */
    public class BackClickListener implements View.OnClickListener {

        /**
         * Private, so only the enclosing activity can create it.
         */
        private BackClickListener() {}

        @Override
        public void onClick(View view) {
            // Landlords send tracking number 1 before leaving; finish is called for every user.
            if(isLandLord) {
                ListTracking.ListItemTracker.trackListItem(AccountSecurityActivity.this, 1, "");
            }
            finish();
        }
    }

    /**
     * Only the event named cancelAccountSuccess acts: it tracks, logs the user out, and only
     * inside onSuccess sets result 1003 with the extra true and finishes. If onSuccess is never
     * called, the screen stays open.
     */
    public void onEvent(HybridEvent hybridEvent) {
        if ("cancelAccountSuccess".equals(hybridEvent.name)) {
            ListTracking.ListItemTapTracker.trackListItemTap(AccountSecurityActivity.this, 13, "");
            UserLogout.logout(AccountSecurityActivity.this, new UserLogout.LogoutCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent();
                    intent.putExtra("cancelAccountSuccess", true);
                    setResult(1003, intent);
                    finish();
                }
            });

        }
    }

    /**
     * The whole cached profile travels in the bundle under userinfo and may be null when the cache
     * was empty; the title, flag and request code all come from the field enum.
     */
    private void toUpdateUserInfo(UpdataInfoActivity.UpdateField enumUpdateInfoType, String text) {
        Intent intent = new Intent(this, UpdataInfoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", userInfo);
        intent.putExtras(bundle);
        intent.putExtra("topTitle", enumUpdateInfoType.getName());
        intent.putExtra("flag", enumUpdateInfoType.getValue());
        intent.putExtra("value", text);
        startActivityForResult(intent, enumUpdateInfoType.getValue());
    }

    private void toPersonalDate() {
        if(isLandLord) {
            ListTracking.ListItemTracker.trackListItem(this, 2, "");
        }
        Intent intent = new Intent(this, PersonInfoEditActivity.class);
        startActivity(intent);
    }


    /**
     * Android calls this before onResume, so initData then rewrites the name, email and phone
     * views from the cache and the values kept in fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is read without a null check; the edit screen is
        // expected to return backResult.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("backResult");
            if (requestCode == UpdataInfoActivity.UpdateField.UserName.getValue()) {
                tvUserName.setText(result);
            } else if (requestCode == UpdataInfoActivity.UpdateField.Email.getValue()) {
                tvEmailAddress.setText(result);
            } else if (requestCode == UpdataInfoActivity.UpdateField.Mobile.getValue()) {
                phoneNumber = result;
                // Same rule as initData: an 11-character result is masked, any other is shown as
                // returned.
                if (result.length() == 11) {
                    tvPhoneNum.setText(result.replaceAll("", "$1****$2"));
                } else {
                    tvPhoneNum.setText(result);
                }
            }
        }
    }

    /**
     * The tag getoptions lets onNetError drop failures of this first load silently; this activity
     * is both the context and the callback.
     */
    private void getOptionsData() {
        Type responseType = new TypeToken<MessageNotificationResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(null);
        new RequestConfig.Builder()
                .setParams(params)
                .setResponseType(responseType)
                .setTag("getoptions")
                .setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/member/getoptions").create(this, this);
    }

    /**
     * 保存通知设置数据
     *
     * @param paramsMap 数据
     */
    private void saveOptionsData(HashMap<String, Object> paramsMap) {
        // The tag is setoption followed by the field, for example setoptiona for a field a,
        // matching the cancelAll call in the switch listener.
        Type responseType = new TypeToken<MessageNotificationResponse>() {
        }.getType();
        ParamRequest params = RequestParams.getRequestParams(paramsMap);
        new RequestConfig.Builder()
                .setParams(params)
                .setResponseType(responseType)
                .setTag("setoption" + paramsMap.get("field"))
                .setUrl(HostConfig2.getHost("CLIENT") + "/bingo/app/member/setoption").create(this, this);
    }

    @Override
    public void onNetSuccess(Object responseResult, Object tag) {
        // Responses arriving while the activity is finishing are dropped before any view is
        // touched.
        if (isFinishing()) return;
        // The settings panel is shown on any success, including save responses; items are added
        // only when the result is a MessageNotification with a non-empty option list.
        llPermissionSetting.setVisibility(View.VISIBLE);
        if (responseResult instanceof MessageNotificationResponse.MessageNotification) {
            MessageNotificationResponse.MessageNotification options = (MessageNotificationResponse.MessageNotification) responseResult;
            if (ListUtils.isNotEmpty(options.options)) {
                notificationAdapter.addList(options.options);
            }
        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Load failures tagged getoptions are ignored; any other failure, which here means a save,
        // shows a short toast. The tag is cast to String, so tags must be strings.
        if (isFinishing()) return;
        if (tag != null) {
            String tagTemp = (String) tag;
            if (!TextUtils.isEmpty(tagTemp) && tagTemp.equalsIgnoreCase("getoptions")) {//获取数据异常忽略掉
                return;
            }
        }
        ToastMaker.makeText(this, "", 0).show();
    }
}
