/*
 * Runs third-party sign-in through QQ, WeChat and Weibo as one app-wide singleton, then finishes
 * it against the app's own OAuth login API. Each login entry point stores the caller's Context and
 * starts the provider SDK. The provider's token or code reaches requestOauthLogin, which posts it
 * to the server and tags the request with requestCounter. onNetSuccess routes the reply by tag to
 * handleLoginResult. That either fetches the user profile and posts a LoginSuccessMessage, or
 * collects the nickname and avatar and opens the mobile-binding screen. The loading dialog,
 * tokens, current user and callback are shared fields, so the most recent login call decides what
 * later callbacks see.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.widget.ToastMaker;
import com.syvero.hotel.business.login.activity.BindMobileActivity;
import com.syvero.lib.business.login.model.request.OauthLoginParams;
import com.syvero.lib.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.hotel.business.profile.model.EnumOpenAPISites;
import com.syvero.hotel.business.profile.model.LoginSuccessMessage;
import com.syvero.lib.dal.ApiHelper;
import com.syvero.lib.dal.EnumRequestType;
import com.syvero.hotel.model.user;
import com.syvero.project.BaseActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import unnamed.StringUtils2;
import com.syvero.tools.Logger;
import com.syvero.widget.dialog.LoadingDialog;

import loginutil.LogParamBuilder;
import unnamed.EventBusHelper;
import app.login.LoginHelper;
import app.share.SinaUserInfoRequest;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录的manager类，封装qq，微信，微博登录
 */

public class ThirdPartyLoginManager implements DialogInterface.OnDismissListener,NetCallback {
    /**
     * The Context from the latest login call. showLoading and hideLoading cast it to Activity, and
     * showLoading also casts it to BaseActivity, so callers must pass an activity of that kind.
     */
    private Context context;
    public LoadingDialog loadingDialog;
    public ToastMaker toast;
    /**
     * Wall-clock time in milliseconds of the last accepted WeChat auth request, used by
     * requestWeChatAuth to drop repeated taps.
     */
    private long lastWeChatClickTime;
    /**
     * Set to true only by requestWeChatAuth; the QQ, Weibo and loginWeChatWithCallback paths reset
     * it to false.
     */
    private boolean wechatLogin;

    private user currentUser;  //登录信息

    /**
     * Tokens from the latest requestOauthLogin call, which copies them into the request
     * parameters.
     */
    private OAuthTokens oauthTokens;
    private LoginCallback loginCallback;

    private int requestSnapshot; // 发起登录请求时的计数，用于只处理最近一次请求的结果
    /**
     * Increases by one per requestOauthLogin call, starting from 0, and serves as that request's
     * network tag. Responses tagged with an older value are ignored.
     */
    private int requestCounter;
    /**
     * Site value of the login in progress. It is passed to BindMobileActivity and mapped to a name
     * by getLoginTypeName for logging.
     */
    private int oauthSite;
    /**
     * Tag for user-info requests. It counts down from Integer.MAX_VALUE while login tags count up
     * from 0, so for example the first login uses tag 1 and the first user-info fetch uses
     * MAX_VALUE - 1, keeping the two tag ranges apart.
     */
    private int userInfoRequestTag = Integer.MAX_VALUE;

    /**
     * Qq
     */
    private Tencent tencent;

    /**
     * Sina WeiBo
     */
    private com.sina.weibo.sdk.auth.sso.SsoHandler ssoHandler;
    /**
     * Weibo token from the last successful authorization. handleLoginResult reuses it to build the
     * Weibo profile request.
     */
    public Oauth2AccessToken weiboToken;
    /**
     * Numeric Weibo user id parsed from the token, used for the profile request.
     */
    private long weiboUid;

    /**
     * Lazy holder idiom: the instance is created when InstanceHolder is first loaded, on the first
     * call here.
     */
    public static ThirdPartyLoginManager getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static ThirdPartyLoginManager instance = new ThirdPartyLoginManager();
    }

    /**
     * Listener that tencent.login and onActivityResult hand to the QQ SDK. It overrides the empty
     * handleQqResult hook to continue the login.
     */
    public IUiListener qqListener = new QqAuthListener() {
        @Override
        public void handleQqResult(JSONObject jsonObject) {
            Logger.debug("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());

            // Stores the token on the Tencent instance first, so a later fetchQqUserInfo finds a
            // valid session.
            saveQqToken(jsonObject);
            String token = null;
            String expire = null;
            String openId = null;
            // If any key is missing, the catch logs the failure and the request below still goes
            // out with the fields that stayed null.
            try {
                token = jsonObject.getString("access_token");
                expire = jsonObject.getString("expires_in");
                openId = jsonObject.getString("openid");
            } catch (JSONException e) {
                LoginHelper.logLoginEvent("LOGIN_GETCODE_NO", LogParamBuilder.build(e.getMessage(), "QQ").toString());
                org.acra.a_2.b().b("LOGIN_GETCODE_NO", LogParamBuilder.build(e.getMessage(), "QQ").toString());
                e.printStackTrace();
            }

            requestOauthLogin(token, openId, expire, null, EnumOpenAPISites.QQApp.getValue(), loginCallback);
        }
    };

    /**
     * Reuses a single ToastMaker, replacing its text, so quick messages update one toast instead
     * of stacking.
     */
    private void showToast(String msg) {
        if (toast == null) {
            toast = ToastMaker.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText2("" + msg);
        }
        toast.show();
    }

    /**
     * Replaces loadingDialog with a fresh instance on every login start and registers this manager
     * as its dismiss listener.
     */
    private void createLoadingDialog(Context context) {
        loadingDialog = LoadingDialog.newInstance();
        loadingDialog.setDismissListener(this);
    }

    /**
     * Shows the dialog only while the activity is alive and the fragment is not already added, so
     * repeated calls do not add it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            createLoadingDialog(context);
        }
        if (!((Activity) context).isFinishing()) {
            if (loadingDialog != null && !loadingDialog.isAdded()) {
                loadingDialog.show(((BaseActivity) context).getSupportFragmentManager());
            }
        }
    }

    /**
     * Dismisses only an added dialog of a live activity, so calls after the screen closes or
     * before showing do nothing.
     */
    private void hideLoading() {
        if (!((Activity) context).isFinishing()) {
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * 验证QQ登陆
     *
     * @param activity
     */
    public void loginWithQq(Context activity) {
        this.wechatLogin = false;
        this.context = activity;
        createLoadingDialog(activity);
        // The Tencent instance is created once with the app id chosen by ClickUtils.isSyveroApp()
        // and reused afterwards.
        if (tencent == null) {//qq 应用
            tencent = Tencent.createInstance(ClickUtils.isSyveroApp() ? "QQ_APP_ID_PRIMARY" : "QQ_APP_ID_SECONDARY", context.getApplicationContext());
        }
        // Logs out any existing QQ session so every attempt goes through a fresh authorization.
        if (tencent.isSessionValid()) {
            tencent.logout(context);
        }

        // QQ login is attempted only when SSO through the QQ client is available; otherwise the
        // user is told to install QQ and the failure is logged.
        if (tencent.isSupportSSOLogin((Activity) context)) {
            tencent.login((Activity) context, "get_user_info,get_simple_userinfo,add_share", qqListener);
        } else {
            LoginHelper.logLoginEvent("LOGIN_GETCODE_NO", LogParamBuilder.build("请先下载并安装qq", "QQ").toString());
            org.acra.a_2.b().b("LOGIN_GETCODE_NO", LogParamBuilder.build("请先下载并安装qq", "QQ").toString());
            showToast("请先下载并安装qq");
        }
    }

    /**
     * 微信登录授权
     *
     * @param activity
     */
    public void loginWithWeChat(Context activity) {
        requestWeChatAuth(activity, "carjob_wx_login");
    }

    /**
     * Starts WeChat authorization with the given state. The authorization result is not handled
     * here; loginWeChatWithCallback submits a code to the server as its type argument.
     */
    public void requestWeChatAuth(Context activity, String state) {
        long clickTime = System.currentTimeMillis();
        // Taps within 3000 ms of the last accepted one are dropped. A tap at t=1000 is accepted,
        // one at t=2500 is ignored, and one at t=4000 is accepted.
        if (clickTime - lastWeChatClickTime < 3000) {
            Logger.info("aiyya", "不让点击");
            return;
        }else{
            Logger.info("aiyya", "让点击");
        }
        // Updated only for accepted taps, so ignored taps do not extend the wait.
        lastWeChatClickTime = clickTime;
        this.wechatLogin = true;
        this.context = activity;
        createLoadingDialog(activity);
        // The app id is picked by the same ClickUtils check used for QQ and Weibo, and the same id
        // is registered on the next line.
        IWXAPI api = WXAPIFactory.createWXAPI(context, ClickUtils.isSyveroApp() ? "WECHAT_APP_ID_PRIMARY" : "WECHAT_APP_ID_SECONDARY", true);
        api.registerApp(ClickUtils.isSyveroApp() ? "WECHAT_APP_ID_PRIMARY" : "WECHAT_APP_ID_SECONDARY");
        if (!api.isWXAppInstalled()) {
            showToast("请安装微信客户端");
            LoginHelper.logLoginEvent("LOGIN_GETCODE_NO", LogParamBuilder.build("请安装微信客户端", "WX").toString());
            org.acra.a_2.b().b("LOGIN_GETCODE_NO", LogParamBuilder.build("请安装微信客户端", "WX").toString());
        } else {
            // Requests user-info scope; the state string is sent with the request.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = state;
            api.sendReq(req);
        }
    }

    /**
     * 验证微博登录，这里使用的是二方应用---》即为带有客户端的微博登录方式
     *
     * @param activity
     */
    public void loginWithWeibo(Context activity) {
        this.wechatLogin = false;
        this.context = activity;
        createLoadingDialog(activity);

        WbSdk.install(activity, new AuthInfo(activity, ClickUtils.isSyveroApp() ? "WEIBO_APP_KEY_PRIMARY" : "WEIBO_APP_KEY_SECONDARY", "http://www.redirect.example/",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // Kept in a field so onActivityResult can forward the activity result to it.
        ssoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler((Activity) activity);
        ssoHandler.authorize(new WeiboAuthListener()); // 授权监听
    }

    /**
     * QQ登录回调，实现IUiListener接口
     */
    public class QqAuthListener implements IUiListener {

        QqAuthListener() {
        }

        @Override
        public void onComplete(Object response) {
            if (null == response) {

                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {

                return;
            }
            handleQqResult(jsonResponse);
        }

        @Override
        public void onError(UiError uiError) {
            if (uiError != null) {
                showToast(uiError.toString());
            }
        }

        @Override
        public void onCancel() {

        }

        /**
         * Hook called with a non-empty response; empty in this base class.
         */
        public void handleQqResult(JSONObject jsonResponse) {
        }
    }

    //登录结果回调
    public interface LoginCallback {
        void deliverLoginContent(OAuthLoginNewResponse.OauthLoginContent thirdLoginContent);
    }

    /**
     * Sina WeiBo login authentication listener.
     */
    public class WeiboAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken accessToken) {
            weiboUid = Long.parseLong(accessToken.getUid());
            weiboToken = accessToken;
            // With an invalid session nothing further happens and no loading dialog is shown.
            if (weiboToken.isSessionValid()) {
                AccessTokenKeeper.writeAccessToken(context, accessToken);
                requestOauthLogin(weiboToken.getToken(), weiboUid + "", weiboToken.getExpiresTime() + "", null, EnumOpenAPISites.SinaWeiBoApp.getValue(), loginCallback);
            }
        }

        @Override
        public void onFailure(WbConnectErrorMessage e) {
            showToast("登录失败: " + e.toString());
            LoginHelper.logLoginEvent("LOGIN_GETCODE_NO", LogParamBuilder.build(e.getErrorMessage(), "WEIBO").toString());
            org.acra.a_2.b().b("LOGIN_GETCODE_NO", LogParamBuilder.build(e.getErrorMessage(), "WEIBO").toString());
        }

        @Override
        public void cancel() {
        }
    }

    /**
     * Applies the token only when access_token, expires_in and openid are all non-empty. A missing
     * key is caught and logged, leaving the Tencent session unchanged.
     */
    private void saveQqToken(JSONObject obj) {
        try {
            String accessToken = obj.getString("access_token");
            String expiresIn = obj.getString("expires_in");
            String openId = obj.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(accessToken, expiresIn);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            LoginHelper.logLoginEvent("LOGIN_GETCODE_NO", LogParamBuilder.build(e.getMessage(), "QQ").toString());
            org.acra.a_2.b().b("LOGIN_GETCODE_NO", LogParamBuilder.build(e.getMessage(), "QQ").toString());
        }

    }

    /**
     * 获取qq用户信息
     */
    private void fetchQqUserInfo() {
        Log.d("GGGYYY", "DBG 9090   ");
        if (null != tencent && tencent.isSessionValid()) {
            Log.d("GGGYYY", "DBG 9191   ");
            WeiboParameters requestParams = new WeiboParameters("");
            requestParams.put("access_token", tencent.getAccessToken());
            requestParams.put("oauth_consumer_key", tencent.getAppId());
            requestParams.put("openid", tencent.getOpenId());

            AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(context);
            weiboRunner.requestAsync("https://graph.qq.com/user/get_user_info", requestParams, "GET", new RequestListener() {
                @Override
                public void onComplete(String response) {
                    // Parses and binds only for a non-empty response while requestSnapshot equals
                    // requestCounter; both are assigned together in requestOauthLogin. The loading
                    // dialog is hidden in every case.
                    if (!TextUtils.isEmpty(response) && requestSnapshot == requestCounter) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String headIamgeUrl = object.getString("figureurl_qq_2");
                            String nickName = object.getString("nickname");
                            startBindMobile(headIamgeUrl, nickName, EnumOpenAPISites.QQApp.getValue());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    hideLoading();
                }

                @Override
                public void onWeiboException(WeiboException e) {
                    hideLoading();
                }
            });
        }
    }

    /**
     * Receives the Weibo profile requested from handleLoginResult.
     */
    public class SinaUserInfoListener implements RequestListener {

        private SinaUserInfoListener() {
        }

        @Override
        public void onComplete(String response) {

            // If parsing fails, the catch leaves the fields that were not read as null, and
            // startBindMobile still runs with them.
            if (requestSnapshot == requestCounter) {
                String nickName = null;
                String headIamgeUrl = null;
                try {

                    JSONObject userInfoObj = new JSONObject(response);
                    headIamgeUrl = userInfoObj.getString("profile_image_url");//图片
                    nickName = userInfoObj.getString("screen_name");//用户名
                    Log.d("GGGYYY", "DBG 55   " + headIamgeUrl + "     nickName=" + nickName);

                } catch (JSONException e) {
                    Log.d("GGGYYY", "DBG 44   " + e.getMessage());
                    e.printStackTrace();
                }
                startBindMobile(headIamgeUrl, nickName, EnumOpenAPISites.SinaWeiBoApp.getValue());
            }
            hideLoading();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Errors hide the dialog and show the exception message when one exists.
            hideLoading();
            if (e != null) {
                showToast(e.getMessage());
            }
        }

    }

    /**
     * 开始登录之后的手机绑定流程
     *
     * @param headIamgeUrl
     * @param nickName
     * @param Site         网站
     */
    private void startBindMobile(String headIamgeUrl, String nickName, int Site) {

        BindMobileActivity.startMe(context, headIamgeUrl, nickName, "oauth_login",
                oauthSite, Site, currentUser.userID, currentUser.userToken);
    }

    /**
     * Shared final step of every provider. It records the login state in fields before sending,
     * because onNetSuccess and handleLoginResult read those fields when the reply arrives.
     */
    private void requestOauthLogin(String token, String openId, String expire, String code, int site, LoginCallback callback) {
        // Incrementing before tagging makes this the only request whose reply onNetSuccess and
        // onNetError will act on.
        this.requestCounter++;
        this.requestSnapshot = requestCounter;
        this.oauthSite = site;
        this.oauthTokens = buildOauthTokens(token, openId, code);
        this.loginCallback = callback;

        this.showLoading();

        OauthLoginParams params = (OauthLoginParams) RequestParams.getTargetRequestParams(OauthLoginParams.class, null);

        params.accessToken = oauthTokens.accessToken;
        params.openId = oauthTokens.openId;
        params.thirdCode = oauthTokens.thirdCode;
        params.enumOAuthSite = site;

        // The device id is sent as uid.
        params.uid = LoginHelper.deviceId;
        params.version = "android_" + AppInsntance.getInstance().getVersionName();

        Type type = new TypeToken<OAuthLoginNewResponse>() {
        }.getType();

        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        // Tagged with the current counter so responses can be matched to this request.
        builder
                .addHeader(NetworkHeaders.getHeaders(context))
                .setTag(requestCounter)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.OAuthLogin))
                .setParams(params)
                .setResponseType(type)
                .create(context, this);
    }

    /**
     * operationCode 0 means the user is logged in and the profile is fetched next. Code 1 means a
     * phone number must be bound first, and the next step depends on the site the server reports.
     * Any other code only hides the loading dialog.
     */
    public void handleLoginResult(OAuthLoginNewResponse.OauthLoginContent loginContent) {
        hideLoading();
        currentUser = new user(loginContent.userID, loginContent.userToken);
        if (loginContent.operationCode == 0) {
            currentUser = new user(loginContent.userID, loginContent.userToken);
            LoginHelper.getInstance().setCurrentUser(new user(currentUser.userID, currentUser.userToken));
            //获取userInfo
            fetchUserInfo();
        } else if (loginContent.operationCode == 1) {//需要绑定手机号码
            if (loginContent.enumOAuthSite == EnumOpenAPISites.QQApp.getValue()) { //通过qq登录,获取用户信息后去绑定手机号码
                fetchQqUserInfo();
            } else if (loginContent.enumOAuthSite == EnumOpenAPISites.WeChatApp.getValue()) {
                // WeChat binding is left to the caller's callback. Here it must be non-null, as
                // set through loginWeChatWithCallback.
                loginCallback.deliverLoginContent(loginContent);
            } else if (loginContent.enumOAuthSite == EnumOpenAPISites.SinaWeiBoApp.getValue()) {
                SinaUserInfoRequest infoRequest = new SinaUserInfoRequest(context, ClickUtils.isSyveroApp() ? "WEIBO_APP_KEY_PRIMARY" : "WEIBO_APP_KEY_SECONDARY", weiboToken);
                infoRequest.requestUserInfo(weiboUid, new SinaUserInfoListener());
            } else {
                // Reached for operationCode 1 with an unrecognised site; the log event is labelled
                // as WeChat whatever the site was.
                hideLoading();
                LoginHelper.logLoginEvent("LOGIN_GETCODE_NO", LogParamBuilder.build("服务端返回数据异常，请重试", "WX").toString());
                org.acra.a_2.b().b("LOGIN_GETCODE_NO", LogParamBuilder.build("服务端返回数据异常，请重试", "WX").toString());
                showToast("服务端返回数据异常，请重试！");
            }
        }
    }

    /**
     * Each fetch takes a new, lower tag, so a reply to an earlier fetch no longer matches.
     */
    private void fetchUserInfo() {
        userInfoRequestTag--;

        ParamRequest params = RequestParams.getRequestParams(null);

        Type type = new TypeToken<GetUserInfoResponse>() {
        }.getType();
        RequestConfig.Builder<Object> builder = new RequestConfig.Builder<>();
        builder
                .addHeader(NetworkHeaders.getHeaders(context))
                .setTag(userInfoRequestTag)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo))
                .setParams(params)
                .setResponseType(type)
                .create(context, this);

    }

    private OAuthTokens buildOauthTokens(String token, String openId, String thirdCode) {
        OAuthTokens tokens = new OAuthTokens();
        tokens.accessToken = token;
        tokens.openId = openId;
        tokens.thirdCode = thirdCode;

        return tokens;
    }

    public class OAuthTokens {
        public String accessToken;
        public String openId;
        public String thirdCode;
    }

    @Override
    public void onNetSuccess(Object result, Object tag) {
        if (userInfoRequestTag == (Integer) tag) {
            GetUserInfoResponse.UserInfoContent userInfo = (GetUserInfoResponse.UserInfoContent) result;
            hideLoading();
            // Sets the user from handleLoginResult again, then broadcasts the profile in a
            // LoginSuccessMessage bundle under "messageInfo".
            LoginHelper.getInstance().setCurrentUser(currentUser);
            LoginSuccessMessage loginSuccessMessage = new LoginSuccessMessage();
            Bundle bundle = new Bundle();
            bundle.putSerializable("messageInfo", userInfo.userInfo);
            loginSuccessMessage.messageInfo = bundle;
            EventBusHelper.post(loginSuccessMessage);
        } else if (requestCounter == (Integer) tag) {
            handleLoginResult((OAuthLoginNewResponse.OauthLoginContent) result);
        }
    }

    /**
     * Maps the site value to a log label. Other values fall back to their decimal string, so 9
     * gives "9".
     */
    private String getLoginTypeName() {
        switch (oauthSite) {
            case 6:
                return "QQ";
            case 8:
                return "WX";
            case 7:
                return "WeiBo";
        }
        return String.valueOf(oauthSite);
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        hideLoading();
        if (((Integer) tag).intValue() == requestCounter && error != null) {
            if (StringUtils2.hasText(error.errorMessage)) {
                showToast(error.errorMessage);
                LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build(error.errorMessage, getLoginTypeName()).toString());
                org.acra.a_2.b().b("LOGIN_FAIL", LogParamBuilder.build(error.errorMessage, getLoginTypeName()).toString());
            } else {
                LoginHelper.logLoginEvent("LOGIN_FAIL", LogParamBuilder.build("登录失败，请重试", getLoginTypeName()).toString());
                org.acra.a_2.b().b("LOGIN_FAIL", LogParamBuilder.build("登录失败，请重试", getLoginTypeName()).toString());
                showToast("登录失败，请重试!");
            }
        }
    }

    /**
     * Sends the given value as the third-party code with no token or openId, under the WeChat
     * site, and keeps callback for the binding step.
     */
    public void loginWeChatWithCallback(String type, LoginCallback callback) {
        this.wechatLogin = false;
        this.requestOauthLogin(null, null, null, type, EnumOpenAPISites.WeChatApp.getValue(), callback);
    }

    /**
     * Must be called from the hosting activity's onActivityResult so the Weibo and QQ SDKs receive
     * their authorization results. A Weibo exception is logged so the QQ forwarding still runs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            Logger.error("login", "新浪微博认证会滴出现异常");
        }
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * True only after requestWeChatAuth ran last among the login entry points.
     */
    public boolean isWechatLogin() {
        return wechatLogin;
    }
}
