/*
 * Response wrapper for an order's urgency: getContent returns the OrderUrgency field, which holds
 * a single label string.
 */
package com.syvero.hotel.business.profile.model.response;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

public class OrderUrgencyResponse extends AbsSyveRoResponse<OrderUrgencyResponse.OrderUrgency> {

    public OrderUrgency content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class OrderUrgency implements Serializable {
        public String urgencyLabel;
    }
}
