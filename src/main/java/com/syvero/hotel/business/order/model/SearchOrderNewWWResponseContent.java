/*
 * Response payload holding a total count, two comment amounts and a list of OrderWWNew orders.
 */
package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.OrderWWNew;

import java.util.List;

public class SearchOrderNewWWResponseContent  {
    public int count;

    public int CommentIntegrationAmount;
    public int CommentTasteAmount;
    public List<OrderWWNew> list;
}
