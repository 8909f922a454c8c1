/*
 * Holds one instance of a unit with its name, type, daily PMSInventory entries, a dirty flag, and
 * lock and open-door flags.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.List;

public class PMSUnitInstance {


    public long instanceId;
    public long unitId;
    public int pmsUnitTypeId;
    public String instanceName;
    public List<PMSInventory> inventories;
    public boolean isDirty;

    public boolean hasLock;
    public boolean showOpenDoor;

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -299102520272593060L;

}
