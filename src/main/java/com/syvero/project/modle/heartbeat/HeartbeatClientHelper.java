/*
 * Sends one heartbeat POST built from what HeartbeatInstance holds and keeps the reply. The
 * instance is created eagerly, and init() stores a context that every later request uses.
 * externalPerformHeartbeatRequest() copies the uid, session, platform, API level and version into
 * the params and posts them to the CLIENT host plus "/heartbeat". It passes a parsed
 * HeartbeatModel to AppInsntance.setGlobalHearbeatModel.
 */
package com.syvero.project.modle.heartbeat;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.net.heartbeat.HeartbeatInstance;
import com.syvero.base.net.heartbeat.HeartbeatModel;
import com.syvero.project.config.HostConfig2;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.network.SimpleResponse;

import java.util.HashMap;

/**
 * Asks the server for the heartbeat (the salt, its version and the URLs whose bodies are sealed)
 * and hands the answer to AppInsntance, which fills HeartbeatInstance for the requests.
 */
public class HeartbeatClientHelper {
    private static final HeartbeatClientHelper INSTANCE = new HeartbeatClientHelper();
    /**
     * Null until init() runs; the request then falls back to the Application held by AppInsntance.
     */
    private Context context;

    public static HeartbeatClientHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context stops this long-lived singleton from holding on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sends one heartbeat now; the device and session it reports are those HeartbeatInstance holds. */
    public void externalPerformHeartbeatRequest() {
        HeartbeatInstance hb = HeartbeatInstance.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", hb.getUid());
        params.put("sessionId", hb.getSessionId());
        params.put("platform", hb.getPlatform());
        params.put("apiLevel", hb.getApi_level());
        params.put("ver", hb.getVer());
        // The response type tells the parser to read a SimpleResponse wrapping a HeartbeatModel.
        new RequestConfig.Builder<>().setParams(params)
                .setResponseType(new TypeToken<SimpleResponse<HeartbeatModel>>() {
                }.getType())
                .setUrl(HostConfig2.getHost("CLIENT") + "/heartbeat")
                .setContext(context != null ? context : AppInsntance.getInstance().getApplication())
                .create(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        // The instanceof check passes over null or any other content, so only a
                        // parsed model replaces the stored one.
                        if (content instanceof HeartbeatModel) {
                            AppInsntance.getInstance().setGlobalHearbeatModel((HeartbeatModel) content);
                        }
                    }

                    // An error changes nothing; the previously stored model stays in use and no
                    // retry is made here.
                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }
}
