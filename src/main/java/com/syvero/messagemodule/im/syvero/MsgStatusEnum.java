package com.syvero.messagemodule.im.syvero;

/** Local state of a chat message. */
public enum MsgStatusEnum {
    sending,
    success,
    fail,
    read,
    unread
}
