package com.syvero.novasdk.model.rec.extmsg.chat;

import java.io.Serializable;

/** An extension chat message; bizType says which body msg carries (1 evaluate, 6 queue, 8/9 staff offline). */
public class ChatMsgBase implements Serializable {
    public int bizType;
}
