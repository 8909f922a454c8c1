/*
 * Sends an asynchronous lookup request built from a BaseParam, joining the "NOVA_HOST" base host
 * from HostConfig2 with a query path, and hands the response to the caller's NetCallback as a
 * YaccaListResult.
 */
package com.syvero.cock.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.cock.model.BaseParam;
import com.syvero.cock.model.YaccaListResult;
import com.syvero.project.config.HostConfig2;

import java.lang.reflect.Type;

public class RemoteSvcProxy {
    private final Context context;

    public RemoteSvcProxy(Context context, Handler handler) {
        // Keeps the application context rather than the passed one.
        this.context = context.getApplicationContext();
    }

    public void sendAsync(BaseParam paramS, final NetCallback callback) {
        Log.d("RemoteSvcProxy","sendAsync");
        Type type = new TypeToken<YaccaListResult>() {
        }.getType();
        String url = "/getHost" + "?nid=" + paramS.nid;
        // The ip parameter is added only when non-empty; for example, nid 5 with empty ip yields
        // "/getHost?nid=5".
        if (!TextUtils.isEmpty(paramS.ip)) {
            url += "&ip=" + paramS.ip;
        }
        new RequestConfig.Builder<>().setResponseType(type).setMethod(0)
                .setUrl(HostConfig2.getHost("NOVA_HOST") + url).create(context, callback);
    }


}
