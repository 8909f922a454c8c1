/*
 * Holds a city id, a list of PreferenceProHouse items with their totalCount, and three TextLinkVo
 * links: proDescDetail, searchMore and totalCity.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.model.TextLinkVo;

import java.io.Serializable;
import java.util.List;

public class PreferenceProHouseConfig implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5198120638300724664L;
    public int cityId;
    public List<PreferenceProHouse> items;
    public TextLinkVo proDescDetail;
    public TextLinkVo searchMore;
    public TextLinkVo totalCity;
    public int totalCount;
}
