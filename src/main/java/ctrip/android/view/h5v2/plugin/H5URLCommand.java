package ctrip.android.view.h5v2.plugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One bridge call from a page, as the JSON string the page passes: the arguments, and the tag name
 * its answer is called back with ({"callback_tagname": "...", "param": {...}}).
 */
public class H5URLCommand {
    private JSONObject argumentsDict = new JSONObject();
    private String callbackTagName = "";

    public H5URLCommand(String commandString) {
        if (commandString == null || commandString.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(commandString);
            callbackTagName = json.optString("callback_tagname", "");
            JSONObject param = json.optJSONObject("param");
            if (param != null) {
                argumentsDict = param;
            }
        } catch (JSONException ignored) {
        }
    }

    public JSONObject getArgumentsDict() {
        return argumentsDict;
    }

    public String getCallbackTagName() {
        return callbackTagName;
    }
}
