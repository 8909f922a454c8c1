/*
 * Payload of the address fetch; the fragment ignores it when list is null.
 */
package com.syvero.hotel.business.profile.model;

import java.io.Serializable;
import java.util.List;

public class GetCustomerInvoicesContent implements Serializable {
    public List<DeliveryAddress> list;

}
