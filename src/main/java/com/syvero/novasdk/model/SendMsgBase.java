package com.syvero.novasdk.model;

import java.io.Serializable;

/** Fields every sent IM body carries. */
public class SendMsgBase implements Serializable {
    public String conversation_id;
    public String business_code;
}
