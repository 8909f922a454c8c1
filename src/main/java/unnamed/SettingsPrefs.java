package unnamed;

import com.syvero.project.utils.PreferenceUtils;

/** The app's settings kept in the "settings" preferences: each a string under its key, empty when unset. */
public class SettingsPrefs {
    private static final String PREFER = "settings";

    public static String getString(String key) {
        return PreferenceUtils.getString3(PREFER, key);
    }
}
