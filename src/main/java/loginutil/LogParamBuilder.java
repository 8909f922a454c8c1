package loginutil;

import org.json.JSONObject;

/** The JSON of a login log event: {"reason": what happened, "type": the login way}. */
public class LogParamBuilder {

    public static JSONObject build(String reason, String type) {
        JSONObject json = new JSONObject();
        try {
            json.put("reason", reason == null ? "" : reason);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
