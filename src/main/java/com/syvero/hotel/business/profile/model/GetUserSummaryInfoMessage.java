package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/** Posted on the event bus when a new user summary was stored. */
public class GetUserSummaryInfoMessage implements Serializable {
    public static final long serialVersionUID = 1L;

    public static GetUserSummaryInfoMessage obtain() {
        return new GetUserSummaryInfoMessage();
    }
}
