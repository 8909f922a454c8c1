package unnamed;

import com.syvero.hotel.business.product.home.model.PortalCommonConfigData;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.project.utils.PreferenceUtils;

/**
 * The local cache ({@link FavoriteConfig}) as the guest home screens use it, with the home portal's common config
 * (search icons, people-count filter) that is kept under "portal_common_config".
 */
public class PortalConfigManager extends FavoriteConfig {
    private static final String PREFER = "favorite_config";
    private static final String PORTAL_COMMON_CONFIG = "portal_common_config";

    /** The portal's common config as last kept, or null. */
    public static PortalCommonConfigData getCommonConfig() {
        return PreferenceUtils.getObject(PREFER, PORTAL_COMMON_CONFIG, PortalCommonConfigData.class);
    }

    public static PortalCommonConfigData getPortalCommonConfig() {
        return getCommonConfig();
    }
}
