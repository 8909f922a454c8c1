package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** What the web pages and the CRN containers call: an order's pay information and the cashier's authorisation of its trade, a unit's booking calendar, how to reach its landlord, the merchant's message-centre counts. */
class WebEndpoints {

    /** Days the booking calendar shows, from today. */
    static final int CALENDAR_DAYS = 180;

    /** Seconds the cashier leaves to pay a trade. */
    static final int CASHIER_SECONDS = 900;

    static void register(StubServer server) {
        Store store = server.store();

        // UPLOAD: a multipart form (the file as "object" under its objectName, ticket = the session token, code)
        // keeps the file under hybrid/objectName -> {ret, errcode, data{url, previewUrl, size, localName}}, url the
        // server's address that a GET reads back; no file or a ticket of no session -> ret false, errcode 1.
        server.rawRoute("/hybridUpload", call -> {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            Map<String, String> fileNames = new LinkedHashMap<>();
            UploadEndpoints.multipart(call, parts, fileNames);
            byte[] file = parts.get("object");
            String ticket = parts.get("ticket") == null ? null : new String(parts.get("ticket"), java.nio.charset.StandardCharsets.UTF_8).trim();
            Map<String, Object> reply = new LinkedHashMap<>();
            if (file == null || file.length == 0 || ticket == null || store.userOfToken(ticket) == null) {
                reply.put("ret", false);
                reply.put("errcode", 1);
                return reply;
            }
            String name = "hybrid/" + (fileNames.get("object") == null ? (store.uploads.size() + 1) + ".bin" : fileNames.get("object"));
            synchronized (store) {
                store.uploads.put(name, file);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", "http://" + call.exchange.getRequestHeaders().getFirst("Host") + UploadEndpoints.FILES + name);
            data.put("previewUrl", data.get("url"));
            data.put("size", file.length);
            data.put("localName", fileNames.get("object"));
            reply.put("ret", true);
            reply.put("errcode", 0);
            reply.put("data", data);
            return reply;
        });

        // parameter {orderNo} -> {payTradeNo, token, afterPayIntroForSuccess}: the cashier trade of the
        // session user's order waiting for payment (status 1, or 7 part paid); unknown order or nothing to pay 1.
        server.route("/bingo/app/payment/paymentinfosdk", call -> {
            Store.User user = call.user();
            Store.Order order = null;
            for (Store.Order o : store.ordersOf(user.userID)) {
                if (String.valueOf(o.orderId).equals(call.param("orderNo"))) {
                    order = o;
                }
            }
            if (order == null) {
                throw new StubServer.ApiError(1, "订单不存在");
            }
            if (order.status != 1 && order.status != 7) {
                throw new StubServer.ApiError(1, "该订单无需支付");
            }
            synchronized (store) {
                if (order.payToken == null) {
                    order.payToken = UUID.randomUUID().toString().replace("-", "");
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("payTradeNo", "PT" + order.orderId);
            content.put("token", order.payToken);
            content.put("afterPayIntroForSuccess", "支付成功，房东将为您保留房间");
            return content;
        });

        // PAY cashier, body {tradeNo, token, ...} -> {ret, errcode, errmsg, data{payOrder, autoSubmit, payTypes}}: the
        // order of the cashier trade tradeNo (paymentinfosdk's payTradeNo, with its token) to pay: amount, house,
        // nights, CASHIER_SECONDS left; the pay types of Store.payConfig.cashierPayTypes. An unknown trade or
        // another token errcode 1, an order not waiting for payment 1.
        server.rawRoute("/pay-cashier/api/getCashier.do", call -> {
            Store.Order order = store.orderOfTrade(call.param("tradeNo"));
            if (order == null || order.payToken == null || !order.payToken.equals(call.param("token"))) {
                return cashierReply(1, "交易不存在", null);
            }
            if (order.status != 1 && order.status != 7) {
                return cashierReply(1, "该订单无需支付", null);
            }
            Map<String, Object> payOrder = new LinkedHashMap<>();
            payOrder.put("amount", order.totalAmount);
            payOrder.put("subject", order.unit.name);
            payOrder.put("body", order.checkInDate + " 至 " + order.checkOutDate + " 共"
                    + (LocalDate.parse(order.checkOutDate).toEpochDay() - LocalDate.parse(order.checkInDate).toEpochDay()) + "晚");
            payOrder.put("expiredTime", CASHIER_SECONDS);
            payOrder.put("successUrl", "");
            payOrder.put("failureUrl", "");
            payOrder.put("cancelReturnUrl", "");
            List<Map<String, Object>> payTypes = new ArrayList<>();
            synchronized (store) {
                for (String[] type : store.payConfig.cashierPayTypes) {
                    Map<String, Object> base = new LinkedHashMap<>();
                    base.put("sdkName", type[1]);
                    base.put("displayName", type[2]);
                    base.put("layer", payTypes.size());
                    Map<String, Object> payType = new LinkedHashMap<>();
                    payType.put("payTypeNo", type[0]);
                    payType.put("payTypeBase", base);
                    payTypes.add(payType);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payOrder", payOrder);
            data.put("autoSubmit", "auto_submit");
            data.put("payTypes", payTypes);
            return cashierReply(0, "", data);
        });

        // PAY cashier, body {tradeNo, token, payTypeNo, installments, ...} -> {ret, errcode, errmsg, data}: what the
        // chosen channel's SDK starts with (sdk_alipay {orderStr}, sdk_tenpay {appid, partnerid, prepayid, noncestr,
        // timestamp, package, sign}, sdk_unionpay {tn, mode}); the channel stand-ins never pay, so the order stays
        // unpaid. An unknown trade, another token, an order not waiting for payment or a pay type not offered 1.
        server.rawRoute("/pay-cashier/api/app/submit.do", call -> {
            Store.Order order = store.orderOfTrade(call.param("tradeNo"));
            if (order == null || order.payToken == null || !order.payToken.equals(call.param("token"))) {
                return cashierReply(1, "交易不存在", null);
            }
            if (order.status != 1 && order.status != 7) {
                return cashierReply(1, "该订单无需支付", null);
            }
            String sdkName = null;
            synchronized (store) {
                for (String[] type : store.payConfig.cashierPayTypes) {
                    if (type[0].equals(call.param("payTypeNo"))) {
                        sdkName = type[1];
                    }
                }
            }
            String trade = "PT" + order.orderId;
            String amount = String.format("%.2f", order.totalAmount);
            Map<String, Object> data = new LinkedHashMap<>();
            if ("sdk_alipay".equals(sdkName)) {
                data.put("orderStr", "out_trade_no=" + trade + "&total_amount=" + amount + "&subject=" + order.unit.name);
            } else if ("sdk_tenpay".equals(sdkName)) {
                data.put("appid", call.param("appId"));
                data.put("partnerid", "stub-partner");
                data.put("prepayid", "wx" + trade);
                data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                data.put("package", "Sign=WXPay");
                data.put("sign", Integer.toHexString((trade + amount).hashCode()));
            } else if ("sdk_unionpay".equals(sdkName)) {
                data.put("tn", trade);
                data.put("mode", "00");
            } else {
                return cashierReply(1, "支付方式不可用", null);
            }
            return cashierReply(0, "", data);
        });

        // PAY cashier, body {serialNo, token, ...} -> {ret, errcode, errmsg, data{authStatus}}: the authorisation of
        // the cashier trade serialNo (paymentinfosdk's payTradeNo) with its token: 2 authorised, 0 not yet;
        // an unknown trade or another token errcode 1.
        server.rawRoute("/ch/authorize/query.htm", call -> {
            Store.Order order = tradeOf(store, call);
            if (order == null) {
                return cashierReply(1, "交易不存在", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("authStatus", order.wxAuthCode != null ? 2 : 0);
            return cashierReply(0, "", data);
        });

        // PAY cashier, body {serialNo, token, wxCode, ...} -> {ret, errcode, errmsg}: authorises the trade with the
        // code WeChat gave (kept on the order); an unknown trade, another token or no code errcode 1.
        server.rawRoute("/ch/authorize/wx/app.htm", call -> {
            Store.Order order = tradeOf(store, call);
            if (order == null) {
                return cashierReply(1, "交易不存在", null);
            }
            String code = call.param("wxCode");
            if (code == null || code.isEmpty()) {
                return cashierReply(1, "微信授权码为空", null);
            }
            synchronized (store) {
                order.wxAuthCode = code;
            }
            return cashierReply(0, "", null);
        });

        // parameter {unitId} -> [{date, canBooking (1 a unit free that night, else 0), price}] for the
        // next CALENDAR_DAYS nights; unknown unit 1.
        server.route("/tmsv4/getHouseCalendar", call -> {
            Store.Unit unit = store.unitById(call.intParam("unitId", 0));
            if (unit == null) {
                throw new StubServer.ApiError(1, "房屋不存在或已下线");
            }
            List<Map<String, Object>> days = new ArrayList<>();
            LocalDate day = LocalDate.now();
            for (int i = 0; i < CALENDAR_DAYS; i++, day = day.plusDays(1)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", day.toString());
                row.put("canBooking", store.freeStock(unit, day.toString(), day.plusDays(1).toString()) > 0 ? 1 : 0);
                row.put("price", String.valueOf(Math.round(unit.nightPrice)));
                days.add(row);
            }
            return days;
        });

        // parameter {houseId, source} -> {imSummary{chatID, newChatId, houseSummary}, serviceHotlineSummary}:
        // the session user reaches the unit's host by chat or by the host's phone; unknown unit, or one
        // no merchant hosts, 1.
        server.route("/bingo/app/hotel/getcontactlandlordinfo", call -> {
            call.user();
            Store.Unit unit = store.unitById(call.intParam("houseId", 0));
            Store.User host = unit == null ? null : store.hostOf(unit);
            if (host == null) {
                throw new StubServer.ApiError(1, "房东信息不存在");
            }
            Map<String, Object> house = new LinkedHashMap<>();
            house.put("houseName", unit.name);
            house.put("defaultPictureURL", unit.picture);
            house.put("recommendedGuests", unit.maxPeople);
            Map<String, Object> im = new LinkedHashMap<>();
            im.put("chatID", host.userID);
            im.put("newChatId", String.valueOf(host.userID));
            im.put("houseSummary", house);
            Map<String, Object> hotline = new LinkedHashMap<>();
            hotline.put("phone400Tip", "联系房东");
            hotline.put("phone400", host.mobile);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("imSummary", im);
            content.put("serviceHotlineSummary", hotline);
            return content;
        });

        // -> {msgUnionDataList: [{type, title, count}]}: the session user's unread notices and unread chat
        // messages sent to them.
        server.route("/bingo/b/app/im/messageCenterV3", call -> {
            Store.User user = call.user();
            int notices = 0;
            int chats = 0;
            synchronized (store) {
                for (Store.Notice notice : store.noticesOf(user.userID)) {
                    notices += notice.read ? 0 : 1;
                }
                for (Store.ChatMessage m : store.chatMessages) {
                    chats += m.receiverId == user.userID && !m.read ? 1 : 0;
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            groups.add(group(1, "系统通知", notices));
            groups.add(group(2, "客人消息", chats));
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("msgUnionDataList", groups);
            return content;
        });
    }

    /** The order of the cashier trade serialNo when token is the trade's; else null. */
    private static Store.Order tradeOf(Store store, Call call) {
        Store.Order order = store.orderOfTrade(call.param("serialNo"));
        return order != null && order.payToken != null && order.payToken.equals(call.param("token")) ? order : null;
    }

    /** The cashier's own reply form: {ret, errcode, errmsg, data}. */
    private static Map<String, Object> cashierReply(int errcode, String errmsg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("ret", errcode == 0);
        reply.put("errcode", errcode);
        reply.put("errmsg", errmsg);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> group(int type, String title, int count) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("type", type);
        g.put("title", title);
        g.put("count", count);
        return g;
    }
}
