package unnamed;

import java.lang.reflect.Type;

/** Text checks and formatting, and JSON to and from objects with the project's Gson. */
public final class CharSequenceUtil {

    private CharSequenceUtil() {
    }

    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }

    /** The number with at most places decimals, no trailing zeros: see {@link StringUtils2#formatPrice}. */
    public static String formatNumber(float number, int places) {
        return StringUtils2.formatPrice(number, places);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GsonProvider.get().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonProvider.get().fromJson(json, type);
    }

    public static String toJson(Object o) {
        return GsonProvider.get().toJson(o);
    }
}
