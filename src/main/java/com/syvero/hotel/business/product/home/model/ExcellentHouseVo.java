/*
 * Pairs one GreatHouse entry with one PalaceHouseVo entry as plain public fields, with no behavior
 * of its own.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;

public class ExcellentHouseVo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7485138727364456300L;
    public GreatHouse greatNewHouseItem;
    public PalaceHouseVo palaceHouseItem;
}
