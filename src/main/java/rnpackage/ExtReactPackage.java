package rnpackage;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import ctrip.android.reactnative.CRNConfig;

import java.util.List;

/**
 * The app's extra React package, handed to CRN by CRNContextConfigImpl.getExtReactPackages: it brings
 * the native modules and view managers the context config names (getExtNativeModules, getExtViewManagers)
 * into each React instance.
 */
public class ExtReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return CRNConfig.getContextConfig().getExtNativeModules(reactContext);
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return CRNConfig.getContextConfig().getExtViewManagers(reactContext);
    }
}
