package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/** Event posted on the app's event bus; carries no data. */
public class GetUserSummaryInfoMessage implements Serializable {

    public static GetUserSummaryInfoMessage obtain() {
        return new GetUserSummaryInfoMessage();
    }
}
