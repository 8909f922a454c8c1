package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The merchant's store (PMS, CLIENT): the guests' reviews of their units with the landlord's reply
 * and rating of the guest, the store home (its modules, this month's and the expected income),
 * the settled stays and a house's competitive index of the business reports, the share card's QR
 * code, and the shopkeeper (RBA) account.
 */
class MerchantStoreEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {id} -> Comment: review id of a unit the session merchant hosts, with the
        // merchant's reply and rating of the guest (each modifiable until made); another's or
        // unknown 1.
        server.route("/v1/getcommentdetails", call -> {
            Store.User merchant = call.user();
            synchronized (store) {
                return comment(store, review(store, merchant, call.intParam("id", 0)), merchant);
            }
        });

        // parameter {commentType, commentReply{commentId, content}, merchantComment{commentId,
        // score, content}} -> Comment: stores the reply (10 to 1000 characters, once) and the
        // rating (1..5, below 3 with a text, once); a part already made, out of bounds or another's
        // review 1.
        server.route("/v1/replycomments", call -> {
            Store.User merchant = call.user();
            JsonObject reply = object(call.parameter(), "commentReply");
            JsonObject rating = object(call.parameter(), "merchantComment");
            if (reply == null && rating == null) {
                throw new StubServer.ApiError(1, "请填写回复或评价");
            }
            synchronized (store) {
                JsonObject part = reply != null ? reply : rating;
                Store.Review review = review(store, merchant, intOf(part, "commentId"));
                String text = reply == null ? null : Call.text(reply, "content");
                if (reply != null && (review.reply != null || text == null
                        || text.trim().length() < 10 || text.length() > 1000)) {
                    throw new StubServer.ApiError(1, review.reply != null ? "已回复过该点评" : "回复内容需10到1000字");
                }
                int score = rating == null ? 0 : intOf(rating, "score");
                String said = rating == null ? null : Call.text(rating, "content");
                if (rating != null && (review.merchantScore > 0 || score < 1 || score > 5
                        || score < 3 && (said == null || said.trim().isEmpty()))) {
                    throw new StubServer.ApiError(1, review.merchantScore > 0 ? "已评价过该房客" : "请给出1到5分，低于3分请说明原因");
                }
                if (reply != null) {
                    review.reply = text;
                }
                if (rating != null) {
                    review.merchantScore = score;
                    review.merchantComment = said;
                }
                return comment(store, review, merchant);
            }
        });

        // parameter {orderId} -> DefriendCustomer: the guest of an order in the session merchant's
        // units may be blocked (matchDefriend, with the reasons on offer as reasonList[{key, value}],
        // the last one "other"); inBlackList once the merchant blocked that guest. Another's or
        // unknown order 1.
        server.route("/v1/isMatchDefriendCustomer", call -> {
            Store.User merchant = call.user();
            synchronized (store) {
                Store.Order order = hostedOrder(store, merchant, call.param("orderId"));
                List<Map<String, Object>> reasons = new ArrayList<>();
                for (Map.Entry<Integer, String> reason : store.blockReasons.entrySet()) {
                    reasons.add(Map.of("key", reason.getKey(), "value", reason.getValue()));
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("matchDefriend", true);
                content.put("inBlackList", store.guestBlocks.getOrDefault(merchant.userID, Map.of()).containsKey(order.userID));
                content.put("reasonList", reasons);
                return content;
            }
        });

        // parameter {orderId, orderSource, blockStatus, blockReasonFlagList, otherReason} -> "":
        // blockStatus 30 blocks the order's guest for the session merchant, for one or more reasons
        // on offer (the last, "other", with otherReason's text); 0 lifts the block. No reason, one
        // not on offer, "other" without a text, another's or unknown order 1.
        server.route("/v1/defriendCustomerForOrderList", call -> {
            Store.User merchant = call.user();
            synchronized (store) {
                Store.Order order = hostedOrder(store, merchant, call.param("orderId"));
                Map<Integer, Store.GuestBlock> blocked = store.guestBlocks.computeIfAbsent(merchant.userID, id -> new LinkedHashMap<>());
                if (call.intParam("blockStatus", 0) != 30) {
                    blocked.remove(order.userID);
                    return "";
                }
                Store.GuestBlock block = new Store.GuestBlock();
                block.orderId = order.orderId;
                JsonElement flags = call.parameter().get("blockReasonFlagList");
                if (flags != null && flags.isJsonArray()) {
                    for (JsonElement flag : flags.getAsJsonArray()) {
                        block.reasons.add(flag.getAsInt());
                    }
                }
                int other = new ArrayList<>(store.blockReasons.keySet()).get(store.blockReasons.size() - 1);
                block.otherReason = call.param("otherReason");
                if (block.reasons.isEmpty() || !store.blockReasons.keySet().containsAll(block.reasons)) {
                    throw new StubServer.ApiError(1, "请选择拉黑原因");
                }
                if (block.reasons.contains(other) && (block.otherReason == null || block.otherReason.trim().isEmpty())) {
                    throw new StubServer.ApiError(1, "请填写拉黑原因");
                }
                blocked.put(order.userID, block);
                return "";
            }
        });

        // {} -> StoreHomeInfo: the session merchant's store (as center/getstorehomeinfo) with its
        // home modules in the saved order (customModules); not a merchant 65015.
        server.route("/v1/getstorehomeinfo", call -> {
            Store.User merchant = storeOwner(call);
            Map<String, Object> content = storeInfo(store, merchant);
            List<Map<String, Object>> modules = new ArrayList<>();
            synchronized (store) {
                for (int type : modulesOf(store, merchant)) {
                    Map<String, Object> module = new LinkedHashMap<>();
                    module.put("type", type);
                    module.put("name", store.homeModuleNames.get(type));
                    module.put("description", type == 1 ? unreplied(store, merchant) + "条点评待回复" : "");
                    modules.add(module);
                }
            }
            content.put("customModules", modules);
            return content;
        });

        // parameter {modules[{order, value}]} -> "": the store home's modules in that order (1-based);
        // each module on offer exactly once, else 1.
        server.route("/v1/savemodules", call -> {
            Store.User merchant = storeOwner(call);
            JsonElement given = call.parameter().get("modules");
            TreeMap<Integer, Integer> byOrder = new TreeMap<>();
            if (given != null && given.isJsonArray()) {
                for (JsonElement e : given.getAsJsonArray()) {
                    byOrder.put(intOf(e.getAsJsonObject(), "order"), intOf(e.getAsJsonObject(), "value"));
                }
            }
            synchronized (store) {
                List<Integer> order = new ArrayList<>(byOrder.values());
                if (order.size() != store.homeModuleNames.size() || !order.containsAll(store.homeModuleNames.keySet())) {
                    throw new StubServer.ApiError(1, "模块数据有误");
                }
                store.homeModules.put(merchant.userID, order);
            }
            return "";
        });

        // {} -> DashBoardInfo: this month's income (the stays in the merchant's units checked out
        // this month) as incomeMonth.
        server.route("/v1/getdashboard", call -> {
            Store.User merchant = storeOwner(call);
            String month = LocalDate.now().toString().substring(0, 7);
            double income = 0;
            synchronized (store) {
                for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
                    if (order.status == 6 && order.checkOutDate.startsWith(month)) {
                        income += order.totalAmount;
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("incomeMonth", String.format("%.2f", income));
            content.put("hideDashBoardIncome", false);
            content.put("incomeHintType", 0);
            return content;
        });

        // {} -> IncomeExpectedContent: what the stays booked or checked in (3, 4) in the merchant's
        // units will bring, as expectedIncome.
        server.route("/v1/getexpectedincome", call -> {
            Store.User merchant = storeOwner(call);
            double expected = 0;
            synchronized (store) {
                for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
                    if (order.status == 3 || order.status == 4) {
                        expected += order.totalAmount;
                    }
                }
            }
            return Map.of("expectedIncome", Math.round(expected * 100) / 100.0);
        });

        // parameter {orderType (0 all, 1 system, 2 keyed-in), startDate, endDate, pageIndex (from 0),
        // pageSize} -> IncomeModel: a page of the stays in the merchant's report units settled
        // (checked out, by today) in the range, latest first; the report's stays are all system
        // orders.
        server.route("/v1/getsettlementdetaillist", call -> {
            Store.User merchant = call.user();
            int orderType = call.intParam("orderType", 0);
            String start = call.param("startDate");
            String end = call.param("endDate");
            String today = LocalDate.now().toString();
            List<Map<String, Object>> items = new ArrayList<>();
            synchronized (store) {
                for (Store.ReportUnit unit : store.reportUnitsOf(merchant.userID, 0)) {
                    for (Store.Stay stay : store.staysOf(unit)) {
                        if (orderType == 2 || stay.checkOut.compareTo(today) > 0
                                || start != null && stay.checkOut.compareTo(start) < 0
                                || end != null && stay.checkOut.compareTo(end) > 0) {
                            continue;
                        }
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("settledDate", stay.checkOut);
                        item.put("customerName", stay.guestName);
                        item.put("nightCount", LocalDate.parse(stay.checkOut).toEpochDay() - LocalDate.parse(stay.checkIn).toEpochDay());
                        item.put("unitCount", 1);
                        item.put("unitName", unit.name);
                        item.put("unitCharge", String.format("%.2f", stay.amount));
                        item.put("orderType", 1);
                        items.add(item);
                    }
                }
            }
            items.sort((a, b) -> ((String) b.get("settledDate")).compareTo((String) a.get("settledDate")));
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.min(items.size(), call.intParam("pageIndex", 0) * size);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", items.subList(from, Math.min(items.size(), from + size)));
            return content;
        });

        // parameter {houseId} -> ReportCompetitiveModel: the merchant's report unit's index over
        // the last 30 days (score) and the 30 before (lastScore), the mean of three cards of 0..100:
        // occupancy, income against the store's best unit, nightly rate against the store's mean.
        server.route("/v1/queryhoursecompertitiondata", call -> {
            Store.User merchant = call.user();
            int houseId = call.intParam("houseId", 0);
            synchronized (store) {
                List<Store.ReportUnit> house = houseId == 0 ? List.of() : store.reportUnitsOf(merchant.userID, houseId);
                if (house.isEmpty()) {
                    throw new StubServer.ApiError(1, "房屋不存在");
                }
                List<Store.ReportUnit> all = store.reportUnitsOf(merchant.userID, 0);
                double[] now = index(store, house.get(0), all, 0);
                double[] before = index(store, house.get(0), all, 30);
                String[] names = {"入住率", "收入", "价格"};
                String[] texts = {"近30天入住的间夜占比", "近30天收入与门店最好房屋之比", "近30天均价与门店均价之比"};
                List<Map<String, Object>> cards = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    Map<String, Object> card = new LinkedHashMap<>();
                    card.put("dimension", names[i]);
                    card.put("score", (float) now[i]);
                    card.put("text", texts[i]);
                    card.put("detailList", List.of(String.format("本期 %.1f 分，上期 %.1f 分", now[i], before[i])));
                    cards.add(card);
                }
                Map<String, Object> content = new LinkedHashMap<>();
                content.put("score", (float) now[3]);
                content.put("lastScore", (float) before[3]);
                content.put("cardList", cards);
                return content;
            }
        });

        // (CLIENT) parameter {id, type (1 house, 2 landlord)} -> QRImageModel: a QR code of the
        // stored house or landlord's store as a base64 PNG (wxacodeImage); unknown 1.
        server.route("/bingo/app/appwxshare/getwxacode", call -> {
            int type = call.intParam("type", 0);
            long id = call.intParam("id", 0);
            String scene;
            synchronized (store) {
                if (type == 1 && store.unitById(id) != null) {
                    scene = "house?id=" + id + "&name=" + store.unitById(id).name;
                } else if (type == 2 && store.userById((int) id) != null && store.userById((int) id).shiftUser == 1) {
                    scene = "landlord?id=" + id + "&name=" + store.userById((int) id).nickName;
                } else {
                    throw new StubServer.ApiError(1, "分享对象不存在");
                }
            }
            return Map.of("wxacodeImage", qrPng(scene));
        });

        // {} -> StoreHomeInfo: the shopkeeper's (session user's) store and account, as the merchant
        // home's; not a merchant 65015.
        server.route("/rba/getRbaMeInfo", call -> {
            Store.User keeper = storeOwner(call);
            Map<String, Object> content = storeInfo(store, keeper);
            content.put("roleName", "店长");
            return content;
        });

        // {} -> UserOfShopkeeperResponse: the session shopkeeper's nickname, head image and phone.
        server.route("/rba/shopKeeper/getUserOfShopkeeper", call -> {
            Store.User keeper = storeOwner(call);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("userNickName", keeper.nickName);
            content.put("userHeadImage", keeper.picture);
            content.put("userPhone", keeper.mobile);
            return content;
        });

        // parameter {userHeadImage} -> "": stores the shopkeeper's head image; none 1.
        server.route("/rba/shopKeeper/updateUserOfShopkeeper", call -> {
            Store.User keeper = storeOwner(call);
            String image = call.param("userHeadImage");
            if (image == null || image.trim().isEmpty()) {
                throw new StubServer.ApiError(1, "请上传头像");
            }
            synchronized (store) {
                keeper.picture = image;
            }
            return "";
        });
    }

    /** The session user when they run a store (a merchant with a house), else 65015. */
    private static Store.User storeOwner(Call call) {
        Store.User user = call.user();
        if (user.shiftUser != 1 || user.houses.isEmpty()) {
            throw new StubServer.ApiError(65015, "未找到您管理门店信息");
        }
        return user;
    }

    private static Map<String, Object> storeInfo(Store store, Store.User user) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", user.userID);
        content.put("hotelId", user.userID);
        content.put("storeGuid", user.tavernGuid);
        content.put("groupGuid", user.merchantGuid);
        content.put("storeName", user.nickName);
        content.put("userNickname", user.nickName);
        content.put("userImage", user.picture);
        content.put("userPhone", user.mobile);
        List<Map<String, Object>> settlementTypes = new ArrayList<>();
        synchronized (store) {
            store.settlementTypes.forEach((type, text) -> settlementTypes.add(Map.of("type", type, "title", text[0], "content", text[1])));
        }
        content.put("settlementTypes", settlementTypes);
        return content;
    }

    private static List<Integer> modulesOf(Store store, Store.User merchant) {
        return store.homeModules.getOrDefault(merchant.userID, new ArrayList<>(store.homeModuleNames.keySet()));
    }

    private static int unreplied(Store store, Store.User merchant) {
        int count = 0;
        for (Store.Review review : store.reviews) {
            Store.Unit unit = store.unitById(review.unitId);
            if (unit != null && store.unitsHostedBy(merchant.userID).contains(unit) && review.reply == null) {
                count++;
            }
        }
        return count;
    }

    /** Review id in one of the merchant's units, else 1. */
    private static Store.Review review(Store store, Store.User merchant, int id) {
        for (Store.Review review : store.reviews) {
            if (review.id == id && store.unitsHostedBy(merchant.userID).contains(store.unitById(review.unitId))) {
                return review;
            }
        }
        throw new StubServer.ApiError(1, "点评不存在");
    }

    /** Order {@code orderId} of a unit the merchant hosts; another's or unknown 1. */
    private static Store.Order hostedOrder(Store store, Store.User merchant, String orderId) {
        for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
            if (String.valueOf(order.orderId).equals(orderId)) {
                return order;
            }
        }
        throw new StubServer.ApiError(1, "订单不存在");
    }

    /** The review as the merchant's Comment: the guest's order it is of, the reply and the rating. */
    private static Map<String, Object> comment(Store store, Store.Review review, Store.User merchant) {
        Store.Unit unit = store.unitById(review.unitId);
        Store.Order order = null;
        for (Store.Order o : store.ordersHostedBy(merchant.userID)) {
            if (o.unit == unit && o.userID == review.author.userID && o.checkInDate.equals(review.checkInDate)) {
                order = o;
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", review.id);
        c.put("orderId", order == null ? 0 : order.orderId);
        c.put("orderID", order == null ? 0 : order.orderId);
        c.put("orderNumber", order == null ? null : String.valueOf(order.orderId));
        c.put("userName", review.author.nickName);
        c.put("unitTypeName", unit.name);
        c.put("source", "平台订单");
        c.put("time", review.checkInDate);
        c.put("content", review.detail);
        c.put("grade", review.overall);
        c.put("imageThumbnailUrls", review.pictures);
        c.put("imageUrls", review.pictures);
        c.put("replyStatus", review.reply == null ? 0 : 1);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("commentId", review.id);
        reply.put("canReply", true);
        reply.put("canModify", review.reply == null);
        reply.put("commentReplyContent", review.reply);
        reply.put("replyText", "暂无回复");
        c.put("reply", reply);
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("commentId", review.id);
        rating.put("canModify", review.merchantScore == 0);
        rating.put("isExpired", false);
        rating.put("score", review.merchantScore);
        rating.put("merchantCommentContent", review.merchantComment);
        rating.put("replyText", "暂无评价");
        c.put("merchantComment", rating);
        return c;
    }

    /** {occupancy, income, rate, mean} of the house over the 30 days ending {@code daysAgo} days ago. */
    private static double[] index(Store store, Store.ReportUnit house, List<Store.ReportUnit> all, int daysAgo) {
        LocalDate end = LocalDate.now().minusDays(daysAgo + 1);
        String from = end.minusDays(29).toString();
        ReportEndpoints.Figures mine = new ReportEndpoints.Figures(store, List.of(house), from, end.toString());
        double best = 0;
        for (Store.ReportUnit unit : all) {
            best = Math.max(best, new ReportEndpoints.Figures(store, List.of(unit), from, end.toString()).income());
        }
        ReportEndpoints.Figures storeWide = new ReportEndpoints.Figures(store, all, from, end.toString());
        double occupancy = mine.occupancy() * 100;
        double income = best == 0 ? 0 : mine.income() / best * 100;
        double storeRate = storeWide.nights() == 0 ? 0 : storeWide.income() / storeWide.nights();
        double rate = mine.nights() == 0 || storeRate == 0 ? 0 : Math.min(100, mine.income() / mine.nights() / storeRate * 50);
        double[] scores = {occupancy, income, rate, 0};
        for (int i = 0; i < 3; i++) {
            scores[i] = Math.round(scores[i] * 10) / 10.0;
        }
        scores[3] = Math.round((scores[0] + scores[1] + scores[2]) / 3 * 10) / 10.0;
        return scores;
    }

    private static String qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement e = parent.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static int intOf(JsonObject object, String name) {
        String text = Call.text(object, name);
        try {
            return text == null ? 0 : (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
