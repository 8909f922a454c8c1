package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for common sharing, registered under "SyveRoCommonShare".
 */
public class SyveroRNCommonSharePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoCommonShare";
    }
}
