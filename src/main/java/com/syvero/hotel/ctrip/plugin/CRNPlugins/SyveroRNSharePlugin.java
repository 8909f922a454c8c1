package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for sharing, registered in CRNContextConfigImpl under "SyveRoShare".
 */
public class SyveroRNSharePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoShare";
    }
}
