package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for house collections (favourites), registered under "SyveRoCollection".
 */
public class SyveroRNCollectionPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoCollection";
    }
}
