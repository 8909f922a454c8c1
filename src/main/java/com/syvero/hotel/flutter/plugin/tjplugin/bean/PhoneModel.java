package com.syvero.hotel.flutter.plugin.tjplugin.bean;

import java.io.Serializable;

/** The contact number of an order's guest, as the order contact-phone request answers. */
public class PhoneModel implements Serializable {
    public String linkMobile;
}
