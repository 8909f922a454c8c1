package unnamed;

import android.content.Context;

import java.lang.reflect.Type;
import java.util.Map;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.login.model.request.BindMobileParams;
import com.syvero.hotel.business.login.model.request.CheckVerifyCodeParams;
import com.syvero.hotel.business.login.model.request.LoginAccountParams;
import com.syvero.hotel.business.login.model.request.LoginMobileParams;
import com.syvero.hotel.business.login.model.request.OauthLoginParams;
import com.syvero.hotel.business.login.model.request.ResetPwdValidateParams;
import com.syvero.hotel.business.login.model.request.SetPasswordParams;
import com.syvero.hotel.business.login.model.request.SmsCodeForNewMobileParams;
import com.syvero.hotel.business.login.model.request.UserRegisterParams;
import com.syvero.hotel.business.login.model.request.ValidateCodeParams;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.CheckVerifyCodeResponse;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.hotel.business.login.model.response.ResetPwdValidateResponse;
import com.syvero.hotel.business.login.model.response.ValidateCodeResponse;
import com.syvero.hotel.business.profile.model.UserRegisterModel;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.model.user;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.lib.business.login.model.request.AreaCodeParams;
import com.syvero.lib.business.login.model.request.ImageCodeParams;
import com.syvero.lib.dal.ApiHelper;
import com.syvero.lib.dal.EnumRequestType;

/**
 * The PASSPORT look-ups of the login dialogs: the country-code list of the area picker and a new
 * image code; and the SMS-code, register, login, bind, change-mobile and password calls of the
 * login screens (their params name the API). The reply's content, or the error, goes to the
 * callback under the caller's task id.
 */
public class VerifyCodeRequester {

    /** The country-code list (type getAreaCode); the callback gets an AreaCodeContent. */
    public static void request(Context context, EnumRequestType type, NetCallback callback) {
        new RequestConfig.Builder<AreaCodeResponse>().setParams(new AreaCodeParams()).setResponseType(new TypeToken<AreaCodeResponse>() {
        }.getType()).setTag(type).setUrl(ApiHelper.getFunctionUrl(type)).create(context, callback);
    }

    /** A new image code; tag names the request so the dialog can cancel an older one. */
    public static void requestImageCode(Context context, String tag, NetCallback callback) {
        ImageCodeParams params = new ImageCodeParams();
        params.parameter = new ImageCodeParams.RequestP();
        new RequestConfig.Builder<ImageCodeResponse>().setParams(params).setResponseType(new TypeToken<ImageCodeResponse>() {
        }.getType()).setTag(tag).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetImageVerifyCode)).create(context, callback);
    }

    /** A code to a new mobile (image code and its token when the server asked for one); the reply is the send's token. */
    public static void requestSmsCode(Context context, int taskId, String imgToken, String imgCode, String countryCode,
                                      String mobile, NetCallback callback) {
        SmsCodeForNewMobileParams params = new SmsCodeForNewMobileParams();
        params.parameter.countryCode = countryCode;
        params.parameter.mobile = mobile;
        params.code = code(imgToken, imgCode);
        post(context, params, new TypeToken<loginutil.SmsCodeRequester.TokenResponse>() {
        }.getType(), taskId, callback);
    }

    /** Is this the code sent to the mobile (register)? */
    public static void validateMobileCode(Context context, String countryCode, String mobile, int validateMode,
                                          String smsToken, String smsCode, int taskId, NetCallback callback) {
        CheckVerifyCodeParams params = new CheckVerifyCodeParams();
        params.parameter.countryCode = countryCode;
        params.parameter.mobile = mobile;
        params.parameter.validateMode = validateMode;
        params.code = code(smsToken, smsCode);
        post(context, params, new TypeToken<CheckVerifyCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** Is this the code sent to the user's mobile (password reset)? The reply holds the reset token. */
    public static void validateUserCode(Context context, user currentUser, int validateMode, String smsCode, int taskId,
                                        NetCallback callback) {
        ResetPwdValidateParams params = new ResetPwdValidateParams();
        params.parameter.validateMode = validateMode;
        params.user = currentUser;
        params.code = code(null, smsCode);
        post(context, params, new TypeToken<ResetPwdValidateResponse>() {
        }.getType(), taskId, callback);
    }

    /** Sends an SMS code to the mobile (with the account's name and password when binding it); an image code and its token when the server asked for one. */
    public static void requestVerifyCode(Context context, String mobile, String imgCode, String imgToken, int validateMode,
                                         String loginName, String password, String countryCode, int taskId,
                                         NetCallback callback) {
        ValidateCodeParams params = new ValidateCodeParams();
        params.parameter.mobile = mobile;
        params.parameter.validateMode = validateMode;
        params.parameter.loginName = loginName;
        params.parameter.password = password;
        params.parameter.countryCode = countryCode;
        params.code = code(imgToken, imgCode);
        post(context, params, new TypeToken<ValidateCodeResponse>() {
        }.getType(), taskId, callback);
    }

    /** Binds the verified mobile to the account (its name and password, or the logged-in user). */
    public static void bindMobile(Context context, String mobile, String loginName, String password,
                                  String countryCode, String smsCode, user currentUser, int taskId, NetCallback callback) {
        BindMobileParams params = new BindMobileParams();
        params.parameter.mobile = mobile;
        params.parameter.loginName = loginName;
        params.parameter.password = password;
        params.parameter.countryCode = countryCode;
        params.user = currentUser;
        params.code = code(null, smsCode);
        post(context, params, new TypeToken<BindMobileResponse>() {
        }.getType(), taskId, callback);
    }

    /** The new mobile, verified by its SMS code, replaces the user's mobile. */
    public static void changeMobile(Context context, int taskId, String flowToken, String smsToken, String smsCode,
                                    String countryCode, String mobile, NetCallback callback) {
        loginutil.SmsCodeRequester.changeMobile(context, taskId, flowToken, smsToken, smsCode, countryCode, mobile, callback);
    }

    /** Logs the mobile in with its SMS code. */
    public static void loginByMobile(Context context, String mobile, String smsCode, String countryCode, int taskId,
                                     NetCallback callback) {
        LoginMobileParams params = new LoginMobileParams();
        params.parameter.mobile = mobile;
        params.parameter.countryCode = countryCode;
        params.code = code(null, smsCode);
        post(context, params, new TypeToken<LoginMobileResponse>() {
        }.getType(), taskId, callback);
    }

    /** Logs the account in with its password; an image code and its token when the server asked for one. */
    public static void requestLogin(Context context, String loginName, String password, String imgCode, String imgToken,
                                    int taskId, NetCallback callback) {
        LoginAccountParams params = new LoginAccountParams();
        params.parameter.loginName = loginName;
        params.parameter.password = password;
        params.code = code(imgToken, imgCode);
        post(context, params, new TypeToken<LoginAccountResponse>() {
        }.getType(), taskId, callback);
    }

    /** OAuth login of a third-party account, registering its mobile when the model carries one. */
    public static void oauthLogin(Context context, Map<String, String> openAPIParams, int site, UserRegisterModel model,
                                  int taskId, NetCallback callback) {
        OauthLoginParams params = new OauthLoginParams();
        params.enumOAuthSite = site;
        params.openAPIParams = openAPIParams;
        params.userRegisterModel = model;
        post(context, params, new TypeToken<OAuthLoginNewResponse>() {
        }.getType(), taskId, callback);
    }

    /**
     * Registers the verified mobile for the third-party account: BindAccountMobile with the bind token
     * its OAuth login gave ("token" of the open-API params); the reply logs the bound user in.
     */
    public static void requestRegister(Context context, Map<String, String> openAPIParams, int site, UserRegisterModel model,
                                       int taskId, NetCallback callback) {
        com.syvero.lib.business.login.model.request.BindMobileParams params = new com.syvero.lib.business.login.model.request.BindMobileParams();
        params.parameter = new com.syvero.lib.business.login.model.request.BindMobileParams.RequestP();
        params.parameter.mobile = model.mobile;
        params.parameter.countryCode = model.countryCode;
        params.parameter.sourceCode = site;
        params.parameter.token = openAPIParams.get("token");
        params.code = new com.syvero.lib.common.net.request.AbsSyveRoRequestParams.Code();
        params.code.token = model.sMSToken;
        params.code.value = model.sMSCode;
        new RequestConfig.Builder<>().setParams(params).setResponseType(new TypeToken<OAuthLoginNewResponse>() {
        }.getType()).setTag(taskId).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.BindAccountMobile)).create(context, callback);
    }

    /** Sets the new password allowed by the reset token; the reply logs the user in. */
    public static void resetPassword(Context context, String resetPasswordToken, String password, int userId, int taskId,
                                     NetCallback callback) {
        SetPasswordParams params = new SetPasswordParams();
        params.parameter.resetPasswordToken = resetPasswordToken;
        params.parameter.password = password;
        params.user = new user(userId, null);
        post(context, params, new TypeToken<LoginAccountResponse>() {
        }.getType(), taskId, callback);
    }

    /** Registers the mobile with its password, invite and channel codes, avatar and nickname; the reply logs the user in. */
    public static void completeRegistration(Context context, String mobile, String password, String smsCode,
                                            String inviteCode, String channelCode, String smsToken, String countryCode,
                                            String avatarUrl, String nickName, int taskId, NetCallback callback) {
        UserRegisterParams params = new UserRegisterParams();
        params.parameter.mobile = mobile;
        params.parameter.password = password;
        params.parameter.inviteCode = inviteCode;
        params.parameter.channel = channelCode;
        params.parameter.countryCode = countryCode;
        params.parameter.avatarUrl = avatarUrl;
        params.parameter.nickName = nickName;
        params.code = code(smsToken, smsCode);
        post(context, params, new TypeToken<LoginAccountResponse>() {
        }.getType(), taskId, callback);
    }

    private static void post(Context context, AbsSyveRoRequestParams params, Type responseType, int taskId,
                             NetCallback callback) {
        new RequestConfig.Builder<>().setParams(params).setResponseType(responseType).setTag(taskId)
                .setUrl(com.syvero.hotel.dal.ApiHelper.getFunctionUrl(params.getEnumType())).create(context, callback);
    }

    private static AbsSyveRoRequestParams.Code code(String token, String value) {
        AbsSyveRoRequestParams.Code code = new AbsSyveRoRequestParams.Code();
        code.token = token;
        code.value = value;
        return code;
    }
}
