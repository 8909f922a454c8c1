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
 * The merchant's side of the guests' orders (PMS): the order list by tab, confirming or refusing a
 * booking, checking a guest in or out, the merchant's remark on an order; and the room-status
 * screen over the merchant's units (each unit's stock as rooms), opening and closing room-days.
 */
class MerchantOrderEndpoints {

    /** The app's order tabs (EnumOrderTabType) and the all-orders tab's status filters (EnumOrderSecondTabType). */
    private static final Object[][] TABS = {{0, "全部订单"}, {1, "待处理"}, {2, "待服务"}, {3, "待点评"}};
    private static final Object[][] SECOND_TABS = {{0, "全部"}, {1, "待支付"}, {2, "待确认"}, {3, "待入住"},
            {4, "已入住"}, {5, "已离店"}, {9, "已取消"}};
    /** Store.Order status (EnumOrderStatus) names, by value. */
    private static final String[] STATUS_NAMES = {"", "待支付", "待确认", "待入住", "已入住", "已取消", "已离店", "部分支付"};
    /** The detail page's status (EnumOrderStatusType) of each Store.Order status. */
    private static final int[] DETAIL_STATUS = {0, 1, 2, 3, 6, 4, 7, 1};

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {orderType (tab; 99 = the tabs themselves), orderStatus (all-orders filter), pageIndex
        // (from 0), pageSize, showCount, showTabs} -> {orderEntry, orderType, totalCount, menus,
        // orderForStatisticsInfo}: the orders in the merchant's units, newest first.
        server.route("/bingo/b/app/order/list", call -> {
            Store.User merchant = call.user();
            int orderType = call.intParam("orderType", 0);
            int orderStatus = call.intParam("orderStatus", 0);
            List<Store.Order> all = store.ordersHostedBy(merchant.userID);
            List<Store.Order> shown = new ArrayList<>();
            for (Store.Order order : all) {
                if (inTab(order.status, orderType == 99 ? 0 : orderType, orderStatus)) {
                    shown.add(order);
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Store.Order order : shown.subList(Math.min(from, shown.size()), Math.min(from + size, shown.size()))) {
                entries.add(entry(store, order));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orderEntry", entries);
            content.put("orderType", orderType == 99 ? 0 : orderType);
            content.put("totalCount", shown.size());
            if ("true".equals(call.param("showTabs"))) {
                content.put("menus", menus(orderStatus));
            }
            if ("true".equals(call.param("showCount"))) {
                content.put("orderForStatisticsInfo", statistics(all));
            }
            return content;
        });

        // parameter {id, orderNo} -> the order's detail page (MCOrderDetailModel): status (the app's
        // EnumOrderStatusType), the top module, house and buttons of its list row.
        server.route("/bingo/b/app/order/detail", call -> {
            Store.Order order = hostedOrder(store, call);
            Map<String, Object> row = entry(store, order);
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("orderNo", row.get("orderNo"));
            detail.put("orderStatus", store.refusals.containsKey(order.orderId) ? 5 : DETAIL_STATUS[order.status]);
            detail.put("topModule", row.get("topModule"));
            detail.put("orderHouse", row.get("orderHouseVo"));
            detail.put("orderOperaterInfo", row.get("orderOperaterInfo"));
            detail.put("buttons", ((Map<?, ?>) row.get("orderOperaterInfo")).get("buttons"));
            return detail;
        });

        // parameter {orderNo, isAccept, remarkOptionId, remark} -> {orderNumber, confirmMessage}: a
        // booking waiting for the merchant is booked (3) or refused (cancelled, 5, with the reason).
        server.route("/v1/confirmorder", call -> {
            Store.Order order = hostedOrder(store, call);
            if (order.status != 2) {
                throw new StubServer.ApiError(1, "订单当前状态为" + STATUS_NAMES[order.status] + "，无法处理");
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("orderNumber", String.valueOf(order.orderId));
            if ("true".equals(call.param("isAccept"))) {
                order.status = 3;
                content.put("confirmMessage", "已接单");
            } else {
                int reason = call.intParam("remarkOptionId", 0);
                if (!store.rejectionReasons.containsKey(reason)) {
                    throw new StubServer.ApiError(1, "请选择拒单原因");
                }
                order.status = 5;
                store.refusals.put(order.orderId, reason);
                content.put("confirmMessage", "已拒单");
            }
            return content;
        });

        // parameter {pageIndex (from 0), pageSize, enumSearchOrderType (0 all, else the order status),
        // unitID, userID (the guest)} -> {count, list}: the session merchant's orders as the older
        // list (and the chat's order list) shows them, newest first.
        server.route("/v1/getorderlist", call -> {
            Store.User merchant = call.user();
            int status = call.intParam("enumSearchOrderType", 0);
            String unitId = call.param("unitID");
            String guestId = call.param("userID");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
                if ((status == 0 || order.status == status) && (unitId == null || unitId.equals(String.valueOf(order.unit.unitId)))
                        && (guestId == null || guestId.equals(String.valueOf(order.userID)))) {
                    all.add(mOrder(store, order));
                }
            }
            int size = Math.max(1, call.intParam("pageSize", 10));
            int from = Math.max(0, call.intParam("pageIndex", 0)) * size;
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", all.size());
            content.put("list", all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
            return content;
        });

        // parameter {id, orderNumber} -> the order of the session merchant's as the older detail page
        // reads it (MOrderDetail: the list's fields, guests and people, the house's page as `unit`); another's or unknown 1.
        server.route("/v1/getorderdetail", call -> {
            Store.User merchant = call.user();
            for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
                if (String.valueOf(order.orderId).equals(call.param("orderNumber"))) {
                    Map<String, Object> detail = mOrder(store, order);
                    detail.put("bookerName", detail.get("guestName"));
                    detail.put("personCount", order.peopleCount);
                    detail.put("linkMobile", order.mobile);
                    detail.put("unitId", order.unit.unitId);
                    Map<String, Object> unit = new LinkedHashMap<>();
                    unit.put("unitId", order.unit.unitId);
                    unit.put("showUrl", true);
                    detail.put("unit", unit);
                    detail.put("orderCommission", commission(store, order));
                    return detail;
                }
            }
            throw new StubServer.ApiError(1, "订单不存在");
        });

        // parameter {orderNumber} -> {count, list}: the payout steps of the merchant's order so far.
        server.route("/v1/getordersettlementprogress", call -> {
            Store.User merchant = call.user();
            for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
                if (String.valueOf(order.orderId).equals(call.param("orderNumber"))) {
                    List<Map<String, Object>> steps = settlementSteps(store, order);
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("count", steps.size());
                    content.put("list", steps);
                    return content;
                }
            }
            throw new StubServer.ApiError(1, "订单不存在");
        });

        // -> {count, list[{id, text}]}: the stored reasons a booking may be refused for.
        server.route("/v1/getorderrejectionreasonoptions", call -> {
            call.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<Integer, String> reason : store.rejectionReasons.entrySet()) {
                Map<String, Object> option = new LinkedHashMap<>();
                option.put("id", reason.getKey());
                option.put("text", reason.getValue());
                list.add(option);
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("count", list.size());
            content.put("list", list);
            return content;
        });

        // parameter {orderNo, orderStatus (1 check in, 2 check out)}: a booked stay (3) is checked
        // in (4), a checked-in one (4) checked out (6).
        server.route("/bingo/b/app/order/checkinorcheckout", call -> {
            Store.Order order = hostedOrder(store, call);
            int action = call.intParam("orderStatus", 0);
            if (action == 1 && order.status == 3) {
                order.status = 4;
            } else if (action == 2 && order.status == 4) {
                order.status = 6;
            } else {
                throw new StubServer.ApiError(1, "订单当前状态为" + STATUS_NAMES[order.status] + "，无法办理" + (action == 2 ? "离店" : "入住"));
            }
            return null;
        });

        // parameter {orderNo, remarks}: the merchant's remark on the order (at most 30 characters).
        server.route("/bingo/b/app/order/saveorderremark", call -> {
            Store.Order order = hostedOrder(store, call);
            String remark = call.param("remarks") == null ? "" : call.param("remarks").trim();
            if (remark.isEmpty() || remark.length() > 30) {
                throw new StubServer.ApiError(1, "备注须为1至30个字");
            }
            store.orderRemarks.put(order.orderId, remark);
            return null;
        });

        // -> {budgetTypes, paymentTypes, channels}: the choices of the offline-order form, from the store.
        server.route("/v1/getorderbaseinfo", call -> {
            call.user();
            List<Map<String, Object>> budgetTypes = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> item : store.budgetItems.entrySet()) {
                Map<String, Object> type = new LinkedHashMap<>();
                type.put("id", item.getKey());
                type.put("name", item.getValue()[0]);
                type.put("budgetCategory", item.getValue()[1]);
                budgetTypes.add(type);
            }
            List<Map<String, Object>> paymentTypes = new ArrayList<>();
            for (Map.Entry<Integer, String> pay : store.payTypes.entrySet()) {
                paymentTypes.add(Map.of("id", pay.getKey(), "name", pay.getValue()));
            }
            List<Map<String, Object>> channels = new ArrayList<>();
            for (Map.Entry<Integer, String> channel : store.pmsChannels.entrySet()) {
                channels.add(Map.of("id", channel.getKey(), "name", channel.getValue()));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("budgetTypes", budgetTypes);
            content.put("paymentTypes", paymentTypes);
            content.put("channels", channels);
            return content;
        });

        // parameter {pmsOrder (PMSOrderDetail; pmsOrderId "0" = new)}: stores the merchant's offline
        // order, one stay per room in orderUnitInstanceList; a room not the merchant's, no nights, or
        // a night the room is closed or taken 1.
        server.route("/v1/savepmsorder", call -> {
            Store.User merchant = call.user();
            JsonObject form = call.parameter().getAsJsonObject("pmsOrder");
            String id = Call.text(form, "pmsOrderId");
            Store.PmsOrder order = id == null || "0".equals(id) ? null : pmsOrder(store, merchant, id);
            Map<Long, Store.Unit> roomUnits = new LinkedHashMap<>();
            for (Store.Unit unit : store.unitsHostedBy(merchant.userID)) {
                for (int i = 1; i <= unit.stock; i++) {
                    roomUnits.put(unit.unitId * 100 + i, unit);
                }
            }
            List<Object[]> rooms = new ArrayList<>();
            for (JsonElement e : form.getAsJsonArray("orderUnitInstanceList")) {
                JsonObject room = e.getAsJsonObject();
                long instanceId = Long.parseLong(Call.text(room, "pmsUnitInstanceID"));
                Store.Unit unit = roomUnits.get(instanceId);
                String in = day(Call.text(room, "checkInDate"));
                String out = day(Call.text(room, "checkOutDate"));
                if (unit == null) {
                    throw new StubServer.ApiError(1, "房间不存在");
                }
                if (Store.nights(in, out) == 0) {
                    throw new StubServer.ApiError(1, "离店日期须晚于入住日期");
                }
                List<Store.Order> stays = new ArrayList<>(rooms(store, unit).get(instanceId));
                if (order != null) {
                    stays.removeAll(order.stays);
                }
                for (LocalDate d = LocalDate.parse(in); d.isBefore(LocalDate.parse(out)); d = d.plusDays(1)) {
                    if (store.closedRoomDays.contains(instanceId + "|" + d) || stayOn(stays, d.toString()) != null) {
                        throw new StubServer.ApiError(1, unit.name + (instanceId % 100) + "号" + d + "已关房或已有预订");
                    }
                }
                JsonArray guests = room.getAsJsonArray("guestList");
                JsonObject guest = guests == null || guests.size() == 0 ? null : guests.get(0).getAsJsonObject();
                String name = guest == null ? null : Call.text(guest, "guestName");
                String phone = guest == null ? null : Call.text(guest, "linkPhone");
                rooms.add(new Object[]{unit, instanceId, in, out, room.get("unitRate").getAsFloat(),
                        name == null || name.isEmpty() ? Call.text(form, "linkmanName") : name,
                        phone == null || phone.isEmpty() ? Call.text(form, "linkmanMobile") : phone});
            }
            if (order == null) {
                order = store.newPmsOrder(merchant);
            } else {
                store.dropStays(order);
            }
            for (Object[] room : rooms) {
                Store.Order stay = store.addStay(order, (Store.Unit) room[0], (long) room[1], (String) room[2], (String) room[3], (float) room[4]);
                stay.guests.add((String) room[5]);
                stay.mobile = (String) room[6];
            }
            order.linkmanName = Call.text(form, "linkmanName");
            order.linkmanMobile = Call.text(form, "linkmanMobile");
            order.channelId = form.has("pmsChannelID") ? form.get("pmsChannelID").getAsInt() : 0;
            order.channelName = store.pmsChannels.getOrDefault(order.channelId, Call.text(form, "pmsChannelName"));
            order.orderType = form.has("enumOrderType") ? form.get("enumOrderType").getAsInt() : 4;
            order.remark = Call.text(form, "remark");
            order.payments = form.has("paymentVoList") ? form.getAsJsonArray("paymentVoList") : new JsonArray();
            return null;
        });

        // parameter {orderId} -> the merchant's offline order (PMSOrderDetail); another's or unknown 1.
        server.route("/v1/getpmsorderdetail", call ->
                pmsOrderDetail(store, pmsOrder(store, call.user(), call.param("orderId"))));

        // parameter {orderNumber} -> {ctripChannel}: whether the session merchant's order booked under that number
        // came through a channel handled on its service line (Store.serviceLineChannels); any other number false.
        server.route("/v1/judgectripchannel", call -> {
            Store.User merchant = call.user();
            String number = call.param("orderNumber");
            boolean channel = false;
            synchronized (store) {
                for (Store.PmsOrder order : store.pmsOrders.values()) {
                    channel |= order.merchantId == merchant.userID && !order.refOrderNumber.isEmpty()
                            && order.refOrderNumber.equals(number) && store.serviceLineChannels.contains(order.channelId);
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("ctripChannel", channel);
            return content;
        });

        // -> {email}: the session merchant's stored e-mail address.
        server.route("/v1/getmerchantemail", call -> {
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("email", call.user().email);
            return content;
        });

        // parameter {exportType [1 orders, 2 payments], beginDate, endDate, email}: mails the
        // merchant's stays over the range (1) and the offline orders' payments made in it (2) to
        // email (kept in Store.sentMails); no type, a bad address or range 1.
        server.route("/v1/orderpaymentexport", call -> {
            Store.User merchant = call.user();
            String email = call.param("email") == null ? "" : call.param("email").trim();
            String begin = call.param("beginDate");
            String end = call.param("endDate");
            JsonArray types = call.parameter().getAsJsonArray("exportType");
            if (types == null || types.size() == 0) {
                throw new StubServer.ApiError(1, "请选择导出明细类型");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StubServer.ApiError(1, "邮箱格式不正确");
            }
            if (begin == null || end == null || begin.isEmpty() || end.isEmpty() || begin.compareTo(end) > 0) {
                throw new StubServer.ApiError(1, "请选择正确的起止日期");
            }
            Store.Mail mail = new Store.Mail();
            mail.to = email;
            mail.subject = "明细导出 " + begin + " 至 " + end;
            List<Store.Order> orders = store.ordersHostedBy(merchant.userID);
            for (JsonElement type : types) {
                if (type.getAsInt() == 1) {
                    mail.lines.add("订单号,房屋,房客,入住,离店,金额,状态");
                    for (Store.Order order : orders) {
                        if (order.checkInDate.compareTo(end) <= 0 && order.checkOutDate.compareTo(begin) > 0) {
                            Store.User guest = store.userById(order.userID);
                            String name = order.guests.isEmpty() ? (guest == null ? "" : guest.nickName) : String.join("、", order.guests);
                            mail.lines.add(order.orderId + "," + order.unit.name + "," + name + "," + order.checkInDate + ","
                                    + order.checkOutDate + "," + order.totalAmount + "," + STATUS_NAMES[order.status]);
                        }
                    }
                } else if (type.getAsInt() == 2) {
                    mail.lines.add("订单号,科目,支付方式,金额,时间");
                    for (Store.PmsOrder order : store.pmsOrders.values()) {
                        if (order.merchantId != merchant.userID) {
                            continue;
                        }
                        for (JsonElement e : order.payments) {
                            JsonObject payment = e.getAsJsonObject();
                            String day = day(Call.text(payment, "payDate"));
                            if (day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) {
                                mail.lines.add(order.pmsOrderId + "," + Call.text(payment, "budgetItemName") + ","
                                        + Call.text(payment, "payTypeName") + "," + Call.text(payment, "amount") + "," + Call.text(payment, "payDate"));
                            }
                        }
                    }
                }
            }
            synchronized (store) {
                store.sentMails.add(mail);
            }
            return null;
        });

        // parameter {pageIndex, pageSize, isGetAll} -> {list[{unitId, unitGuid, unitName, isActive,
        // unitInstanceCount}]}: the merchant's units (room types), each with `stock` rooms.
        server.route("/v1/getunitlist", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Unit unit : store.unitsHostedBy(call.user().userID)) {
                list.add(pmsUnit(unit));
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("list", list);
            return content;
        });

        // parameter {beginDate, loadMoreDays, unitGuids} -> {units, unitInstances (each room's days:
        // open or closed, free or not, price), orderUnitInstances (the stays in each room), today}.
        server.route("/v1/getroomstatus", call -> {
            Store.User merchant = call.user();
            LocalDate begin = LocalDate.parse(call.param("beginDate"));
            int days = Math.max(1, call.intParam("loadMoreDays", 7));
            String guids = String.valueOf(call.parameter().get("unitGuids"));
            List<Map<String, Object>> units = new ArrayList<>();
            List<Map<String, Object>> instances = new ArrayList<>();
            List<Map<String, Object>> stays = new ArrayList<>();
            for (Store.Unit unit : store.unitsHostedBy(merchant.userID)) {
                if (!guids.contains("\"" + unit.unitId + "\"")) {
                    continue;
                }
                units.add(pmsUnit(unit));
                Map<Long, List<Store.Order>> rooms = rooms(store, unit);
                for (Map.Entry<Long, List<Store.Order>> room : rooms.entrySet()) {
                    List<Map<String, Object>> inventories = new ArrayList<>();
                    for (int i = 0; i < days; i++) {
                        String day = begin.plusDays(i).toString();
                        boolean open = !store.closedRoomDays.contains(room.getKey() + "|" + day);
                        Map<String, Object> inventory = new LinkedHashMap<>();
                        inventory.put("date", day);
                        inventory.put("status", open ? 1 : 0);
                        inventory.put("inentory", open && stayOn(room.getValue(), day) == null ? 1 : 0);
                        inventory.put("maxCount", 1);
                        inventory.put("price", unit.nightPrice);
                        inventories.add(inventory);
                    }
                    Map<String, Object> instance = new LinkedHashMap<>();
                    instance.put("instanceId", room.getKey());
                    instance.put("unitId", unit.unitId);
                    instance.put("instanceName", unit.name + (room.getKey() % 100) + "号");
                    instance.put("inventories", inventories);
                    instance.put("hasLock", store.lockRooms.contains(room.getKey()));
                    instances.add(instance);
                    for (Store.Order order : room.getValue()) {
                        if (order.checkOutDate.compareTo(begin.toString()) > 0
                                && order.checkInDate.compareTo(begin.plusDays(days).toString()) < 0) {
                            Store.User guest = store.userById(order.userID);
                            Map<String, Object> stay = new LinkedHashMap<>();
                            Store.PmsOrder pmsOrder = store.pmsOrderOf(order);
                            stay.put("orderId", pmsOrder == null ? order.orderId : pmsOrder.pmsOrderId);
                            stay.put("orderUnitInstanceId", order.orderId * 100 + room.getKey() % 100);
                            stay.put("instanceId", room.getKey());
                            stay.put("guestName", order.guests.isEmpty() ? (guest == null ? "" : guest.nickName) : order.guests.get(0));
                            stay.put("checkInDate", order.checkInDate);
                            stay.put("checkOutDate", order.checkOutDate);
                            stay.put("status", order.status == 4 ? 2 : order.status == 6 ? 3 : 1);
                            stays.add(stay);
                        }
                    }
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("units", units);
            content.put("unitInstances", instances);
            content.put("orderUnitInstances", stays);
            content.put("today", LocalDate.now().toString());
            // The cleaning booking page the merchant's rooms are served by (Store.cleanUrl), if any: the merchant's
            // own flag, the same in every window whichever units were asked for.
            content.put("showClean", store.cleanUrl != null && !store.unitsHostedBy(merchant.userID).isEmpty());
            content.put("appCleanUrl", store.cleanUrl);
            return content;
        });

        // parameter {settings[{instanceId, date}], status (1 open, 2 closed)}: opens or closes those
        // room-days of the merchant's rooms; a room of another's, or closing a night a guest stays, 1.
        server.route("/v1/setinstancestatus", call -> {
            Store.User merchant = call.user();
            int status = call.intParam("status", 0);
            if (status != 1 && status != 2) {
                throw new StubServer.ApiError(1, "房态不正确");
            }
            Map<Long, List<Store.Order>> rooms = new LinkedHashMap<>();
            for (Store.Unit unit : store.unitsHostedBy(merchant.userID)) {
                rooms.putAll(rooms(store, unit));
            }
            List<String> cells = new ArrayList<>();
            for (JsonElement e : call.parameter().getAsJsonArray("settings")) {
                long instanceId = Long.parseLong(Call.text(e.getAsJsonObject(), "instanceId"));
                String day = Call.text(e.getAsJsonObject(), "date");
                if (!rooms.containsKey(instanceId)) {
                    throw new StubServer.ApiError(1, "房间不存在");
                }
                if (status == 2 && stayOn(rooms.get(instanceId), day) != null) {
                    throw new StubServer.ApiError(1, day + "已有房客入住，不能关房");
                }
                cells.add(instanceId + "|" + day);
            }
            if (status == 2) {
                store.closedRoomDays.addAll(cells);
            } else {
                store.closedRoomDays.removeAll(cells);
            }
            return null;
        });
    }

    /** The offline order pmsOrderId of the session merchant's; another's or unknown 1. */
    private static Store.PmsOrder pmsOrder(Store store, Store.User merchant, String pmsOrderId) {
        Store.PmsOrder order = pmsOrderId == null ? null : store.pmsOrders.get(Long.parseLong(pmsOrderId));
        if (order == null || order.merchantId != merchant.userID) {
            throw new StubServer.ApiError(1, "订单不存在");
        }
        return order;
    }

    /** An offline order as PMSOrderDetail: contact, channel, type, total, remark, payments and its rooms (PMSUnitInstanceDetail). */
    private static Map<String, Object> pmsOrderDetail(Store store, Store.PmsOrder order) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        double total = 0;
        for (Store.Order stay : order.stays) {
            long room = store.stayRooms.get(stay.orderId);
            Map<String, Object> guest = new LinkedHashMap<>();
            guest.put("guestName", stay.guests.isEmpty() ? order.linkmanName : stay.guests.get(0));
            guest.put("linkPhone", stay.mobile);
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("orderUnitInstanceId", String.valueOf(stay.orderId * 100 + room % 100));
            unit.put("pmsOrderID", String.valueOf(order.pmsOrderId));
            unit.put("pmsUnitInstanceID", String.valueOf(room));
            unit.put("pmsUnitInstanceName", stay.unit.name + (room % 100) + "号");
            unit.put("pmsUnitTypeID", String.valueOf(stay.unit.unitId));
            unit.put("pmsUnitTypeName", stay.unit.name);
            unit.put("checkInDate", stay.checkInDate + " " + stay.unit.checkInTime);
            unit.put("checkOutDate", stay.checkOutDate + " " + stay.unit.checkOutTime);
            unit.put("unitRate", stay.totalAmount);
            unit.put("isCheckIn", stay.status == 4 || stay.status == 6);
            unit.put("isCheckOut", stay.status == 6);
            unit.put("productID", "0");
            unit.put("productName", "自定义价");
            unit.put("status", stay.status == 4 ? 2 : stay.status == 6 ? 3 : 1);
            unit.put("guestList", List.of(guest));
            // A room with a smart lock: 2 (send) while the stay has no password, then 1 (view).
            JsonObject password = store.lockPasswords.get(String.valueOf(stay.orderId * 100 + room % 100));
            unit.put("lockOperatorStatus", !store.lockRooms.contains(room) ? 0 : password == null ? 2 : 1);
            unit.put("lockSmsMessage", password == null ? "未生成门锁密码" : Call.text(password, "lockSmsMessage"));
            rooms.add(unit);
            total += stay.totalAmount;
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("pmsOrderId", String.valueOf(order.pmsOrderId));
        detail.put("refOrderNumber", order.refOrderNumber);
        detail.put("linkmanName", order.linkmanName);
        detail.put("linkmanMobile", order.linkmanMobile);
        detail.put("pmsChannelID", order.channelId);
        detail.put("pmsChannelName", order.channelName);
        detail.put("enumOrderType", order.orderType);
        detail.put("enumOrderStatus", order.stays.isEmpty() ? 0 : order.stays.get(0).status);
        detail.put("totalAmount", total);
        detail.put("remark", order.remark);
        detail.put("currencyFlag", "¥");
        detail.put("orderUnitInstanceList", rooms);
        detail.put("paymentVoList", order.payments);
        // The merchant rates the guest once a stay of the order is checked out (as savepmsordercomment asks).
        detail.put("isShowComment", order.anyCheckedOut());
        // The contact's call and SMS entries are offered to a merchant holding the order permission (EnumPMSPermission.Order).
        detail.put("isShowCall", store.userById(order.merchantId).permissionSet.contains(3));
        return detail;
    }

    /** Whether an order in that status shows on the tab (and, on the all-orders tab, under the filter). */
    private static boolean inTab(int status, int orderType, int orderStatus) {
        switch (orderType) {
            case 1:
                return status == 2;
            case 2:
                return status == 3 || status == 4;
            case 3:
                return status == 6;
            default:
                switch (orderStatus) {
                    case 0:
                        return true;
                    case 1:
                        return status == 1 || status == 7;
                    case 5:
                        return status == 6;
                    case 9:
                        return status == 5;
                    default:
                        return status == orderStatus;
                }
        }
    }

    /** The order named by orderNo in one of the session merchant's units; another's or unknown 1. */
    private static Store.Order hostedOrder(Store store, Call call) {
        Store.User merchant = call.user();
        String orderNo = call.param("orderNo");
        for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
            if (String.valueOf(order.orderId).equals(orderNo)) {
                return order;
            }
        }
        throw new StubServer.ApiError(1, "订单不存在");
    }

    private static Map<String, Object> entry(Store store, Store.Order order) {
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("unitId", order.unit.unitId);
        house.put("name", order.unit.name);
        house.put("pictureURL", order.unit.picture);
        house.put("active", true);
        Map<String, Object> top = new LinkedHashMap<>();
        boolean refused = store.refusals.containsKey(order.orderId);
        top.put("orderStatus", refused ? "已拒单" : STATUS_NAMES[order.status]);
        top.put("title", "订单号 " + order.orderId);
        Store.User guest = store.userById(order.userID);
        top.put("peopleName", order.guests.isEmpty() ? (guest == null ? "" : guest.nickName) : String.join("、", order.guests));
        top.put("amount", "¥" + order.totalAmount);
        top.put("remark", store.orderRemarks.get(order.orderId));
        List<Map<String, Object>> buttons = new ArrayList<>();
        if (order.status == 2) {
            buttons.add(button(1, "确认订单"));
            // Refusing (with a reason) is done on the order's detail page, which the button opens.
            Map<String, Object> refuse = button(2, "拒绝订单");
            refuse.put("url", "syvero://morder?orderNumber=" + order.orderId);
            buttons.add(refuse);
        } else if (order.status == 3) {
            buttons.add(button(8, "操作入住"));
        } else if (order.status == 4) {
            buttons.add(button(9, "操作离店"));
        }
        if (order.status >= 2 && order.status <= 4) {
            // The guest is called on the number the order was booked with (contact/phone).
            Map<String, Object> contact = button(6, "联系房客");
            Map<String, Object> mobile = new LinkedHashMap<>();
            mobile.put("orderNumber", String.valueOf(order.orderId));
            mobile.put("chatByIm", false);
            mobile.put("showCallEntrance", true);
            mobile.put("sendSms", true);
            mobile.put("callNumberDesc", "该房客无法发送聊天信息，您可以拨打电话联系该房客");
            contact.put("mobileVo", mobile);
            // The detail page opens the button's url: the call page of the order, as the list's contact leads to.
            contact.put("url", "syvero://KNotifyOrderMakePhone?orderNumber=" + order.orderId);
            buttons.add(contact);
        }
        Map<String, Object> operate = new LinkedHashMap<>();
        operate.put("buttons", buttons);
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("serviceDate", order.checkInDate);
        entry.put("orderNo", String.valueOf(order.orderId));
        entry.put("title", order.checkInDate + " 至 " + order.checkOutDate + " " + Store.nights(order.checkInDate, order.checkOutDate)
                + "晚 " + order.bookingCount + "套");
        entry.put("orderHouseVo", house);
        entry.put("topModule", top);
        entry.put("orderOperaterInfo", operate);
        return entry;
    }

    private static Map<String, Object> pmsUnit(Store.Unit unit) {
        Map<String, Object> pms = new LinkedHashMap<>();
        pms.put("unitId", unit.unitId);
        pms.put("unitGuid", String.valueOf(unit.unitId));
        pms.put("unitName", unit.name);
        pms.put("isActive", true);
        pms.put("unitInstanceCount", unit.stock);
        return pms;
    }

    /**
     * The unit's rooms (ids unitId * 100 + 1..stock) with the stays in each: an offline order's stay
     * is in the room it was keyed into; every other live order, in the order made, takes the first
     * rooms free on all its nights.
     */
    private static Map<Long, List<Store.Order>> rooms(Store store, Store.Unit unit) {
        Map<Long, List<Store.Order>> rooms = new LinkedHashMap<>();
        for (int i = 1; i <= unit.stock; i++) {
            rooms.put(unit.unitId * 100 + i, new ArrayList<>());
        }
        List<Store.Order> live = store.liveOrdersIn(unit);
        for (Store.Order order : live) {
            Long room = store.stayRooms.get(order.orderId);
            if (room != null && rooms.containsKey(room)) {
                rooms.get(room).add(order);
            }
        }
        for (Store.Order order : live) {
            if (store.stayRooms.containsKey(order.orderId)) {
                continue;
            }
            int placed = 0;
            for (List<Store.Order> room : rooms.values()) {
                boolean free = true;
                for (Store.Order other : room) {
                    free &= other.checkOutDate.compareTo(order.checkInDate) <= 0 || order.checkOutDate.compareTo(other.checkInDate) <= 0;
                }
                if (free && placed < order.bookingCount) {
                    room.add(order);
                    placed++;
                }
            }
        }
        return rooms;
    }

    /** The day of "yyyy-MM-dd HH:mm" (or of a bare day). */
    private static String day(String dateTime) {
        return dateTime == null || dateTime.length() < 10 ? "" : dateTime.substring(0, 10);
    }

    /** The stay in the room the night of day ("yyyy-MM-dd"), or null. */
    private static Store.Order stayOn(List<Store.Order> room, String day) {
        for (Store.Order order : room) {
            if (order.checkInDate.compareTo(day) <= 0 && day.compareTo(order.checkOutDate) < 0) {
                return order;
            }
        }
        return null;
    }

    /** An order as the older merchant list's MOrder: confirm or refuse (enumOperationFlag 1) while it waits. */
    private static Map<String, Object> mOrder(Store store, Store.Order order) {
        Store.User guest = store.userById(order.userID);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderId", String.valueOf(order.orderId));
        row.put("orderNumber", String.valueOf(order.orderId));
        row.put("orderConfirmId", order.orderId);
        row.put("isFastBooking", order.unit.fastBooking);
        row.put("unitName", order.unit.name);
        row.put("unitPictureURL", order.unit.picture);
        row.put("guestName", order.guests.isEmpty() ? (guest == null ? "" : guest.nickName) : String.join("、", order.guests));
        row.put("checkInDate", order.checkInDate);
        row.put("checkOutDate", order.checkOutDate);
        row.put("bookingDays", Store.nights(order.checkInDate, order.checkOutDate));
        row.put("bookingCount", order.bookingCount);
        row.put("currencySymbol", "¥");
        row.put("totalUnitAmount", order.totalAmount);
        row.put("orderStatusLabel", store.refusals.containsKey(order.orderId) ? "已拒单" : STATUS_NAMES[order.status]);
        row.put("enumOrderStatus", order.status);
        row.put("enumOperationFlag", order.status == 2 ? 1 : 0);
        return row;
    }

    /**
     * The payout steps of an order (EnumSettlementStatus): not paid out while booked, waiting once
     * the guest has left, paid out on the day stored in Store.payouts.
     */
    private static List<Map<String, Object>> settlementSteps(Store store, Store.Order order) {
        List<Map<String, Object>> steps = new ArrayList<>();
        if (order.status == 3 || order.status == 4 || order.status == 6) {
            steps.add(step(0, order.checkInDate, "未打款", "订单已确认，离店后结算"));
        }
        if (order.status == 6) {
            steps.add(step(1, order.checkOutDate, "待打款", "房客已离店，收入" + "¥" + income(store, order) + "待打款"));
            String paid = store.payouts.get(order.orderId);
            if (paid != null) {
                steps.add(step(4, paid, "打款成功", "¥" + income(store, order) + "已打款"));
            }
        }
        return steps;
    }

    private static Map<String, Object> step(int status, String time, String title, String desc) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("enumOrderSettlementStatus", status);
        step.put("createTime", time);
        step.put("title", title);
        step.put("settlementInfoDesc", desc);
        return step;
    }

    /** The merchant's income from the order: its amount less the stored commission rate. */
    private static float income(Store store, Store.Order order) {
        return Math.round(order.totalAmount * (1 - store.commissionRate) * 100) / 100f;
    }

    /** The detail's income block: income, commission (bare amounts: the screen puts currencySymbol before them) and the payout state (the last step's) with its steps. */
    private static Map<String, Object> commission(Store store, Store.Order order) {
        List<Map<String, Object>> steps = settlementSteps(store, order);
        Map<String, Object> commission = new LinkedHashMap<>();
        commission.put("isShowCommission", !steps.isEmpty());
        commission.put("currencySymbol", "¥");
        Map<String, Object> last = steps.isEmpty() ? null : steps.get(steps.size() - 1);
        commission.put("enumOrderSettlementStatus", last == null ? -1 : last.get("enumOrderSettlementStatus"));
        commission.put("settlementStatusDesc", last == null ? "" : last.get("title"));
        commission.put("isShowSettlementStatus", last != null);
        commission.put("orderSettlementProgressList", steps);
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("k", "预计收入");
        income.put("v", String.valueOf(income(store, order)));
        commission.put("income", income);
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("k", "佣金");
        fee.put("v", String.valueOf(Math.round((order.totalAmount - income(store, order)) * 100) / 100f));
        commission.put("commission", fee);
        return commission;
    }

    private static Map<String, Object> button(int type, String text) {
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("type", type);
        button.put("text", text);
        return button;
    }

    private static List<Map<String, Object>> menus(int orderStatus) {
        List<Map<String, Object>> menus = new ArrayList<>();
        for (Object[] tab : TABS) {
            Map<String, Object> menu = new LinkedHashMap<>();
            menu.put("code", tab[0]);
            menu.put("title", tab[1]);
            if ((int) tab[0] == 0) {
                List<Map<String, Object>> filters = new ArrayList<>();
                for (Object[] second : SECOND_TABS) {
                    Map<String, Object> filter = new LinkedHashMap<>();
                    filter.put("code", second[0]);
                    filter.put("desc", second[1]);
                    filter.put("selected", (int) second[0] == orderStatus);
                    filters.add(filter);
                }
                menu.put("menus", filters);
            }
            menus.add(menu);
        }
        return menus;
    }

    private static Map<String, Object> statistics(List<Store.Order> orders) {
        int pending = 0;
        int toReview = 0;
        boolean toServe = false;
        for (Store.Order order : orders) {
            pending += order.status == 2 ? 1 : 0;
            toReview += order.status == 6 ? 1 : 0;
            toServe |= order.status == 3 || order.status == 4;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("penddingCount", pending);
        info.put("penddingConfirmCount", pending);
        info.put("penddingCountShow", pending > 0 ? String.valueOf(pending) : "");
        info.put("waitCommentCount", toReview);
        info.put("forServiceCount", toServe);
        return info;
    }
}
