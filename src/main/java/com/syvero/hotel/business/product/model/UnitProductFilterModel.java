/*
 * Serializable holder of a product ID, unit ID and activity ID as public fields, with no methods
 * of its own.
 */
package com.syvero.hotel.business.product.model;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class UnitProductFilterModel implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8381725578544624717L;
    public long productId;
    public long unitId;
    public int activityId;
}
