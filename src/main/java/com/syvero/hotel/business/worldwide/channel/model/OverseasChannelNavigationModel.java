package com.syvero.hotel.business.worldwide.channel.model;

import com.syvero.hotel.business.product.model.ShareSetting;

import java.io.Serializable;

/** A navigation entry (topic or special houses) of the overseas channel: picture, name and the page it opens. */
public class OverseasChannelNavigationModel implements Serializable {
    public String name;
    public String imageUrl;
    public String navigateUrl;
    public ShareSetting shareSetting;
}
