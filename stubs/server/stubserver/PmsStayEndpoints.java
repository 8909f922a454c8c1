package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One room's stay of an offline order (PMS): its brief card on the room status grid, check-in,
 * check-out, deleting the order, the merchant's rating of the guest, and the room's smart-lock
 * password (made for the stay's dates and sent to the guest by SMS).
 */
class PmsStayEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {pmsOrderId, orderUnitInstanceId} -> PMSOrderBriefDetailInfo of that room's stay: order
        // status (3 booked, 4 checked in, 5 checked out), the stay's (2, 3, 5), guests, dates,
        // nights, rate, remainedAmount (room charge not yet paid), hasLock, canDelete (none checked
        // out); another's or unknown 1.
        server.route("/v1/getpmsorderbriefinfo", call -> {
            Store.Order stay = stay(store, call);
            Store.PmsOrder order = store.pmsOrderOf(stay);
            long room = store.stayRooms.get(stay.orderId);
            Map<String, Object> brief = new LinkedHashMap<>();
            synchronized (store) {
                double total = 0;
                for (Store.Order s : order.stays) {
                    total += s.totalAmount;
                }
                double paid = 0;
                for (JsonElement e : order.payments) {
                    JsonObject payment = e.getAsJsonObject();
                    if (payment.has("budgetCategory") && payment.get("budgetCategory").getAsInt() == 2) {
                        paid += payment.get("amount").getAsDouble();
                    }
                }
                brief.put("pmsOrderId", order.pmsOrderId);
                brief.put("orderStatus", orderStatus(stay.status));
                brief.put("unitName", stay.unit.name);
                brief.put("instanceName", (room % 100) + "号");
                brief.put("orderUnitInstanceId", stay.orderId * 100 + room % 100);
                brief.put("orderUnitInstanceStatus", stay.status == 4 ? 3 : stay.status == 6 ? 5 : 2);
                brief.put("channelName", order.channelName);
                brief.put("guestNames", stay.guests.isEmpty() ? List.of(String.valueOf(order.linkmanName)) : stay.guests);
                brief.put("nights", Store.nights(stay.checkInDate, stay.checkOutDate));
                brief.put("checkIn", stay.checkInDate);
                brief.put("checkOut", stay.checkOutDate);
                brief.put("amount", stay.totalAmount);
                brief.put("remainedAmount", total - paid);
                brief.put("isInstanceCheckIn", stay.status == 4);
                brief.put("hasLock", store.lockRooms.contains(room));
                brief.put("canDelete", !order.anyCheckedOut());
            }
            return brief;
        });

        // {orderUnitInstanceId}: a booked stay (3) from its check-in day on is checked in (4); a
        // guest still checked into that room is checked out first. Another status or day 1.
        server.route("/v1/pmsordercheckin", call -> {
            Store.Order stay = stay(store, call);
            synchronized (store) {
                if (stay.status != 3 || LocalDate.parse(stay.checkInDate).isAfter(LocalDate.now())) {
                    throw new StubServer.ApiError(1, "该房单不能办理入住");
                }
                long room = store.stayRooms.get(stay.orderId);
                for (Map.Entry<Long, Long> other : store.stayRooms.entrySet()) {
                    Store.Order before = other.getValue() == room ? orderById(store, other.getKey()) : null;
                    if (before != null && before.status == 4) {
                        before.status = 6;
                    }
                }
                stay.status = 4;
            }
            return new LinkedHashMap<>();
        });

        // {orderUnitInstanceId}: a checked-in stay (4) is checked out (6); otherwise 1.
        server.route("/v1/pmsordercheckout", call -> {
            Store.Order stay = stay(store, call);
            synchronized (store) {
                if (stay.status != 4) {
                    throw new StubServer.ApiError(1, "该房单未入住，不能办理离店");
                }
                stay.status = 6;
            }
            return new LinkedHashMap<>();
        });

        // {pmsOrderId}: drops the merchant's offline order and frees its rooms; a stay already
        // checked out, another's or unknown 1.
        server.route("/v1/deletepmsorder", call -> {
            Store.User merchant = call.user();
            synchronized (store) {
                Store.PmsOrder order = pmsOrder(store, merchant, call.param("pmsOrderId"));
                if (order.anyCheckedOut()) {
                    throw new StubServer.ApiError(1, "已离店的订单不能删除");
                }
                store.dropStays(order);
                store.pmsOrders.remove(order.pmsOrderId);
            }
            return new LinkedHashMap<>();
        });

        // {pmsOrderId} -> PmsOrderComment: the merchant's rating of the guest (commentId 0 and
        // canModify while none is saved); another's or unknown 1.
        server.route("/v1/getpmsordercomment", call -> {
            Store.User merchant = call.user();
            synchronized (store) {
                Store.PmsOrder order = pmsOrder(store, merchant, call.param("pmsOrderId"));
                return comment(store, order);
            }
        });

        // PmsOrderComment {pmsOrderId, totalScore (1..5), comment} -> the saved comment; a stay
        // not yet checked out, a score out of range, or a score below 3 with a text under 5
        // characters 1.
        server.route("/v1/savepmsordercomment", call -> {
            Store.User merchant = call.user();
            JsonObject sent = call.parameter();
            synchronized (store) {
                Store.PmsOrder order = pmsOrder(store, merchant, call.param("pmsOrderId"));
                float score = sent.has("totalScore") ? sent.get("totalScore").getAsFloat() : 0;
                String text = call.param("comment") == null ? "" : call.param("comment").trim();
                if (!order.anyCheckedOut()) {
                    throw new StubServer.ApiError(1, "房客离店后才能评价");
                }
                if (score < 1 || score > 5 || (score < 3 && text.length() < 5)) {
                    throw new StubServer.ApiError(1, "请填写评分和评价原因");
                }
                JsonObject saved = comment(store, order);
                saved.addProperty("commentId", order.pmsOrderId);
                saved.addProperty("totalScore", score);
                saved.addProperty("comment", text);
                store.pmsOrderComments.put(order.pmsOrderId, saved);
                return saved;
            }
        });

        // {instanceId, orderUnitInstanceId, passwordType} -> PMSLockPassword of that stay
        // (isEmpty while none is made); a room with no lock or not the merchant's 1.
        server.route("/v1/getlockpassword", call -> {
            Store.Order stay = stay(store, call);
            synchronized (store) {
                lockRoom(store, stay);
                JsonObject password = store.lockPasswords.get(call.param("orderUnitInstanceId"));
                if (password != null) {
                    return password;
                }
                JsonObject empty = new JsonObject();
                empty.addProperty("instanceId", call.param("instanceId"));
                empty.addProperty("isEmpty", true);
                return empty;
            }
        });

        // PMSOrderLockParam {instanceId, orderUnitInstanceId, beginDate, endDate, users,
        // autoSend} -> a new 6-digit PMSLockPassword for the stay's dates (status 3, in use),
        // sent to the first guest when autoSend; no lock, no dates or a stay checked out 1.
        server.route("/v1/generatelockpassword", call -> {
            Store.Order stay = stay(store, call);
            String begin = call.param("beginDate");
            String end = call.param("endDate");
            synchronized (store) {
                long room = lockRoom(store, stay);
                if (begin == null || end == null || stay.status == 6) {
                    throw new StubServer.ApiError(1, "该房单不能生成门锁密码");
                }
                JsonObject password = new JsonObject();
                password.addProperty("instanceId", String.valueOf(room));
                password.addProperty("password", String.format("%06d", new java.security.SecureRandom().nextInt(1000000)));
                password.addProperty("beginDate", begin);
                password.addProperty("endDate", end);
                password.addProperty("passwordType", 0);
                password.addProperty("status", 3);
                password.addProperty("isEmpty", false);
                password.addProperty("lockSmsMessage", "门锁密码 " + password.get("password").getAsString() + "，有效期 " + begin + " 至 " + end);
                store.lockPasswords.put(call.param("orderUnitInstanceId"), password);
                if (Boolean.parseBoolean(call.param("autoSend"))) {
                    send(store, call, password);
                }
                return password;
            }
        });

        // PMSOrderLockParam {orderUnitInstanceId, users[{userName, userMobile}]}: texts the stay's
        // password to the first guest's mobile (kept in Store.sentSms); none made, or no guest
        // mobile 1.
        server.route("/v1/sendlockpassword", call -> {
            Store.Order stay = stay(store, call);
            synchronized (store) {
                lockRoom(store, stay);
                JsonObject password = store.lockPasswords.get(call.param("orderUnitInstanceId"));
                if (password == null) {
                    throw new StubServer.ApiError(1, "请先生成门锁密码");
                }
                send(store, call, password);
            }
            return new LinkedHashMap<>();
        });
    }

    private static void send(Store store, Call call, JsonObject password) {
        String mobile = null;
        if (call.parameter().has("users") && call.parameter().get("users").isJsonArray()
                && call.parameter().getAsJsonArray("users").size() > 0) {
            mobile = Call.text(call.parameter().getAsJsonArray("users").get(0).getAsJsonObject(), "userMobile");
        }
        if (mobile == null || mobile.isEmpty()) {
            throw new StubServer.ApiError(1, "房客手机号为空，无法发送");
        }
        store.sentSms.add(mobile + ": " + password.get("lockSmsMessage").getAsString());
    }

    /** The room of the stay, which must have a smart lock; else 1. */
    private static long lockRoom(Store store, Store.Order stay) {
        long room = store.stayRooms.get(stay.orderId);
        if (!store.lockRooms.contains(room)) {
            throw new StubServer.ApiError(1, "该房间未安装智能门锁");
        }
        return room;
    }

    /** The session merchant's offline stay named by orderUnitInstanceId (stay order id x 100 + room); else 1. */
    private static Store.Order stay(Store store, Call call) {
        Store.User merchant = call.user();
        String id = call.param("orderUnitInstanceId");
        synchronized (store) {
            Store.Order stay = null;
            try {
                stay = orderById(store, Long.parseLong(id) / 100);
            } catch (RuntimeException e) {
                // an id that is not a number names no stay
            }
            Store.PmsOrder order = stay == null ? null : store.pmsOrderOf(stay);
            if (order == null || order.merchantId != merchant.userID) {
                throw new StubServer.ApiError(1, "房单不存在");
            }
            return stay;
        }
    }

    private static Store.Order orderById(Store store, long orderId) {
        for (Store.PmsOrder order : store.pmsOrders.values()) {
            for (Store.Order stay : order.stays) {
                if (stay.orderId == orderId) {
                    return stay;
                }
            }
        }
        return null;
    }

    private static Store.PmsOrder pmsOrder(Store store, Store.User merchant, String pmsOrderId) {
        Store.PmsOrder order = null;
        try {
            order = store.pmsOrders.get(Long.parseLong(pmsOrderId));
        } catch (RuntimeException e) {
            // an id that is not a number names no order
        }
        if (order == null || order.merchantId != merchant.userID) {
            throw new StubServer.ApiError(1, "订单不存在");
        }
        return order;
    }

    private static JsonObject comment(Store store, Store.PmsOrder order) {
        JsonObject saved = store.pmsOrderComments.get(order.pmsOrderId);
        if (saved != null) {
            return saved.deepCopy();
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", 0);
        comment.addProperty("pmsOrderId", order.pmsOrderId);
        comment.addProperty("totalScore", 0);
        comment.addProperty("comment", "");
        comment.addProperty("canModify", true);
        return comment;
    }

    /** The order status of PMSOrderBriefDetailInfo for a stay's status. */
    private static int orderStatus(int stayStatus) {
        return stayStatus == 4 ? 4 : stayStatus == 6 ? 5 : 3;
    }
}
