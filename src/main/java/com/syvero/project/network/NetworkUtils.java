package com.syvero.project.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.syvero.base.util.AppEnvUtils;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.modle.ParamClient;
import com.syvero.project.network.modle.ParamStore;
import com.syvero.project.network.modle.ParamUser;

import java.util.HashMap;
import java.util.UUID;

/** The request's client and headers, and the state of the device's network. */
public class NetworkUtils {

    /** The kind of connection; getType() is the number that pages and reports get. */
    public enum NetworkState {
        None(0), Wifi(1), Mobile(2);

        private final int type;

        NetworkState(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The client of a request body, with a fresh trace id. */
    public static ParamClient getClient() {
        AppInsntance app = AppInsntance.getInstance();
        ParamClient client = new ParamClient();
        client.appId = app.getAppId();
        client.appVersion = app.getVersionName();
        client.appVersionCode = app.getVersionCode();
        client.channel = app.getChannelCode();
        client.deviceId = app.getDeviceID();
        client.tid = app.getTId();
        client.network = app.getNet();
        client.traceid = System.currentTimeMillis() + "_" + UUID.randomUUID();
        return client;
    }

    /** The headers of the app's own pages and calls: client, login token, store and process id. */
    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("X-App-Client", AppEnvUtils.getAppClient());
        ParamUser user = ParamUser.getUserParam();
        if (user != null && !TextUtils.isEmpty(user.userToken)) {
            headers.put("TJ-LOGIN-TOKEN", user.userToken);
        }
        ParamStore store = ParamStore.getStoreParam();
        if (store != null && !TextUtils.isEmpty(store.groupGuid)) {
            headers.put("groupGuid", store.groupGuid);
        }
        String pid = AppInsntance.getInstance().getPid();
        if (!TextUtils.isEmpty(pid)) {
            headers.put("x-app-pid", pid);
        }
        return headers;
    }

    /** getHeaders() with the app's user agent, for calls made outside the request queue. */
    public static HashMap<String, String> getMainHeaders(Context context) {
        HashMap<String, String> headers = getHeaders();
        String userAgent = AppInsntance.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("User-Agent", userAgent);
        }
        return headers;
    }

    public static NetworkState getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkState.None;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.Wifi : NetworkState.Mobile;
    }

    public static boolean netWorkIsAvailable(Context context) {
        return getNetworkState(context) != NetworkState.None;
    }
}
