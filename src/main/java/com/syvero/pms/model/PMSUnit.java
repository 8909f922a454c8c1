/*
 * Describes one unit with its ids, type, number, active flag, base product, instance count, daily
 * PMSInventory entries, and currency sign and code.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

//房态vo
public class PMSUnit {
    public String unitName;
    public long houseId;
    public long unitId;
    public String unitGuid;
    public int pmsUnitTypeId;
    public String unitNumber;
    public boolean isActive;
    public long baseProductId;
    public int unitInstanceCount;
    public List<PMSInventory> inventories;
    public boolean showIcal;
    public String currencyFlag;
    public int currencyValue;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6451943860278377403L;

}
