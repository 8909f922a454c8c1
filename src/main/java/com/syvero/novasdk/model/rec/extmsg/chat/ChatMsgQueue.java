package com.syvero.novasdk.model.rec.extmsg.chat;

import java.io.Serializable;

/** The user entered the service queue: its code, the people ahead and the wait in seconds. */
public class ChatMsgQueue implements Serializable {
    public int queueCode;
    public int predecessorCount;
    public int waitTime;
}
