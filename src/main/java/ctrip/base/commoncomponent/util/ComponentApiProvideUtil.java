/*
 * Gives components one static entry point to host services. SSL errors and URL jumps go to
 * HybridConfigV2, and routing goes to CTRouter. Sharing, ad containers, gray release, ST filter
 * data and Shark strings come from modules on BaseComponent's config. User auth, privacy mode,
 * input filters, the cached location and private-file checks come from their own utilities.
 * Several lookups catch Throwable and fall back to false, an empty string or null, so callers must
 * handle those defaults.
 */
package ctrip.base.commoncomponent.util;

import android.content.Context;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.InputFilterUtil;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.business.basecomponent.BaseComponent;
import ctrip.business.basecomponent.module.IAppWorkInfoModule;
import ctrip.business.basecomponent.module.ISharkModule;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.filestorage.CTFileStorageManager;

import org.json.JSONArray;

/**
 * 提供组件调用的接口
 *
 * @Desc 提供组件调用的接口
 */
public class ComponentApiProvideUtil {

    /**
     * 根据client开关控制 处理浏览器的SSL证书
     */
    public static void handleWebViewSSLError(SslErrorHandler handler, boolean useDefaultSSLErrorHandler) {
        HybridConfigV2.getHybridBusinessConfig().handleWebViewSSLError(handler, useDefaultSSLErrorHandler);
    }

    /**
     * 根据格式判断是否可以跳转，如果是可以直接跳转，并且return true
     */
    public static boolean isJumpByUrl(String aimUrl) {
        return HybridConfigV2.getHybridUrlConfig().jumpByUrl(aimUrl);
    }


    /**
     * 获取灰度release版本
     */
    public static int getGrayReleaseVersion() {
        // 0 is what callers see when no config has been installed.
        if (BaseComponent.getConfig() == null) {
            return 0;
        }
        IAppWorkInfoModule infoModule = BaseComponent.getConfig().getAppWorkInfoModule();
        return infoModule.getGrayReleaseVersion();
    }


    /**
     * 获取用户auth
     */
    public static String getUserAuth() {
        return AppInfoConfig.getUserAuth();
    }


    /**
     * 调用默认分享
     */
    public static void callShareAction(Context activity, H5Plugin h5Plugin, JSONArray dataList, String title,
            boolean isSupportCopy, String copyUrl) {
        BaseComponent.getConfig().getShareModule().callShareAction(activity, h5Plugin, dataList, title, isSupportCopy, copyUrl);
    }


    /**
     * 打开其他业务
     */
    public static void openUrl(Context context, String url, String fromSource) {
        // Routes through CTRouter.openUri and discards its boolean; openUri below returns it
        // instead.
        CTRouter.openUri(context, url);
    }

    /**
     * 打开h5广告
     */
    public static void goToH5AdvContainer(Context fromActivity, String bizType, String jumpUrl, String type, boolean hideNaviBar) {
        BaseComponent.getConfig().getRouterModule().goToH5AdvContainer(fromActivity,bizType, jumpUrl, type, hideNaviBar);
    }

    /**
     * A failure anywhere in the lookup, including a missing config, reads as the feature being
     * absent.
     */
    public static boolean hasSTFilterFeature() {
        try {
            IAppWorkInfoModule module = BaseComponent.getConfig().getAppWorkInfoModule();
            return module.hasSTFilterFeature();
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean isSTFilterSOLoaded() {
        try {
            IAppWorkInfoModule module = BaseComponent.getConfig().getAppWorkInfoModule();
            return module.isSTFilterSOLoaded();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * The fallback here is an empty string, not null as in the Shark and resource-path lookups.
     */
    public static String getLoginSessionForKeyProvide() {
        try {
            IAppWorkInfoModule module = BaseComponent.getConfig().getAppWorkInfoModule();
            return module.getLoginSessionForKey();
        } catch (Throwable t) {
            return "";
        }
    }

    /**
     * Returns null both when no Shark module is set and when the lookup throws.
     */
    public static String getSharkStringWithAppid(String appid, String vKey) {
        try {
            ISharkModule sharkModule = BaseComponent.getConfig().getSharkModule();
            if (sharkModule != null) {
                return sharkModule.getStringWithAppid(appid, vKey);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Returns the path that loadSTFilterRes gives, or null when the module is absent or the call
     * throws.
     */
    public static String getSTFilterResDirPath() {
        try {
            IAppWorkInfoModule module = BaseComponent.getConfig().getAppWorkInfoModule();
            if (module != null) {
                return module.loadSTFilterRes();
            }
        } catch (Throwable t) {
        }
        return null;
    }

    public static boolean isPrivacyRestrictedMode(){
        // Reports false when no base info provider is registered, so restricted mode is off by
        // default.
        return FoundationLibConfig.getBaseInfoProvider() != null && FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode();
    }

    public static void componentTextInputFilter(TextView textView) {
        InputFilterUtil.addInputFilter(textView);
    }

    public static boolean openUri(Context activity, String uri) {
        return CTRouter.openUri(activity, uri);
    }

    public static double[] getCurrentLocation() {
        try {
            // The result is latitude then longitude; it is null when no coordinate is cached or
            // reading one throws, in which case the trace is printed.
            if (CTLocationUtil.getCachedCoordinate() != null) {
                return new double[]{CTLocationUtil.getCachedCoordinate().getLatitude() , CTLocationUtil.getCachedCoordinate().getLongitude()};
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPrivateFile(String path) {
        try {
            // Any error from the storage manager is read as not private.
            return CTFileStorageManager.getInstance().appPrivatePath(path);
        } catch (Throwable t) {

        }
        return false;
    }
}
