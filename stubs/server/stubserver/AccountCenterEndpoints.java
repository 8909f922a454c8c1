package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        // unknown mobile) and logs them in -> {userID, userToken, type 1}; an unknown bind token 1.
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
                Map<String, Object> content = PassportEndpoints.session(store, user);
                content.put("type", 1); // EnumOAuthLoginResponseType.LoginSuccess, read by the hb OAuth bind
                return content;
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

        // The card packet (OrderCardActivity): the session user's prepay cards (途游卡) summed up;
        // binded once they hold one; totalAmount what is left on the live ones.
        server.route("/bingo/app/cardpacket/getcardpacket", call -> {
            Store.User user = call.user();
            Map<String, Object> summary = new LinkedHashMap<>();
            boolean bound = false;
            float left = 0;
            synchronized (store) {
                for (Store.Card card : cardsOf(store, user, "prepay")) {
                    bound = true;
                    left += card.live() ? card.amount - card.used : 0;
                }
            }
            summary.put("binded", bound);
            summary.put("cardTypeName", "途游卡");
            summary.put("totalAmount", left);
            return Map.of("prepayCardSummary", summary);
        });

        // EnumSearchType 1 the session user's live prepay cards, 2 the used-up or past ones ->
        // {totalAmount (left on the live ones), list[{id, totalAmount, useAmount, cardNumber, expiredDate}]}.
        server.route("/tmsv4/GetPrepayCard", call -> {
            Store.User user = call.user();
            boolean live = call.intParam("EnumSearchType", 1) == 1;
            List<Map<String, Object>> list = new ArrayList<>();
            float left = 0;
            synchronized (store) {
                for (Store.Card card : cardsOf(store, user, "prepay")) {
                    left += card.live() ? card.amount - card.used : 0;
                    if (card.live() == live) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", card.id);
                        item.put("totalAmount", card.amount);
                        item.put("useAmount", card.used);
                        item.put("cardNumber", card.number);
                        item.put("expiredDate", card.endDate.toString());
                        list.add(item);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("totalAmount", left);
            content.put("list", list);
            return content;
        });

        // cardNumber + cardPwd of a stored prepay card binds it to the session user -> {cash: what
        // is left on it, enddate}; unknown number or wrong password 1, bound already 2, past 1.
        server.route("/tmsv4/BindPrepayCard", call -> {
            Store.User user = call.user();
            synchronized (store) {
                for (Store.Card card : store.cards) {
                    if ("prepay".equals(card.kind) && card.number.equals(call.param("cardNumber"))) {
                        if (!card.password.equals(call.param("cardPwd"))) {
                            break;
                        }
                        if (card.ownerId != 0) {
                            throw new StubServer.ApiError(2, "该途游卡已被绑定");
                        }
                        if (!card.live()) {
                            throw new StubServer.ApiError(1, "该途游卡已失效");
                        }
                        card.ownerId = user.userID;
                        Map<String, Object> content = new LinkedHashMap<>();
                        content.put("cash", card.amount - card.used);
                        content.put("enddate", card.endDate.toString());
                        return content;
                    }
                }
            }
            throw new StubServer.ApiError(1, "途游卡号或密码错误");
        });

        // The session user's gift cards: {list: the live ones (valid true) or the used-up and past
        // ones (valid false), totalBalance left on the live ones, unavailablelist: used up or past},
        // each {id, cardNumber, amount, balance, leftAmount, expiredDate, status}.
        server.route("/tmsv4/GetGiftCard", call -> {
            Store.User user = call.user();
            JsonElement valid = call.parameter().get("valid");
            List<Map<String, Object>> live = new ArrayList<>();
            List<Map<String, Object>> past = new ArrayList<>();
            float left = 0;
            synchronized (store) {
                for (Store.Card card : cardsOf(store, user, "gift")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", card.id);
                    item.put("cardNumber", card.number);
                    item.put("amount", card.amount);
                    item.put("balance", card.amount - card.used);
                    item.put("leftAmount", card.amount - card.used);
                    item.put("expiredDate", card.endDate.toString());
                    item.put("status", card.live() ? "可用" : card.used >= card.amount ? "已用完" : "已过期");
                    (card.live() ? live : past).add(item);
                    left += card.live() ? card.amount - card.used : 0;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", valid == null || valid.getAsBoolean() ? live : past);
            content.put("totalBalance", left);
            content.put("unavailablelist", past);
            return content;
        });

        // A page (pageIndex from 0, pageSize) of the session user's taste vouchers, EnumSearchType 1
        // live, 2 used up or past: {list[{activeDate, amount, balance, expiredDate, source}],
        // totalBalance left on the live ones}.
        server.route("/tmsv4/GetTasteVoucher", call -> {
            Store.User user = call.user();
            boolean live = call.intParam("EnumSearchType", 1) == 1;
            List<Map<String, Object>> list = new ArrayList<>();
            float left = 0;
            synchronized (store) {
                for (Store.Card card : cardsOf(store, user, "taste")) {
                    left += card.live() ? card.amount - card.used : 0;
                    if (card.live() == live) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("activeDate", card.startDate.toString());
                        item.put("amount", card.amount);
                        item.put("balance", card.amount - card.used);
                        item.put("expiredDate", card.endDate.toString());
                        item.put("source", card.source);
                        list.add(item);
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", page(list, call));
            content.put("totalBalance", left);
            return content;
        });

        // A page (pageIndex from 0, pageSize) of the session user's points records, newest first:
        // {list[{reason, recordType 1 gain / 2 spend, score, createTime}]}.
        server.route("/tmsv4/GetIntegration", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.PointRecord record : store.pointRecords.getOrDefault(user.userID, List.of())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("reason", record.reason);
                    item.put("recordType", record.recordType);
                    item.put("score", String.valueOf(record.score));
                    item.put("createTime", record.date.toString());
                    list.add(0, item);
                }
            }
            return Map.of("list", page(list, call));
        });

        // A page (pageIndex from 0, pageSize) of the session user's points still to use: each gain
        // not past its validity, less the spends (taken from the gains that expire first), as
        // {integrations[{leftScore, validity}]}, soonest to expire first.
        server.route("/bingo/app/integration/getleftintegrations", call -> {
            Store.User user = call.user();
            List<Store.PointRecord> gains = new ArrayList<>();
            int spent = 0;
            synchronized (store) {
                for (Store.PointRecord record : store.pointRecords.getOrDefault(user.userID, List.of())) {
                    if (record.recordType == 1) {
                        gains.add(record);
                    } else {
                        spent += record.score;
                    }
                }
            }
            gains.sort(java.util.Comparator.comparing(r -> r.validity));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.PointRecord gain : gains) {
                int left = Math.max(0, gain.score - spent);
                spent -= gain.score - left;
                if (left > 0 && !java.time.LocalDate.now().isAfter(gain.validity)) {
                    list.add(Map.of("leftScore", left, "validity", gain.validity.toString()));
                }
            }
            return Map.of("integrations", page(list, call));
        });

        // A page (pageIndex from 0, pageSize) of the session user's balance records, newest first:
        // {count: all of them, list[{type, amount, remark, createtime, enumcashconsumptiontype 1 in / 2 out}]}.
        server.route("/tmsv4/GetCustomerAccount", call -> {
            Store.User user = call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (store) {
                for (Store.BalanceRecord record : store.balanceRecords.getOrDefault(user.userID, List.of())) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("type", record.type);
                    item.put("amount", record.amount);
                    item.put("remark", record.remark);
                    item.put("createtime", record.time.withNano(0).toString().replace('T', ' '));
                    item.put("enumcashconsumptiontype", record.income ? 1 : 2);
                    list.add(0, item);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", list.size());
            content.put("list", page(list, call));
            return content;
        });

        // The "Mine" page's configuration as stored (menuItems, middleBanner, bottomBanner; an empty
        // list for each not stored).
        server.route("/bingo/app/usercenter/getappusercenterconfig", call -> {
            synchronized (store) {
                JsonObject config = store.userCenterConfig.deepCopy();
                for (String name : new String[]{"menuItems", "middleBanner", "bottomBanner"}) {
                    if (!config.has(name)) {
                        config.add(name, new com.google.gson.JsonArray());
                    }
                }
                return config;
            }
        });

        // The "Mine" page's order cards: the session user's orders still under way (1 to pay, 2 to
        // confirm, 3 to check in, 4 checked in), newest first, the first three as `orders`;
        // `moreOrder` when there are more, `customerSearchOrderStatus` and `optionalSummary` the
        // newest one's status.
        server.route("/apporder/searchusercenterorder", call -> {
            Store.User user = call.user();
            String[] names = {"", "待支付", "待确认", "待入住", "已入住"};
            List<Map<String, Object>> rows = new ArrayList<>();
            int live = 0;
            synchronized (store) {
                for (Store.Order order : store.ordersOf(user.userID)) {
                    if (order.status < 1 || order.status > 4) {
                        continue;
                    }
                    live++;
                    if (rows.size() == 3) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("orderId", order.orderId);
                    row.put("orderNumber", String.valueOf(order.orderId));
                    row.put("unitId", order.unit.unitId);
                    row.put("unitName", order.unit.name);
                    row.put("unitPicture", order.unit.picture);
                    row.put("address", order.unit.address);
                    row.put("checkInDate", order.checkInDate);
                    row.put("checkOutDate", order.checkOutDate);
                    row.put("totalAmount", order.totalAmount);
                    row.put("prepayAmount", order.totalAmount);
                    row.put("orderStatus", order.status);
                    row.put("orderStatusDesc", names[order.status]);
                    rows.add(row);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orders", rows);
            content.put("moreOrder", live > rows.size());
            content.put("customerSearchOrderStatus", rows.isEmpty() ? 0 : rows.get(0).get("orderStatus"));
            content.put("optionalSummary", rows.isEmpty() ? "" : live + "个订单进行中");
            return content;
        });

        // The follow-us banner stored for `scene` (title, subTitle, iconUrl, buttonText,
        // navigateUrl); none stored answers null and the app hides it.
        server.route("/bingo/app/wechat/getbannerinfo", call -> {
            synchronized (store) {
                JsonObject banner = store.wechatBanners.get(String.valueOf(call.param("scene")));
                return banner == null ? null : banner.deepCopy();
            }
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

    private static List<Store.Card> cardsOf(Store store, Store.User user, String kind) {
        List<Store.Card> list = new ArrayList<>();
        for (Store.Card card : store.cards) {
            if (card.ownerId == user.userID && kind.equals(card.kind)) {
                list.add(card);
            }
        }
        return list;
    }

    /** Page `pageIndex` (from 0) of `pageSize` (10 when none) rows. */
    private static <T> List<T> page(List<T> list, Call call) {
        int size = Math.max(1, call.intParam("pageSize", 10));
        int from = Math.min(list.size(), Math.max(0, call.intParam("pageIndex", 0)) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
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
