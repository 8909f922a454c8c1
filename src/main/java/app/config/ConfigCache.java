/*
 * Maps each EnumConfigType to a fixed preference store and key, so configuration and user data can
 * be saved and read back through PreferenceUtils. loadConfig and saveConfig hold that mapping in
 * their switches, and the many get/put style methods only forward to them. getHomePage keeps the
 * home page Content in a static field after its first read. Saving a UserInfo also copies it into
 * MultiUserCache and sets extraInfo. Store and common config are passed to AppConfig instead, and
 * sale reminders are kept as "1" flags per product id.
 */
package app.config;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UpgradeInfoContent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.utils.PreferenceUtils;

import java.util.List;

/**
 * 此类主要用于存储容器对象形态的缓存
 */
public class ConfigCache {

    /**
     * Filled lazily by getHomePage and then returned as-is; saveConfig never writes to it.
     */
    private static Content content;//客户端设备生命周期只存一份数据
    public final static long serialVersionUID = 7131769096421970397L;

    private static final String TAG = "eg.a";

    /**
     * Set by saveConfig(UserInfoCache, ...) from the saved UserInfo's extraInfo. Saving any other
     * value there, including null, resets it to null. loadConfig never sets it.
     */
    public static String extraInfo = null;

    /**
     * Reads the stored value for configType and passes a TypeToken's Type to describe the stored
     * shape. Types with no case here, such as TabBar or UnitTags, give null, as does a missing
     * entry.
     */
    public  static Object loadConfig(final EnumConfigType configType) {

        Object obj = null;
        switch (configType) {
            case HomePageConfig:
                // The anonymous TypeToken subclass is the Gson way of capturing the target type at
                // runtime.
                obj = PreferenceUtils.getObject("common_config", "homepage", new TypeToken<Content>() {
                    public static final long serialVersionUID = -8573107029786017309L;
                }.getType());
                // Side effect of loading: the home page's pubUnitBySyveRoUrl is pushed into
                // AppInsntance each time this config is read.
                if (obj instanceof Content) {
                    AppInsntance.getInstance().setPubUnitBySyveRoUrl(((Content) obj).pubUnitBySyveRoUrl);
                }
                break;



            case UserSummary:
                obj = PreferenceUtils.getObject("user_data", "summary", new TypeToken<UserInfo>() {
                    public static final long serialVersionUID = -1239830371303962019L;
                }.getType());
                break;
            case UserInfoCache:
                obj = PreferenceUtils.getObject("user_data", "info", new TypeToken<UserInfo>() {
                    public static final long serialVersionUID = 2360744837654388438L;
                }.getType());
                break;

            case StartPopupJson:
                // This type is read back as a plain string, not through a TypeToken.
                obj = PreferenceUtils.getString3("config_start_popup", "config_start_popup_json");
                break;

            case UpgradeInfo:
                obj = PreferenceUtils.getObject("common_config", "upgrade", new TypeToken<UpgradeInfoContent.UpgradeInfo>() {
                    public static final long serialVersionUID = -4191890817812148430L;
                }.getType());
                break;


        }
        return obj;
    }

    /**
     * Each type is written to the same store and key that loadConfig uses for it. A HomePageConfig
     * save does not replace the Content that getHomePage already holds.
     */
    public static void saveConfig(EnumConfigType key, Object value) {
        switch (key) {
            case HomePageConfig:
                PreferenceUtils.putObject("common_config", "homepage", value);

                break;

            case UserSummary:
                PreferenceUtils.putObject("user_data", "summary", value);

                break;
            case UserInfoCache:
                PreferenceUtils.putObject("user_data", "info", value);

                // Only a UserInfo value is also mirrored into MultiUserCache and exposes its
                // extraInfo. Any other value is still persisted above.
                if (value != null && value instanceof UserInfo) {
                    UserInfo info = (UserInfo) value;

                    //保存多用户信息
                    MultiUserCache.getInstance().saveUserInfo(info);

                    extraInfo = info.extraInfo;

                } else {
                    extraInfo = null;
                }


                break;


            case UpgradeInfo:
                PreferenceUtils.putObject("common_config", "upgrade", value);
                break;
            case StartPopupJson:
                PreferenceUtils.putObject("config_start_popup", "config_start_popup_json", value);
                break;
            case StartPopupViewModel:
                PreferenceUtils.putObject("config_start_popup", "config_start_popup_view_model", value);
                break;
            case TabBar:
                PreferenceUtils.putObject("config_tab_bar_type", "config_tab_bar_content", value);
                break;
            case UnitTags://房屋相关联的Tags
                PreferenceUtils.putObject("config_unittags_type", "config_unittags_content", value);
                break;
        }
    }

    /**
     * Example: if nothing is stored, the first call caches an empty Content. Later calls return
     * that same instance, even after a home page is saved.
     */
    public static Content getHomePage() {
        if (content == null) {
            content = (Content) loadConfig(EnumConfigType.HomePageConfig);
        }
        if (content == null) {
            content = new Content();
        }
        return content;
    }

    // ---- the forms the callers use ----

    public static Object get(EnumConfigType type) {
        // The aliases get, getConfig, getValue and load all return loadConfig unchanged.
        return loadConfig(type);
    }

    public static Object getConfig(EnumConfigType type) {
        return loadConfig(type);
    }

    public static Object getValue(EnumConfigType type) {
        return loadConfig(type);
    }

    public static Object load(EnumConfigType type) {
        return loadConfig(type);
    }

    public static void put(EnumConfigType type, Object value) {
        // Every write alias forwards to saveConfig, so a UserInfoCache write through any of them
        // also updates MultiUserCache and extraInfo.
        saveConfig(type, value);
    }

    public static void save(EnumConfigType type, Object value) {
        saveConfig(type, value);
    }

    public static void setConfig(EnumConfigType type, Object value) {
        saveConfig(type, value);
    }

    public static void putConfig(EnumConfigType type, Object value) {
        saveConfig(type, value);
    }

    public static void setConfigValue(EnumConfigType type, Object value) {
        saveConfig(type, value);
    }

    /** The logged-in user as last saved under UserInfoCache, or null. */
    public static UserInfo getUserInfo() {
        // A missing entry or a value of another type gives null rather than a cast error.
        Object info = loadConfig(EnumConfigType.UserInfoCache);
        return info instanceof UserInfo ? (UserInfo) info : null;
    }

    public static UserInfo getCachedUserInfo() {
        return getUserInfo();
    }

    public static UserInfo getCustomerConfig() {
        // Gives the same UserInfo as getUserInfo; no separate customer store is read.
        return getUserInfo();
    }

    // ---- the merchant's store and common config, kept by AppConfig ----

    public static ConfigContent getConfig() {
        // This no-argument overload comes from AppConfig, unlike getConfig(EnumConfigType), which
        // reads PreferenceUtils.
        return AppConfig.getConfigContent();
    }

    public static ConfigContent getConfigContent() {
        return AppConfig.getConfigContent();
    }

    public static void saveConfig(ConfigContent content) {
        // This overload goes to AppConfig, not through the EnumConfigType switch.
        AppConfig.setConfigContent(content);
    }

    public static StoreHomeInfo getStoreHomeInfo() {
        return AppConfig.getStoreHomeInfo();
    }

    public static void saveStoreHomeInfo(StoreHomeInfo info) {
        AppConfig.setStoreHomeInfo(info);
    }

    // ---- sale reminders: "1" under a product's unique id while the user has a reminder set ----

    private static final String REMINDER = "sale_reminder";

    /**
     * Gives "1" while a reminder is marked; otherwise whatever getString3 returns for an absent
     * key.
     */
    public static String getReminder(String uniqueId) {
        return PreferenceUtils.getString3(REMINDER, uniqueId);
    }

    public static void markReminder(String uniqueId) {
        PreferenceUtils.putString3(REMINDER, uniqueId, "1");
    }

    public static void unmarkReminder(String uniqueId) {
        // The key is removed rather than overwritten, so getReminder then sees it as absent.
        PreferenceUtils.removeString(REMINDER, uniqueId);
    }

    /**
     * Takes the server's answer for each product (HaveReminderResponse.HaveReminder: Key, Value): a true Value marks
     * its Key, a false one unmarks it.
     */
    public static void saveHaveReminderList(List<?> list) {
        // A null list leaves every existing mark as it is.
        if (list == null) {
            return;
        }
        // Each element is turned into a JSON tree, so Key and Value can be read whatever the
        // element's class.
        Gson gson = new Gson();
        for (Object r : list) {
            JsonElement e = r == null ? null : gson.toJsonTree(r);
            // Null elements, and elements that serialise to a non-object such as a plain string,
            // are skipped.
            if (e == null || !e.isJsonObject()) {
                continue;
            }
            JsonObject o = e.getAsJsonObject();
            // With no Key there is nothing to mark or unmark, so the entry is skipped.
            if (!o.has("Key") || o.get("Key").isJsonNull()) {
                continue;
            }
            String key = o.get("Key").getAsString();
            // A missing Value counts as false. For example, {Key:"p1"} unmarks p1, while
            // {Key:"p1", Value:true} stores "1" under p1.
            if (o.has("Value") && o.get("Value").getAsBoolean()) {
                markReminder(key);
            } else {
                unmarkReminder(key);
            }
        }
    }
}
