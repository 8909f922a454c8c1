package com.syvero.novasdk.model.send;

import com.syvero.novasdk.model.SendMsgBase;

import java.io.Serializable;

/** Ends the customer-service session (protocol 30008): how it ended and why. */
public class SendCloseSession extends SendMsgBase implements Serializable {
    public int end_type;
    public String end_reason;
}
