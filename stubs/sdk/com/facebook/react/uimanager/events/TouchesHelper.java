// Stand-in for React Native's touch helper, with the logger told of each touch event sent.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

public class TouchesHelper {
    private static TouchEventLogger sTouchEventLogger;

    public static void setTouchEventLogger(TouchEventLogger logger) {
        sTouchEventLogger = logger;
    }

    public interface TouchEventLogger {
        void onDispatchTouchEvent(TouchEvent event, ReactContext reactContext);
    }
}
