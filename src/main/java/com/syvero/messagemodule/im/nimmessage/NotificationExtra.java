package com.syvero.messagemodule.im.nimmessage;

import java.io.Serializable;

/** The parsed extra of a notification: the target's text (order number, url) and its object id. */
public class NotificationExtra implements Serializable {
    public String extra;
    public long objectid;
}
