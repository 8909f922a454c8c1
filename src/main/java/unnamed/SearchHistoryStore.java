package unnamed;

import com.syvero.project.utils.PreferenceUtils;

import java.lang.reflect.Type;

/**
 * Small saved state of the search and list screens (recent searches, dismissed prompts), in named preference
 * files: see {@link PreferenceUtils}.
 */
public class SearchHistoryStore extends PreferenceUtils {

    /** Saves {@code data} as JSON under {@code key} of the file {@code preferName}. */
    public static void save(String preferName, String key, Object data) {
        putObject(preferName, key, data);
    }

    /** What {@link #save} stored under {@code key}, read back as {@code type}; null when nothing was saved. */
    public static Object load(String preferName, String key, Type type) {
        return getObject(preferName, key, type);
    }

    public static boolean getBoolean(String preferName, String key, boolean defaultValue) {
        return getBoolean3(preferName, key, defaultValue);
    }
}
