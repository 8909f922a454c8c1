package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/** The other side is typing (protocol 50002). */
public class TypingInfoPush implements Serializable {
    public String conversation_id;
    public String user_id;
}
