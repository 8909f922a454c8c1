/*
 * Sends the unit price request. requestHousePrice copies the unit guid, city id and draft and
 * overseas flags into a HousePriceParam, wraps it through RequestParams, and passes a
 * RequestConfig with headers, response type, tag and URL to create() along with the caller's
 * callback. buildHeaders supplies the common headers and is also called by UpdateValnoTorApi, so a
 * change to it affects both requests. When the static FlashChange hook is set, each method passes
 * its arguments to the hook and skips its own body.
 */
package app.houseprice;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.network.modle.ParamStore;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.request.HousePriceParam;
import com.syvero.publishhouse.publishhouse.activity.houseprice.model.response.HousePriceResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

public class HousePriceApi {
    /**
     * When non-null, every method here forwards to this hook's _access$dispatch with a descriptor
     * string and boxed arguments, then returns without running its own code.
     */
    public static transient volatile FlashChange $flashChange;
    /**
     * Reassigned to a fresh map on every buildHeaders call, so it holds only the headers from the
     * latest call.
     */
    public static HashMap<String, String> commonHeaders = null;
    public static final long serialVersionUID = 1039314438953094748L;

    /**
     * Synchronized because it replaces and fills the shared static map; without the lock, two
     * callers could fill and return the same half-built map.
     */
    public static synchronized HashMap<String, String> buildHeaders() {
        FlashChange change = $flashChange;
        if (change != null) {
            // On this path the hook's result is returned as is, and commonHeaders keeps whatever
            // it held before.
            return (HashMap) change._access$dispatch("a.()Ljava/util/HashMap;");
        }
        // A new map rather than clear(): a map returned by an earlier call keeps its contents
        // after later calls.
        commonHeaders = new HashMap<>();
        ParamStore storeParam = ParamStore.getStoreParam();
        // groupGuid is added only when the store parameters exist and carry a guid; otherwise the
        // map holds only "role".
        if (!(storeParam == null || storeParam.groupGuid == null)) {
            commonHeaders.put("groupGuid", storeParam.groupGuid);
        }
        commonHeaders.put("role", AppInsntance.getInstance().getRole());
        return commonHeaders;
    }

    public static void requestHousePrice(Context context, NetCallback netCallback, String unitGuid, int cityId, boolean isDraft, boolean isOverSea) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/base/net/NetCallback;Ljava/lang/String;IZZ)V", context, netCallback, unitGuid, new Integer(cityId), new Boolean(isDraft), new Boolean(isOverSea));
            return;
        }
        HousePriceParam housePriceParam = new HousePriceParam();
        housePriceParam.setUnitGuid(unitGuid);
        housePriceParam.setCityId(cityId);
        housePriceParam.setIsDraft(isDraft);
        housePriceParam.setIsOverSea(isOverSea);
        // The anonymous TypeToken subclass keeps the generic type at runtime, so the response type
        // can be handed to the request builder.
        Type type = new TypeToken<HousePriceResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8060099472567721069L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(housePriceParam);
        RequestConfig.Builder builder = new RequestConfig.Builder();
        // The tag and the URL path use the same path string; headers are rebuilt here on each
        // request.
        builder.addHeader(buildHeaders()).setParams(requestParams).setResponseType(type).setTag("/v1/getunitprice").setUrl(HostConfig2.getHost("") + "/v1/getunitprice").create(context, netCallback);
    }
}
