package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guest pages (CLIENT): the saved check-in guests (contacts) a booking picks from, a house's reviews,
 * the villa channel's villas by theme and its feature on one villa.
 */
class GuestEndpoints {

    private static final String[] CERTIFICATES = {"idTypeInfo", "passportTypeInfo", "officerTypeInfo"};

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {isOverseas, pageIndex (from 0), pageSize, cityId} -> {data[contact], totalCount}: the
        // session user's contacts, last saved first.
        server.route("/bingo/app/contact/querycontactlist", call -> {
            Store.User user = call.user();
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                List<JsonObject> all = store.contactsOf(user);
                content.put("data", new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
                content.put("totalCount", all.size());
            }
            content.put("whiteListSwitch", false);
            return content;
        });

        // parameter {id (0 adds), name | familyName+firstName, mobile, countryCode, sexType, birthDay, lastIdType,
        // idTypeInfo|passportTypeInfo|officerTypeInfo {idNumber, email}} -> {}; the contact is stored (an edit
        // replaces the session user's contact id). No name or mobile, or another's id: 1.
        server.route("/bingo/app/contact/savecontact", call -> {
            Store.User user = call.user();
            JsonObject p = call.parameter();
            String name = Call.text(p, "name");
            String family = Call.text(p, "familyName");
            if (empty(name) && empty(family) || empty(Call.text(p, "mobile"))) {
                throw new StubServer.ApiError(1, "请完善入住人信息");
            }
            JsonObject contact = new JsonObject();
            for (String field : new String[]{"name", "familyName", "firstName", "mobile", "countryCode", "birthDay"}) {
                contact.addProperty(field, Call.text(p, field));
            }
            contact.addProperty("sexType", call.intParam("sexType", 0));
            contact.addProperty("lastIdType", call.intParam("lastIdType", 0));
            for (String kind : CERTIFICATES) {
                JsonElement given = p.get(kind);
                if (given != null && given.isJsonObject()) {
                    String number = Call.text(given.getAsJsonObject(), "idNumber");
                    JsonObject info = new JsonObject();
                    info.addProperty("idNumber", number);
                    info.addProperty("email", Call.text(given.getAsJsonObject(), "email"));
                    info.addProperty("noEdit", false);
                    info.addProperty("orderFormFlag", !empty(number));
                    contact.add(kind, info);
                }
            }
            long id = call.intParam("id", 0);
            synchronized (store) {
                List<JsonObject> list = store.contactsOf(user);
                if (id != 0 && !list.removeIf(c -> c.get("id").getAsLong() == id)) {
                    throw new StubServer.ApiError(1, "入住人不存在");
                }
                contact.addProperty("id", id != 0 ? id : store.newContactId());
                list.add(0, contact);
            }
            return new LinkedHashMap<>();
        });

        // parameter {id} -> {}; the session user's contact is gone. Unknown id: 1.
        server.route("/bingo/app/contact/deletecontact", call -> {
            Store.User user = call.user();
            long id = call.intParam("id", 0);
            synchronized (store) {
                if (!store.contactsOf(user).removeIf(c -> c.get("id").getAsLong() == id)) {
                    throw new StubServer.ApiError(1, "入住人不存在");
                }
            }
            return new LinkedHashMap<>();
        });

        // parameter {unitID, pageIndex (from 0), pageSize, hasPicture} -> [comment]: a page of the unit's reviews,
        // newest first (only those with pictures when hasPicture), each liked or not by the viewer (if logged in).
        server.route("/tmsv4/GetUnitComment", call -> {
            long unitId = Long.parseLong(String.valueOf(call.param("unitID")).trim());
            boolean pictures = Boolean.parseBoolean(call.param("hasPicture"));
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Store.User viewer = store.userOfToken(call.token());
            List<Map<String, Object>> page = new ArrayList<>();
            synchronized (store) {
                List<Store.Review> matching = new ArrayList<>();
                for (Store.Review review : store.reviews) {
                    if (review.unitId == unitId && (!pictures || !review.pictures.isEmpty())) {
                        matching.add(0, review);
                    }
                }
                for (Store.Review review : matching.subList(Math.min(from, matching.size()), Math.min(from + size, matching.size()))) {
                    Map<String, Object> comment = new LinkedHashMap<>();
                    comment.put("id", review.id);
                    comment.put("unitID", review.unitId);
                    comment.put("userName", review.author.nickName);
                    comment.put("checkInDate", review.checkInDate);
                    comment.put("overall", review.overall);
                    comment.put("averageScore", review.overall);
                    comment.put("commentDetail", review.detail);
                    comment.put("pictures", review.pictures);
                    comment.put("thumbnails", review.pictures);
                    comment.put("replyDetail", review.reply);
                    comment.put("likeCount", review.likedBy.size());
                    comment.put("hasLike", viewer != null && review.likedBy.contains(viewer.userID));
                    page.add(comment);
                }
            }
            return page;
        });

        // parameter {pageIndex (from 0), pageSize, returnFilterConditions, conditions[{type, value}]} -> {topBanner,
        // conditions, units, totalUnitCount}: a page of the units of the theme named by the condition of type 54
        // (villa), each from the store's unit (lowest price = its nightly price). Unknown theme: 1.
        server.route("/tmsv4/SearchVillaByVillaChannelTheme", call -> {
            JsonElement given = call.parameter().get("conditions");
            Integer themeId = null;
            if (given != null && given.isJsonArray()) {
                for (JsonElement c : given.getAsJsonArray()) {
                    if (c.isJsonObject() && "54".equals(Call.text(c.getAsJsonObject(), "type"))) {
                        themeId = Integer.valueOf(Call.text(c.getAsJsonObject(), "value").trim());
                    }
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                Store.VillaTheme theme = themeId == null ? null : store.villaThemes.get(themeId);
                if (theme == null) {
                    throw new StubServer.ApiError(1, "该主题不存在");
                }
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("name", theme.name);
                banner.put("introduction", theme.introduction);
                banner.put("pictureUrl", theme.pictureUrl);
                List<Map<String, Object>> units = new ArrayList<>();
                for (Store.Unit unit : theme.units.subList(Math.min(from, theme.units.size()), Math.min(from + size, theme.units.size()))) {
                    Map<String, Object> brief = new LinkedHashMap<>();
                    brief.put("unitID", unit.unitId);
                    brief.put("unitId", unit.unitId);
                    brief.put("unitName", unit.name);
                    brief.put("address", unit.address);
                    brief.put("logoUrl", unit.picture);
                    brief.put("lowestPrice", unit.nightPrice);
                    brief.put("unitSummary", "宜住" + unit.maxPeople + "人");
                    units.add(brief);
                }
                content.put("topBanner", banner);
                content.put("conditions", given);
                content.put("units", units);
                content.put("totalUnitCount", theme.units.size());
            }
            return content;
        });

        // parameter {singleUnitId} -> the feature: title, introduction, the unit's id and name, pictures (the unit's
        // picture first), the introduction as a text section (itemType 1). Unknown feature: 1.
        server.route("/tmsv4/GetVillaChannelSingleUnit", call -> {
            int id = call.intParam("singleUnitId", 0);
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                Store.VillaFeature feature = store.villaFeatures.get(id);
                if (feature == null) {
                    throw new StubServer.ApiError(1, "该别墅推荐不存在");
                }
                List<String> pictures = new ArrayList<>();
                if (feature.unit.picture != null) {
                    pictures.add(feature.unit.picture);
                }
                pictures.addAll(feature.pictures);
                Map<String, Object> text = new LinkedHashMap<>();
                text.put("itemType", 1);
                text.put("text", feature.introduction);
                content.put("id", feature.id);
                content.put("title", feature.title);
                content.put("introduction", feature.introduction);
                content.put("unitId", feature.unit.unitId);
                content.put("unitName", feature.unit.name);
                content.put("pictureUrls", pictures);
                content.put("richTextContent", List.of(text));
            }
            return content;
        });

        // parameter {orderId} -> {totalAmount, introduction, refundItems[{title, totalAmount, amountTip, finished,
        // flow[{title, dateTime, introduction}]}]}: the refunds of the session user's order; another's or unknown 1.
        server.route("/apporder/getrefunddetail", call -> {
            Store.Order order = ownOrder(store, call, "orderId");
            List<Map<String, Object>> items = new ArrayList<>();
            float total = 0;
            for (Store.Refund refund : order.refunds) {
                List<Map<String, Object>> flow = new ArrayList<>();
                for (String[] step : refund.flow) {
                    Map<String, Object> node = new LinkedHashMap<>();
                    node.put("title", step[0]);
                    node.put("dateTime", step[1]);
                    node.put("introduction", step[2]);
                    flow.add(node);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("title", refund.title);
                item.put("totalAmount", refund.amount);
                item.put("amountTip", refund.amountTip);
                item.put("finished", refund.finished);
                item.put("flow", flow);
                items.add(item);
                total += refund.amount;
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("totalAmount", total);
            content.put("introduction", items.isEmpty() ? "该订单暂无退款" : null);
            content.put("refundItems", items);
            return content;
        });

        // parameter {orderid, agree, remark, fineAmount} -> {}: the guest's answer to the landlord's deduction from
        // the deposit of their order; refusing takes a remark and the amount they accept (0..the deduction). No
        // deduction waiting, no remark or an amount out of range 1.
        server.route("/apporder/agreechargebacks", call -> {
            Store.Order order = ownOrder(store, call, "orderid");
            synchronized (store) {
                if (order.depositFine <= 0 || order.chargebackAgreed != null) {
                    throw new StubServer.ApiError(1, "该订单没有待处理的押金扣款");
                }
                boolean agree = Boolean.parseBoolean(call.param("agree"));
                String remark = call.param("remark");
                String amount = call.param("fineAmount");
                float accepted = agree ? order.depositFine : amount == null ? 0 : Float.parseFloat(amount);
                if (!agree && empty(remark)) {
                    throw new StubServer.ApiError(1, "请填写拒绝原因");
                }
                if (accepted < 0 || accepted > order.depositFine) {
                    throw new StubServer.ApiError(1, "认可金额不能超过扣款金额");
                }
                order.chargebackAgreed = agree;
                order.chargebackRemark = remark;
                order.chargebackAmount = accepted;
            }
            return new LinkedHashMap<>();
        });

        // parameter {customerPhoneNumber, realTimeServiceHotlinePattern} -> {serviceHotline, serviceHotlineDescription}:
        // the privacy hotline with the extension bound to the caller's phone (kept); not a mobile number 1.
        server.route("/AppHotel/GetServiceHotline", call -> {
            call.user();
            String phone = call.param("customerPhoneNumber");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new StubServer.ApiError(1, "请输入正确的手机号码");
            }
            int extension;
            synchronized (store) {
                extension = store.hotlineExtensions.computeIfAbsent(phone, p -> 1001 + store.hotlineExtensions.size());
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("serviceHotline", store.serviceHotline + "," + extension);
            content.put("serviceHotlineDescription", "请用" + phone + "拨打" + store.serviceHotline + "转" + extension);
            return content;
        });

        // -> {flagCertificationType, name, number, noFixList}: the session user's certified identity (null when none);
        // a certified one can no longer be changed.
        server.route("/bingo/app/contact/getrealnameidentifyinfo", call -> {
            String[] identity = store.realNames.get(call.user().userID);
            if (identity == null) {
                return null;
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("flagCertificationType", Integer.parseInt(identity[0]));
            content.put("name", identity[1]);
            content.put("number", identity[2]);
            content.put("noFixList", List.of("name", "number"));
            return content;
        });

        // parameter {flagCertificationType, name, number, surName, givenName, contactId} -> true once stored as the
        // session user's identity; false when the number is another user's certified identity. No name or number,
        // or an identity already certified 1.
        server.route("/bingo/app/contact/saverealnameidentifyinfo", call -> {
            Store.User user = call.user();
            String name = empty(call.param("name")) ? join(call.param("surName"), call.param("givenName")) : call.param("name");
            String number = call.param("number");
            if (empty(name) || empty(number)) {
                throw new StubServer.ApiError(1, "请填写姓名和证件号码");
            }
            synchronized (store) {
                if (store.realNames.containsKey(user.userID)) {
                    throw new StubServer.ApiError(1, "您已完成实名认证");
                }
                if (certifiedByAnother(store, user, number)) {
                    return false;
                }
                store.realNames.put(user.userID, new String[]{String.valueOf(call.intParam("flagCertificationType", 1)), name.trim(), number.trim()});
                user.realName = name.trim();
            }
            return true;
        });

        // CRM, a multipart form {loginToken, idCardName, idCardNo, verifyType} -> {isSuccess, errorCode, popInfo}: the
        // landlord's ID pair, kept as the loginToken user's identity (type 1, ID card) unless the number is another
        // user's certified identity (101107) or the user's own certified pair differs (101108), each with a popInfo.
        // No name or number 1.
        server.route("/merchant-web/identity/verify", call -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            UploadEndpoints.multipart(call, parts, new LinkedHashMap<>());
            Store.User user = store.userOfToken(part(parts, "loginToken"));
            if (user == null) {
                throw new StubServer.ApiError(55004, "未登录或登录已过期，请重新登录。");
            }
            String name = part(parts, "idCardName");
            String number = part(parts, "idCardNo");
            if (empty(name) || empty(number)) {
                throw new StubServer.ApiError(1, "请填写姓名和身份证号");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("isSuccess", false);
            synchronized (store) {
                if (certifiedByAnother(store, user, number)) {
                    content.put("errorCode", 101107);
                    content.put("popInfo", identityPop("该身份证号已认证", "该身份证号已被其他账号实名认证，请使用本人身份证认证"));
                    return content;
                }
                String[] own = store.realNames.get(user.userID);
                if (own != null && (!own[1].equals(name.trim()) || !own[2].equalsIgnoreCase(number.trim()))) {
                    content.put("errorCode", 101108);
                    content.put("popInfo", identityPop("姓名/证件号不匹配", "所填姓名和身份证号与您已认证的身份不一致，请核对后重试"));
                    return content;
                }
                store.realNames.put(user.userID, new String[]{"1", name.trim(), number.trim()});
                user.realName = name.trim();
            }
            content.put("isSuccess", true);
            content.put("errorCode", 0);
            return content;
        });

        // -> {list}: the session user's delivery addresses for invoices, in the order saved.
        server.route("/tmsv4/getCustomerInvoices", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                content.put("list", new ArrayList<>(store.deliveryAddresses.getOrDefault(call.user().userID, new ArrayList<>())));
            }
            return content;
        });

        // parameter: the DeliveryAddress (id 0 new, else replaces the user's address id) -> the address as stored;
        // neither a postal one (receiver, mobile and address) nor an e-mail one (email and mobile), or an unknown id 1.
        server.route("/tmsv4/saveCustomerInvoices", call -> {
            Store.User user = call.user();
            JsonObject address = call.parameter().deepCopy();
            if (empty(Call.text(address, "mobile")) || (empty(Call.text(address, "email"))
                    && (empty(Call.text(address, "receiver")) || empty(Call.text(address, "address"))))) {
                throw new StubServer.ApiError(1, "请填写收件人、电话和详细地址");
            }
            synchronized (store) {
                List<JsonObject> mine = store.deliveryAddresses.computeIfAbsent(user.userID, k -> new ArrayList<>());
                int id = call.intParam("id", 0);
                if (id == 0) {
                    address.addProperty("id", store.nextAddressId++);
                    mine.add(address);
                    return address;
                }
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i).get("id").getAsInt() == id) {
                        mine.set(i, address);
                        return address;
                    }
                }
            }
            throw new StubServer.ApiError(1, "地址不存在");
        });

        // parameter {ids} -> {}: drops those of the session user's addresses.
        server.route("/tmsv4/deleteCustomerInvoices", call -> {
            Store.User user = call.user();
            List<Integer> ids = new ArrayList<>();
            JsonElement given = call.parameter().get("ids");
            if (given != null && given.isJsonArray()) {
                for (JsonElement e : given.getAsJsonArray()) {
                    ids.add(e.getAsInt());
                }
            }
            synchronized (store) {
                store.deliveryAddresses.getOrDefault(user.userID, new ArrayList<>()).removeIf(a -> ids.contains(a.get("id").getAsInt()));
            }
            return new LinkedHashMap<>();
        });

        // parameter {houseId} (the house map) -> {unitGeoPositions[{groupName, groupType, geoPositionList[{title, address,
        // distance, latitude, longitude}]}]}, or {unitId} (the booking form's house dialog, the older request) -> the
        // groups as the content itself, a place's distance as its description: the stored places near the
        // house by group, nearest first, each with its distance from the house; unknown house 1.
        server.route("/tmsv4/gethousegeoposition", call -> {
            boolean older = call.param("houseId") == null;
            Store.Unit unit = store.unitById(call.intParam(older ? "unitId" : "houseId", 0));
            if (unit == null) {
                throw new StubServer.ApiError(1, "房屋不存在或已下线");
            }
            Map<Integer, Map<String, Object>> groups = new java.util.TreeMap<>();
            synchronized (store) {
                List<Store.Place> near = new ArrayList<>();
                for (Store.Place place : store.places) {
                    if (place.unitId == unit.unitId) {
                        near.add(place);
                    }
                }
                near.sort(java.util.Comparator.comparingDouble(p -> metres(unit, p)));
                for (Store.Place place : near) {
                    Map<String, Object> group = groups.computeIfAbsent(place.groupType, type -> {
                        Map<String, Object> g = new LinkedHashMap<>();
                        g.put("groupName", place.groupName);
                        g.put("groupType", type);
                        g.put("geoPositionList", new ArrayList<Object>());
                        return g;
                    });
                    Map<String, Object> item = new LinkedHashMap<>();
                    long metres = Math.round(metres(unit, place));
                    String distance = metres < 1000 ? metres + "米" : String.format("%.1f公里", metres / 1000.0);
                    item.put("title", place.title);
                    item.put(older ? "description" : "distance", distance);
                    item.put("address", place.address);
                    item.put("latitude", place.latitude);
                    item.put("longitude", place.longitude);
                    ((List<Object>) group.get("geoPositionList")).add(item);
                }
            }
            if (older) {
                return new ArrayList<>(groups.values());
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("unitGeoPositions", new ArrayList<>(groups.values()));
            return content;
        });

        // parameter {commentId} -> the review's like count once the session user likes it (addlike) or stops (unlike);
        // unknown review 1.
        server.route("/bingo/app/like/addlike", call -> like(store, call, true));
        server.route("/bingo/app/like/unlike", call -> like(store, call, false));
    }

    private static int like(Store store, Call call, boolean like) {
        Store.User user = call.user();
        int id = call.intParam("commentId", 0);
        synchronized (store) {
            for (Store.Review review : store.reviews) {
                if (review.id == id) {
                    if (like) {
                        review.likedBy.add(user.userID);
                    } else {
                        review.likedBy.remove(user.userID);
                    }
                    return review.likedBy.size();
                }
            }
        }
        throw new StubServer.ApiError(1, "点评不存在");
    }

    /** The session user's order named by the parameter; another's or unknown 1. */
    private static Store.Order ownOrder(Store store, Call call, String name) {
        String id = call.param(name);
        for (Store.Order order : store.ordersOf(call.user().userID)) {
            if (id != null && String.valueOf(order.orderId).equals(id.replaceAll("\\.0$", ""))) {
                return order;
            }
        }
        throw new StubServer.ApiError(1, "订单不存在");
    }

    /** Metres between the house and the place (haversine). */
    private static double metres(Store.Unit unit, Store.Place place) {
        double dLat = Math.toRadians(place.latitude - unit.latitude);
        double dLng = Math.toRadians(place.longitude - unit.longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(unit.latitude))
                * Math.cos(Math.toRadians(place.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether a user other than this one has certified the number (Store.realNames). */
    private static boolean certifiedByAnother(Store store, Store.User user, String number) {
        for (Map.Entry<Integer, String[]> other : store.realNames.entrySet()) {
            if (other.getKey() != user.userID && other.getValue()[2].equalsIgnoreCase(number.trim())) {
                return true;
            }
        }
        return false;
    }

    /** A form part as text, null when absent. */
    private static String part(Map<String, byte[]> parts, String name) {
        return parts.get(name) == null ? null : new String(parts.get(name), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The identity check's popInfo: title, text and one button to close it. */
    private static Map<String, Object> identityPop(String title, String text) {
        Map<String, Object> pop = new LinkedHashMap<>();
        pop.put("popup", true);
        pop.put("title", title);
        pop.put("text", text);
        pop.put("okButton", Map.of("text", "我知道了", "url", ""));
        return pop;
    }

    private static String join(String surName, String givenName) {
        return empty(surName) || empty(givenName) ? null : surName.trim() + "/" + givenName.trim();
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
