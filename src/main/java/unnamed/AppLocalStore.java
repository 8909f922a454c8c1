package unnamed;

import com.syvero.hotel.business.villa.model.VillaChannelThemeListContent;
import com.syvero.hotel.common.net.response.PortalMenuConfigResponse;
import com.syvero.hotel.common.net.response.VillaChannelConfigResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.utils.PreferenceUtils;

import app.config.ConfigCache;

/**
 * The guest screens' local store: the configs kept by type and the favourite houses (both in {@link FavoriteConfig}),
 * the home page config as the source of the hot lines, and the villa channel's caches kept as JSON text.
 */
public class AppLocalStore {
    private static final String PREFER = "app_local_store";
    private static final String VILLA_CHANNEL = "VillaChannel5.5";
    private static final String VILLA_THEME_LIST = "VillaThemeList";
    private static final String PORTAL_CONFIG_MODEL = "portal_config_model";

    public static Object getConfig(EnumConfigType type) {
        return ConfigCache.loadConfig(type);
    }

    public static Object get(EnumConfigType type) {
        return ConfigCache.loadConfig(type);
    }

    public static Object load(EnumConfigType type) {
        return ConfigCache.loadConfig(type);
    }

    public static Object loadConfig(EnumConfigType type) {
        return ConfigCache.loadConfig(type);
    }

    public static UserInfo getUserInfo() {
        return ConfigCache.getUserInfo();
    }

    /** The home page config, which carries the hot lines; never null. */
    public static Content getInstance() {
        return ConfigCache.getHomePage();
    }

    public static Content getAppConfig() {
        return ConfigCache.getHomePage();
    }

    public static Content getConfigContent() {
        return ConfigCache.getHomePage();
    }

    public static boolean isFavorite(long unitId) {
        return FavoriteConfig.isFavorite(unitId);
    }

    public static void addFavorite(long unitId) {
        FavoriteConfig.addFavorite(unitId);
    }

    public static void removeFavorite(long unitId) {
        FavoriteConfig.removeFavorite(unitId);
    }

    public static void deleteFavoriteCache(long unitId) {
        FavoriteConfig.removeFavorite(unitId);
    }

    public static void setHistoryChanged(boolean changed) {
        FavoriteConfig.setHistoryChanged(changed);
    }

    public static PortalMenuConfigResponse.MobilePortalConfigViewModel getPortalConfigModel() {
        return PreferenceUtils.getObject(PREFER, PORTAL_CONFIG_MODEL, PortalMenuConfigResponse.MobilePortalConfigViewModel.class);
    }

    /** The JSON text kept under the name, or "". */
    public static String getString(String name) {
        return PreferenceUtils.getString3(PREFER, name);
    }

    public static void save(VillaChannelConfigResponse.VillaChannelConfigContent content) {
        PreferenceUtils.putObject(PREFER, VILLA_CHANNEL, content);
    }

    public static void save(VillaChannelThemeListContent content) {
        saveVillaThemeList(content);
    }

    public static void saveVillaThemeList(VillaChannelThemeListContent content) {
        PreferenceUtils.putObject(PREFER, VILLA_THEME_LIST, content);
    }

    /** Forgets what this store keeps as text (the villa caches). */
    public static void clear() {
        PreferenceUtils.clearPreference(PREFER);
    }
}
