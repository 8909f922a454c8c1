package com.syvero.novasdk.model.send;

import com.syvero.novasdk.model.SendMsgBase;

import java.io.Serializable;

/** Marks a message read (protocol 30003). */
public class SendMsgRead extends SendMsgBase implements Serializable {
    public String msg_id;
}
