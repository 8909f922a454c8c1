/*
 * Bridges CtripEventCenter and JS. addEventListener registers, under this React context and an
 * event name, a handler that tags each received event with eventName and sequenceId. The handler
 * emits it on the shared "crn_inner_event" channel through the device event emitter. sendEvent
 * converts a JS map to JSON and posts it to the event center, and it also traces "doPayOperation"
 * events. When the catalyst instance is destroyed, every registration made under this context is
 * removed.
 */
package ctrip.android.reactnative.modules;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeCRNEventSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@ReactModule(name = NativeCRNEventModule.NAME)
public class NativeCRNEventModule extends NativeCRNEventSpec {
    public static final String NAME = "CRNEvent";

    /**
     * All listeners share this one JS event, so JS tells them apart by the eventName and
     * sequenceId fields.
     */
    private final static String EVENT_NAME = "crn_inner_event";
    public NativeCRNEventModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * for js to add event listener
     */
    @Override
    public void addEventListener(final String eventName, final String sequenceId, final Callback callback) {
        CtripEventCenter.getInstance().register(
                getReactApplicationContext(), eventName, new CtripEventCenter.OnInvokeResponseCallback() {

                    @Override
                    public void invokeResponseCallback(String arg0, JSONObject request) {
                        WritableNativeMap eventMap = null;
                        // A null request still emits an event, with only the two tag fields.
                        if (request == null) {
                            eventMap = new WritableNativeMap();
                        } else {
                            eventMap = ReactNativeJson.convertJsonToMap(request);
                        }
                        // The callback only gates emission: a null callback suppresses the event,
                        // and the callback itself is never invoked.
                        if (eventMap == null || callback == null) {
                            return;
                        }
                        eventMap.putString("eventName", eventName);
                        eventMap.putString("sequenceId", sequenceId);
                        ReactApplicationContext ctx = NativeCRNEventModule.this.getReactApplicationContext();
                        if (ctx == null)
                            return;
                        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(EVENT_NAME, eventMap);
                    }
                });
    }

    /**
     * remove js event listener
     */
    @Override
    public void removeEventListener(String eventName) {
        // Unregisters by context and event name only; no sequenceId is involved.
        CtripEventCenter.getInstance().unregister(getReactApplicationContext(), eventName);
    }

    /**
     * for js to send event
     */
    @Override
    public void sendEvent(String eventName, ReadableMap map) {
        JSONObject eventData = ReactNativeJson.convertMapToJson(map);
        // The message is posted before the empty-name check, so that check only decides whether
        // tracing runs.
        CtripEventCenter.getInstance().sendMessage(eventName, eventData);

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        if ("doPayOperation".equals(eventName)) {
            Map<String, String> data = null;
            // Null or empty event data still logs the trace, but with null data.
            if (eventData != null && eventData.length() > 0) {
                data = new HashMap<>();
                String eventDataStr = eventData.toString();
                data.put("abnormal_even_value", eventDataStr);
            }
            UBTLogUtil.logDevTrace("app_crn_abnormal_even", data);
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        ReactApplicationContext context = getReactApplicationContext();
        if (context != null) {
            try {
                // Any throwable is swallowed so module teardown continues.
                CtripEventCenter.getInstance().unregisterAll(context);
            } catch (Throwable e) {

            }
        }
    }
}
