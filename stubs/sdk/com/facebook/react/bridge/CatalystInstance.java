// Stand-in for React Native's running bridge instance.
package com.facebook.react.bridge;

import ctrip.crn.instance.CRNInstanceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * No JS engine; it holds the native modules the packages made, so callers reach the project's
 * modules by class or name.
 */
public class CatalystInstance {
    private final List<NativeModule> mModules = new ArrayList<>();
    private String mModulePath;
    private String mSourceURL;
    private CRNInstanceInfo mCRNInstanceInfo;

    public void addNativeModules(List<NativeModule> modules) {
        mModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : mModules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public NativeModule getNativeModule(String moduleName) {
        for (NativeModule module : mModules) {
            if (module.getName().equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    /** The CRN record of the instance manager this bridge belongs to. */
    public CRNInstanceInfo getCRNInstanceInfo() {
        return mCRNInstanceInfo;
    }

    public void setCRNInstanceInfo(CRNInstanceInfo info) {
        mCRNInstanceInfo = info;
    }

    public String getModulePath() {
        return mModulePath;
    }

    public void setModulePath(String modulePath) {
        mModulePath = modulePath;
    }

    /** No bundle is ever loaded here, so never combined. */
    public boolean isCombineBundleMode() {
        return false;
    }

    public void setSourceURL(String sourceURL) {
        mSourceURL = sourceURL;
    }

    public void destroy() {
        for (NativeModule module : mModules) {
            module.onCatalystInstanceDestroy();
        }
        mModules.clear();
    }
}
