/*
 * Public-field holder for one booking guide: color, picture link, text and an int tip type that
 * defaults to 0.
 */
package com.syvero.hotel.business.order.model.response;

import com.syvero.flash.core.runtime.FlashChange;

public class OrderGuidesResponse {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 827963594028519640L;
    public String color;
    public String picUrl;
    public String text;
    public int tipType;
}
