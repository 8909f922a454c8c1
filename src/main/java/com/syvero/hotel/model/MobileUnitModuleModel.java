/*
 * Groups the unit cards of one module. The constructor starts the list empty and mutable, so
 * callers can add cards right away.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileUnitModuleModel implements Serializable {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -6390730028789984233L;
    public List<MobileUnitCard> cards;

    public MobileUnitModuleModel() {
        this.cards = new ArrayList<>();
    }
}
