package com.syvero.hotel.business.order.model;

import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.Order;

import java.util.List;

/**
 * One page of the order list, its total count, the order still waiting for a comment and the
 * skin to draw it in.
 */
public class SearchOrderNewResponseContent {
    public int totalCount;
    public List<NewOrderModel> orders;
    public NewOrderModel waitCommentOrder;
    /** The list is drawn in the newer order-card skin. */
    public boolean tnsSkin;
    /** The page in the older order model, sent when tnsSkin is off. */
    public List<Order> list;
    /** The most points and vouchers a comment on an order can earn. */
    public int CommentIntegrationAmount;
    public int CommentTasteAmount;
}
