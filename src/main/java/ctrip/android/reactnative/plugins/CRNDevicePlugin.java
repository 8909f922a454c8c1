/*
 * Gives JS device-level actions: whether given packages are installed, logging of the
 * installed-app list, and forcing or resetting the screen orientation. The install check and both
 * orientation changes run inside runnables passed to ThreadUtils.runOnUiThread; the logging call
 * runs on the caller's thread. Only the install check and the logging call answer through the
 * callback.
 */
package ctrip.android.reactnative.plugins;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.basebusiness.appinfo.AppInfoManager;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.List;

import ctrip.crn.utils.ReactNativeJson;

public class CRNDevicePlugin implements CRNPlugin {
    @CRNPluginMethod("getAppsInstallStatus")
    public void getAppsInstallStatus(final Activity activity, final String function, final ReadableMap param, final Callback callback) {
        // Conversion, the per-package lookups and the callback all run inside the runnable passed
        // to ThreadUtils.runOnUiThread, not on the bridge's calling thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppInstallStatusParams model = ReactNativeJson.convertToPOJO(param, AppInstallStatusParams.class);
                // 如果需要获取的包名为空 或者模型没有list 直接返回错误
                if (model.list == null || model.list.isEmpty()) {
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(function, "list is null"));
                    return;
                }

                WritableMap writeMap = new WritableNativeMap();
                // Each package name becomes a key with true when it is installed; repeated names
                // collapse into one key.
                for (String packageName : model.list) {
                    writeMap.putBoolean(packageName, DeviceUtil.isAppInstalled(activity, packageName));
                }
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(function), writeMap);
            }
        });
    }


    @CRNPluginMethod("logInstalledAppList")
    public void logInstalledAppList(Activity context, String funName, ReadableMap map, Callback callback) {
        // No result is checked here, so success is reported whenever a callback is supplied.
        AppInfoManager.getInstance().logInstalledAppList();
        // The callback is optional for this method only; the other callback users here invoke it
        // without a null check.
        if (callback != null) {
            callback.invoke(CRNPluginManager.buildSuccessMap(funName));
        }
    }

    @CRNPluginMethod("forceLandscape")
    public void forceLandscape(final Activity context, String funName, ReadableMap map, Callback callback) {
        // No callback is invoked; JS gets no confirmation that the orientation changed.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 设置为强制横屏模式
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
    }

    @CRNPluginMethod("resetOrientation")
    public void resetOrientation(final Activity context, String funName, ReadableMap map, Callback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 重置为竖屏模式
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public String getPluginName() {
        return "Device";
    }

    /**
     * Payload for getAppsInstallStatus: the package names to check.
     */
    public static class AppInstallStatusParams {
        public List<String> list;
    }
}
