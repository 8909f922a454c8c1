// Stand-in for React Native's JS timer module: no JS timers exist here, so resuming has nothing
// to restart.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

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
