// Stand-in for React Native's builder of an instance: collects the settings the callers give.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.common.LifecycleState;

import ctrip.crn.instance.CRNInstanceInfo;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    final List<ReactPackage> mPackages = new ArrayList<>();
    Application mApplication;
    String mJSBundleFile;
    String mJSMainModulePath;
    String mBundleScript;
    String mBundleSourceURL;
    boolean mSyncLoadScript;
    boolean mUseDeveloperSupport;
    LifecycleState mInitialLifecycleState;
    JSExceptionHandler mJSExceptionHandler;
    JSIModulePackage mJSIModulesPackage;
    ReactPackageTurboModuleManagerDelegate.Builder mTMMDelegateBuilder;
    CRNInstanceInfo mCRNInstanceInfo;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        mJSBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleScript(String script, String sourceURL, boolean syncLoad) {
        mBundleScript = script;
        mBundleSourceURL = sourceURL;
        mSyncLoadScript = syncLoad;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder setJSExceptionHandler(JSExceptionHandler handler) {
        mJSExceptionHandler = handler;
        return this;
    }

    public ReactInstanceManagerBuilder setJSIModulesPackage(JSIModulePackage jsiModulePackage) {
        mJSIModulesPackage = jsiModulePackage;
        return this;
    }

    public ReactInstanceManagerBuilder setReactPackageTurboModuleManagerDelegateBuilder(
            ReactPackageTurboModuleManagerDelegate.Builder builder) {
        mTMMDelegateBuilder = builder;
        return this;
    }

    /** The CRN record the built instance manager keeps (a new one when none is given). */
    public ReactInstanceManagerBuilder setCRNInstanceInfo(CRNInstanceInfo info) {
        mCRNInstanceInfo = info;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    /**
     * Only the application is checked here, while React Native's builder also requires a bundle or
     * developer support before it builds.
     */
    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        return new ReactInstanceManager(this);
    }
}
