/*
 * Holds one bridge message as five strings and converts it to and from JSON. toJson builds the
 * object sent to the page, and parseList reads the page's array into messages. A call fills
 * handlerName and data, plus callbackId when it wants an answer. An answer fills responseId and
 * responseData. Both directions use the same key constants, so renaming one changes both the
 * writing and the reading.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the JS bridge queue: a call (handlerName, data and the callbackId to answer to)
 * or an answer (responseId naming the call, responseData).
 */
public class BridgeMessage {
    /**
     * Because toJson and parseList share these keys, a message written by toJson parses back with
     * the same fields.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /** The set fields as a JSON object; unset ones are left out. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the object rather than
            // written as JSON null.
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
            json.putOpt(RESPONSE_DATA, responseData);
            json.putOpt(RESPONSE_ID, responseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The messages of a JSON array of message objects (the page's queue); throws on text that is not one. */
    public static List<BridgeMessage> parseList(String jsonStr) throws JSONException {
        List<BridgeMessage> list = new ArrayList<BridgeMessage>();
        // Null or empty text returns an empty list without parsing.
        if (jsonStr == null || jsonStr.length() == 0) {
            return list;
        }
        // Text that is not an array, or an element that is not an object, throws JSONException to
        // the caller, and no partial list is returned.
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            BridgeMessage message = new BridgeMessage();
            // A key missing from an element leaves that field null, the same way toJson leaves
            // unset fields out.
            message.setCallbackId(json.has(CALLBACK_ID) ? json.getString(CALLBACK_ID) : null);
            message.setData(json.has(DATA) ? json.getString(DATA) : null);
            message.setHandlerName(json.has(HANDLER_NAME) ? json.getString(HANDLER_NAME) : null);
            message.setResponseData(json.has(RESPONSE_DATA) ? json.getString(RESPONSE_DATA) : null);
            message.setResponseId(json.has(RESPONSE_ID) ? json.getString(RESPONSE_ID) : null);
            list.add(message);
        }
        return list;
    }
}
