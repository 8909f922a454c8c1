package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * CLIENT "Mine" calls: saving the user's profile material (hb/merchant/request/UploadInfoParams),
 * the user's red packets (hb/profile/model/RedPacketsParams, RedPacketsResponse) and the settings
 * screen's version check (hb/profile/SettingActivity, its reply StoreDetailInfo).
 */
class ProfileEndpoints {

    static void register(StubServer server) {
        Store store = server.store();
        registerSettings(server);
        registerBind(server);

        // The session's user, parameter {headImageUrl, nickName, currentCityId, homeCityId,
        // education, industry, birthday, hobby[], gender}: stores each; an empty nickname 1.
        server.route("/tmsv4/saveUserMaterial", call -> {
            Store.User user = call.user();
            String nickName = call.param("nickName");
            if (PassportEndpoints.isEmpty(nickName) || nickName.trim().isEmpty()) {
                throw new StubServer.ApiError(1, "昵称不能为空");
            }
            user.nickName = nickName.trim();
            String head = call.param("headImageUrl");
            if (!PassportEndpoints.isEmpty(head)) {
                user.picture = head;
            }
            Store.Material m = store.materialOf(user);
            m.gender = call.intParam("gender", 0);
            m.birthday = call.param("birthday");
            m.currentCityId = call.intParam("currentCityId", 0);
            m.homeCityId = call.intParam("homeCityId", 0);
            m.education = call.param("education");
            m.industry = call.param("industry");
            m.hobby.clear();
            JsonElement hobby = call.parameter().get("hobby");
            if (hobby != null && hobby.isJsonArray()) {
                for (JsonElement h : (JsonArray) hobby) {
                    m.hobby.add(h.getAsString());
                }
            }
            return null;
        });

        // The session's user's red packets as groups (tabs): unused (live), used, expired; each
        // packet with amount, title, content and "valid from ~ to".
        server.route("/bingo/app/redpacket/getredpacketlist", call -> {
            Store.User user = call.user();
            LocalDate today = LocalDate.now();
            List<Map<String, Object>> unused = new ArrayList<>();
            List<Map<String, Object>> used = new ArrayList<>();
            List<Map<String, Object>> expired = new ArrayList<>();
            for (Store.RedPacket p : store.redPacketsOf(user)) {
                boolean gone = p.used || today.isAfter(p.endDate);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("activityCode", p.activityCode);
                row.put("amount", p.amount);
                row.put("currency", "¥");
                row.put("title", p.title);
                row.put("content", p.content);
                row.put("validPeriod", p.startDate + "至" + p.endDate);
                row.put("gray", gone);
                // The row parses these colours: red for a live packet, grey for a spent one.
                row.put("fontColor", gone ? "#999999" : "#FF5A5F");
                row.put("backgroundColorStart", gone ? "#F5F5F5" : "#FFF1F0");
                row.put("backgroundColorEnd", gone ? "#EEEEEE" : "#FFE4E1");
                row.put("limitRules", new ArrayList<String>());
                (p.used ? used : gone ? expired : unused).add(row);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group("未使用", unused));
            groups.add(group("已使用", used));
            groups.add(group("已失效", expired));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("groups", groups);
            content.put("topBanner", null);
            return content;
        });
    }

    /** Binds a stored redeemable packet to the session user. */
    static void registerBind(StubServer server) {
        Store store = server.store();
        // parameter {liencesKey} (an exchange code) or {cardNum, cardPassword}: the packet that
        // code holds becomes the session user's, valid from today; unknown or a wrong password 1,
        // already bound 2.
        server.route("/AppRedPacket/bindRedPacket", call -> {
            Store.User user = call.user();
            String key = call.param("liencesKey");
            String cardNum = call.param("cardNum");
            synchronized (store) {
                Store.RedeemCode code = store.redeemCodes.get(PassportEndpoints.isEmpty(key) ? cardNum : key);
                if (code == null || (PassportEndpoints.isEmpty(key)
                        && (code.password == null || !code.password.equals(call.param("cardPassword"))))) {
                    throw new StubServer.ApiError(1, "兑换码不正确，请核对后重试");
                }
                if (code.bound != null) {
                    throw new StubServer.ApiError(2, "该红包已被兑换");
                }
                LocalDate today = LocalDate.now();
                code.bound = store.addRedPacket(user, code.amount, code.title, today, today.plusDays(code.validDays));
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("amount", code.amount);
                content.put("title", code.title);
                return content;
            }
        });
    }

    /** The {@link #register} part for the settings screen's version check. */
    static void registerSettings(StubServer server) {
        Store store = server.store();
        // client {appVersionCode}: the session merchant's store settings (getstoredetail's fields)
        // with the latest release's `version` and `canUpgrade` when it is newer than the app.
        server.route("/bingo/app/client/getappversion", call -> {
            Store.User user = call.user();
            JsonElement client = call.body.get("client");
            int current = client != null && client.isJsonObject()
                    ? StartEndpoints.intOf(client.getAsJsonObject(), "appVersionCode") : 0;
            synchronized (store) {
                JsonObject detail = store.storeDetailOf(user).deepCopy();
                detail.addProperty("version", Call.text(store.upgrade, "versionName"));
                detail.addProperty("canUpgrade", StartEndpoints.intOf(store.upgrade, "versionCode") > current);
                return detail;
            }
        });
    }

    private static Map<String, Object> group(String title, List<Map<String, Object>> list) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("title", title + "(" + list.size() + ")");
        g.put("list", list);
        g.put("resultText", list.isEmpty() ? "暂无" + title + "红包" : null);
        return g;
    }

    /** The stored material fields of GetUserInfo's userInfo. */
    static void putMaterial(Store store, Store.User user, Map<String, Object> info) {
        Store.Material m = store.materialOf(user);
        info.put("gender", m.gender);
        info.put("birthday", m.birthday);
        info.put("currentCityId", m.currentCityId);
        info.put("homeCityId", m.homeCityId);
        info.put("education", m.education);
        info.put("industry", m.industry);
        info.put("hobby", m.hobby);
    }
}
