/*
 * Extends response and adds a content payload that holds one float amount.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.response;

public class CreateConsumptionVoucherForShareResponse extends response {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2412933793386109095L;
    public CreateConsumptionVoucherForShareContent content;

    /**
     * A non-static inner class, so creating an instance needs an enclosing response object.
     */
    public class CreateConsumptionVoucherForShareContent {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -7602493429234849891L;
        public float amount;
    }
}
