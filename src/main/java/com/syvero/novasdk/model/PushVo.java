/*
 * Serializable holder for a push notification's title, content, type, url, channel id and message
 * id.
 */
package com.syvero.novasdk.model;

import java.io.Serializable;

public class PushVo implements Serializable {
    public String title;
    public String content;
    public int pushType;
    public String url;
    public String channelId;
    public String msg_id;
}
