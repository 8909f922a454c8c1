/*
 * Static helper that sends a piece of check-in explanation text to the CRM host's sensitive-word
 * check and passes the parsed reply to the caller's callback.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.m.content.CheckInExplainModel;
import com.syvero.house.publish.post.m.content.CheckInExplainParams;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import app.houseprice.HousePriceApi;

import java.lang.reflect.Type;

public class CheckInExplainApi {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 5186561504529779255L;

    /**
     * 检测敏感词
     */
    public static void requestCheckInExplainSensitiveWord(Context context, String content, final NetCallback callback) {

        // When the static hook is set, the whole call is handed to it and no request is built.
        FlashChange change = $flashChange;
        if (change != null) {

            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Lcom/syvero/base/net/NetCallback;)V", context, content, callback);
            return;
        }

        // The text is wrapped in a CheckInExplainParams and turned into request parameters by
        // RequestParams.
        CheckInExplainParams request = new CheckInExplainParams();
        request.content = content;

        // The anonymous TypeToken subclass keeps the generic argument for Gson, so the reply is
        // read as SimpleResponse<CheckInExplainModel>.
        Type responseType = new TypeToken<SimpleResponse<CheckInExplainModel>>() {

            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1189366483888895562L;

        }.getType();
        ParamRequest postQueryMap = RequestParams.getRequestParams(request);
        // Headers from HousePriceApi are added, and the tag is the same path as the URL, so a
        // shared callback can tell this reply apart; success and failure both go straight to the
        // given callback.
        new RequestConfig.Builder<Object>().addHeader(HousePriceApi.buildHeaders()).setParams(postQueryMap).setResponseType(responseType).setTag("/merchant-web/v2/app/house/checkinExplainSensitiveWord").setUrl(HostConfig2.getHost("CRM") + "/merchant-web/v2/app/house/checkinExplainSensitiveWord").create(context, callback);
    }

}
