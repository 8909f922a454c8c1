/*
 * get, getInstance and getGson all return JsonUtils.gson(), and fromJson parses with it, so the
 * names differ only in spelling.
 */
package unnamed;

import com.google.gson.Gson;

/** The project's Gson (see {@link JsonUtils#gson()}). */
public class GsonProvider {

    public static Gson get() {
        return JsonUtils.gson();
    }

    public static Gson getInstance() {
        return get();
    }

    public static Gson getGson() {
        return get();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return get().fromJson(json, type);
    }
}
