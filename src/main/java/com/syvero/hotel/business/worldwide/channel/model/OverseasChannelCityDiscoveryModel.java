package com.syvero.hotel.business.worldwide.channel.model;

import com.syvero.hotel.business.product.model.ShareSetting;
import com.syvero.hotel.model.HyperLinkViewMode;

import java.io.Serializable;
import java.util.List;

/** A city card of the overseas channel: the city's page and the links (places) under it. */
public class OverseasChannelCityDiscoveryModel implements Serializable {
    public String name;
    public String imageUrl;
    public String navigateUrl;
    public ShareSetting shareSetting;
    public List<HyperLinkViewMode> links;
}
