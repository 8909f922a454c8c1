/*
 * Static helper that asks the CRM host for the guest requirements of one house, identified by its
 * houseGuid, and passes the parsed reply to the caller's callback.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.GuestRequirementResponse;
import com.syvero.house.publish.post.m.content.QueryExplanationParams;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;

import app.houseprice.HousePriceApi;

import java.lang.reflect.Type;

public class GuestRequirementApi {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8661499911295535310L;

    public static void queryGuestRequirement(Context context, String houseGuid, final NetCallback callback) {

        FlashChange change = $flashChange;
        // When the static hook is set, the whole call is handed to it and no request is built.
        if (change != null) {

            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;)V", context, houseGuid, callback);
            return;
        }

        // The house id is wrapped in a QueryExplanationParams and turned into request parameters
        // by RequestParams.
        QueryExplanationParams request = new QueryExplanationParams();
        request.houseGuid = houseGuid;

        // The reply is read as a GuestRequirementResponse through an anonymous TypeToken.
        Type responseType = new TypeToken<GuestRequirementResponse>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5379734786673402645L;

        }.getType();
        ParamRequest postQueryMap = RequestParams.getRequestParams(request);
        // Uses the same HousePriceApi headers as the check-in explanation call; the tag equals the
        // path, and both success and failure go straight to the given callback.
        new RequestConfig.Builder<Object>().addHeader(HousePriceApi.buildHeaders()).setParams(postQueryMap).setResponseType(responseType).setTag("/merchant-web/v2/app/house/queryIndoorPermits").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/queryIndoorPermits").create(context, callback);
    }

}
