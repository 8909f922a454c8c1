package com.syvero.novasdk.model.rec.ack;

import java.io.Serializable;

/** Body of an ack from the IM server: error_code 0 means success. */
public class AckMsgBase implements Serializable {
    public int error_code;
    public String error_msg;
}
