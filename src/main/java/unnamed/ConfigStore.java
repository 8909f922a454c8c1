package unnamed;

import java.lang.reflect.Type;

/** Stored configuration (server config, buckets, cached prompts) in the local preference store of {@link PreferenceUtil}. */
public class ConfigStore extends PreferenceUtil {

    public static <T> T get(String type, String key, Type typeOfT) {
        return getObject(type, key, typeOfT);
    }

    public static <T> T getConfig(String type, String key, Type typeOfT) {
        return getObject(type, key, typeOfT);
    }

    public static void putConfig(String type, String key, Object value) {
        putObject(type, key, value);
    }

    /** A value of the default store. */
    public static void put(String key, String value) {
        putString(null, key, value);
    }

    /** One named store, for reading and writing several of its values. */
    public static Section open(String type) {
        return new Section(type);
    }

    public static class Section {
        private final String type;

        Section(String type) {
            this.type = type;
        }

        /** The stored text, null when there is none. */
        public String getString(String key) {
            return PreferenceUtil.getString(type, key, null);
        }

        public Section putString(String key, String value) {
            PreferenceUtil.putString(type, key, value);
            return this;
        }

        /** The stored number, defaultValue when there is none (or the text is not a number). */
        public long getLong(String key, long defaultValue) {
            String value = getString(key);
            try {
                return value == null ? defaultValue : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        public Section putLong(String key, long value) {
            return putString(key, String.valueOf(value));
        }
    }
}
