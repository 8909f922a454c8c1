package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/** Event posted on the app's event bus; carries no data. */
public class GetOrderSummaryInfoMessage implements Serializable {

    public static GetOrderSummaryInfoMessage obtain() {
        return new GetOrderSummaryInfoMessage();
    }
}
