package ctrip.android.http;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.params.DefaultCTHTTPParamsPolicy;

/**
 * The "head" of an SOA request body: the app's common head (system code, language, auth, client id, version, …)
 * with an "extension" list of {name, value} pairs.
 */
public class SOABodyHeadHelper {

    private static JSONObject commonHead() {
        JSONObject head = new DefaultCTHTTPParamsPolicy().getSOAHead();
        return head != null ? head : new JSONObject();
    }

    private static JSONObject pair(Object name, Object value) {
        JSONObject item = new JSONObject();
        item.put("name", name);
        item.put("value", value);
        return item;
    }

    /** The head with one extension pair for each entry of the map. */
    public static JSONObject buildRequestHeadForFastjson(Map<String, Object> extension) {
        JSONObject head = commonHead();
        JSONArray list = new JSONArray();
        if (extension != null) {
            for (Map.Entry<String, Object> e : extension.entrySet()) {
                list.add(pair(e.getKey(), e.getValue()));
            }
        }
        head.put("extension", list);
        return head;
    }

    /** As {@link #buildRequestHeadForFastjson}, as an org.json object. */
    public static org.json.JSONObject buildRequestHead(Map<String, Object> extension) {
        try {
            return new org.json.JSONObject(buildRequestHeadForFastjson(extension).toJSONString());
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }

    /** The head for a request from a CRN page, whose extension pairs come as name/value maps. */
    public static JSONObject buildRequestHeadForCRN(List<Map<String, String>> extension, String url) {
        JSONObject head = commonHead();
        JSONArray list = new JSONArray();
        if (extension != null) {
            for (Map<String, String> item : extension) {
                if (item != null && item.get("name") != null) {
                    list.add(pair(item.get("name"), item.get("value")));
                }
            }
        }
        head.put("extension", list);
        return head;
    }

    /** The extension list of a request's own SOA extensions. */
    public static JSONArray customerSOAHeadExtension(List<CTHTTPRequest.SOAExtension> extensions, String url) {
        JSONArray list = new JSONArray();
        if (extensions != null) {
            for (CTHTTPRequest.SOAExtension e : extensions) {
                if (e != null && e.name != null) {
                    list.add(pair(e.name, e.value));
                }
            }
        }
        return list;
    }
}
