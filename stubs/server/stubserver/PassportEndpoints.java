package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PASSPORT: SMS code, code login and password login (paths of com.syvero.lib.dal.EnumRequestType;
 * a path under another app prefix reaches the same endpoint), and the user of a session.
 */
class PassportEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {mobile, countryCode, bizCode, validateMode} -> {smsToken}; the code goes to
        // the SMS gateway's stand-in (stdout and Store.lastCodeFor).
        // The login ways the server allows, as the app's switches (Store.loginWays).
        server.route("/app/ActiveOneClickLogin", call -> {
            synchronized (store) {
                return new LinkedHashMap<>(store.loginWays);
            }
        });

        server.route("/app/SendSMSCode", call -> {
            String mobile = mobile(call);
            if (call.intParam("validateMode", 0) == AccountEndpoints.MODE_REGISTER && store.userByMobile(mobile) != null) {
                throw new StubServer.ApiError(55023, "该手机号已注册，请直接登录");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("smsToken", store.issueSmsCode(mobile));
            return content;
        });

        // parameter {mobile, countryCode}, code {token: smsToken, value: the code}: checks the
        // code, registers an unknown mobile, and opens a session -> {userID, userToken}.
        server.route("/app/CodeLoginV2", call -> {
            String mobile = mobile(call);
            store.checkSmsCode(mobile, call.code("value"), call.code("token"));
            Store.User user = store.userByMobile(mobile);
            if (user == null) {
                user = store.addUser(mobile, null);
                String countryCode = call.param("countryCode");
                if (countryCode != null && !countryCode.isEmpty()) {
                    user.countryCode = countryCode;
                }
            }
            return session(store, user);
        });

        // parameter {loginName, password} -> {userID, userToken}.
        server.route("/app/LoginV2", call -> {
            String loginName = call.param("loginName");
            String password = call.param("password");
            if (isEmpty(loginName) || isEmpty(password)) {
                throw new StubServer.ApiError(55002, "用户名或密码为空");
            }
            Store.User user = store.userByLoginName(loginName.replace(" ", ""));
            if (user == null) {
                throw new StubServer.ApiError(30057, "用户名或密码错误");
            }
            if (!password.equals(user.password)) {
                throw new StubServer.ApiError(30008, "用户名或密码错误");
            }
            return session(store, user);
        });

        // The session's user -> {userInfo: {...}}, the fields of the app's UserInfo.
        server.route("/tmsv4/GetUserInfo", call -> {
            Store.User user = call.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("userID", user.userID);
            info.put("userName", user.userName);
            info.put("mobile", user.mobile);
            info.put("mobileSecret", maskMobile(user.mobile));
            info.put("countryCode", user.countryCode);
            info.put("nickName", user.nickName);
            info.put("realName", user.realName);
            info.put("email", user.email);
            info.put("picture", user.picture);
            info.put("shiftUser", user.shiftUser);
            ProfileEndpoints.putMaterial(store, user, info);
            Map<String, Object> identify = new LinkedHashMap<>();
            synchronized (store) {
                identify.put("userIdentify", store.realNames.containsKey(user.userID));
                identify.put("identifySwitch", store.realNameSwitch);
            }
            info.put("identifyVo", identify);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userInfo", info);
            return content;
        });
    }

    /** The mobile of the call without spaces; anything but 5 to 15 digits is errorCode 55021. */
    static String mobile(Call call) {
        String mobile = call.param("mobile");
        mobile = mobile == null ? "" : mobile.replace(" ", "");
        if (!mobile.matches("\\d{5,15}")) {
            throw new StubServer.ApiError(55021, "请输入正确的手机号码");
        }
        return mobile;
    }

    /** The mobile as the account list shows it: the middle digits hidden, e.g. 138****8000. */
    static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static Map<String, Object> session(Store store, Store.User user) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("userID", user.userID);
        content.put("userToken", store.login(user));
        return content;
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
