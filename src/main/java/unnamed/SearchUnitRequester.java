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

import java.lang.reflect.Type;

/**
 * The user's enterprise (KA) account requests: bind the account to a KA customer code, and switch
 * between the personal and the KA identity. Each is queued under the caller's tag.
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
