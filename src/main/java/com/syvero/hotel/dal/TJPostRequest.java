/*
 * A POST request that turns a params object into JSON and sends it to the URL for a request type.
 * The constructor serializes and sends right after the superclass setup. When the reply arrives,
 * its body is decoded with the header charset and returned as a String or parsed into mClass. init
 * marks the body as JSON and adds an "ab" header and a client header.
 */
package com.syvero.hotel.dal;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.TJRequest;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;

import java.lang.reflect.Type;

import com.syvero.base.util.AppEnvUtils;
import unnamed.GsonProvider;
import unnamed.LogUtil;
import unnamed.PreferenceUtils;
import request.RequestBuilder;

@NBSInstrumented
public class TJPostRequest<T> extends TJRequest<T> {
    /**
     * flash change 必须加的
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2751503502492466018L;

    /**
     * Target type for parsing the reply; String.class means the raw text is returned.
     */
    public Class<T> mClass;

    public TJPostRequest(EnumRequestType enumRequestType, Class classType,
                         AbsSyveRoRequestParams params, Type paramType,
                         Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method code 1 is Volley's POST.
        super(1, ApiHelper.getFunctionUrl(enumRequestType), listener, errorListener);
        // The body is sent before mClass is set; sendToServer does not read it.
        sendToServer(params, paramType);

        mClass = classType;
    }

    public void sendToServer(AbsSyveRoRequestParams params, Type paramType) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("sendToServer.(Lcom/syvero/hotel/common/net/request/AbsSyveRoRequestParams;Ljava/lang/reflect/Type;)V", this, params, paramType);
            return;
        }

        // params.init() runs first, so whatever it fills in is included in the JSON.
        params.init();
        String paramterStr;
        Gson gson = GsonProvider.getGson();
        // A non-null Gson always passes this check, so serialization goes through
        // NBSGsonInstrumentation.toJson.
        if (!(gson instanceof Gson)) {
            paramterStr = gson.toJson(params, paramType);
        } else {
            paramterStr = NBSGsonInstrumentation.toJson(gson, params, paramType);
        }

        LogUtil.debug("send:%s", "url: " + getUrl() + " paramter: " + paramterStr);
        super.send(paramterStr);
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Response) change._access$dispatch("parseNetworkResponse.(Laan;)Laas;", this, response);
        }

        String parsed = "";
        try {
            // Uses the charset from the response headers, or utf-8 when none is given; if decoding
            // throws, parsed stays empty.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
        } catch (Exception e) {
        }
        // Both branches attach cache headers parsed from the same response.
        if (mClass == String.class) {
            return Response.success((T) parsed, HttpHeaderParser.parseCacheHeaders(response));
        } else {
            return Response.success(GsonProvider.fromJson(parsed, mClass), HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    @Override
    public void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;

        }

        super.init();
        contentType(PROTOCOL_CONTENT_TYPE_JSON);
        // The "ab" value is an int read from preferences, 0 when not stored.
        header("ab", Integer.valueOf(PreferenceUtils.getInt("client_login", "ab_flag", 0)));
        header("X-App-Client", AppEnvUtils.getAppClient().toString());
    }

    /**
     * Exposes the superclass init so the hook can call it.
     */
    public void super$init() {
        super.init();
    }

    /**
     * Exposes the superclass send so the hook can call it.
     */
    public RequestBuilder<T> super$send(CharSequence sequence) {
        return super.send(sequence);
    }
}
