/*
 * Serializable listing record whose equality and hashing depend only on unitId.
 */
package com.syvero.messagemodule.im.model;

import java.io.Serializable;

public class Unit implements Serializable {

    public static final long serialVersionUID = 4395231966769971623L;

    public long unitId = 0;

    public long refUnitId;

    public String unitName;

    public String unitDescription;

    public String unitRecommendDes;

    public String unitNumber;

    public String unitPictureURL;

    public String unitUrl;

    public double latitude;

    public double longitude;

    public String address;

    public float minPrice;

    public float maxPrice;

    public int   recommendedGuests;

    public String merchantName;

    public int   unitInstanceCount;

    public int   unitArea;

    public String urlPrompt;

    public boolean isShowUrl;

    public boolean isActive;

    public String houseType;

    public String currencyCode;

    public String currencySymbol;

    public String roomCountSummary;

    public String houseAddress;

    public boolean isDirectConnectedPMS;

    public boolean isOpenedYzgDirect;

    public Unit(long unitId) {
        this.unitId = unitId;
    }

    public Unit() {
    }

    /**
     * Two units are equal when they have the same unitId, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // The getClass comparison means an instance of a subclass never equals a plain Unit.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Unit unit = (Unit) o;

        return unitId == unit.unitId;

    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low 32 bits, e.g. unitId 4294967298 (0x100000002) gives
        // 0x100000003, which casts to 3.
        return (int) (unitId ^ (unitId >>> 32));
    }
}
