package com.syvero.novasdk.model.rec.extmsg.chat;

/** An extension chat message with its body of type T. */
public class ChatMsg<T> extends ChatMsgBase {
    public T msg;
}
