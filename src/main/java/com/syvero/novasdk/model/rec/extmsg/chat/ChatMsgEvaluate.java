package com.syvero.novasdk.model.rec.extmsg.chat;

import java.io.Serializable;

/** Whether the user may now rate the service. */
public class ChatMsgEvaluate implements Serializable {
    public boolean evaluate;
}
