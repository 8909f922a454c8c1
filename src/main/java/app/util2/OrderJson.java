/*
 * Builds JSON payloads that always carry the three shared static fields orderID, orderNode and
 * payToken, optionally with extra keys. Callers set the statics first. Each call returns a new
 * object that reads their current values.
 */
package app.util2;

import com.syvero.flash.core.runtime.FlashChange;

import org.json.JSONObject;

public class OrderJson {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8575270448798484338L;

    /**
     * Global state read by every builder at call time; it defaults to "0", "0" and an empty token.
     */
    public static String orderNode = "0";
    public static String orderId = "0";
    public static String payToken = "";

    public static JSONObject baseJson() {
        JSONObject jobj = new JSONObject();
        // JSON errors are printed and the partly filled object is still returned.
        try {
            jobj.put("orderID", orderId);
            jobj.put("orderNode", orderNode);
            jobj.put("payToken", payToken);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jobj;
    }

    /**
     * Adds one key to the base fields; a key equal to a base field name replaces that field's
     * value.
     */
    public static JSONObject jsonWith(String key, String value) {
        JSONObject jobj = baseJson();
        try {
            jobj.put(key, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jobj;
    }

    /**
     * Adds reason and type to the base fields.
     */
    public static JSONObject failureJson(String reason, String type) {
        JSONObject jobj = baseJson();
        try {
            jobj.put("reason", reason);
            jobj.put("type", type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jobj;
    }
}
