package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * A promotion entry an ad config turns into (AdConfigModel.convertToPromotion): its page, picture,
 * the object it refers to, and how its page is shared.
 */
public class promotion implements Serializable {
    public String url;
    public String name;
    public String pic;
    public int refId;
    public int refType;
    public boolean isAppendUser;
    public boolean isReturnSuccess;
    public String shareUrl;
    public int shareChannel;
    public String shareTitle;
    public String shareImageUrl;
    public String shareDescription;
}
