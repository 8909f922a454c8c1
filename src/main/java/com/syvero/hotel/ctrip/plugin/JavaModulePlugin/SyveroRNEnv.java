/*
 * A React Native module publishes two constants to JavaScript. env is the environment provider's
 * host for "CLIENT", and launchUrl is taken from the application instance. Both are read once,
 * when the module's constants are requested.
 */
package com.syvero.hotel.ctrip.plugin.JavaModulePlugin;

import app.util.StringUtils2;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.util.HashMap;
import java.util.Map;

public class SyveroRNEnv extends ReactContextBaseJavaModule {
    public static final long serialVersionUID = 6913110732163665823L;

    public SyveroRNEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "SyveRoCRNEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("env", EnvironmentProvider.getInstance().getHost("CLIENT"));
        // Puts an empty string when StringUtils2 reports the launch URL empty, so the constant is
        // then "".
        constants.put("launchUrl", StringUtils2.isEmpty(SyveRoApplication.getInstance().launchUrl) ? "" : SyveRoApplication.getInstance().launchUrl);
        return constants;
    }

}
