package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Guest booking over the store's units: the order form, the stay's price, the order, the guest's order list. */
class BookingEndpoints {

    /** EnumOrderStatus names, by value. */
    private static final String[] STATUS_NAMES = {"", "待支付", "待确认", "待入住", "已入住", "已取消", "已离店", "部分支付"};

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {bookingInfo{checkInDate, checkOutDate, bookingCount, peopleCount}, houseProductInfo{houseId, productId}}
        // -> the form: house, product (stock free on those nights, guest limits), price detail.
        server.route("/tmsv4/getNewOrderForm", call -> {
            JsonObject booking = object(call.parameter(), "bookingInfo");
            JsonObject product = object(call.parameter(), "houseProductInfo");
            Store.Unit unit = unit(store, product);
            String in = Call.text(booking, "checkInDate");
            String out = Call.text(booking, "checkOutDate");
            int nights = stay(in, out);
            int people = intOf(booking, "peopleCount");
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("houseId", unit.unitId);
            house.put("houseName", unit.name);
            house.put("defaultPictureURL", unit.picture);
            house.put("address", unit.address);
            house.put("houseSummary", "可住" + unit.maxPeople + "人");
            house.put("recommendedGuests", unit.maxPeople);
            house.put("cityId", unit.cityId);
            house.put("cityTerritoryType", unit.cityTerritoryType);
            house.put("fastBooking", unit.fastBooking);
            house.put("checkInReceptionTime", unit.checkInTime);
            house.put("checkOutLatestTime", unit.checkOutTime);
            Map<String, Object> filter = new LinkedHashMap<>();
            filter.put("minPeopleCount", 1);
            filter.put("maxPeopleCount", unit.maxPeople);
            filter.put("currentPeopleCount", people > 0 ? Math.min(people, unit.maxPeople) : 1);
            List<Integer> daily = new ArrayList<>();
            for (int i = 0; i < nights; i++) {
                daily.add(Math.round(unit.nightPrice));
            }
            Map<String, Object> productInfo = new LinkedHashMap<>();
            productInfo.put("productId", unit.productId);
            productInfo.put("days", nights);
            productInfo.put("stock", store.freeStock(unit, in, out));
            productInfo.put("cacheKey", unit.productId + ":" + in + ":" + out);
            productInfo.put("checkInDate", in);
            productInfo.put("checkOutDate", out);
            productInfo.put("productFilter", filter);
            productInfo.put("dailyPrices", daily);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("houseInfo", house);
            content.put("productInfo", productInfo);
            content.put("priceDetail", priceDetail(Store.price(unit, in, out, intOf(booking, "bookingCount"))));
            return content;
        });

        // parameter {bookingInfo, productInfo{productId}, promotion} -> {priceDetail, promotion}.
        server.route("/tmsv4/calulateorderprice", call -> {
            JsonObject booking = object(call.parameter(), "bookingInfo");
            Store.Unit unit = unit(store, object(call.parameter(), "productInfo"));
            String in = Call.text(booking, "checkInDate");
            String out = Call.text(booking, "checkOutDate");
            stay(in, out);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("priceDetail", priceDetail(Store.price(unit, in, out, intOf(booking, "bookingCount"))));
            content.put("promotion", call.parameter().get("promotion"));
            return content;
        });

        // parameter {houseProductInfo{houseId, productId, totalAmount}, bookingInfo, guests[{name, mobile}]}
        // -> {orderNo, orderStatus}; a total other than the stored price comes back as action 1, unbooked.
        server.route("/tmsv4/createorder", call -> {
            Store.User user = call.user();
            JsonObject booking = object(call.parameter(), "bookingInfo");
            JsonObject product = object(call.parameter(), "houseProductInfo");
            Store.Unit unit = unit(store, product);
            String in = Call.text(booking, "checkInDate");
            String out = Call.text(booking, "checkOutDate");
            stay(in, out);
            JsonElement guests = call.parameter().get("guests");
            if (guests == null || !guests.isJsonArray() || guests.getAsJsonArray().size() == 0) {
                throw new StubServer.ApiError(1, "请选择入住人");
            }
            int people = intOf(booking, "peopleCount");
            if (people > unit.maxPeople) {
                throw new StubServer.ApiError(1, "该房屋最多可住" + unit.maxPeople + "人");
            }
            int count = Math.max(1, intOf(booking, "bookingCount"));
            float price = Store.price(unit, in, out, count);
            String sent = Call.text(product, "totalAmount");
            Map<String, Object> content = new LinkedHashMap<>();
            if (sent != null && Math.abs(Float.parseFloat(sent) - price) > 0.005f) {
                Map<String, Object> action = new LinkedHashMap<>();
                action.put("actionType", 1);
                action.put("message", "房价已变为¥" + price + "，请确认后重新提交");
                content.put("action", action);
                return content;
            }
            Store.Order order = store.addOrder(user, unit, in, out, count, people);
            if (order == null) {
                throw new StubServer.ApiError(1, "所选日期已无房，请更换日期");
            }
            for (JsonElement g : guests.getAsJsonArray()) {
                order.guests.add(Call.text(g.getAsJsonObject(), "name"));
                order.mobile = Call.text(g.getAsJsonObject(), "mobile");
            }
            content.put("orderNo", order.orderId);
            content.put("orderStatus", order.status);
            return content;
        });

        // The legacy booking form's order, parameter {unitID, productID, checkInDate, checkOutDate, guestName,
        // guestMobile, peopleCount, bookingCount, totalAmount}: handed on to createorder in its shape
        // -> {orderID, orderInfo}; what createorder refuses (a total other than the stored price too) is error 1.
        server.route("/tmsv4/CreateOrder", call -> {
            JsonObject form = call.parameter();
            JsonObject product = new JsonObject();
            product.add("houseId", form.get("unitID"));
            product.add("productId", form.get("productID"));
            product.add("totalAmount", form.get("totalAmount"));
            JsonObject booking = new JsonObject();
            for (String field : new String[]{"checkInDate", "checkOutDate", "peopleCount", "bookingCount"}) {
                booking.add(field, form.get(field));
            }
            JsonObject guest = new JsonObject();
            guest.add("name", form.get("guestName"));
            guest.add("mobile", form.get("guestMobile"));
            JsonArray guests = new JsonArray();
            guests.add(guest);
            JsonObject parameter = new JsonObject();
            parameter.add("houseProductInfo", product);
            parameter.add("bookingInfo", booking);
            parameter.add("guests", guests);
            call.body.add("parameter", parameter);
            @SuppressWarnings("unchecked")
            Map<String, Object> made = (Map<String, Object>) server.find("/tmsv4/createorder").handle(call);
            if (made.get("action") != null) {
                throw new StubServer.ApiError(1, String.valueOf(((Map<?, ?>) made.get("action")).get("message")));
            }
            Store.Order order = guestOrder(store, call, (Long) made.get("orderNo"));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orderID", order.orderId);
            content.put("orderInfo", orderInfo(order));
            return content;
        });

        // parameter {unitId, productId} -> the invoice the booking can come with: {support, tip, invoicePriceRule
        // {feeRate, shippingFee, project}} from the unit's stored terms, else {support false}; unknown unit 1.
        server.route("/tmsv4/getinvoice", call -> {
            JsonObject p = call.parameter();
            p.add("houseId", p.get("unitId"));
            Store.InvoiceTerms terms;
            synchronized (store) {
                terms = store.invoiceTerms.get(unit(store, p).unitId);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("support", terms != null);
            if (terms != null) {
                Map<String, Object> rule = new LinkedHashMap<>();
                rule.put("feeRate", terms.feeRate);
                rule.put("shippingFee", terms.shippingFee);
                rule.put("project", terms.project);
                content.put("tip", terms.tip);
                content.put("invoicePriceRule", rule);
            }
            return content;
        });

        // parameter {houseId} -> the house as the booking form's house dialog reads it: name, address, place, picture,
        // the review summary (count, mean score), facility groups (none stored), check-in rules (the times); unknown 1.
        server.route("/tmsv4/gethouse", call -> {
            Store.Unit unit = unit(store, call.parameter());
            Map<String, Object> picture = new LinkedHashMap<>();
            picture.put("defaultPictureURL", unit.picture);
            picture.put("housePics", unit.picture == null ? List.of() : List.of(Map.of("url", unit.picture)));
            picture.put("picCount", unit.picture == null ? 0 : 1);
            int count = 0;
            float sum = 0;
            synchronized (store) {
                for (Store.Review review : store.reviews) {
                    if (review.unitId == unit.unitId) {
                        count++;
                        sum += review.overall;
                    }
                }
            }
            Map<String, Object> comments = new LinkedHashMap<>();
            comments.put("totalCount", count);
            if (count > 0) {
                comments.put("overall", Math.round(sum * 10 / count) / 10f);
            }
            Map<String, Object> rule = new LinkedHashMap<>();
            rule.put("title", "入住须知");
            rule.put("items", List.of(Map.of("introduction", "入住时间：" + unit.checkInTime + "以后"),
                    Map.of("introduction", "退房时间：" + unit.checkOutTime + "以前")));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("houseId", unit.unitId);
            content.put("houseName", unit.name);
            content.put("houseAddress", unit.address);
            content.put("latitude", unit.latitude);
            content.put("longitude", unit.longitude);
            content.put("cityTerritoryType", unit.cityTerritoryType);
            content.put("housePicture", picture);
            content.put("houseCommentSummary", comments);
            content.put("houseFacility", Map.of("houseFacilitys", List.of()));
            content.put("checkInRules", List.of(rule));
            return content;
        });

        // parameter {pageIndex (from 0), pageSize, searchOrderCondition{enumCustomerOrderStatus}}
        // -> {totalCount, orders, tnsSkin}: the session user's orders in that customer status
        // (0 all, 1 to pay, 2 to check in, 3 to review).
        server.route("/tmsv4/searchordernew", call -> {
            Store.User user = call.user();
            int filter = intOf(object(call.parameter(), "searchOrderCondition"), "enumCustomerOrderStatus");
            List<Store.Order> all = new ArrayList<>();
            for (Store.Order order : store.ordersOf(user.userID)) {
                if (filter == 0 || (filter == 1 && (order.status == 1 || order.status == 7))
                        || (filter == 2 && order.status == 3) || (filter == 3 && order.status == 6)) {
                    all.add(order);
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 20));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.Order order : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("orderId", order.orderId);
                row.put("orderNumber", String.valueOf(order.orderId));
                row.put("unitId", order.unit.unitId);
                row.put("unitName", order.unit.name);
                row.put("unitPicture", order.unit.picture);
                row.put("address", order.unit.address);
                row.put("checkInDate", order.checkInDate);
                row.put("checkOutDate", order.checkOutDate);
                row.put("checkInLatestTime", order.unit.checkInTime);
                row.put("checkOutLatestTime", order.unit.checkOutTime);
                row.put("prepayAmount", order.totalAmount);
                row.put("orderStatus", order.status);
                row.put("orderStatusDesc", order.status < STATUS_NAMES.length ? STATUS_NAMES[order.status] : "");
                row.put("summary", Store.nights(order.checkInDate, order.checkOutDate) + "晚 " + order.bookingCount + "套 "
                        + order.peopleCount + "人");
                rows.add(row);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("totalCount", all.size());
            content.put("orders", rows);
            content.put("tnsSkin", true);
            return content;
        });

        // ---- after booking: the order as the pay screens read it, the cashier's settings, the payment

        // parameter {orderID | orderNo} -> orderInfo of the session user's order; another's or unknown 1.
        server.route("/tmsv4/GetOrderInfo", call -> orderInfo(guestOrder(store, call)));
        server.route("/tmsv4/GetOrderDetail", call -> orderInfo(guestOrder(store, call)));

        // parameter {mobile} -> {enumBlackLimitFlags} stored for the mobile (0 none).
        server.route("/tmsv4/CheckBlackList", call -> {
            call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            Integer flags = store.payConfig.blackLimitFlags.get(call.param("mobile"));
            content.put("enumBlackLimitFlags", flags == null ? 0 : flags);
            content.put("isOpenVoice", false);
            return content;
        });

        // -> thirdPaymentList (beside content, as the older reply reads it): the payment types on offer.
        server.route("/tmsv4/getthirdpaymenttype", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int type : store.payConfig.paymentTypes) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("ID", list.size() + 1);
                info.put("ThirdPaymentType", type);
                info.put("IsAllow", true);
                list.add(info);
            }
            StubServer.Beside reply = new StubServer.Beside();
            reply.put("thirdPaymentList", list);
            return reply;
        });

        server.route("/tmsv4/GetCebBankPayRemarkConfig", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("cebbankpayremark", store.payConfig.cebBankPayRemark);
            return content;
        });

        // parameter {orderid} -> unionPayRemark (beside content) for the session user's order.
        server.route("/tmsv4/getchinaunionpayremark", call -> {
            guestOrder(store, call, call.intParam("orderid", 0));
            StubServer.Beside reply = new StubServer.Beside();
            reply.put("unionPayRemark", store.payConfig.unionPayRemark);
            return reply;
        });

        // -> the session user's balances: the cash account, the points, and what is left on their live
        // prepay cards, gift cards and taste vouchers (with the count of the last two).
        server.route("/tmsv4/getCustomerCardInfo", call -> {
            Store.User user = call.user();
            Map<String, Object> content = new LinkedHashMap<>();
            synchronized (store) {
                content.put("accountBalance", store.balances.getOrDefault(user.userID, 0d));
                content.put("totalPoint", store.points.getOrDefault(user.userID, 0));
                Map<String, float[]> left = new HashMap<>();
                for (Store.Card card : store.cards) {
                    if (card.ownerId == user.userID && card.live()) {
                        float[] sum = left.computeIfAbsent(card.kind, k -> new float[2]);
                        sum[0]++;
                        sum[1] += card.amount - card.used;
                    }
                }
                float[] none = new float[2];
                content.put("prepayCardAmount", left.getOrDefault("prepay", none)[1]);
                content.put("giftCardCount", (int) left.getOrDefault("gift", none)[0]);
                content.put("giftCardAmount", left.getOrDefault("gift", none)[1]);
                content.put("tasteVoucherCount", (int) left.getOrDefault("taste", none)[0]);
                content.put("tasteVoucherAmount", left.getOrDefault("taste", none)[1]);
            }
            return content;
        });

        // parameter {payAmount} -> {instalmentList[{totalStages}]}: the stored plans, none for nothing to pay.
        server.route("/tmsv4/GetInstalments", call -> {
            String amount = call.param("payAmount");
            List<Map<String, Object>> plans = new ArrayList<>();
            if (amount != null && Float.parseFloat(amount) > 0) {
                for (int stages : store.payConfig.instalmentStages) {
                    Map<String, Object> plan = new LinkedHashMap<>();
                    plan.put("totalStages", stages);
                    plans.add(plan);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("instalmentList", plans);
            return content;
        });

        // parameter {orderID, orderNumber, EnumPaymentType, cash, point, cards, prepaycards}
        // -> {GUID (the payment token), payAmount, payNumber, orderInfo}; the order stays unpaid until a
        // channel pays it. An order not waiting for payment, a type not offered or a balance the user
        // hasn't got 1.
        server.route("/tmsv4/PayTogether", call -> {
            Store.Order order = guestOrder(store, call, call.intParam("orderID", 0));
            if (order.status != 1 && order.status != 7) {
                throw new StubServer.ApiError(1, "该订单当前无需支付");
            }
            if (!store.payConfig.paymentTypes.contains(call.intParam("EnumPaymentType", 0))) {
                throw new StubServer.ApiError(1, "请选择支付方式");
            }
            String cash = call.param("cash");
            if (call.intParam("point", 0) > 0 || (cash != null && Float.parseFloat(cash) > 0)) {
                throw new StubServer.ApiError(1, "账户余额不足");
            }
            order.payToken = java.util.UUID.randomUUID().toString();
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("GUID", order.payToken);
            content.put("payAmount", String.valueOf(order.totalAmount));
            content.put("payNumber", "P" + order.orderId);
            content.put("orderInfo", orderInfo(order));
            return content;
        });
    }

    /** The session user's order named by orderID (else orderNo); another's or unknown 1. */
    private static Store.Order guestOrder(Store store, Call call) {
        long id = (long) Double.parseDouble(firstNonZero(call.param("orderID"), call.param("orderNo")));
        return guestOrder(store, call, id);
    }

    private static Store.Order guestOrder(Store store, Call call, long id) {
        for (Store.Order order : store.ordersOf(call.user().userID)) {
            if (order.orderId == id) {
                return order;
            }
        }
        throw new StubServer.ApiError(1, "订单不存在");
    }

    private static String firstNonZero(String a, String b) {
        return a != null && !a.isEmpty() && Double.parseDouble(a) != 0 ? a : b == null || b.isEmpty() ? "0" : b;
    }

    /** The order as the app's orderInfo: amounts due while it waits for payment, the booking workflow. */
    static Map<String, Object> orderInfo(Store.Order order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("orderID", order.orderId);
        info.put("orderNumber", String.valueOf(order.orderId));
        info.put("unitID", order.unit.unitId);
        info.put("unitName", order.unit.name);
        info.put("unitAddress", order.unit.address);
        info.put("unitDefaultPicture", order.unit.picture);
        info.put("checkInDate", order.checkInDate);
        info.put("checkOutDate", order.checkOutDate);
        info.put("bookingCount", order.bookingCount);
        info.put("linkMobile", order.mobile);
        info.put("enumOrderStatus", order.status);
        info.put("enumOrderStatusDesc", order.status < STATUS_NAMES.length ? STATUS_NAMES[order.status] : "");
        boolean due = order.status == 1 || order.status == 7;
        info.put("needPayAmount", due ? order.totalAmount : 0);
        info.put("preAmount", order.totalAmount);
        info.put("enumBookingWorkflow", order.unit.fastBooking ? 1 : 2);
        info.put("productName", order.unit.name);
        return info;
    }

    /** The unit named by houseId, else by productId; unknown 1. */
    private static Store.Unit unit(Store store, JsonObject info) {
        Store.Unit unit = store.unitById(intOf(info, "houseId"));
        if (unit == null) {
            unit = store.unitByProduct(intOf(info, "productId"));
        }
        if (unit == null) {
            throw new StubServer.ApiError(1, "房屋不存在或已下线");
        }
        return unit;
    }

    /** The nights of the stay; none is an error. */
    private static int stay(String in, String out) {
        int nights = Store.nights(in, out);
        if (nights <= 0) {
            throw new StubServer.ApiError(1, "请选择入离店日期");
        }
        return nights;
    }

    private static Map<String, Object> priceDetail(float total) {
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("costSummaryName", "房费");
        room.put("totalAmount", total);
        room.put("costSummaryType", 1);
        List<Object> items = new ArrayList<>();
        items.add(room);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("totalAmount", total);
        detail.put("needPayAmount", total);
        detail.put("items", items);
        return detail;
    }

    private static JsonObject object(JsonObject parent, String name) {
        JsonElement e = parent == null ? null : parent.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static int intOf(JsonObject object, String name) {
        try {
            String value = Call.text(object, name);
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
