package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for the newer share panel, registered under "SyveRoNewShare".
 */
public class SyveRoRNNewSharePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoNewShare";
    }
}
