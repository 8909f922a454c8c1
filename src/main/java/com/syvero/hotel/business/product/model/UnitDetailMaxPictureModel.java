/*
 * Serializable model holding a title and a list of picture strings, with public fields that stay
 * null until assigned.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class UnitDetailMaxPictureModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8028453403187641752L;
    public List<String> pictures;
    public String title;
}
