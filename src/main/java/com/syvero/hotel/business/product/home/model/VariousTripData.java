/*
 * Wraps a single VariousTripVo banner in a Serializable holder.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class VariousTripData implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6097052201294620377L;
    public VariousTripVo variousTripBanner;
}
