package app.config;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.lib.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UpgradeInfoContent;
import com.syvero.project.utils.SharedPreferenceUtils;

/**
 * 此类主要用于存储容器对象形态的缓存
 */
public class ConfigCache {

    /**
     * Cached once per process by getHomePage; saveConfig does not refresh it, so a newly saved
     * home page config is only seen after a restart.
     */
    private static Content content;//客户端设备生命周期只存一份数据
    public final static long serialVersionUID = 7131769096421970397L;

    private static final String TAG = "eg.a";

    public static String extraInfo = null;

    /**
     * Returns null for types with no case here (StartPopupViewModel, TabBar, UnitTags are
     * write-only in this class) or when nothing is stored; callers must cast and null-check.
     */
    public  static Object loadConfig(final EnumConfigType configType) {

        Object obj = null;
        switch (configType) {
            case HomePageConfig:
                obj = SharedPreferenceUtils.getObject("common_config", "homepage", new TypeToken<Content>() {
                    public static final long serialVersionUID = -8573107029786017309L;
                }.getType());
                // Side effect of loading: the home page's pubUnitBySyveRoUrl is pushed into
                // AppInsntance each time this config is read.
                if (obj instanceof Content) {
                    AppInsntance.getInstance().setPubUnitBySyveRoUrl(((Content) obj).pubUnitBySyveRoUrl);
                }
                break;



            case UserSummary:
                obj = SharedPreferenceUtils.getObject("user_data", "summary", new TypeToken<UserInfo>() {
                    public static final long serialVersionUID = -1239830371303962019L;
                }.getType());
                break;
            case UserInfoCache:
                obj = SharedPreferenceUtils.getObject("user_data", "info", new TypeToken<UserInfo>() {
                    public static final long serialVersionUID = 2360744837654388438L;
                }.getType());
                break;

            case UpgradeInfo:
                obj = SharedPreferenceUtils.getObject("common_config", "upgrade", new TypeToken<UpgradeInfoContent.UpgradeInfo>() {
                    public static final long serialVersionUID = -4191890817812148430L;
                }.getType());
                break;


        }
        return obj;
    }

    /**
     * Each type maps to a fixed preference file and key; loadConfig must use the same pair or the
     * stored value is never read back.
     */
    public static void saveConfig(EnumConfigType key, Object value) {
        switch (key) {
            case HomePageConfig:
                SharedPreferenceUtils.putObject("common_config", "homepage", value);

                break;

            case UserSummary:
                SharedPreferenceUtils.putObject("user_data", "summary", value);

                break;
            case UserInfoCache:
                SharedPreferenceUtils.putObject("user_data", "info", value);

                // Saving user info also updates the multi-user list and extraInfo; a null or
                // non-UserInfo value clears extraInfo but leaves the multi-user list untouched.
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
                SharedPreferenceUtils.putObject("common_config", "upgrade", value);
                break;
            case StartPopupViewModel:
                SharedPreferenceUtils.putObject("config_start_popup", "config_start_popup_view_model", value);
                break;
            case TabBar:
                SharedPreferenceUtils.putObject("config_tab_bar_type", "config_tab_bar_content", value);
                break;
            case UnitTags://房屋相关联的Tags
                SharedPreferenceUtils.putObject("config_unittags_type", "config_unittags_content", value);
                break;
        }
    }

    /**
     * Never returns null: falls back to an empty Content when nothing is stored, and that empty
     * object is then cached too.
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
}
