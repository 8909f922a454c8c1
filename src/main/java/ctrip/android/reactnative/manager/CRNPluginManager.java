/*
 * Routes named calls from React Native to native plugin methods. Registration scans each plugin's
 * public methods for the CRNPluginMethod annotation and checks the first four parameter types. It
 * then stores the plugin and method under a lower-cased "plugin.function" key. Invocation looks
 * that key up, falls back to the plugin's "*" entry, and calls the method by reflection. The
 * single shared instance guards its map by locking on the map itself, and static helpers build
 * status maps for callbacks.
 */
package ctrip.android.reactnative.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;
import ctrip.android.reactnative.utils.RNUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

/**
 *  Name : CRNPluginManager
 *  Description : RN 插件统一分发入口
 */
public class CRNPluginManager {

    /**
     * Pairs the plugin instance with its reflected method, so the invocation can call the method
     * on the receiver that registered it.
     */
    private static class CRNPluginParam {
        CRNPlugin mCRNPlugin;
        Method mCallFunction;

        public CRNPluginParam() {
        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, when get() first touches this class.
     */
    private static class CRNPluginHolder {
        private static final CRNPluginManager INSTANCE = new CRNPluginManager();
    }

    /* key: 小写的 "插件名.方法名" */
    private final HashMap<String, CRNPluginParam> mFunctionMap = new HashMap<>();

    /**
     * Only registCorePulgins reads or sets this flag; registFunctions ignores it, so further
     * plugin lists can still be added later.
     */
    private boolean mLoadPlugin = false;

    public static CRNPluginManager get() {
        return CRNPluginHolder.INSTANCE;
    }

    private CRNPluginManager() {
    }

    /**
     * description：注册设置核心插件列表
     **/
    public void registCorePulgins(List<CRNPlugin> crnPlugins) {
        // A second call to this method returns without registering anything.
        if (mLoadPlugin)
            return;
        registFunctions(crnPlugins);
        mLoadPlugin = true;
    }

    /**
     * description：注册插件列表中的方法
     **/
    public void registFunctions(List<CRNPlugin> crnPlugins) {
        if (crnPlugins == null)
            return;

        for (final CRNPlugin crnPlugin : crnPlugins) {
            // getMethods returns only public methods, inherited ones included, so an annotated
            // method must be public to be registered.
            Method[] methods = crnPlugin.getClass().getMethods();
            if (methods == null) {
                continue;
            }

            /* 遍历插件中的方法, 寻找CRNPluginMethod注解，分发能力*/
            for (final Method method : methods) {
                CRNPluginMethod pluginMethod = method.getAnnotation(CRNPluginMethod.class);
                if (pluginMethod != null) {
                    /* 规范方法参数*/
                    boolean illegal = true;
                    Class[] classs = method.getParameterTypes();
                    // With fewer than four parameters, illegal stays true and the exception is
                    // thrown. The exception stops registration of the remaining plugins, and
                    // registCorePulgins then leaves mLoadPlugin false.
                    if (classs != null && classs.length >= 4) {
                        illegal = classs[0] != Activity.class || classs[1] != String.class || classs[2] != ReadableMap.class
                                || classs[3] != Callback.class;
                    }
                    if (illegal) {
                        throw new IllegalArgumentException("The parameter tyeps of CRNPluginMethod is illegal! Must be [Activity String ReadableMap Callback]!");
                    } else {
                        CRNPluginParam pluginParam = new CRNPluginParam();
                        pluginParam.mCRNPlugin = crnPlugin;
                        pluginParam.mCallFunction = method;
                        synchronized (mFunctionMap) {
                            // A non-empty value wins over functions. If both are empty, the method
                            // is not registered. A repeated key replaces the earlier entry, so the
                            // last registration wins.
                            if (!TextUtils.isEmpty(pluginMethod.value())) {
                                mFunctionMap.put(getFunctionKey(crnPlugin.getPluginName(), pluginMethod.value()), pluginParam);
                            } else if (pluginMethod.functions().length > 0) {
                                for (String function : pluginMethod.functions()) {
                                    mFunctionMap.put(getFunctionKey(crnPlugin.getPluginName(), function), pluginParam);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Both registration and lookup build keys here, so plugin and function names that differ only
     * in the case handled by RNUtils.toLowerCase reach the same entry.
     */
    private static String getFunctionKey(String pluginName, String function) {
        return String.format("%s.%s", RNUtils.toLowerCase(pluginName), RNUtils.toLowerCase(function));
    }

    @SuppressWarnings("UnusedReturnValue")
    public Object invokeCallback(Activity currentActivity,
                                 String pluginName, final String function, ReadableMap param, final Callback callback,
                                 boolean needObjectReturn) {
        Object callResult = null;
        // Invalid names return Boolean false even when needObjectReturn asks for an object.
        if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(function)) {
            return false;
        }
        String functionKey = getFunctionKey(pluginName, function);
        CRNPluginParam pluginParam;
        synchronized (mFunctionMap) {
            pluginParam = mFunctionMap.get(functionKey);
            if (pluginParam == null) {
                // A plugin registered with the function "*" receives every unmatched function of
                // that plugin. It gets the caller's function name so it can dispatch the call
                // itself.
                pluginParam = mFunctionMap.get(getFunctionKey(pluginName, "*"));
            }
        }
        if (pluginParam != null) {

            // A null activity is replaced by the current activity from CRNConfig before the plugin
            // runs.
            if (currentActivity == null) {
                currentActivity = CRNConfig.getContextConfig().getCurrentActivity();
            }

            // Only the two CRN base activity types get setPluginActivityIsEmpty(false); other
            // activities are passed on unchanged.
            if (currentActivity instanceof CRNBaseActivity) {
                ((CRNBaseActivity) currentActivity).setPluginActivityIsEmpty(false);
            } else if (currentActivity instanceof CRNBaseActivityV2) {
                ((CRNBaseActivityV2) currentActivity).setPluginActivityIsEmpty(false);
            }

            try {
                if (!pluginParam.mCallFunction.isAccessible()) {
                    pluginParam.mCallFunction.setAccessible(true);
                }
                // The argument order matches the validated signature. The function argument is the
                // caller's original string, not the lower-cased key.
                callResult = pluginParam.mCallFunction.invoke(pluginParam.mCRNPlugin, currentActivity, function, param, callback);
                // Returns true when no object is wanted; otherwise returns the method's own
                // result, which is null for a void method.
                return needObjectReturn ? callResult : true;
            } catch (Exception e) {
                e.printStackTrace();
                // A reflective or plugin exception reaches the callback as a status -1 map naming
                // the plugin and function, and the method then returns false.
                gotoCallback(callback, buildFailedMap(function, "callFunction error: " + pluginName + "." + function + ", error:" + e.getMessage()));
            }
        }
        return false;
    }

    /**
     * Success maps carry status 0, while the two-argument failure builder uses -1.
     */
    public static WritableNativeMap buildSuccessMap(String function) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putInt("status", 0);
        writableNativeMap.putString("function", function);
        return writableNativeMap;
    }

    public static WritableNativeMap buildSuccessMap() {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putInt("status", 0);
        return writableNativeMap;
    }

    public static WritableNativeMap buildFailedMap(String function, String errorDesc) {
        return buildFailedMap(-1, function, errorDesc);
    }

    public static WritableNativeMap buildFailedMap(int status, String function, String errorDesc) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putInt("status", status);
        writableNativeMap.putString("function", function);
        writableNativeMap.putString("errorDesc", errorDesc);
        return writableNativeMap;
    }

    public static WritableNativeMap buildFailedMap(int status, String errorDesc) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putInt("status", status);
        writableNativeMap.putString("errorDesc", errorDesc);
        return writableNativeMap;
    }

    /**
     * Returns null when the key is absent, so callers can tell a missing value from a present one.
     */
    public static String checkValidString(ReadableMap readableMap, String key) {
        if (readableMap.hasKey(key)) {
            return readableMap.getString(key);
        }
        return null;
    }

    public static Number checkValidDouble(ReadableMap readableMap, String key) {
        if (readableMap.hasKey(key)) {
            return readableMap.getDouble(key);
        }
        return null;
    }

    /**
     * A null callback is ignored, and exceptions thrown by invoke are printed and swallowed so
     * they never reach the caller.
     */
    public static void gotoCallback(Callback callback, Object... objects) {
        if (callback != null) {
            try {
                callback.invoke(objects);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
