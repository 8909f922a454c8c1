/*
 * Request body naming the hotel and the order number for which insurance options are fetched.
 */
package com.syvero.order.merchantorder.model.request;

import com.syvero.flash.core.runtime.FlashChange;

public class GetInsuranceOptionRequest {
    public static transient volatile FlashChange $flashChange;
    public int hotelId;
    public String orderNumber;
    public static final long serialVersionUID = 9158289627363996017L;
}
