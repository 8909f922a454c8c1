/*
 * Serializable pair of a name and an introduction text for check-in. Both accessors defer to the
 * static $flashChange hook when it is set and otherwise use the plain field, with no validation,
 * so unset values read as null.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UnitCheckInIntroModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9034206251687756462L;
    /**
     * Both fields start null, since the class relies on the default constructor.
     */
    private String introduction;
    private String name;

    public String getName() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The descriptor "()Ljava/lang/String;" means no arguments and a String return; the
            // cast throws ClassCastException for any other non-null result.
            return (String) change._access$dispatch("getName.()Ljava/lang/String;", this);
        }
        return this.name;
    }

    public void setName(String name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setName.(Ljava/lang/String;)V", this, name);
        } else {
            this.name = name;
        }
    }

    public String getIntroduction() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getIntroduction.()Ljava/lang/String;", this);
        }
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIntroduction.(Ljava/lang/String;)V", this, introduction);
        } else {
            this.introduction = introduction;
        }
    }
}
