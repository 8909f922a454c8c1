/*
 * Builds the JSON envelopes the bridge exchanges with the page. A call message carries handlerName
 * and a generated callbackId. A reply wraps a responseData object next to the responseId it
 * answers; responseData holds ret, the payload under data and, for errors, errcode and errmsg.
 * Every method is static and keeps no state, so each call returns a new object.
 */
package app.webbridge;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.utils.HyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议数据
 */
public class BridgeMessages {
    /**
     * When this hook is set, each method below hands its arguments to it and returns its result
     * instead of running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8982361301020328923L;

    /**
     * Returns an empty object when handlerName is null or empty, so such a message has no
     * callbackId. The callbackId joins the counter i with Math.random(), e.g. i=3 gives
     * "syvero_cb_3-0.41...". The random part keeps ids apart even when i repeats.
     */
    public static JSONObject buildCallMessage(int i, String handlerName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (JSONObject) flashChange._access$dispatch("a.(ILjava/lang/String;)Lorg/json/JSONObject;", new Integer(i), handlerName);
        }
        JSONObject message = new JSONObject();
        if (TextUtils.isEmpty(handlerName)) {
            return message;
        }
        try {
            message.put("handlerName", handlerName);
            message.put("callbackId", String.valueOf("syvero_cb_" + i + "-" + Math.random()));
            return message;
        } catch (JSONException e) {
            return message;
        }
    }

    /**
     * Example: responseId "cb1", code 2 and message "bad" give
     * {"responseData":{"ret":false,"errcode":2,"errmsg":"bad","data":{...}},"responseId":"cb1"}.
     * If a put throws, the error is logged and the partly filled object is still returned.
     */
    public static JSONObject buildErrorResponse(String responseId, int errorCode, String errorMessage, JSONObject data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (JSONObject) flashChange._access$dispatch("a.(Ljava/lang/String;ILjava/lang/String;Lorg/json/JSONObject;)Lorg/json/JSONObject;", responseId, new Integer(errorCode), errorMessage, data);
        }
        JSONObject responseData = new JSONObject();
        JSONObject response = new JSONObject();
        try {
            responseData.put("ret", false);
            responseData.put("errcode", errorCode);
            responseData.put("errmsg", errorMessage);
            responseData.put("data", data);
            response.put("responseData", responseData);
            response.put("responseId", responseId);
        } catch (JSONException e) {
            HyLog.logError("HyTag", e.getMessage());
        }
        return response;
    }

    /**
     * Same envelope as buildErrorResponse, but with ret true and no errcode or errmsg; a put
     * failure is likewise only logged.
     */
    public static JSONObject buildSuccessResponse(String responseId, JSONObject data) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (JSONObject) flashChange._access$dispatch("a.(Ljava/lang/String;Lorg/json/JSONObject;)Lorg/json/JSONObject;", responseId, data);
        }
        JSONObject responseData = new JSONObject();
        JSONObject response = new JSONObject();
        try {
            responseData.put("ret", true);
            responseData.put("data", data);
            response.put("responseData", responseData);
            response.put("responseId", responseId);
        } catch (JSONException e) {
            HyLog.logError("HyTag", e.getMessage());
        }
        return response;
    }
}
