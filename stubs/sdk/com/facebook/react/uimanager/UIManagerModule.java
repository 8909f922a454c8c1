// Stand-in for React Native's UI manager module: the view tree, UI blocks and view events.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.events.EventDispatcher;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final UIImplementation mUIImplementation = new UIImplementation();
    private final EventDispatcher mEventDispatcher;

    public UIManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mEventDispatcher = new EventDispatcher(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public UIImplementation getUIImplementation() {
        return mUIImplementation;
    }

    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    /**
     * The block runs at once on the UI thread here; React Native's waits for the next batch of
     * view updates.
     */
    public void addUIBlock(final UIBlock block) {
        UiThreadUtil.runOnUiThread(() -> mUIImplementation.getUIViewOperationQueue().enqueueUIBlock(block));
    }
}
