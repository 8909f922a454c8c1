package com.syvero.messagemodule.im.syvero;

import java.io.Serializable;

/** The typed content of a custom chat message. */
public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
