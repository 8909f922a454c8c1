package com.syvero.messagemodule.im.syvero;

/** Turns a custom message's content into its attachment. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
