package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Guest pages (CLIENT): the saved check-in guests (contacts) a booking picks from, a house's reviews.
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
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
