package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for the contact list, registered under "SyveRoContactList".
 */
public class SyveroContactListPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoContactList";
    }
}
