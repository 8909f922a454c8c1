/*
 * Serializable group of unit facilities: an int ID, a name, an icon string and a list of
 * facilities. The accessors go through the static $flashChange hook when it is set and otherwise
 * use the fields directly. The public facilitys field has no accessor and no link to
 * unitFacilities.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.UnitFacility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UnitFacilityGroupModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2825902724497857224L;
    /**
     * Public field read and written directly, so the $flashChange hook never applies to it;
     * setting it does not change unitFacilities, and setting unitFacilities does not change it.
     */
    public ArrayList<UnitFacility> facilitys;
    /**
     * Defaults to 0 until set; getGroupId cannot tell an unset ID from a real 0.
     */
    private int groupId;
    private String groupName;
    private String icon;
    private List<UnitFacility> unitFacilities;

    public int getGroupId() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch result must be a Number: null throws NullPointerException on unboxing.
            return ((Number) change._access$dispatch("getGroupId.()I", this)).intValue();
        }
        return this.groupId;
    }

    public void setGroupId(int groupId) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Boxed for the Object-typed dispatch argument; groupId is not updated on this branch.
            change._access$dispatch("setGroupId.(I)V", this, new Integer(groupId));
        } else {
            this.groupId = groupId;
        }
    }

    public String getIcon() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getIcon.()Ljava/lang/String;", this);
        }
        return this.icon;
    }

    public void setIcon(String icon) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIcon.(Ljava/lang/String;)V", this, icon);
        } else {
            this.icon = icon;
        }
    }

    public String getGroupName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getGroupName.()Ljava/lang/String;", this);
        }
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setGroupName.(Ljava/lang/String;)V", this, groupName);
        } else {
            this.groupName = groupName;
        }
    }

    public List<UnitFacility> getUnitFacilities() {
        FlashChange change = $flashChange;
        if (change != null) {
            // Unchecked raw List cast: elements are only checked when read as UnitFacility.
            return (List) change._access$dispatch("getUnitFacilities.()Ljava/util/List;", this);
        }
        return this.unitFacilities;
    }

    public void setUnitFacilities(List<UnitFacility> unitFacilities) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitFacilities.(Ljava/util/List;)V", this, unitFacilities);
        } else {
            // Stores the given reference, so a list later changed by the caller is seen through
            // getUnitFacilities.
            this.unitFacilities = unitFacilities;
        }
    }
}
