// Stand-in for React Native's instance manager (no JS engine runs on this JVM).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.TimingModule;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import ctrip.crn.instance.CRNInstanceInfo;
import ctrip.crn.instance.CRNReactContextLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No bundle is ever loaded: creating the context makes the packages' native modules (plus the
 * core UI, timing and status bar modules) and keeps them, so native callers reach the project's
 * modules.
 */
public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final Map<String, String> mGlobalVariables = new HashMap<>();
    private LifecycleState mLifecycleState;
    private ReactApplicationContext mCurrentReactContext;
    private ReactRootView mAttachedRootView;
    private List<ViewManager> mViewManagers;
    private String mModulePath;
    private String mBusinessDependency;
    private boolean mPreRendering;
    private DefaultHardwareBackBtnHandler mDefaultBackButtonImpl;
    private final CRNInstanceInfo mCRNInstanceInfo;
    private CRNReactContextLoadedListener mReactContextLoadedListener;

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    ReactInstanceManager(ReactInstanceManagerBuilder builder) {
        mApplication = builder.mApplication;
        mPackages = new ArrayList<>(builder.mPackages);
        mLifecycleState = builder.mInitialLifecycleState;
        mCRNInstanceInfo = builder.mCRNInstanceInfo != null ? builder.mCRNInstanceInfo : new CRNInstanceInfo();
    }

    /**
     * In this stub it runs on the calling thread and loads no JS bundle, unlike React Native,
     * which builds the context on a background thread and runs the bundle; a second call here
     * builds new modules and replaces the current context.
     */
    public void createReactContextInBackground() {
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        CatalystInstance catalystInstance = new CatalystInstance();
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UIManagerModule(context));
        modules.add(new TimingModule(context));
        modules.add(new StatusBarModule(context));
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        catalystInstance.addNativeModules(modules);
        catalystInstance.setModulePath(mModulePath);
        catalystInstance.setCRNInstanceInfo(mCRNInstanceInfo);
        context.initializeWithInstance(catalystInstance);
        for (NativeModule module : modules) {
            module.initialize();
        }
        mCurrentReactContext = context;
        if (mReactContextLoadedListener != null) {
            mReactContextLoadedListener.onReactContextLoaded(this);
        }
    }

    /** What the CRN layer records about this instance. */
    public CRNInstanceInfo getCRNInstanceInfo() {
        return mCRNInstanceInfo;
    }

    /** Told once the React context has been created. */
    public void setReactContextLoadedListener(CRNReactContextLoadedListener listener) {
        mReactContextLoadedListener = listener;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public CatalystInstance getCatalystInstance() {
        return mCurrentReactContext == null ? null : mCurrentReactContext.getCatalystInstance();
    }

    public List<ViewManager> getOrCreateViewManagers(ReactApplicationContext catalystApplicationContext) {
        if (mViewManagers == null) {
            List<ViewManager> viewManagers = new ArrayList<>();
            for (ReactPackage reactPackage : mPackages) {
                viewManagers.addAll(reactPackage.createViewManagers(catalystApplicationContext));
            }
            mViewManagers = viewManagers;
        }
        return mViewManagers;
    }

    public void setModulePath(String modulePath) {
        mModulePath = modulePath;
        if (getCatalystInstance() != null) {
            getCatalystInstance().setModulePath(modulePath);
        }
    }

    /** The business bundle can't be run without the JS engine: always a failure (-1). */
    public int loadBusinessScript(String workPath, String productName, String packageId, boolean isHermesBundle) {
        return -1;
    }

    public void setupBusinessDependency(String dependencyPackages) {
        mBusinessDependency = dependencyPackages;
    }

    public void setCRNGlobalVariable(String name, String value) {
        mGlobalVariables.put(name, value);
    }

    public void setCRNGlobalVariable(String name, String value, boolean once) {
        mGlobalVariables.put(name, value);
    }

    public void preRenderCRNApplication(boolean preRendering, long delay) {
        mPreRendering = preRendering;
    }

    void attachRootView(ReactRootView rootView) {
        mAttachedRootView = rootView;
    }

    public void detachRootView(ReactRootView rootView) {
        if (mAttachedRootView == rootView) {
            mAttachedRootView = null;
        }
    }

    public ReactRootView getAttachedRootView() {
        return mAttachedRootView;
    }

    /**
     * In this stub it only stores the activity, unlike React Native, which also tells the
     * context's lifecycle listeners that the host has resumed.
     */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        mDefaultBackButtonImpl = defaultBackButtonImpl;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) {
            mCurrentReactContext.setCurrentActivity(activity);
        }
    }

    /**
     * In this stub the context and its lifecycle listeners are not told of the pause, unlike React
     * Native.
     */
    public void onHostPause(Activity activity) {
        mDefaultBackButtonImpl = null;
        mLifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        if (mCurrentReactContext != null && mCurrentReactContext.getCurrentActivity() == activity) {
            mCurrentReactContext.setCurrentActivity(null);
        }
    }

    /**
     * In this stub the body is empty; React Native passes the result on to the current context's
     * activity event listeners.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.getCatalystInstance().destroy();
            mCurrentReactContext = null;
        }
        mAttachedRootView = null;
    }
}
