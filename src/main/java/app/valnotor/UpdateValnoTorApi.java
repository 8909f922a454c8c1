/*
 * Sends a ValnoTorInfoModel to the update house explanation path and reports the result to the
 * caller's callback. The model is wrapped by RequestParams and sent with the common headers from
 * HousePriceApi.buildHeaders, and the response type is set to SimpleResponse. When the static
 * FlashChange hook is set, the call is forwarded to it instead.
 */
package app.valnotor;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.publishhouse.publishhouse.activity.valnotor.model.ValnoTorInfoModel;

import app.houseprice.HousePriceApi;

import java.lang.reflect.Type;

public class UpdateValnoTorApi {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8032747483477507531L;

    public static void updateValnoTor(Context context, NetCallback callback, ValnoTorInfoModel infoModel) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Lcom/syvero/base/net/NetCallback;Lcom/syvero/publishhouse/publishhouse/activity/valnotor/model/ValnoTorInfoModel;)V", context, callback, infoModel);
            return;
        }
        // The anonymous TypeToken subclass keeps SimpleResponse as the runtime response type
        // handed to the builder.
        Type type = new TypeToken<SimpleResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4441940823072108876L;
        }.getType();
        ParamRequest requestParams = RequestParams.getRequestParams(infoModel);
        RequestConfig.Builder builder = new RequestConfig.Builder();
        // Reuses HousePriceApi's synchronized header builder, which rebuilds its shared map on
        // this call too. The tag and the URL path are the same path string.
        builder.addHeader(HousePriceApi.buildHeaders()).setParams(requestParams).setResponseType(type).setTag("/merchant-web/bcunit/updatehouseexplanation").setUrl(HostConfig2.getHost("") + "/merchant-web/bcunit/updatehouseexplanation").create(context, callback);
    }
}
