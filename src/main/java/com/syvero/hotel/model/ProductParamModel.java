/*
 * Carries three identifiers, two long values and one int, in a serializable bean whose fields
 * default to 0. Each accessor checks the static $flashChange hook first. When the hook is set, the
 * call becomes _access$dispatch with a descriptor such as "getUnitID.()J" and any boxed argument,
 * and the field is bypassed. When the hook is null, the field itself is read or written.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class ProductParamModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8575917556922565391L;
    private long unitID;
    private long productID;
    private int productPackageID;

    /**
     * The no-argument constructor sets nothing, so a new instance reports 0 for each identifier
     * until a setter runs.
     */
    public ProductParamModel() {
    }

    public long getUnitID() {
        FlashChange change = ProductParamModel.$flashChange;
        if (change != null) {
            // The result comes back as a Number and is converted by longValue(), so a dispatched
            // Integer also works; for example, Integer 42 gives 42L.
            return ((Number) change._access$dispatch("getUnitID.()J", new Object[]{this})).longValue();
        }
        return unitID;
    }

    public void setUnitID(long unitID) {
        FlashChange change = ProductParamModel.$flashChange;
        if (change != null) {
            // The descriptor letter J marks a long parameter, and the value is boxed as Long to
            // fit the Object array.
            change._access$dispatch("setUnitID.(J)V", new Object[]{this, new Long(unitID)});
            return;
        }
        this.unitID = unitID;
    }

    public long getProductID() {
        FlashChange change = ProductParamModel.$flashChange;
        if (change != null) {
            return ((Number) change._access$dispatch("getProductID.()J", new Object[]{this})).longValue();
        }
        return productID;
    }

    public void setProductID(long productID) {
        FlashChange change = ProductParamModel.$flashChange;
        if (change != null) {
            change._access$dispatch("setProductID.(J)V", new Object[]{this, new Long(productID)});
            return;
        }
        this.productID = productID;
    }

    public int getProductPackageID() {
        FlashChange change = ProductParamModel.$flashChange;
        if (change != null) {
            // A dispatched Long is narrowed by intValue(), which keeps only its low 32 bits.
            return ((Number) change._access$dispatch("getProductPackageID.()I", new Object[]{this})).intValue();
        }
        return productPackageID;
    }

    public void setProductPackageID(int productPackageID) {
        FlashChange change = ProductParamModel.$flashChange;
        if (change != null) {
            change._access$dispatch("setProductPackageID.(I)V", new Object[]{this, new Integer(productPackageID)});
            return;
        }
        this.productPackageID = productPackageID;
    }
}
