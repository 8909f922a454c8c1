package com.syvero.hotel.business.order.model;

import com.syvero.hotel.business.product.model.ShareSetting;

import java.io.Serializable;
import java.util.List;

/** What an order can be shared with: the share settings, one a channel. */
public class ShareInfoModel implements Serializable {
    public List<ShareSetting> items;
}
