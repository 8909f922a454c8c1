package com.syvero.hotel.business.order.model;

import java.util.List;

/** The gifts and tickets a unit's price offers with a booking. */
public class ProductAllInfo {
    public List<Gift> GiftList;
    public List<Ticket> TicketList;
}
