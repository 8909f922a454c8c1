/*
 * Serializable holder for one advertising entry: an int type plus a banner module and a popup
 * module. Nothing here ties which module is filled to the type.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class AdvertisingModel implements Serializable
{
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -4617440872477129123L;
    public int advertisingType;
    public AdvertisingBannerModel bannerModule;
    public AdvertisingPopupModel popupModule;
}
