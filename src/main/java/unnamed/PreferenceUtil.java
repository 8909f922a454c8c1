/*
 * Reads and writes SharedPreferences files chosen by a type name, with many static aliases that
 * all funnel into a few get and put methods. Every write goes through edit(), which first records
 * the type in a registry file so that clear() can later walk all recorded types and empty them.
 * Reads go straight through prefs() and never register a type. Values are saved with apply(), and
 * objects pass through Gson as JSON strings. The context comes from FoundationContextHolder, so it
 * must be set before any call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ctrip.foundation.FoundationContextHolder;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

/**
 * Small local store on SharedPreferences: a value is kept under a type (the preferences file) and a key. Objects are
 * kept as JSON. The forms without a type use the default file. Every type written is remembered, so
 * {@link #clear()} can empty them all.
 */
public class PreferenceUtil {

    /**
     * Used when a type is null or empty, and by the forms without a type.
     */
    private static final String DEFAULT_TYPE = "syvero_preferences";
    /**
     * The registry file itself: its string set "types" lists every type name written through
     * edit().
     */
    private static final String TYPES = "syvero_preference_types";
    private static final PreferenceUtil INSTANCE = new PreferenceUtil();

    public static PreferenceUtil getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(String type) {
        Context c = FoundationContextHolder.getContext();
        String name = type == null || type.length() == 0 ? DEFAULT_TYPE : type;
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor edit(String type) {
        SharedPreferences reg = prefs(TYPES);
        Set<String> types = reg.getStringSet("types", new HashSet<String>());
        // A null type writes the default file without being listed; a type already listed skips
        // the registry write.
        if (type != null && !types.contains(type)) {
            // The set returned by getStringSet must not be modified, so a copy is extended and
            // stored instead.
            Set<String> copy = new HashSet<>(types);
            copy.add(type);
            reg.edit().putStringSet("types", copy).apply();
        }
        return prefs(type).edit();
    }

    // ---- strings ----

    public static String getString(String type, String key) {
        return getString(type, key, "");
    }

    public static String getString(String type, String key, String defValue) {
        return prefs(type).getString(key, defValue);
    }

    public static void putString(String type, String key, String value) {
        edit(type).putString(key, value).apply();
    }

    public static String get(String type, String key) {
        return getString(type, key, "");
    }

    public static String get(String type, String key, String defValue) {
        return getString(type, key, defValue);
    }

    public static String getValue(String type, String key) {
        return getString(type, key, "");
    }

    public static String getValueOrDefault(String type, String key, String defValue) {
        return getString(type, key, defValue);
    }

    public static String read(String type, String key) {
        return getString(type, key, "");
    }

    public static String getCache(String type, String key) {
        return getString(type, key, "");
    }

    /** The value kept for a screen, the class name being the type. */
    public static String getCache(Class<?> owner, String key) {
        // For example, a class a.b.Home with key k reads key k from the preferences file named
        // a.b.Home.
        return getString(owner.getName(), key, "");
    }

    public static String read(Class<?> owner, String key) {
        return getCache(owner, key);
    }

    public static void putCache(String type, String key, String value) {
        putString(type, key, value);
    }

    public static void putCache(Class<?> owner, String key, String value) {
        putString(owner.getName(), key, value);
    }

    public static void put(String type, String key, String value) {
        putString(type, key, value);
    }

    // ---- booleans ----

    public static boolean getBoolean(String key, boolean defValue) {
        return getBoolean(DEFAULT_TYPE, key, defValue);
    }

    public static boolean getBoolean(String type, String key, boolean defValue) {
        return prefs(type).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean(DEFAULT_TYPE, key, value);
    }

    public static void putBoolean(String type, String key, boolean value) {
        edit(type).putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(DEFAULT_TYPE, key, value);
    }

    public static void put(String type, String key, boolean value) {
        putBoolean(type, key, value);
    }

    // ---- numbers ----

    public static int getInt(String type, String key, int defValue) {
        return prefs(type).getInt(key, defValue);
    }

    public static void putInt(String type, String key, int value) {
        edit(type).putInt(key, value).apply();
    }

    public static void saveInt(String type, String key, int value) {
        putInt(type, key, value);
    }

    public static long getLong(String type, String key, long defValue) {
        return prefs(type).getLong(key, defValue);
    }

    public static void putLong(String type, String key, long value) {
        edit(type).putLong(key, value).apply();
    }

    // ---- objects as JSON ----

    public static void putObject(String type, String key, Object value) {
        // A null value is passed to putString as null, which SharedPreferences treats as removing
        // the key, so getObject then returns null.
        putString(type, key, value == null ? null : new Gson().toJson(value));
    }

    public static void save(String type, String key, Object value) {
        putObject(type, key, value);
    }

    public static void write(String type, String key, Object value) {
        // Strings are stored as they are, not as quoted JSON, so getString reads them back
        // unchanged; every other value goes through Gson.
        if (value instanceof String) {
            putString(type, key, (String) value);
        } else {
            putObject(type, key, value);
        }
    }

    /** The object kept as JSON, null when there is none or it can't be read as the type. */
    public static <T> T getObject(String type, String key, Type typeOfT) {
        // Null as the default lets an absent key be told apart; an absent key and a stored empty
        // string both give null here.
        String json = getString(type, key, null);
        if (json == null || json.length() == 0) {
            return null;
        }
        // Gson's parse errors are RuntimeExceptions, so malformed or mismatched JSON yields null
        // instead of throwing.
        try {
            return new Gson().fromJson(json, typeOfT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- removal ----

    /** Removes every value of the type. */
    public static void remove(String type) {
        // Clears the file but leaves the type in the registry, so clear() will still visit it.
        prefs(type).edit().clear().apply();
    }

    /** Empties every type written so far. */
    public static void clear() {
        // Only types listed in the registry are emptied, and the registry itself is left as it is.
        for (String type : prefs(TYPES).getStringSet("types", new HashSet<String>())) {
            prefs(type).edit().clear().apply();
        }
    }
}
