package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for the gallery permission, registered under "SyveRoGalleryPermission".
 */
public class SyveroGalleryPermission implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoGalleryPermission";
    }
}
