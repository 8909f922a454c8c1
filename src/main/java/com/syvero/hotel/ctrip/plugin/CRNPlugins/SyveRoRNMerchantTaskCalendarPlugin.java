package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * CRN plugin for the merchant task calendar, registered under "SyveRoMerchantTaskCalendar".
 */
public class SyveRoRNMerchantTaskCalendarPlugin implements CRNPlugin {

    @Override
    public String getPluginName() {
        return "SyveRoMerchantTaskCalendar";
    }
}
