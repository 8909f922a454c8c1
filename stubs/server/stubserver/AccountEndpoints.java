package stubserver;

import com.google.gson.JsonElement;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PASSPORT and CLIENT account calls: register, a forgotten password's SMS check and reset, and
 * changing the password (paths of com.syvero.hotel.dal.EnumRequestType; the request classes of
 * hb/login/model/request and hb/profile/model/request/ChangePasswordReq).
 */
class AccountEndpoints {

    /** EnumValidateMode values the code sends. */
    static final int MODE_REGISTER = 1;
    static final int MODE_RESET_PWD = 5;

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {mobile, validateMode, countryCode, loginName, password} -> {userID, token:
        // smsToken, isRegistered}; register refuses a stored mobile, a reset an unknown one.
        server.route("/app/SendValidateCode", call -> {
            String mobile = PassportEndpoints.mobile(call);
            Store.User user = store.userByMobile(mobile);
            int mode = call.intParam("validateMode", 0);
            if (mode == MODE_REGISTER && user != null) {
                throw new StubServer.ApiError(55023, "该手机号已注册，请直接登录");
            }
            if (mode == MODE_RESET_PWD && user == null) {
                throw new StubServer.ApiError(55022, "该手机号未注册");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userID", user == null ? 0 : user.userID);
            content.put("token", store.issueSmsCode(mobile));
            content.put("isRegistered", user != null);
            return content;
        });

        // Register: parameter {mobile, countryCode}, code {token, value} -> {} (the code stays
        // live for UserRegister). Reset: user {userID}, code {value} -> {resetPasswordToken}.
        server.route("/app/CheckValidateCode", call -> {
            String mobile = call.param("mobile");
            if (!PassportEndpoints.isEmpty(mobile)) {
                store.checkSmsCodeKept(PassportEndpoints.mobile(call), call.code("value"), call.code("token"));
                return new LinkedHashMap<>();
            }
            Store.User user = store.userById(bodyUserId(call));
            if (user == null) {
                throw new StubServer.ApiError(55022, "该手机号未注册");
            }
            store.checkSmsCode(user.mobile, call.code("value"), call.code("token"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("resetPasswordToken", store.issueResetToken(user));
            return content;
        });

        // parameter {mobile, password, nickName, countryCode, avatarUrl, ...}, code {token, value}:
        // stores the new user with that password and logs them in -> {userID, userToken}.
        server.route("/app/UserRegister", call -> {
            String mobile = PassportEndpoints.mobile(call);
            String password = call.param("password");
            if (PassportEndpoints.isEmpty(password)) {
                throw new StubServer.ApiError(55002, "密码为空");
            }
            if (store.userByMobile(mobile) != null) {
                throw new StubServer.ApiError(55023, "该手机号已注册，请直接登录");
            }
            store.checkSmsCode(mobile, call.code("value"), call.code("token"));
            Store.User user = store.addUser(mobile, password);
            String countryCode = call.param("countryCode");
            if (!PassportEndpoints.isEmpty(countryCode)) {
                user.countryCode = countryCode;
            }
            String nickName = call.param("nickName");
            if (!PassportEndpoints.isEmpty(nickName)) {
                user.nickName = nickName;
            }
            user.picture = call.param("avatarUrl");
            return PassportEndpoints.session(store, user);
        });

        // parameter {resetPasswordToken, password}, user {userID}: the token of CheckValidateCode
        // (used up) sets the password and logs the user in -> {userID, userToken}.
        server.route("/app/UserResetPasswordV2", call -> {
            String password = call.param("password");
            if (PassportEndpoints.isEmpty(password)) {
                throw new StubServer.ApiError(55002, "密码为空");
            }
            Store.User user = store.useResetToken(call.param("resetPasswordToken"));
            int userID = bodyUserId(call);
            if (user == null || (userID > 0 && userID != user.userID)) {
                throw new StubServer.ApiError(171000, "修改超时，请重新开始");
            }
            user.password = password;
            return PassportEndpoints.session(store, user);
        });

        // The session's user, parameter {oldpassword, password}: the current password must match.
        server.route("/tmsv4/ChangePassword", call -> {
            Store.User user = call.user();
            String password = call.param("password");
            if (PassportEndpoints.isEmpty(password)) {
                throw new StubServer.ApiError(55002, "请填写新密码");
            }
            if (user.password == null || !user.password.equals(call.param("oldpassword"))) {
                throw new StubServer.ApiError(30008, "当前密码不正确");
            }
            user.password = password;
            return null;
        });
    }

    /** user.userID of the body (the reset calls send the user without a token); 0 when absent. */
    static int bodyUserId(Call call) {
        JsonElement u = call.body.get("user");
        String id = u != null && u.isJsonObject() ? Call.text(u.getAsJsonObject(), "userID") : null;
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
