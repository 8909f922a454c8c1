package ctrip.android.httpv2.event;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.EventListener;

/** One {@link CTHTTPNetEventListener} per call, recording into the JSON object the request carries as its tag. */
public class CTHTTPNetEventListenerFactory implements EventListener.Factory {

    @Override
    public EventListener create(Call call) {
        return new CTHTTPNetEventListener(call.request().tag(JSONObject.class));
    }
}
