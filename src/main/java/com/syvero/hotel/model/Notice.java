package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.Date;

/**
 * The latest order notice of the message centre: its text and when it was made.
 */
public class Notice implements Serializable {
    public String content;
    public Date createTime;

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }
}
