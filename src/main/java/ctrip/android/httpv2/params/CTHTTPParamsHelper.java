package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPRequest;

/** A request body as a map of its fields (a map as it is, a JSON object or a bean through fastjson). */
public class CTHTTPParamsHelper {

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parseParams(CTHTTPRequest request) {
        Object body = request == null ? null : request.getBodyData();
        if (body == null) {
            return null;
        }
        Map<String, Object> params = new HashMap<>();
        if (body instanceof Map) {
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) body).entrySet()) {
                params.put(String.valueOf(e.getKey()), e.getValue());
            }
            return params;
        }
        if (body instanceof org.json.JSONObject || body instanceof String) {
            params.putAll(JSON.parseObject(body.toString()));
            return params;
        }
        Object json = JSON.toJSON(body);
        if (json instanceof Map) {
            params.putAll((Map<String, Object>) json);
            return params;
        }
        return null;
    }
}
