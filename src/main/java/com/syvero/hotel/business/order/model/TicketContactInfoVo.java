package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** One visitor named on a ticket bought with a booking: name, certificate type and number, gender, birthday. */
public class TicketContactInfoVo implements Serializable {
    public String name;
    public int idType;
    public String idNumber;
    public int gender;
    public String birthday;
}
