package com.syvero.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * The banner module of an ad payload: its banner items in display order.
 */
public class AdvertisingBannerModel implements Serializable {
    public List<AdvertisingBannerItemModel> banners;
}
