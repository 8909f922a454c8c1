/*
 * Names the three payment arrangements of an order, coded 2 to 4, with their display names.
 * toString shows the display name, and fromId converts a stored code back to a constant. getValue,
 * setValue and getName read or rewrite the fields on the shared constants unless the FlashChange
 * hook takes the call.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

public enum EnumOrderType {
    ArrivalPay(2, "到店现付"),
    PartialPrePay(3, "部分预付"),
    TotalPrePay(4, "全额预付");
    public static transient volatile FlashChange $flashChange;
    private Integer value;
    private String name;

    EnumOrderType(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Integer) change._access$dispatch("getValue.()Ljava/lang/Integer;", this);
        }
        return value;
    }

    /**
     * The constant is shared, so a changed code is seen by every later getValue and fromId call.
     */
    public void setValue(Integer value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setValue.(Ljava/lang/Integer;)V", this, value);
        } else {
            this.value = value;
        }
    }

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return name;
    }

    @Override
    public String toString() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("toString.()Ljava/lang/String;", this);
        }
        return getName();
    }

    public static EnumOrderType fromId(int id) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumOrderType) change._access$dispatch("fromId.(I)Lcom/syvero/pms/model/EnumOrderType;", new Integer(id));
        }
        // No constant has code 0 or 1, so fromId(0), fromId(1) and any other unknown code return
        // ArrivalPay. A known code such as 4 returns TotalPrePay.
        for (EnumOrderType item : values()) {
            if (item.getValue() == id) {
                return item;
            }
        }
        return ArrivalPay;
    }
}
