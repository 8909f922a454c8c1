// Stand-in for React Native's root view.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain FrameLayout that is attached to an instance; no JS renders into it, so it stays empty.
 */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;
    private boolean mEntryRootView;
    private boolean mAllowStatistic;
    private OnReactRootViewDisplayCallback mDisplayCallback;

    public ReactRootView(Context context) {
        super(context);
    }

    public ReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only records the arguments and attaches to the manager, while React Native's view also
     * requires the UI thread and starts the JS application, which never happens here.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
    }

    public void unmountReactApplication() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.detachRootView(this);
            mReactInstanceManager = null;
        }
        removeAllViews();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void markEntryRootView(boolean entryRootView) {
        mEntryRootView = entryRootView;
    }

    public void setAllowStatistic(boolean allowStatistic) {
        mAllowStatistic = allowStatistic;
    }

    public void setReactRootViewDisplayCallback(OnReactRootViewDisplayCallback callback) {
        mDisplayCallback = callback;
    }

    public interface OnReactRootViewDisplayCallback {
        void reactRootViewPageDisplay();
    }
}
