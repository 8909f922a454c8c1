package unnamed;

import com.google.gson.Gson;
import com.syvero.libs.base.config.Environment;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.push.core.PushManager2;

/**
 * The app-wide settings the order, IM and upgrade screens read: which side of the app this is, the
 * notification icon, and the prefix that keeps stored keys of one server environment apart from
 * another's.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private static final Gson GSON = new Gson();
    /** Unit ids from this one on are overseas (worldwide) units. */
    public static final int overseasUnitIdStart = 5000000;

    /** The current environment's name and "_" (RELEASE_, FVT_, ...), set when first asked for. */
    public final String keyPrefix;

    private AppConfig() {
        Environment environment = EnvironmentProvider.getInstance().getCurrentEnvironment();
        keyPrefix = environment != null ? environment.name + "_" : "";
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the user is on the guest side (not signed in as a merchant). */
    public boolean isCustomerApp() {
        return !AppInsntance.getInstance().isMerchant();
    }

    public int getNotificationIcon() {
        return PushManager2.getNotificationIcon();
    }

    public static Gson getGson() {
        return GSON;
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceUtils.putPmsBoolean(key, value);
    }
}
