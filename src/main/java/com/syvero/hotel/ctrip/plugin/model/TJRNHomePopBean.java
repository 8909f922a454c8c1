package com.syvero.hotel.ctrip.plugin.model;

/**
 * Argument of SyveroRNHomePopUpPlugin.getPop: the popup configuration as JSON text.
 */
public class TJRNHomePopBean {
    public String popupUpJson;
}
