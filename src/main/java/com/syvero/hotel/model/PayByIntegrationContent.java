/*
 * Holds integration counts as ints, the available and the used amounts, next to the float amounts
 * still to pay and already paid.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;

public class PayByIntegrationContent {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = 7041560137029051299L;
    public int integration;
    public float needPayAmount;
    public float paidAmount;
    public int usedIntegration;
}
