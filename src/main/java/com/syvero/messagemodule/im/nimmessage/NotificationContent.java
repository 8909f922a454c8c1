package com.syvero.messagemodule.im.nimmessage;

import java.io.Serializable;

/**
 * Payload of a merchant notification (system notice, activity, manager or link notice) as it is
 * handed to NotificationEntrance: its page type, the JSON extra, the trace id and the url.
 */
public class NotificationContent implements Serializable {
    public int msgType;
    public String extra;
    public String TraceId;
    public String url;
}
