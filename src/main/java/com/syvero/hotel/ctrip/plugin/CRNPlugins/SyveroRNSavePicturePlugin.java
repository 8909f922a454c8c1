package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for saving pictures, registered under "SyveRoSavePicture".
 */
public class SyveroRNSavePicturePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoSavePicture";
    }
}
