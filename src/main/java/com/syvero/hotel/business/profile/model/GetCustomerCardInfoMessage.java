package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/** Event posted on the app's event bus; carries no data. */
public class GetCustomerCardInfoMessage implements Serializable {

    public static GetCustomerCardInfoMessage obtain() {
        return new GetCustomerCardInfoMessage();
    }
}
