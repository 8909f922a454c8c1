package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** The other side read a message (protocol 50003). */
public class MsgReadPush implements Serializable {
    public String conversation_id;
    public String msg_id;
}
