/*
 * Serializable banner for a villa theme list, holding a name, an introduction text and a picture
 * URL as plain public strings.
 */
package com.syvero.hotel.business.villa.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class VillaThemeListBanner implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9097978677300478276L;
    public String introduction;
    public String name;
    public String pictureUrl;
}
