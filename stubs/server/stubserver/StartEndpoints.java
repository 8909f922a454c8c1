package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The calls of the app's start path: common config, device login, merchant check, upgrade, ads. */
class StartEndpoints {

    /** A merchant's store opens with a house online (committedUnitStatus 2); drafts and reviews have none yet. */
    static boolean hasStore(Store.User user) {
        if (user.shiftUser == 1) {
            for (Store.House house : user.houses) {
                if (house.status >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    static void register(StubServer server) {
        Store store = server.store();

        // No body cipher here: the app then keeps its bodies plain.
        server.route("/api/cipher/get", call -> {
            throw new StubServer.ApiError(10001, "cipher not supported");
        });

        // parameter {version: the privacy policy version the app has} -> {version, commonConfig4Bc};
        // privacySwitch is on when the app's version is not the current one.
        server.route("/bingo/app/config/getcommonconfig4bc", call -> {
            JsonObject config = store.commonConfig.deepCopy();
            config.addProperty("privacySwitch", !store.privacyVersion.equals(call.param("version")));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("version", store.privacyVersion);
            content.put("commonConfig4Bc", config);
            return content;
        });

        // A device reports itself; a stale session token is errorCode 55004 -> {enumABFlag, enumABType}.
        server.route("/tmsv4/ClientLogin", call -> {
            if (call.token() != null && !call.token().isEmpty()) {
                call.user();
            }
            store.recordClientLogin(String.valueOf(call.body.get("client")));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("enumABFlag", store.abFlag);
            content.put("enumABType", store.abType);
            return content;
        });

        // A new install registers its device once (ClientRegisterTask: the encoded device data, install and update
        // times, in seconds); it is kept as sent. No device data is refused.
        server.route("/tmsv4/ClientRegister", call -> {
            String data = call.param("data");
            if (data == null || data.isEmpty()) {
                throw new StubServer.ApiError(1, "data missing");
            }
            synchronized (store) {
                store.clientRegistrations.add(call.parameter().deepCopy());
            }
            return null;
        });

        // The "Mine" page's counts for the session user: unread notices, and the checked-out stays (status 6) still
        // to review, in domestic houses (inner) and overseas ones (outSide); no session 55004.
        server.route("/tmsv4/GetUserSummaryInfo", call -> {
            Store.User user = call.user();
            int unread = 0;
            int inner = 0;
            int outSide = 0;
            synchronized (store) {
                for (Store.Notice notice : store.notices) {
                    unread += notice.userID == user.userID && !notice.read ? 1 : 0;
                }
                for (Store.Order order : store.ordersOf(user.userID)) {
                    boolean reviewed = false;
                    for (Store.Review review : store.reviews) {
                        reviewed |= review.author == user && review.unitId == order.unit.unitId && order.checkInDate.equals(review.checkInDate);
                    }
                    if (order.status == 6 && !reviewed) {
                        if (order.unit.cityTerritoryType == 1) {
                            inner++;
                        } else {
                            outSide++;
                        }
                    }
                }
            }
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("noticeNotReadCount", unread);
            summary.put("innerCommentWaitCommentCount", inner);
            summary.put("outSideCommentWaitCommentCount", outSide);
            return java.util.Collections.singletonMap("userSummary", summary);
        });

        // The session user's orders by what they wait for: to pay (status 1 or 7) and to check in (3), in domestic
        // houses (inner) and overseas ones (outSide), and all of them; no session 55004.
        server.route("/tmsv4/getOrderSummaryInfo", call -> {
            Store.User user = call.user();
            int[] counts = new int[4];
            List<Store.Order> orders = store.ordersOf(user.userID);
            for (Store.Order order : orders) {
                int side = order.unit.cityTerritoryType == 1 ? 0 : 1;
                if (order.status == 1 || order.status == 7) {
                    counts[side]++;
                } else if (order.status == 3) {
                    counts[2 + side]++;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("innerOrderWaitPayCount", counts[0]);
            content.put("outSideOrderWaitPayCount", counts[1]);
            content.put("innerOrderWaitCheckInCount", counts[2]);
            content.put("outSideOrderWaitCheckInCount", counts[3]);
            content.put("totalOrderCount", orders.size());
            return content;
        });

        // A share the app reports (ShareSuccessRequst's url and channel) is kept with its user, if any.
        server.route("/tmsv4/ShareSuccess", call -> {
            store.recordShare(call.token() != null && !call.token().isEmpty() ? call.user().userID : 0,
                    call.param("url"), call.intParam("shareChannel", 0));
            return null;
        });

        // The housekeeper tips: one per order of the session user (55004 without one); no order -> no content.
        server.route("/tmsv4/GetOrderTips", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Order order : store.ordersOf(call.user().userID)) {
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("orderNumber", String.valueOf(order.orderId));
                tip.put("hotelID", order.unit.unitId);
                tip.put("hotelName", order.unit.name);
                tip.put("unitName", order.unit.name);
                tip.put("defaultPictureURL", order.unit.picture);
                tip.put("checkInDate", order.checkInDate);
                tip.put("checkOutDate", order.checkOutDate);
                list.add(tip);
            }
            return list.isEmpty() ? null : java.util.Collections.singletonMap("list", list);
        });

        // parameter {hash: of the hotfix the app keeps} -> the hotfix on offer, none (null) when there is none.
        server.route("/bingo/app/client/gethotfixinfo", call -> store.hotfix);

        // The device's push token (UpdatePushTokenRequst) is kept; an empty one is refused.
        server.route("/tmsv4/UpdatePushToken", call -> {
            String token = call.param("pushToken");
            if (token == null || token.isEmpty()) {
                throw new StubServer.ApiError(1, "pushToken is empty");
            }
            store.recordPushToken(token);
            return null;
        });

        // parameter {key: {tpv, vt, fromStart}}: a device's visitor-id request is kept; no key is refused.
        server.route("/tmsv4/TempVisitorId", call -> {
            JsonElement key = call.parameter().get("key");
            if (key == null || !key.isJsonObject()) {
                throw new StubServer.ApiError(1, "key missing");
            }
            synchronized (store) {
                store.visitorKeys.add(key.getAsJsonObject());
            }
            return null;
        });

        // {uid, sessionId, platform, apiLevel, ver} -> {salt, ver, targets}: each session keeps the salt
        // it was first given; no body is sealed here (targets empty, as the cipher is refused).
        server.route("/heartbeat", call -> {
            String session = call.param("sessionId");
            if (session == null || session.isEmpty()) {
                throw new StubServer.ApiError(1, "sessionId missing");
            }
            String salt;
            synchronized (store) {
                salt = store.heartbeatSalts.computeIfAbsent(session, k -> java.util.UUID.randomUUID().toString());
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("salt", salt);
            content.put("ver", "1");
            content.put("targets", new ArrayList<String>());
            return content;
        });

        // A telemetry pack {commonParams, events} (StatsReporter's upload) is kept as sent.
        server.route("/apptracelog/log", call -> {
            synchronized (store) {
                store.traceLogs.add(call.body);
            }
            return null;
        });

        // An upload's log record (UploadResultLogRequest) is kept as sent.
        server.route("/merchant-web/bcapp/log/saveLog", call -> {
            synchronized (store) {
                store.uploadLogs.add(call.parameter());
            }
            return null;
        });

        // The merchant's houses -> the qualification the app keeps (UserQualificationModel); the
        // store's tavernGuid only for a merchant who has one (the app keeps it as the store).
        server.route("/v1/checkfirsthouse", call -> {
            Store.User user = call.user();
            int status = 0;
            for (Store.House house : user.houses) {
                status = Math.max(status, house.status);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("committedUnit", !user.houses.isEmpty());
            content.put("committedUnitStatus", status);
            content.put("isOversea", user.isOversea);
            content.put("countryId", user.countryId);
            content.put("merchantGuid", user.merchantGuid);
            content.put("tavernGuid", hasStore(user) ? user.tavernGuid : null);
            return content;
        });

        // The merchant's store for the merchant home: a merchant (shiftUser 1) with an online house
        // has one store, its guid the tavernGuid and its group the merchantGuid that checkfirsthouse
        // hands out; anyone else 65015 (no store).
        server.route("/bingo/b/app/center/getstorehomeinfo", call -> {
            Store.User user = call.user();
            if (!hasStore(user)) {
                throw new StubServer.ApiError(65015, "未找到您管理门店信息");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("id", user.userID);
            content.put("storeGuid", user.tavernGuid);
            content.put("groupGuid", user.merchantGuid);
            content.put("storeName", user.nickName);
            content.put("userNickname", user.nickName);
            content.put("userPhone", user.mobile);
            content.put("permissionSet", new ArrayList<>(user.permissionSet));
            List<Map<String, Object>> settlementTypes = new ArrayList<>();
            store.settlementTypes.forEach((type, text) -> settlementTypes.add(Map.of("type", type, "title", text[0], "content", text[1])));
            content.put("settlementTypes", settlementTypes);
            return content;
        });

        // parameter {vCode, vName, ...}: null content when the app is current, else the release
        // on offer; upgradeType (forced) when the app is below minVersionCode.
        server.route("/bingo/app/client/getupgradeinfov2", call -> {
            int latest = intOf(store.upgrade, "versionCode");
            int current = call.intParam("vCode", 0);
            if (latest <= current) {
                return null;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", Call.text(store.upgrade, "title"));
            data.put("text", Call.text(store.upgrade, "text"));
            data.put("version", Call.text(store.upgrade, "versionName"));
            Map<String, Object> ok = new LinkedHashMap<>();
            ok.put("text", "立即更新");
            ok.put("url", Call.text(store.upgrade, "url"));
            data.put("okButton", ok);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("data", data);
            content.put("upgradeType", current < intOf(store.upgrade, "minVersionCode"));
            content.put("upgradeURL", Call.text(store.upgrade, "url"));
            content.put("md5", Call.text(store.upgrade, "md5"));
            content.put("pid", call.param("pid"));
            return content;
        });

        // parameter {cityId} -> {startPictureAdvertising}: the first ad for that city (or for all,
        // cityId 0) whose startTime..endTime holds now; null when none.
        server.route("/bnbapp-node/app/portal/getStartPictureAdvertising", call -> {
            int cityId = call.intParam("cityId", 0);
            long now = System.currentTimeMillis();
            JsonObject found = null;
            for (JsonElement e : store.ads) {
                JsonObject ad = e.getAsJsonObject();
                int adCity = intOf(ad, "cityId");
                if ((adCity == 0 || adCity == cityId)
                        && longOf(ad, "startTime", 0) <= now && now <= longOf(ad, "endTime", Long.MAX_VALUE)) {
                    found = ad;
                    break;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("startPictureAdvertising", found);
            return content;
        });

        // parameter {popupUpJson, excludeBusinessPoints} -> {popupMap: {position: {popups}}}, the
        // stored pop-ups whose businessPoint is not excluded, grouped by their position.
        server.route("/bingo/app/promotion/popup/getpopupups", call -> {
            Set<String> excluded = new HashSet<>();
            JsonElement points = call.parameter().get("excludeBusinessPoints");
            if (points != null && points.isJsonArray()) {
                points.getAsJsonArray().forEach(p -> excluded.add(p.getAsString()));
            }
            Map<String, Map<String, JsonArray>> popupMap = new LinkedHashMap<>();
            for (JsonElement e : store.popups) {
                JsonObject popup = e.getAsJsonObject();
                if (excluded.contains(Call.text(popup, "businessPoint"))) {
                    continue;
                }
                String position = Call.text(popup, "position");
                popupMap.computeIfAbsent(position, k -> {
                    Map<String, JsonArray> group = new LinkedHashMap<>();
                    group.put("popups", new JsonArray());
                    return group;
                }).get("popups").add(popup);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("popupMap", popupMap);
            return content;
        });

        // The mobile config over the SOA gateway, its own JSON: every stored category as {configCategory,
        // configContent, configId}; the empty lastCver tells the app to replace what it holds.
        server.rawRoute("/18088/GetAppConfig.json", call -> {
            List<Map<String, String>> configs = new ArrayList<>();
            synchronized (store) {
                for (Map.Entry<String, String> e : store.mobileConfigs.entrySet()) {
                    Map<String, String> config = new LinkedHashMap<>();
                    config.put("configCategory", e.getKey());
                    config.put("configContent", e.getValue());
                    config.put("configId", e.getKey());
                    configs.add(config);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("resultCode", 1);
            reply.put("configList", configs);
            reply.put("actualSize", configs.size());
            reply.put("lastCver", "");
            return reply;
        });

        // parameter {keys: [...] or key, valueId}: the subject's bucket in each asked (else every)
        // experiment -> [{key, bucket}].
        server.route("/abtest/versionbucket", call -> {
            List<String> keys = new ArrayList<>();
            JsonElement asked = call.parameter().get("keys");
            if (asked != null && asked.isJsonArray()) {
                asked.getAsJsonArray().forEach(k -> keys.add(k.getAsString()));
            } else if (call.param("key") != null) {
                keys.add(call.param("key"));
            } else {
                keys.addAll(store.experiments.keySet());
            }
            String subject = call.param("valueId");
            if (subject == null) {
                subject = call.param("uid");
            }
            List<Map<String, String>> content = new ArrayList<>();
            for (String key : keys) {
                String bucket = store.bucketOf(key, subject);
                if (bucket != null) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("key", key);
                    item.put("bucket", bucket);
                    content.add(item);
                }
            }
            return content;
        });
    }

    static int intOf(JsonObject o, String name) {
        return (int) longOf(o, name, 0);
    }

    static long longOf(JsonObject o, String name, long fallback) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? fallback : e.getAsLong();
    }
}
