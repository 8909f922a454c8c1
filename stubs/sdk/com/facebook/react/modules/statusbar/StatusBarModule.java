// Stand-in for React Native's status bar module.
package com.facebook.react.modules.statusbar;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Keeps the flags that tell whether JS has set the status bar.
 */
public class StatusBarModule extends ReactContextBaseJavaModule {
    private boolean mAreadlySet;
    private boolean mDelaySet;

    public StatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "StatusBarManager";
    }

    public boolean isAreadlySet() {
        return mAreadlySet;
    }

    public void setAreadlySet(boolean areadlySet) {
        mAreadlySet = areadlySet;
    }

    public void setDelaySet(boolean delaySet) {
        mDelaySet = delaySet;
    }
}
