package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.NewOrderModel;

import java.util.List;

/**
 * One page of the order list, its total count and the order still waiting for a comment.
 */
public class SearchOrderNewResponseContent {
    public int totalCount;
    public List<NewOrderModel> orders;
    public NewOrderModel waitCommentOrder;
}
