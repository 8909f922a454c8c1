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
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
