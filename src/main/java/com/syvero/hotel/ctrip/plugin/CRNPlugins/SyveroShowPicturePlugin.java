package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for showing pictures, registered under "SyveRoShowPicture".
 */
public class SyveroShowPicturePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoShowPicture";
    }
}
