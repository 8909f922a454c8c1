package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the merchant home asks for as it opens (PMS, CRM): the store's punishment status, the
 * merchant app's config, the screen to pop up, and the badge of the houses tab.
 */
class MerchantHomeEndpoints {

    static void register(StubServer server) {
        Store store = server.store();

        // {} -> the session merchant's StorePunishStatusResponse (Store.storePunishments); {} when
        // the store is not punished.
        server.route("/v1/getstorepunishstatus", call -> {
            Store.User user = call.user();
            synchronized (store) {
                JsonObject status = store.storePunishments.get(user.userID);
                return status == null ? new JsonObject() : status.deepCopy();
            }
        });

        // {} -> ConfigContent: the merchant app's config as stored (Store.pmsConfig).
        server.route("/v1/getconfig", call -> {
            call.user();
            synchronized (store) {
                return store.pmsConfig.deepCopy();
            }
        });

        // {} -> ScreenPopUpResponse: the screen stored for the session merchant, handed out once
        // (null afterwards).
        server.route("/v1/getappscreen", call -> {
            Store.User user = call.user();
            synchronized (store) {
                return store.appScreens.remove(user.userID);
            }
        });

        // {} -> SupplierCenterExtendData: the merchant centre's menu figures by entry code; 32 the orders waiting for
        // the merchant (status 2, the order list's 待处理 tab) as showCount.
        server.route("/bingo/b/app/center/extend", call -> {
            Store.User user = call.user();
            int waiting = 0;
            for (Store.Order order : store.ordersHostedBy(user.userID)) {
                waiting += order.status == 2 ? 1 : 0;
            }
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("showCount", waiting);
            Map<String, Object> menus = new LinkedHashMap<>();
            menus.put("32", count);
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("menuExtend", menus);
            return content;
        });

        // {} (CRM) -> PageHouseInfoListBadgeInfoModel: the session merchant's houses refused in
        // review (status 3) as auditRejectHouseTotalCount.
        server.route("/merchant-web/v2/app/house/pageHouseInfoListBadgeInfo", call -> {
            Store.User user = call.user();
            int refused = 0;
            synchronized (store) {
                for (Store.House house : user.houses) {
                    refused += house.status == 3 ? 1 : 0;
                }
            }
            Map<String, Object> content = new LinkedHashMap<>();
            content.put("auditRejectHouseTotalCount", refused);
            content.put("showUpgradeBadge", false);
            return content;
        });
    }
}
