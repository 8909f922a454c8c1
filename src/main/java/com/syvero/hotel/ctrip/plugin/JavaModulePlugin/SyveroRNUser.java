package com.syvero.hotel.ctrip.plugin.JavaModulePlugin;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The "SyveRoCRNUser" module that CRNContextConfigImpl registers for the scripts' user queries.
 */
public class SyveroRNUser extends ReactContextBaseJavaModule {

    public SyveroRNUser(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SyveRoCRNUser";
    }
}
