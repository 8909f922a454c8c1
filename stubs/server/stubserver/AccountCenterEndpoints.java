package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Account calls of the "Mine" and settings screens: the register flow's SMS check
 * (loginutil.SmsCodeRequester.checkSmsCode), changing the bound mobile (applysmscaptchaforcurrentmobile
 * -> checksmscaptchaformobilechange -> applysmscaptchafornewmobile -> updatemobile, and the
 * merchant's CRM updatemobile), the landlord's account-closing check (AccountSecurityActivity)
 * and saving the merchant's hotel settings (SettingActivity, SetMailBoxActivity,
 * ModifyHeadportraitActivity, StoreTextEditFragment).
 */
class AccountCenterEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {mobile, countryCode}, code {token, value}: checks the code and keeps it live
        // for UserRegister -> {} (with a resetPasswordToken when the mobile is a stored user's).
        server.route("/app/checkSmsCode", call -> {
            String mobile = PassportEndpoints.mobile(call);
            store.checkSmsCodeKept(mobile, call.code("value"), call.code("token"));
            Map<String, Object> content = new LinkedHashMap<>();
            Store.User user = store.userByMobile(mobile);
            if (user != null) {
                content.put("resetPasswordToken", store.issueResetToken(user));
            }
            return content;
        });

        // parameter {enumOAuthSite, accessToken, openId, thirdCode}: the sign-in of a site's account
        // (openId, else the SDK's code) bound to a user logs that user in (operationCode 0,
        // userID, userToken); an unbound one answers operationCode 1 with a bind token as
        // userToken for BindAccountMobile. Neither openId nor code 1.
        server.route("/app/OAuthLogin", call -> {
            int site = call.intParam("enumOAuthSite", 0);
            String id = PassportEndpoints.isEmpty(call.param("openId")) ? call.param("thirdCode") : call.param("openId");
            if (PassportEndpoints.isEmpty(id)) {
                throw new StubServer.ApiError(1, "授权失败，请重试");
            }
            String key = site + ":" + id;
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("enumOAuthSite", site);
            synchronized (store) {
                Integer bound = store.oauthBindings.get(key);
                if (bound != null) {
                    Store.User user = store.userById(bound);
                    content.put("operationCode", 0);
                    content.putAll(PassportEndpoints.session(store, user));
                    content.put("mobile", user.mobile);
                    content.put("countryCode", user.countryCode);
                    return content;
                }
                String bindToken = UUID.randomUUID().toString();
                store.oauthPending.put(bindToken, key);
                content.put("operationCode", 1);
                content.put("userID", 0);
                content.put("userToken", bindToken);
                return content;
            }
        });

        // parameter {mobile, countryCode, token: OAuthLogin's bind token, passWord}, code {token,
        // value}: the mobile's code binds the site account to the mobile's user (a new one for an
        // unknown mobile) and logs them in -> {userID, userToken}; an unknown bind token 1.
        server.route("/app/BindAccountMobile", call -> {
            String mobile = PassportEndpoints.mobile(call);
            String bindToken = call.param("token");
            synchronized (store) {
                if (bindToken == null || !store.oauthPending.containsKey(bindToken)) {
                    throw new StubServer.ApiError(1, "授权已失效，请重新登录");
                }
            }
            store.checkSmsCode(mobile, call.code("value"), call.code("token"));
            synchronized (store) {
                Store.User user = store.userByMobile(mobile);
                if (user == null) {
                    user = store.addUser(mobile, PassportEndpoints.isEmpty(call.param("passWord")) ? null : call.param("passWord"));
                }
                store.oauthBindings.put(store.oauthPending.remove(bindToken), user.userID);
                return PassportEndpoints.session(store, user);
            }
        });

        // A code to the session user's own mobile -> the send's token (content is the string).
        server.route("/bingo/app/captcha/applysmscaptchaforcurrentmobile",
                call -> store.issueSmsCode(call.user().mobile));

        // code {token, value} of the own mobile -> a flowToken that allows one mobile change.
        server.route("/bingo/app/captcha/checksmscaptchaformobilechange", call -> {
            Store.User user = call.user();
            store.checkSmsCode(user.mobile, call.code("value"), call.code("token"));
            String flow = UUID.randomUUID().toString();
            synchronized (store) {
                store.mobileChangeFlows.put(flow, user.userID);
            }
            return flow;
        });

        // parameter {countryCode, mobile, flowToken}: a code to the new mobile -> the send's token;
        // a flowToken sent must be live (else 1; the hb screen sends none), a mobile another user
        // holds 55023.
        server.route("/bingo/app/captcha/applysmscaptchafornewmobile", call -> {
            Store.User user = call.user();
            String mobile = newMobile(store, call, "mobile");
            if (!PassportEndpoints.isEmpty(call.param("flowToken"))) {
                checkFlow(store, user, call.param("flowToken"), false);
            }
            return store.issueSmsCode(mobile);
        });

        // parameter {newCountryCode, newMobile, flowToken}, code {token, value}: the new mobile's
        // code replaces the session user's mobile (the flow is used up) -> {}.
        server.route("/bingo/app/member/updatemobile", call -> {
            Store.User user = call.user();
            String mobile = newMobile(store, call, "newMobile");
            checkFlow(store, user, call.param("flowToken"), false);
            store.checkSmsCode(mobile, call.code("value"), call.code("token"));
            return changeMobile(store, call, user, mobile);
        });

        // The merchant's change: parameter {newCountryCode, newMobile, flowToken, token, value}.
        server.route("/merchant-web/bcapp/account/updatemobile", call -> {
            Store.User user = call.user();
            String mobile = newMobile(store, call, "newMobile");
            checkFlow(store, user, call.param("flowToken"), false);
            store.checkSmsCode(mobile, call.param("value"), call.param("token"));
            return changeMobile(store, call, user, mobile);
        });

        // The landlord asks to close the account: with orders still to confirm, to check in or
        // checked in (2, 3, 4) in their units, or a house on sale, a pop-up says why it can't be
        // closed; else jumpUrl, the account-closing page.
        server.route("/merchant-web/v4/app/house/checkMerchantLogOut", call -> {
            Store.User user = call.user();
            int live = 0;
            int onSale = 0;
            synchronized (store) {
                for (Store.Order order : store.ordersHostedBy(user.userID)) {
                    if (order.status == 2 || order.status == 3 || order.status == 4) {
                        live++;
                    }
                }
                for (Store.House house : user.houses) {
                    if (house.status == 2) {
                        onSale++;
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            if (live > 0 || onSale > 0) {
                Map<String, Object> pop = new LinkedHashMap<>();
                pop.put("popup", true);
                pop.put("title", "暂时无法注销");
                pop.put("text", live > 0 ? "您还有" + live + "个未完成的订单，请处理完成后再注销账号"
                        : "您还有" + onSale + "套在售房屋，请下线后再注销账号");
                pop.put("okButton", Map.of("text", "我知道了"));
                content.put("popInfo", pop);
            } else {
                content.put("jumpUrl", "http://" + call.exchange.getRequestHeaders().getFirst("Host")
                        + "/h5/appw/cancelAccount/index?navbar=0");
            }
            return content;
        });

        // The "Mine" tab's figures for the session user: live red packets (not used, not past
        // endDate), balance and points.
        server.route("/bingo/app/redpacket/getredpacketcount", call -> {
            Store.User user = call.user();
            java.time.LocalDate today = java.time.LocalDate.now();
            int live = 0;
            synchronized (store) {
                for (Store.RedPacket p : store.redPacketsOf(user)) {
                    if (!p.used && !today.isAfter(p.endDate)) {
                        live++;
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("title", "红包");
            content.put("redPacketCount", live);
            content.put("redPacketTip", null);
            return content;
        });
        server.route("/bingo/app/balance/getbalance", call -> {
            Store.User user = call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("title", "余额");
            synchronized (store) {
                content.put("balance", store.balances.getOrDefault(user.userID, 0d));
            }
            content.put("link", null);
            return content;
        });
        server.route("/bingo/app/integration/getintegration", call -> {
            Store.User user = call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("title", "积分");
            synchronized (store) {
                content.put("integration", store.points.getOrDefault(user.userID, 0));
            }
            return content;
        });

        // The session merchant's hotel settings: each field sent (operationEmail, freeCredit,
        // hotelLogo, welcomeSpeech, contactPhone, ...) is stored in the store details that
        // getstoredetail and getappversion read back; replies the details. None sent 1.
        server.route("/bingo/b/app/hotel/savehotelinfo", call -> {
            Store.User user = call.user();
            if (user.shiftUser != 1) {
                throw new StubServer.ApiError(65015, "未找到您管理门店信息");
            }
            Set<Map.Entry<String, JsonElement>> fields = call.parameter().entrySet();
            if (call.body.get("parameter") == null || fields.isEmpty()) {
                throw new StubServer.ApiError(1, "没有要保存的内容");
            }
            synchronized (store) {
                JsonObject detail = store.storeDetailOf(user);
                for (Map.Entry<String, JsonElement> field : fields) {
                    detail.add(field.getKey(), field.getValue());
                }
                return detail.deepCopy();
            }
        });
    }

    /** The new mobile of a change: 5 to 15 digits (55021), held by no one (55023). */
    private static String newMobile(Store store, Call call, String name) {
        String mobile = call.param(name);
        mobile = mobile == null ? "" : mobile.replace(" ", "");
        if (!mobile.matches("\\d{5,15}")) {
            throw new StubServer.ApiError(55021, "请输入正确的手机号码");
        }
        if (store.userByMobile(mobile) != null) {
            throw new StubServer.ApiError(55023, "该手机号已绑定其他账号");
        }
        return mobile;
    }

    /** The flowToken must be the user's own live one (else 1); used up when asked. */
    private static void checkFlow(Store store, Store.User user, String flow, boolean useUp) {
        synchronized (store) {
            Integer owner = flow == null ? null : store.mobileChangeFlows.get(flow);
            if (owner == null || owner != user.userID) {
                throw new StubServer.ApiError(1, "验证已失效，请重新验证原手机号");
            }
            if (useUp) {
                store.mobileChangeFlows.remove(flow);
            }
        }
    }

    private static Object changeMobile(Store store, Call call, Store.User user, String mobile) {
        checkFlow(store, user, call.param("flowToken"), true);
        synchronized (store) {
            user.mobile = mobile;
            String countryCode = call.param("newCountryCode");
            if (!PassportEndpoints.isEmpty(countryCode)) {
                user.countryCode = countryCode;
            }
        }
        return new LinkedHashMap<>();
    }
}
