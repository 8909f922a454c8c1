package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin that refreshes the customer-service bubble, registered under "SyveRoRefreshCustomerBubble".
 */
public class SyveRoRefreshCustomerBubblePlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoRefreshCustomerBubble";
    }
}
