// Stand-in for React Native's event dispatcher.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

/**
 * Hands each event to the JS event emitter of the instance (whose calls go nowhere, as no JS runs
 * on this JVM).
 */
public class EventDispatcher {
    private final ReactContext mReactContext;

    public EventDispatcher(ReactContext reactContext) {
        mReactContext = reactContext;
    }

    public void dispatchEvent(Event event) {
        event.dispatch(mReactContext.getJSModule(RCTEventEmitter.class));
    }
}
