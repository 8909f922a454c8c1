package com.syvero.hotel.business.order.model;

import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.InvoiceTitle;

import java.io.Serializable;

/** The invoice asked for with an order: its title and the address it is posted to. */
public class OrderInvoice implements Serializable {
    public InvoiceTitle invoiceTitle;
    public DeliveryAddress deliveryAddress;

    public OrderInvoice(InvoiceTitle invoiceTitle, DeliveryAddress deliveryAddress) {
        this.invoiceTitle = invoiceTitle;
        this.deliveryAddress = deliveryAddress;
    }
}
