package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The merchant's tools around a stay: the guest's number for an order in one of the merchant's
 * units.
 */
class MerchantToolsEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // parameter {orderNo, merchantNumber, scene, enableAli170} -> {linkMobile}: the number the
        // order was booked with, else the guest's own; an order not in the session merchant's units 1.
        server.route("/bingo/b/app/order/contact/phone", call -> {
            Store.User merchant = call.user();
            String orderNo = call.param("orderNo");
            for (Store.Order order : store.ordersHostedBy(merchant.userID)) {
                if (String.valueOf(order.orderId).equals(orderNo)) {
                    Store.User guest = store.userById(order.userID);
                    Map<String, Object> content = new LinkedHashMap<>();
                    content.put("linkMobile", order.mobile != null ? order.mobile : guest == null ? null : guest.mobile);
                    return content;
                }
            }
            throw new StubServer.ApiError(1, "订单不存在");
        });
    }
}
