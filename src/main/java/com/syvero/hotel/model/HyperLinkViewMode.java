/*
 * Serializable display settings for a link element: icon, title, text and image, colours, target
 * URL and its text, enabled and promotion flags, a client type and an int timestamp.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class HyperLinkViewMode implements Serializable {
    public String icon;
    public String titleColor;
    public String titleBackGroundColor;
    public String textColor;
    public String backColor;
    public boolean enabled;
    public int goClientType;
    public String navigateUrlText;
    public String navigateUrlTextColor;

    public String text;
    public String navigateUrl;
    public String imageUrl;
    public String title;
    public boolean promotion;
    public int timeStamp;

}
