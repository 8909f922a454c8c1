package unnamed;

import com.syvero.hotel.business.login.model.request.LoginAccountParams;
import com.syvero.hotel.business.login.model.request.LoginMobileParams;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SendValidateCodeRequestParams;

/**
 * Bodies of the login screen's calls: password login, SMS-code login and the SMS-code send. An
 * image code (the typed text and its token) goes in the request's code when the server asked
 * for one.
 */
public class LoginRequestParams {

    public static LoginAccountParams createPasswordLogin(String mobile, String password, String imageCode, String imageToken) {
        LoginAccountParams params = new LoginAccountParams();
        params.parameter.loginName = mobile;
        params.parameter.password = password;
        params.code = code(imageToken, imageCode);
        return params;
    }

    public static LoginMobileParams createCodeLogin(String mobile, String smsCode) {
        LoginMobileParams params = new LoginMobileParams();
        params.parameter.mobile = mobile;
        params.code = code(null, smsCode);
        return params;
    }

    public static SendValidateCodeRequestParams createSendValidateCode(String mobile, int validateMode, String imageCode,
                                                                       String imageToken) {
        SendValidateCodeRequestParams params = new SendValidateCodeRequestParams();
        params.parameter.mobile = mobile;
        params.parameter.validateMode = validateMode;
        params.code = code(imageToken, imageCode);
        return params;
    }

    private static AbsSyveRoRequestParams.Code code(String token, String value) {
        AbsSyveRoRequestParams.Code code = new AbsSyveRoRequestParams.Code();
        code.token = token;
        code.value = value;
        return code;
    }
}
