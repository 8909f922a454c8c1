package com.syvero.order.merchantorder.model;

import java.io.Serializable;

/** One option of the server's list of reasons to refuse a booking (getorderrejectionreasonoptions). */
public class OrderRejectionReason implements Serializable {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
