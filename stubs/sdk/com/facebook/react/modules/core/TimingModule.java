// Stand-in for React Native's JS timer module.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * No JS timers exist here, so resuming has nothing to restart.
 */
public class TimingModule extends ReactContextBaseJavaModule {
    public TimingModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Timing";
    }

    public void onHostResume() {
    }
}
