// Stand-in for React Native's set of props sent with a view: wraps the props map.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.ReadableMap;

public class ReactStylesDiffMap {
    private final ReadableMap mBackingMap;

    public ReactStylesDiffMap(ReadableMap props) {
        mBackingMap = props;
    }

    public ReadableMap getMap(String name) {
        return mBackingMap.getMap(name);
    }
}
