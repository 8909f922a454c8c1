package com.syvero.hotel.model;

/**
 * The parameter of an overseas order's info request: the order id.
 */
public class GetOrderInfoWWParam {
    public long id;
}
