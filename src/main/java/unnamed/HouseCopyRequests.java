/*
 * Two stateless helpers that send requests through NetAgentBuilder to the CRM host. Each one sets
 * the controller, the API enum and a response type, so the reply parses as SimpleResponse of its
 * model. It then hands the reply to the caller's callback, and the caller does all success and
 * error handling.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.libs.base.config.HostConfig;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.HouseViewContent;
import com.syvero.publishhouse.publishhouse.activity.houseguide.model.CommittedHouseModel;

import java.lang.reflect.Type;
import java.util.HashMap;

/** Requests behind copying an existing house into a new posting: the committed houses page by page, and one house's posting content. */
public class HouseCopyRequests {

    /** One page (10 houses) of the merchant's committed houses in the given state. */
    public static void loadCommittedHouses(Context context, int pageIndex, int isActive, NetCallback callback) {
        // Every parameter is sent as a string. The page size is fixed at 10, so the caller moves
        // through the list by raising pageIndex. isActive takes values like
        // HouseActiveStatus.getValue(): 1 for online, 0 for offline.
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("pageIndex", String.valueOf(pageIndex));
        parameters.put("pageSize", "10");
        parameters.put("isActive", String.valueOf(isActive));
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the parser can
        // build SimpleResponse<CommittedHouseModel>.
        Type type = new TypeToken<SimpleResponse<CommittedHouseModel>>() {
        }.getType();
        NetAgentBuilder.init()
                .setParams(parameters)
                .setHostName(HostConfig.getHost("CRM"))
                .setControlerName("merchant-web/bcunitmgt")
                .setApiEnum(EnumMerchantRequestType.querycommitted)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .sendW();
    }

    /** The posting content (every step's data) of the house. */
    public static void loadHouseDetail(Context context, String unitGuid, NetCallback callback) {
        Type type = new TypeToken<SimpleResponse<HouseViewContent>>() {
        }.getType();
        // This goes to the bcunit controller, not bcunitmgt, and the given unitGuid is sent under
        // the name houseUnitId.
        NetAgentBuilder.init()
                .addParam("houseUnitId", unitGuid)
                .setHostName(HostConfig.getHost("CRM"))
                .setControlerName("merchant-web/bcunit")
                .setApiEnum(EnumMerchantRequestType.queryhouseview)
                .setResponseType(type)
                .setCallBack(callback)
                .setContext(context)
                .sendW();
    }
}
