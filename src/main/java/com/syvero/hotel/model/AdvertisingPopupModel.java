/*
 * Serializable wrapper around a single popup item, which stays null until it is assigned because
 * the class sets no default.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AdvertisingPopupModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4374190676650024385L;

    public AdvertisingPopupItemModel popup;
}
