/*
 * Serializable notice: title, body, content and notice text, picture, push and create times, an id
 * and an optional text link.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class PromotionNotification implements Serializable {
    public String notice;
    public String PromotionNotification;
    public String body;
    public String pushTime;
    public String pictureUrl;
    public String title;
    public String content;
    public TextLinkVo link;
    public String createTime;
    public int id;

}
