package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.common.net.NetRequestCanceller;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.common.net.request.SwitchKaRequestParams;
import com.syvero.hotel.common.net.request.UserBindKARequestParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.model.KaBindingContent;
import com.syvero.hotel.business.product.model.SearchUnitFullContent;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.common.net.request.SearchUnitFullParams;
import com.syvero.hotel.common.net.response.SearchUnitFullResponse;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The user's enterprise (KA) account requests: bind the account to a KA customer code, and switch
 * between the personal and the KA identity; and the house search of the search result screen. Each is queued under
 * the caller's tag.
 */
public class SearchUnitRequester {
    private static final SearchUnitRequester INSTANCE = new SearchUnitRequester();

    public static SearchUnitRequester getInstance() {
        return INSTANCE;
    }

    /** Binds the logged-in user to the KA customer code; the reply is a KaBindingContent. */
    public void request(int kaCustomerCode, ResponseCallback<KaBindingContent> callback,
                        Response.ErrorListener errorListener, Object tag) {
        UserBindKARequestParams params = new UserBindKARequestParams();
        params.parameter.kaCustomerCode = kaCustomerCode;
        send(params, new TypeToken<SyveRoResponse<KaBindingContent>>() {
        }.getType(), callback, errorListener, tag, null);
    }

    /**
     * One page of the houses matching the selections. With desIdChange (the destination changed, no filter groups
     * cached for it) the reply also carries the location and the other filter groups. h5Url: the link the search
     * was opened from, or null; appStats: statistics string sent along with the request.
     */
    public void request(int pageIndex, int pageSize, boolean desIdChange, List<SearchUnitSelection> selections, String h5Url,
                        ResponseCallback<SearchUnitFullContent> callback, Response.ErrorListener errorListener, Object tag,
                        String appStats) {
        SearchUnitFullParams params = new SearchUnitFullParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.returnGeoConditions = desIdChange;
        params.parameter.returnFilterConditions = desIdChange;
        params.parameter.conditions = selections;
        params.parameter.h5Url = h5Url;
        SyveRoRequestConfig<Object> config = new SyveRoRequestConfig<>(params.getEnumType(),
                new TypeToken<SearchUnitFullResponse>() {
                }.getType(), callback.getListener(), errorListener);
        config.sendToServer(params, params.getClass());
        NetRequestCanceller.addRequest(config, tag, appStats);
    }

    /** Switches the user's identity between personal and KA; the reply has no content. */
    public void switchAccountType(ResponseCallback<Void> callback, Response.ErrorListener errorListener, Object tag,
                                  Context context) {
        send(new SwitchKaRequestParams(), new TypeToken<SyveRoResponse<Void>>() {
        }.getType(), callback, errorListener, tag, context);
    }

    private static void send(AbsSyveRoRequestParams params, Type responseType, ResponseCallback<?> callback,
                             Response.ErrorListener errorListener, Object tag, Context context) {
        SyveRoRequestConfig<Object> config = new SyveRoRequestConfig<>(params.getEnumType(), responseType,
                callback.getListener(), errorListener);
        config.setContext(context);
        config.sendToServer(params, params.getClass());
        NetRequestCanceller.addRequest(config, tag);
    }
}
