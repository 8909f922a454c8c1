/*
 * Serializable payload pairing a list of unit cards with a version string. Both fields are public
 * and stay null until assigned.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.MobileUnitCard;

import java.io.Serializable;
import java.util.List;

public class UnitCardsResponseContent implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1676802378044062031L;
    public List<MobileUnitCard> cards;
    public String version;
}
