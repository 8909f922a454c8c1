package com.syvero.hotel.main;

/**
 * Tab indexes of the guest home (MainPageSwitcher), as routes carry them in "home?index=".
 */
public class AppPageType {
    public static final int pageDiscovery = 3;
}
