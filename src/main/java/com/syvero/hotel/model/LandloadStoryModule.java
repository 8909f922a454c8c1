/*
 * Serializable story block holding a text, title, city id, a link and a list of banner items.
 * Serializing needs the link and the item type to be serializable too.
 */
package com.syvero.hotel.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.io.Serializable;
import java.util.List;


public class LandloadStoryModule implements Serializable
{
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3482469755710898731L;
    public String text;
    public int cityId;
    public String title;
    public TextLink link;

    public List<AdvertisingBannerItemModel> landlordStoryVos;

}
