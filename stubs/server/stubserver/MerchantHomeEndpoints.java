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
