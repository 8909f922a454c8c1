/*
 * Builds the request body for each login and mobile-change call of the PASSPORT service and posts
 * it through one private helper. Each public method fills its call's params object and puts the
 * code and its token into a Code holder where the call carries one; updatemobileForB puts them
 * into the parameter itself instead. It then hands the Gson type of the expected reply to post,
 * which tags the request with the caller's task id and sends it to the function url of the request
 * type. Only requestCode posts on its own, tagged with a string. The class keeps no state between
 * calls.
 */
package loginutil;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.lib.business.login.model.request.BindMobileParams;
import com.syvero.lib.business.login.model.request.CheckSmsCodeForCurrentParams;
import com.syvero.lib.business.login.model.request.CheckVerifyCodeParams;
import com.syvero.lib.business.login.model.request.ImageCodeParams;
import com.syvero.lib.business.login.model.request.LoginAccountParams;
import com.syvero.lib.business.login.model.request.LoginMobileParams;
import com.syvero.lib.business.login.model.request.OneClickLoginRequestParams;
import com.syvero.lib.business.login.model.request.SendSMSCodeParams;
import com.syvero.lib.business.login.model.request.SetPasswordParams;
import com.syvero.lib.business.login.model.request.SmsCodeForCurrentParams;
import com.syvero.lib.business.login.model.request.SmsCodeForNewMobileParams;
import com.syvero.lib.business.login.model.request.UpdateMobileForBParams;
import com.syvero.lib.business.login.model.request.UpdateMobileParams;
import com.syvero.lib.business.login.model.request.UserRegisterParams;
import com.syvero.lib.business.login.model.response.CheckVerifyCodeResponse;
import com.syvero.lib.business.login.model.response.ResetPwdResponse;
import com.syvero.lib.business.login.model.response.SendSMSCodeResponse;
import com.syvero.lib.business.login.model.response.UserRegisterResponse;
import com.syvero.lib.common.net.request.AbsSyveRoRequestParams;
import com.syvero.lib.common.net.response.AbsSyveRoResponse;
import com.syvero.lib.common.net.response.OneClickLoginResponse;
import com.syvero.lib.dal.ApiHelper;
import com.syvero.lib.dal.EnumRequestType;

import java.lang.reflect.Type;

/**
 * The PASSPORT calls of the login screens: send an SMS code, log in with it or with a password,
 * check a code, bind or change a mobile. The reply's content, or the error, goes to the callback
 * under the caller's task id.
 */
public class SmsCodeRequester {

    /** SendSMSCode; an image code and its token go in the request's code when the server asked for one. */
    public static void requestSmsCode(Context context, int bizCode, String mobile, String countryCode, String imgCode,
                                      String imgToken, int validateMode, int taskId, NetCallback callback) {
        // Mobile, country, biz code and validate mode come from the shared helper, which both
        // SendSMSCode overloads use, so their bodies differ only in the captcha parts.
        SendSMSCodeParams params = smsCodeParams(bizCode, mobile, countryCode, validateMode);
        // The helper takes the token first and then the typed value, so imgToken goes before
        // imgCode here.
        params.code = code(imgToken, imgCode);
        // The empty braces make an anonymous TypeToken subclass, which is how Gson keeps the
        // reply's generic type at runtime; post receives it as a plain Type.
        post(context, params, EnumRequestType.SendSMSCode, new TypeToken<SendSMSCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** SendSMSCode after a web captcha: its result JSON and token/value go with the request. */
    public static void requestSmsCode(Context context, String aliyunCaptchaJson, String sessionId, String sig, String scene,
                                      String appKey, String type, int bizCode, String mobile, String countryCode,
                                      String captchaToken, String captchaValue, int validateMode, int taskId, NetCallback callback) {
        SendSMSCodeParams params = smsCodeParams(bizCode, mobile, countryCode, validateMode);
        // The captcha result JSON travels beside the Code, so this request carries both the JSON
        // and the token/value pair.
        params.aliyunCaptchaJson = aliyunCaptchaJson;
        params.code = code(captchaToken, captchaValue);
        post(context, params, EnumRequestType.SendSMSCode, new TypeToken<SendSMSCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** CodeLoginV2: the SMS code and the token of its send log the mobile in. */
    public static void sendVerifyCode(Context context, int bizCode, String mobile, String msgCode, String countryCode,
                                      String smsToken, int taskId, NetCallback callback) {
        // CodeLogin reads its login fields from a RequestP that must be created before it is
        // filled; without it the field writes below would throw a NullPointerException. The same
        // holds for every params object here that has a parameter.
        LoginMobileParams params = new LoginMobileParams();
        params.parameter = new LoginMobileParams.RequestP();
        params.parameter.mobile = mobile;
        params.parameter.bizCode = bizCode;
        params.parameter.countryCode = countryCode;
        // smsToken is the token half and msgCode the value half of the Code.
        params.code = code(smsToken, msgCode);
        post(context, params, EnumRequestType.CodeLogin, new TypeToken<LoginMobileResponse>() {
        }.getType(), taskId, callback);
    }

    /** checkSmsCode: is this the code sent to the mobile (before registering or resetting a password)? */
    public static void checkSmsCode(Context context, int bizCode, String mobile, String countryCode, String smsToken,
                                    String msgCode, int taskId, NetCallback callback) {
        // checkSmsCode sends mobile and country in the parameter and the SMS token/code pair in
        // params.code.
        CheckVerifyCodeParams params = new CheckVerifyCodeParams();
        params.parameter = new CheckVerifyCodeParams.RequestP();
        params.parameter.mobile = mobile;
        params.parameter.countryCode = countryCode;
        params.code = code(smsToken, msgCode);
        post(context, params, EnumRequestType.checkSmsCode, new TypeToken<CheckVerifyCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** UserResetPasswordV2: the new password, with the token the SMS-code check gave for the mobile. */
    public static void resetPassword(Context context, int bizCode, String mobile, String countryCode, String password,
                                     String smsToken, String msgCode, int taskId, NetCallback callback) {
        SetPasswordParams params = new SetPasswordParams();
        params.parameter = new SetPasswordParams.RequestP();
        params.parameter.password = password;
        // The token goes in as resetPasswordToken, not in params.code, so this call sends no Code
        // at all.
        params.parameter.resetPasswordToken = smsToken;
        post(context, params, EnumRequestType.UserResetPassword, new TypeToken<ResetPwdResponse>() {
        }.getType(), taskId, callback);
    }

    /** LoginV2: account name and password, with an image code when the server asked for one. */
    public static void loginByAccount(Context context, int bizCode, String loginName, String password, String imgCode,
                                      String imgToken, int taskId, NetCallback callback) {
        LoginAccountParams params = new LoginAccountParams();
        params.parameter = new LoginAccountParams.RequestP();
        params.parameter.bizCode = bizCode;
        params.parameter.loginName = loginName;
        params.parameter.password = password;
        // Null imgToken and imgCode still produce a Code object, just with both fields null.
        params.code = code(imgToken, imgCode);
        post(context, params, EnumRequestType.UserLogin, new TypeToken<LoginAccountResponse>() {
        }.getType(), taskId, callback);
    }

    /** UserRegister: the verified mobile with its password, invite and channel codes, avatar and nickname. */
    public static void requestRegister(Context context, String mobile, String password, String smsCode, String inviteCode,
                                       String channelCode, String smsToken, String countryCode, String avatarUrl,
                                       String nickName, int taskId, NetCallback callback) {
        UserRegisterParams params = new UserRegisterParams();
        params.parameter = new UserRegisterParams.RequestP();
        params.parameter.mobile = mobile;
        params.parameter.password = password;
        params.parameter.inviteCode = inviteCode;
        params.parameter.channel = channelCode;
        params.parameter.countryCode = countryCode;
        params.parameter.avatarUrl = avatarUrl;
        params.parameter.nickName = nickName;
        // The SMS code and its token go in params.code; the other fields, avatarUrl and nickName
        // included, are copied as given, null included.
        params.code = code(smsToken, smsCode);
        post(context, params, EnumRequestType.UserRegister, new TypeToken<UserRegisterResponse>() {
        }.getType(), taskId, callback);
    }

    /** LoginV2 after a web captcha: its result JSON and token/value go with the request. */
    public static void loginByAccountWithCaptcha(Context context, String aliyunCaptchaJson, String sessionId, String sig,
                                                 String scene, String appKey, String type, int bizCode, String loginName,
                                                 String password, String captchaToken, String captchaValue, int taskId,
                                                 NetCallback callback) {
        LoginAccountParams params = new LoginAccountParams();
        params.parameter = new LoginAccountParams.RequestP();
        params.parameter.bizCode = bizCode;
        params.parameter.loginName = loginName;
        params.parameter.password = password;
        // Apart from the captcha JSON this body matches loginByAccount, so a change to the login
        // fields belongs in both.
        params.aliyunCaptchaJson = aliyunCaptchaJson;
        params.code = code(captchaToken, captchaValue);
        post(context, params, EnumRequestType.UserLogin, new TypeToken<LoginAccountResponse>() {
        }.getType(), taskId, callback);
    }

    /** BindAccountMobile: binds the verified mobile to the account of userToken. */
    public static void bindMobile(Context context, int bizCode, String mobile, String countryCode, String smsToken,
                                  String msgCode, int sourceCode, String userToken, String password, int taskId,
                                  NetCallback callback) {
        // All values are copied as given, with no checks before the request is sent.
        BindMobileParams params = new BindMobileParams();
        params.parameter = new BindMobileParams.RequestP();
        params.parameter.mobile = mobile;
        params.parameter.countryCode = countryCode;
        params.parameter.bizCode = bizCode;
        params.parameter.sourceCode = sourceCode;
        params.parameter.passWord = password;
        // token is the account's userToken, while the SMS token travels separately in params.code.
        params.parameter.token = userToken;
        params.code = code(smsToken, msgCode);
        post(context, params, EnumRequestType.BindAccountMobile, new TypeToken<BindMobileResponse>() {
        }.getType(), taskId, callback);
    }

    /** updatemobile: the new mobile, verified by its SMS code, replaces the guest's mobile. */
    public static void changeMobile(Context context, int taskId, String flowToken, String smsToken, String msgCode,
                                    String countryCode, String mobile, NetCallback callback) {
        UpdateMobileParams params = new UpdateMobileParams();
        params.parameter = new UpdateMobileParams.RequestP();
        params.parameter.newCountryCode = countryCode;
        params.parameter.newMobile = mobile;
        params.parameter.flowToken = flowToken;
        // Here the code pair goes in params.code; the merchant variant below puts the same token
        // and value inside its parameter instead.
        params.code = code(smsToken, msgCode);
        post(context, params, EnumRequestType.updatemobile, new TypeToken<CheckVerifyCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** updatemobileForB: the same for a merchant account. */
    public static void sendMobileChangeCode(Context context, int taskId, String flowToken, String smsToken, String msgCode,
                                            String countryCode, String mobile, NetCallback callback) {
        UpdateMobileForBParams params = new UpdateMobileForBParams();
        params.parameter = new UpdateMobileForBParams.RequestP();
        params.parameter.newCountryCode = countryCode;
        params.parameter.newMobile = mobile;
        params.parameter.flowToken = flowToken;
        // token and value sit in the parameter, and params.code stays unset for this call.
        params.parameter.token = smsToken;
        params.parameter.value = msgCode;
        post(context, params, EnumRequestType.updatemobileForB, new TypeToken<CheckVerifyCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** OneClickLogin: the carrier's login token (of the open-API site) logs the device's number in. */
    public static void login(Context context, int taskId, String accessToken, String thirdCode, int site, NetCallback callback) {
        OneClickLoginRequestParams params = new OneClickLoginRequestParams();
        // OneClickLogin has no RequestP: the access token, third code and site are fields of the
        // params object itself.
        params.accessToken = accessToken;
        params.thirdCode = thirdCode;
        params.enumOAuthSite = site;
        post(context, params, EnumRequestType.OneClickLogin, new TypeToken<OneClickLoginResponse>() {
        }.getType(), taskId, callback);
    }

    /** GetImageVerifyCode: a new image code; tag names the request so an older one can be cancelled. */
    public static void requestCode(Context context, int bizCode, String tag, NetCallback callback) {
        ImageCodeParams params = new ImageCodeParams();
        params.parameter = new ImageCodeParams.RequestP();
        params.parameter.bizCode = bizCode;
        // Built here instead of through post because the tag is the caller's string rather than a
        // task id and the reply is an ImageCodeResponse. It still goes to the function url of its
        // request type.
        new RequestConfig.Builder<ImageCodeResponse>().setParams(params).setResponseType(new TypeToken<ImageCodeResponse>() {
        }.getType()).setTag(tag).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetImageVerifyCode)).create(context, callback);
    }

    /** applysmscaptchaforcurrentmobile: a code to the logged-in user's own mobile; the reply is the send's token. */
    public static void requestSmsCode(Context context, int taskId, String imgToken, String imgCode, NetCallback callback) {
        SmsCodeForCurrentParams params = new SmsCodeForCurrentParams();
        params.parameter = new SmsCodeForCurrentParams.RequestP();
        params.code = code(imgToken, imgCode);
        // TOKEN_RESPONSE makes the reply a TokenResponse, whose content field holds the token
        // string.
        post(context, params, EnumRequestType.applysmscaptchaforcurrentmobile, TOKEN_RESPONSE, taskId, callback);
    }

    /** The same after a web captcha: its result JSON and token/value go with the request. */
    public static void requestSmsCode(Context context, String aliyunCaptchaJson, String sessionId, String sig, String scene,
                                      String appKey, String type, int taskId, String captchaToken, String captchaValue,
                                      NetCallback callback) {
        SmsCodeForCurrentParams params = new SmsCodeForCurrentParams();
        params.parameter = new SmsCodeForCurrentParams.RequestP();
        params.aliyunCaptchaJson = aliyunCaptchaJson;
        params.code = code(captchaToken, captchaValue);
        post(context, params, EnumRequestType.applysmscaptchaforcurrentmobile, TOKEN_RESPONSE, taskId, callback);
    }

    /** checksmscaptchaformobilechange: the code of the own mobile; the reply is the token that allows the change. */
    public static void checkSmsCode(Context context, int taskId, String smsToken, String msgCode, NetCallback callback) {
        CheckSmsCodeForCurrentParams params = new CheckSmsCodeForCurrentParams();
        params.parameter = new CheckSmsCodeForCurrentParams.RequestP();
        // The same Code pair as elsewhere: the token of the send first, then the typed code.
        params.code = code(smsToken, msgCode);
        post(context, params, EnumRequestType.checksmscaptchaformobilechange, TOKEN_RESPONSE, taskId, callback);
    }

    /** applysmscaptchafornewmobile: a code to the new mobile, allowed by flowToken; the reply is the send's token. */
    public static void requestSmsCode(Context context, int taskId, String imgCode, String imgToken, String countryCode,
                                      String mobile, NetCallback callback, String flowToken) {
        // The argument order differs from the other overloads, with imgCode before imgToken, but
        // code() still gets the token first.
        post(context, newMobileParams(countryCode, mobile, flowToken, null, code(imgToken, imgCode)),
                EnumRequestType.applysmscaptchafornewmobile, TOKEN_RESPONSE, taskId, callback);
    }

    /** The same after a web captcha. */
    public static void requestSmsCodeWithAliyunCaptcha(Context context, String aliyunCaptchaJson, String sessionId, String sig,
                                                       String scene, String appKey, String type, int taskId, String captchaToken,
                                                       String captchaValue, String countryCode, String mobile,
                                                       NetCallback callback, String flowToken) {
        // Same params as the image-code overload, plus the captcha JSON.
        post(context, newMobileParams(countryCode, mobile, flowToken, aliyunCaptchaJson, code(captchaToken, captchaValue)),
                EnumRequestType.applysmscaptchafornewmobile, TOKEN_RESPONSE, taskId, callback);
    }

    /**
     * Builds the body of both applysmscaptchafornewmobile calls. The image-code path passes null
     * for aliyunCaptchaJson and the captcha path passes its JSON, so one builder serves both.
     */
    private static SmsCodeForNewMobileParams newMobileParams(String countryCode, String mobile, String flowToken,
                                                             String aliyunCaptchaJson, AbsSyveRoRequestParams.Code code) {
        SmsCodeForNewMobileParams params = new SmsCodeForNewMobileParams();
        params.parameter = new SmsCodeForNewMobileParams.RequestP();
        params.parameter.countryCode = countryCode;
        params.parameter.mobile = mobile;
        params.parameter.flowToken = flowToken;
        params.aliyunCaptchaJson = aliyunCaptchaJson;
        params.code = code;
        return params;
    }

    /** A reply whose content is one token string. */
    public static class TokenResponse extends AbsSyveRoResponse<String> {
        /**
         * getContent returns this field, so callers that read getContent get the token string.
         */
        public String content;

        @Override
        public Object getContent() {
            return content;
        }
    }

    /**
     * Built once at class initialization, which finishes before any static method of the class
     * runs from outside. That is why the methods above can use it even though it is declared after
     * them.
     */
    private static final Type TOKEN_RESPONSE = new TypeToken<TokenResponse>() {
    }.getType();

    /**
     * Fills the fields both SendSMSCode overloads share; callers add the Code and, after a
     * captcha, its JSON.
     */
    private static SendSMSCodeParams smsCodeParams(int bizCode, String mobile, String countryCode, int validateMode) {
        SendSMSCodeParams params = new SendSMSCodeParams();
        params.parameter = new SendSMSCodeParams.RequestP();
        params.parameter.mobile = mobile;
        params.parameter.bizCode = bizCode;
        params.parameter.countryCode = countryCode;
        params.parameter.validateMode = validateMode;
        return params;
    }

    /**
     * Wraps a token and its value; null inputs give a Code with null fields, never a null Code.
     */
    private static AbsSyveRoRequestParams.Code code(String token, String value) {
        AbsSyveRoRequestParams.Code code = new AbsSyveRoRequestParams.Code();
        code.token = token;
        code.value = value;
        return code;
    }

    /**
     * Every call but requestCode ends here. The params become the request body, responseType
     * decides which reply class is expected, and taskId, boxed to an Integer, becomes the
     * request's tag.
     */
    private static void post(Context context, Object params, EnumRequestType type, Type responseType, int taskId,
                             NetCallback callback) {
        // The url comes from ApiHelper for the request type, so the type passed in decides the
        // endpoint; the config is then built with the context and callback.
        new RequestConfig.Builder<AbsSyveRoResponse<?>>().setParams(params).setResponseType(responseType)
                .setTag(taskId).setUrl(ApiHelper.getFunctionUrl(type)).create(context, callback);
    }
}
