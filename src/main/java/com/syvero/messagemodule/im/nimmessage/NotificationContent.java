package com.syvero.messagemodule.im.nimmessage;

import java.io.Serializable;

/**
 * Payload of a merchant notification (system notice, activity, manager or link notice) as it is
 * handed to NotificationEntrance: its page type, the JSON extra, the trace id and the url.
 */
public class NotificationContent implements Serializable {
    /** The custom notification's kind: 2 an activity or manager message (by userInfo.id), 5 a system notice, 17 a link notice. */
    public int messageType;
    public String title;
    public UserInfo userInfo;
    public int msgType;
    public String extra;
    public String TraceId;
    public String url;

    /** The account the notification comes from: "-2" activities, "-6" the city manager. */
    public static class UserInfo implements Serializable {
        public String id;
    }
}
