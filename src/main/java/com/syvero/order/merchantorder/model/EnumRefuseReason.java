/*
 * Gives each refusal reason an integer code through the IPMSEnum getValue contract: NoRoom is 1,
 * PriceInvalid 2 and Other 3.
 */
package com.syvero.order.merchantorder.model;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.project.jsbridge.jsHandler.IPMSEnum;

public enum EnumRefuseReason implements IPMSEnum {

    NoRoom(1),

    PriceInvalid(2),

    Other(3);

    public static transient volatile FlashChange $flashChange;
    private int val;

    private EnumRefuseReason(int v) {
        this.val = v;
    }

    @Override
    public Integer getValue() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Integer) change._access$dispatch("getValue.()Ljava/lang/Integer;", this);
        }
        return val;
    }

    /**
     * Overwrites the code on the shared enum constant, so every user of that constant sees the new
     * value. A null argument throws NullPointerException when it is unboxed into the int field.
     */
    public void setValue(Integer value) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setValue.(Ljava/lang/Integer;)V", this, value);
            return;
        }
        this.val = value;
    }

}
