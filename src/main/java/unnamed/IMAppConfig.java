package unnamed;

import com.syvero.project.modle.AppInsntance;

/** Which side of the app the IM requests come from, and its version. */
public class IMAppConfig {
    private static final IMAppConfig INSTANCE = new IMAppConfig();

    public static IMAppConfig getInstance() {
        return INSTANCE;
    }

    /** Whether the user is on the guest side (not signed in as a merchant). */
    public boolean isClientApp() {
        return !AppInsntance.getInstance().isMerchant();
    }

    public String getAppVersion() {
        return AppInsntance.getInstance().getVersionName();
    }
}
