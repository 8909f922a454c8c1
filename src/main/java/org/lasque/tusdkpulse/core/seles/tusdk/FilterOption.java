package org.lasque.tusdkpulse.core.seles.tusdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One filter of a filter group: ids, code, name, thumbnail name, encryption kind and its default
 * arguments (key to value).
 */
public class FilterOption {
    public long id;
    public long groupId;
    public String code;
    public String name;
    public String thumb;
    public int encryptType;
    public boolean isInternal;
    public Map<String, String> args = new HashMap<>();

    public FilterOption() {
    }

    /** From a filter entry of the SDK's material JSON (id, code, name, thumb, args). */
    public FilterOption(JSONObject json, long groupId) {
        this.groupId = groupId;
        id = json.optLong("id");
        code = json.optString("code", null);
        name = json.optString("name", null);
        thumb = json.optString("thumb", null);
        encryptType = json.optInt("encrypt_type");
        JSONObject a = json.optJSONObject("args");
        if (a != null) {
            for (Iterator<String> it = a.keys(); it.hasNext(); ) {
                String k = it.next();
                args.put(k, a.optString(k));
            }
        }
    }

    public FilterOption copy() {
        FilterOption o = new FilterOption();
        o.id = id;
        o.groupId = groupId;
        o.code = code;
        o.name = name;
        o.thumb = thumb;
        o.encryptType = encryptType;
        o.isInternal = isInternal;
        o.args = new HashMap<>(args);
        return o;
    }
}
