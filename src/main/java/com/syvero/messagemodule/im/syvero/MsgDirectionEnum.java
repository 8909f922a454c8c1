package com.syvero.messagemodule.im.syvero;

/** Whether a chat message came in or goes out. */
public enum MsgDirectionEnum {
    In,
    Out
}
