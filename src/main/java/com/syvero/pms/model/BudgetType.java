/*
 * Holds a serializable budget type: a name, an id, a category code and a deletable flag. Its
 * methods forward to the shared static FlashChange when it is set; otherwise isRoomCharge tests
 * the category code and toString returns the name.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class BudgetType implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2957894883238993129L;

    public String name;
    public int budgetCategory;
    public boolean canDelete; //是否能被删除
    public Integer id;


    public boolean isRoomCharge() {
        if ($flashChange != null) {
            return (boolean) $flashChange._access$dispatch("isRoomCharge.()Z", this);
        }
        // The category is stored as an ordinal, so reordering the EnumBudgetCategory constants
        // changes which stored value counts as room charge.
        return this.budgetCategory == EnumBudgetCategory.RoomCharge.ordinal();
    }

    public BudgetType(String name, Integer id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String toString() {
        if ($flashChange != null) {
            return (String) $flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return this.name;
    }

}
