/*
 * Holds an AdvertisingModel together with a title string, as the banner that VariousTripData
 * wraps.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.AdvertisingModel;

import java.io.Serializable;

public class VariousTripVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6892512802505071636L;
    public AdvertisingModel advertising;
    public String title;
}
