// Stand-in for React Native's factory of the Fabric renderer.
package com.facebook.react.fabric;

import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.uimanager.ViewManagerRegistry;

/**
 * The renderer needs the native engine, so it makes none.
 */
public class FabricJSIModuleProvider implements JSIModuleProvider<UIManager> {
    public FabricJSIModuleProvider(ReactApplicationContext reactApplicationContext,
                                   ComponentFactory componentFactory,
                                   ReactNativeConfig config,
                                   ViewManagerRegistry viewManagerRegistry) {
    }

    @Override
    public UIManager get() {
        return null;
    }
}
