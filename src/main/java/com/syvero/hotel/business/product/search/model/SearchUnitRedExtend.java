/*
 * Serializable extension data that can be used as a FilterableItem, carrying a bargain image link
 * and the noDateTip text.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.SearchUnitFullContent.FilterableItem;
import com.syvero.hotel.find.m.model.ImageLinkVo;

import java.io.Serializable;

public class SearchUnitRedExtend implements FilterableItem, Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -657100108313539381L;

    public ImageLinkVo bargain;

    public String noDateTip;

}
