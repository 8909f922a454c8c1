package log;

import com.syvero.base.util.JsonUtils2;

/** JSON text or UTF-8 bytes of an IM frame to an object; null when the input does not parse. */
public class JsonConvert {

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return JsonUtils2.fromJson(json, type);
        } catch (RuntimeException e) {
            NovaLogger.log("JsonConvert.fromJson failed: " + e.getMessage());
            return null;
        }
    }

    public static <T> T fromJson(byte[] json, Class<T> type) {
        try {
            return JsonUtils2.fromJson(json, type);
        } catch (RuntimeException e) {
            NovaLogger.log("JsonConvert.fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
