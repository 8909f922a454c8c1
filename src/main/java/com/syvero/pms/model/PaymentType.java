/*
 * Holds a serializable payment type with a name, an id and a deletable flag; toString yields the
 * name unless the static FlashChange is set and takes the call.
 */
package com.syvero.pms.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class PaymentType implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8742654550786246627L;

    public String name;
    public boolean canDelete;
    public Integer id;


    /**
     * canDelete is not set here, so it starts false.
     */
    public PaymentType(String name, Integer id) {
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
