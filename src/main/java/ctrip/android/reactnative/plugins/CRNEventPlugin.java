/*
 * Connects JS to CtripEventCenter. addEventListener registers, per activity and event name, a
 * handler that forwards each event's payload to JS. removeEventListener drops that registration,
 * and sendEvent publishes a named event with an optional JSON payload. Forwarded payloads are
 * tagged with eventName and sequenceId and sent under one shared bridge event name. None of the
 * three methods sends a result back.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.crn.utils.ReactNativeJson;

public class CRNEventPlugin implements CRNPlugin {

    /**
     * Every forwarded event uses this single name, so JS tells them apart by the eventName and
     * sequenceId fields.
     */
    private final static String EVENT_NAME = "crn_inner_event";

    @CRNPluginMethod("addEventListener")
    public void addEventListener(final Activity activity,final String funName, ReadableMap map, final Callback callback){
        JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
        // A map that cannot be converted is ignored silently, with no registration and no
        // callback.
        if(jsonObject == null){
            return;
        }
        String eventName = null;
        String sequenceId = null;
        try {
            // A missing or non-string field is logged and left null, and registration still goes
            // ahead with whatever values were read.
            eventName = (String)jsonObject.get("eventName");
            sequenceId = (String)jsonObject.get("sequenceId");
        }catch (JSONException | ClassCastException e){
            e.printStackTrace();
        }
        // Final copies so the anonymous handler can attach the tags to each later event.
        final String tempName = eventName;
        final String tempID = sequenceId;
        // The registration is keyed by activity and event name; removeEventListener with the same
        // pair undoes it.
        CtripEventCenter.getInstance().register(activity, eventName, new CtripEventCenter.OnInvokeResponseCallback() {
            @Override
            public void invokeResponseCallback(String eventName, JSONObject jsonObject) {
                WritableNativeMap writableMap = null;
                // A null payload still produces an empty map, so JS receives the tags even when an
                // event has no data.
                if (jsonObject == null) {
                    writableMap = new WritableNativeMap();
                }else{
                    writableMap = ReactNativeJson.convertJsonToMap(jsonObject);
                }
                // A failed conversion or a null callback drops the event silently.
                if(writableMap != null && callback != null){
                    // The tags are set after conversion, so payload keys named eventName or
                    // sequenceId are replaced.
                    writableMap.putString("eventName",tempName);
                    writableMap.putString("sequenceId",tempID);
                    callback.invokeEvent(EVENT_NAME, writableMap);
                }
            }
        });
    }

    @CRNPluginMethod("removeEventListener")
    public void removeEventListener(final Activity activity,final String funName, ReadableMap map, final Callback callback){
        JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
        if(jsonObject == null){
            return;
        }
        String eventName = null;
        try {
            eventName = (String)jsonObject.get("eventName");
        }catch (JSONException | ClassCastException e){
            e.printStackTrace();
        }
        // Unregistering needs only the activity and event name; sequenceId plays no part here.
        CtripEventCenter.getInstance().unregister(activity, eventName);
    }

    @CRNPluginMethod("sendEvent")
    public void sendEvent(final Activity activity,final String funName, ReadableMap map, Callback callback){
        JSONObject jsonObject = ReactNativeJson.convertMapToJson(map);
        if(jsonObject == null){
            return;
        }
        String eventName = null;
        JSONObject eventInfo = null;
        try {
            eventName = (String)jsonObject.get("eventName");
        }catch (JSONException | ClassCastException e){
            e.printStackTrace();
        }
        try {
            // eventInfo must be a nested JSON object; any other type, or a missing key, leaves it
            // null.
            eventInfo = (JSONObject)jsonObject.get("eventInfo");
        }catch (JSONException | ClassCastException e){
            e.printStackTrace();
        }
        // Sent even when eventName or eventInfo could not be read and is still null.
        CtripEventCenter.getInstance().sendMessage(eventName, eventInfo);
    }

    @Override
    public String getPluginName() {
        return "Event";
    }
}
