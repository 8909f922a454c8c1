/*
 * Exposes app, environment and channel details to React Native as maps. getConstantsV2 gathers
 * version, identifiers, storage paths, environment and package type from the config and utility
 * classes. getApplicationInfoSync combines fixed locale and unit values with channel IDs, user
 * agent, mode flags and the device time zone. getApplicationInfo hands that same map to a
 * callback.
 */
package ctrip.android.reactnative.modules;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeApplicationSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;

import java.util.TimeZone;

@ReactModule(name = NativeApplicationModule.NAME)
public class NativeApplicationModule extends NativeApplicationSpec {
    public static final String NAME = "Application";

    public NativeApplicationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public WritableMap getConstantsV2(){
        WritableMap constants = new WritableNativeMap();
        final String version = AppInfoConfig.getAppVersionName();
        final String internalVersion = AppInfoConfig.getAppInnerVersionCode();
        final String appId = AppInfoConfig.getAppId();
        final String bundleId = AppInfoConfig.getPackageName();
        final String systemCode = AppInfoConfig.getSystemCode();
        final String rootPath = CRNConfig.getContextConfig().getApplication().getFilesDir().getAbsolutePath();
        final String codePath = PackageUtil.getNewWebappWorkDir().getAbsolutePath();
        final String clientID = ClientID.getClientID();
        final String subEnv = CRNConfig.getContextConfig().getSubEnv();
        final NativeChannelModule.ChannelInfo channelInfo = CRNConfig.getContextConfig().getChannelInfo();
        // Missing channel info gives an empty sourceID rather than a null.
        final String sourceId = channelInfo == null ? "" : channelInfo.sourceId;
        // isTestPackage is true whenever the build is not the MCD release package.
        final boolean isTestPackage = !ctrip.android.basebusiness.env.Package.isMCDReleasePackage();

        constants.putString("version", version);
        constants.putString("internalVersion", internalVersion);
        constants.putString("appId", appId);
        constants.putString("bundleId", bundleId);
        constants.putString("systemCode", systemCode);
        constants.putString("sandboxPath", rootPath);
        constants.putString("webappPath", codePath);
        constants.putString("clientID",clientID);
        // The env value is "prd", "fat", "uat" or "battle", as chosen by getEnv.
        constants.putString("env",getEnv());
        constants.putString("subEnv",subEnv);
        constants.putString("sourceID",sourceId);
        constants.putBoolean("isTestPackage",isTestPackage);
        return constants;
    }

    @Override
    public WritableMap getApplicationInfoSync(){
        WritableMap constants = new WritableNativeMap();
        // These five values are constants and are not read from the device locale settings.
        final String currency = "CNY";
        final String locale = "zh_CN";
        final String localeHyphen = "zh-CN";
        final String unitType = "metric";
        final String temperatureType = "celsius";
        final NativeChannelModule.ChannelInfo channelInfo = CRNConfig.getContextConfig().getChannelInfo();
        // Without channel info, aid and sid are empty strings.
        final String aid = channelInfo == null ? "" : channelInfo.alianceId;
        final String sid = channelInfo == null ? "" : channelInfo.sId;
        final String userAgent = DeviceUtil.getUserAgent();
        // The provider's boolean flags are sent as the strings "1" or "0".
        final String agingAccessibleMode = FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode()? "1" : "0";
        final String privacyRestrictedMode =FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()? "1" : "0";
        final boolean isAutoTestConfig = CRNConfig.getContextConfig().isAutoTestConfig();
        // Time zone ID of the default TimeZone, in a form such as "Asia/Shanghai".
        final String timezone = TimeZone.getDefault().getID();
        final String reommendAllowID = FoundationLibConfig.getBaseInfoProvider().getPersonRecommendConfig()?"1":"0";

        constants.putString("currency",currency);
        constants.putString("locale",locale);
        constants.putString("localeHyphen",localeHyphen);
        constants.putString("unitType",unitType);
        constants.putString("temperatureType",temperatureType);
        constants.putString("aid",aid);
        constants.putString("sid",sid);
        // An empty or null user agent omits the key entirely, so JS sees it as undefined.
        if (!TextUtils.isEmpty(userAgent)){
            constants.putString("userAgent",userAgent);
        }

        constants.putString("agingAccessibleMode",agingAccessibleMode);
        constants.putString("privacyRestrictedMode",privacyRestrictedMode);
        // Unlike the other flags, isAutoTestConfig stays a boolean.
        constants.putBoolean("isAutoTestConfig",isAutoTestConfig);
        constants.putString("timezone",timezone);
        constants.putString("x-ctx-personal-recommend",reommendAllowID);

        return constants;
    }

    @Override
    public void getApplicationInfo(final Callback callback) {
        // The callback is invoked at once with the single map built by getApplicationInfoSync.
        callback.invoke(getApplicationInfoSync());
    }

    /**
     * Checks run in order FAT, UAT, then Baolei, so the first true one wins; if none is true,
     * "prd" remains. An exception keeps whatever value was set before it and is logged.
     */
    private static String getEnv() {
        String env = "prd";
        try {
            if (Env.isFAT()) {
                env = "fat";
            }else if (Env.isUAT()) {
                env = "uat";
            }else if (Env.isBaolei()) {
                env = "battle";
            }
        } catch (Exception e) {
            LogUtil.e("error when convertJsonToMap", e);
        }
        return env;
    }
}
