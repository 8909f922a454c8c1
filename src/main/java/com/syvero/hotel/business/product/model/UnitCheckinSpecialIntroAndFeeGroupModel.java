/*
 * Groups check-in intro-and-fee entries under one title, with both fields private behind getters
 * and setters. Each accessor first checks the static $flashChange hook. When the hook is set, the
 * accessor forwards the call with its signature string and skips the field access.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;
import java.util.List;

public class UnitCheckinSpecialIntroAndFeeGroupModel implements Serializable {
    public static transient volatile FlashChange $flashChange;

    /**
     * serialVersionUID
     */
    public static final long serialVersionUID = -5100459974237960198L;
    private String title;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter.
     */
    private List<UnitCheckInIntroModel> unitCheckInSpecialIntroAndFees;

    public String getTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getTitle.()Ljava/lang/String;", this);
        }
        return title;
    }

    public void setTitle(String title) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setTitle.(Ljava/lang/String;)V", this, title);
            // Returning right after dispatch keeps the field from also being written here.
            return;
        }
        this.title = title;
    }

    public List<UnitCheckInIntroModel> getUnitCheckInSpecialIntroAndFees() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The dispatch result is cast to a raw List, so its element type is not checked at
            // runtime.
            return (List) change._access$dispatch("getUnitCheckInSpecialIntroAndFees.()Ljava/util/List;", this);
        }
        return unitCheckInSpecialIntroAndFees;
    }

    public void setUnitCheckInSpecialIntroAndFees(List<UnitCheckInIntroModel> unitCheckInSpecialIntroAndFees) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUnitCheckInSpecialIntroAndFees.(Ljava/util/List;)V", this, unitCheckInSpecialIntroAndFees);
            return;
        }
        this.unitCheckInSpecialIntroAndFees = unitCheckInSpecialIntroAndFees;
    }
}
