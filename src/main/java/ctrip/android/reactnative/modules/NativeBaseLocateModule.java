/*
 * Registers the "Location" module for React Native. Every callback method replies through
 * CRNPluginManager with a status -1 map whose errorDesc is "This method is not implemented.", and
 * the synchronous getter returns an empty map.
 */
package ctrip.android.reactnative.modules;

import androidx.annotation.NonNull;

import com.facebook.fbreact.specs.NativeLocationSpec;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.module.annotations.ReactModule;

import ctrip.android.reactnative.manager.CRNPluginManager;

@ReactModule(name = NativeBaseLocateModule.NAME)
public class NativeBaseLocateModule extends NativeLocationSpec {
    public static final String NAME = "Location";

    public NativeBaseLocateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    // Interface Location
    @Override
    public void locate(ReadableMap reactParam, Callback callback) {
         // Uses the failure builder without a function key, so the map has only status and
         // errorDesc. gotoCallback ignores a null callback.
         CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }

    @Override
    public void getCachedLocationData(Callback callback) {
         CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }

    @Override
    public WritableMap getCachedLocationDataSync() {
        // Returns an empty map rather than null, so JS receives an object with no fields.
        return new WritableNativeMap();
    }

    @Override
    public void bdlocate(Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }

    @Override
    public void showMapNavigation(ReadableMap reactParam, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }


    @Override
    public void showMapPoi(ReadableMap reactParam, Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }

    @Override
    public void hasLocationPermission(Callback callback) {
        CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(-1, "This method is not implemented."));
    }

}
