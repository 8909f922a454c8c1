package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for the IM unread count, registered under "SyveRoIMUnread".
 */
public class SyveroIMUnreadPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoIMUnread";
    }
}
