package com.ctrip.ubt.mobile;

import android.content.Context;
import android.util.Log;

import com.ctrip.ubt.mobile.common.DispatcherContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The UBT agent's public face, as a plain recorder: it keeps the ids, environment and global
 * variables the app hands it, and writes each trace and metric to the log (nothing is uploaded).
 * No page view is started through it here, so the current page stays empty.
 */
public class UBTMobileAgent {
    private static final String TAG = "UBTMobileAgent";
    private static final UBTMobileAgent INSTANCE = new UBTMobileAgent();

    private volatile String appId = "";
    private volatile String clientCode = "";
    private volatile Environment currentEnv = Environment.PRD;
    private volatile Map<String, String> currentPage;
    private final Map<String, Object> globalVars = Collections.synchronizedMap(new HashMap<String, Object>());

    public static UBTMobileAgent getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String clientCode, boolean self, Environment env) {
        this.appId = appId == null ? "" : appId;
        this.clientCode = clientCode == null ? "" : clientCode;
        if (env != null) {
            this.currentEnv = env;
        }
        DispatcherContext.getInstance().init(context);
        Log.d(TAG, "init appId=" + this.appId + " env=" + currentEnv + " self=" + self);
    }

    /** The visitor id: the client code the app gave at init ("" before). */
    public String getVid() {
        return clientCode;
    }

    public String getClientCode() {
        return clientCode;
    }

    public Environment getCurrentEnv() {
        return currentEnv;
    }

    public void setCurrentEnv(Environment env) {
        if (env != null) {
            currentEnv = env;
        }
    }

    /** Restrict mode (collection limited by the privacy settings) is never entered here. */
    public boolean isRestrictMode() {
        return false;
    }

    public void setGlobalVars(Map<String, ?> vars) {
        if (vars != null) {
            globalVars.putAll(vars);
        }
    }

    public void sendMetric(String name, Number value, Map<String, String> tags) {
        Log.d(TAG, "metric " + name + "=" + value + " " + tags + " " + globalVars);
    }

    public void debugTrace(String name, Map<String, String> tags, Map<String, String> extra) {
        Log.d(TAG, "trace " + name + " " + tags + (extra != null ? " " + extra : ""));
    }

    /** A ctrip-ubt:// link (debug QR codes): recorded, no debug session is opened. */
    public void processURL(String url) {
        Log.d(TAG, "url " + url);
    }

    public Map<String, String> getCurrentPage() {
        return currentPage;
    }

    public String getPageID() {
        Map<String, String> page = currentPage;
        return page != null && page.get("pageId") != null ? page.get("pageId") : "";
    }

    public void endPageView() {
        currentPage = null;
    }
}
