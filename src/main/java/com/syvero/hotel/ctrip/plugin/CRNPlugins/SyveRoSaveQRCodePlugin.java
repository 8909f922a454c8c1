package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for saving a QR code, registered under "SyveRoSaveQRCode".
 */
public class SyveRoSaveQRCodePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoSaveQRCode";
    }
}
