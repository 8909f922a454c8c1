/*
 * A Volley request that turns the raw HTTP response body into an instance of the class given at
 * construction, using the shared Gson from TJNetworkManager. It wraps the parsed object in a
 * successful Response together with cache metadata taken from the response headers. The listeners
 * are passed straight to BaseRequest.
 */
package com.syvero.project.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.base.net.BaseRequest;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.UnsupportedEncodingException;

import unnamed.LogUtil;

@NBSInstrumented
public class SyveRoRequest<T> extends BaseRequest<T> {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -5579617934106778882L;
    /**
     * This is the target type for JSON parsing and must match the T that the listener expects.
     */
    private Class<T> mClass;

    public SyveRoRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener
            , Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mClass = clazz;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse response) {
        // When the static $flashChange hook is set, parsing is delegated to its _access$dispatch
        // and the body below is skipped.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (Response) flashChange._access$dispatch("parseNetworkResponse.(Llm;)Llr;",
                    new Object[]{this, response});
        }
        try {
            // The body is decoded with the charset from the response headers (UTF-8 if none is
            // given) before JSON parsing.
            String mString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Gson mGson = TJNetworkManager.getJsonHelper();
            final Class<T> myClass = mClass;

            // For any non-null helper the instanceof test holds, so parsing goes through
            // NBSGsonInstrumentation.fromJson.
            T myData = mGson instanceof Gson ? NBSGsonInstrumentation.fromJson(mGson, mString, myClass) : mGson.fromJson(mString, myClass);


            // JSON errors thrown by fromJson are not caught here; only the charset and
            // out-of-memory cases below become Response.error.
            return Response.success(myData,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            LogUtil.d("message", e.getMessage());
            return Response.error(new VolleyError(e));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return Response.error(new VolleyError(e));
        }
    }

}
