package com.syvero.project.network;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.syvero.flash.core.runtime.FlashChange;

import java.io.UnsupportedEncodingException;

import unnamed.BaseRequest;
import unnamed.GsonFactory;
import unnamed.LogUtil;
import unnamed.NetworkCallbacks;
import unnamed.NetworkResponse;
import unnamed.RequestError;

/**
 * Volley-style request that decodes the response body as JSON into the class given at
 * construction.
 */
@NBSInstrumented
public class SyveRoRequest<T> extends BaseRequest<T> {

    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -5579617934106778882L;
    private Class<T> mClass;

    public SyveRoRequest(int method, String url, Class<T> clazz, NetworkCallbacks.SuccessCallback<T> listener
            , NetworkCallbacks.ErrorCallback errorListener) {
        super(method, url, listener, errorListener);
        mClass = clazz;
    }

    @Override
    public NetworkCallbacks<T> parseNetworkResponse(NetworkResponse response) {
        // When a runtime patch is installed, the call is forwarded to it and the code below is
        // skipped; the same guard appears in the other patched classes.
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (NetworkCallbacks) flashChange._access$dispatch("parseNetworkResponse.(Llm;)Llr;",
                    new Object[]{this, response});
        }
        try {
            // The body is decoded with the charset from the response headers before JSON parsing.
            String mString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Gson mGson = GsonFactory.getGson();
            final Class<T> myClass = mClass;

            // The Gson instance is routed through the monitoring agent's wrapper so parsing is
            // recorded.
            T myData = mGson instanceof Gson ? (T) NBSGsonInstrumentation.fromJson((Gson) mGson, mString, myClass) : mGson.fromJson(mString, myClass);


            return NetworkCallbacks.success(myData,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            LogUtil.d("message", e.getMessage());
            return NetworkCallbacks.error(new RequestError(e));
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return NetworkCallbacks.error(new RequestError(e));
        }
    }

}
