package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The merchant's side of the guests' orders (PMS): the order list by tab, confirming or refusing a
 * booking, checking a guest in or out, and the merchant's remark on an order.
 */
class MerchantOrderEndpoints {

    /** The app's order tabs (EnumOrderTabType) and the all-orders tab's status filters (EnumOrderSecondTabType). */
    private static final Object[][] TABS = {{0, "全部订单"}, {1, "待处理"}, {2, "待服务"}, {3, "待点评"}};
    private static final Object[][] SECOND_TABS = {{0, "全部"}, {1, "待支付"}, {2, "待确认"}, {3, "待入住"},
            {4, "已入住"}, {5, "已离店"}, {9, "已取消"}};
    /** Store.Order status (EnumOrderStatus) names, by value. */
    private static final String[] STATUS_NAMES = {"", "待支付", "待确认", "待入住", "已入住", "已取消", "已离店", "部分支付"};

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
        } else if (order.status == 3) {
            buttons.add(button(8, "操作入住"));
        } else if (order.status == 4) {
            buttons.add(button(9, "操作离店"));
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
