package com.syvero.hotel.business.worldwide.channel.model;

import com.syvero.hotel.business.product.model.ShareSetting;

import java.io.Serializable;

/** A travel story of the overseas channel: picture, title and the page it opens. */
public class OverseasChannelTravelStoryModel implements Serializable {
    public String name;
    public String imageUrl;
    public String navigateUrl;
    public ShareSetting shareSetting;
}
