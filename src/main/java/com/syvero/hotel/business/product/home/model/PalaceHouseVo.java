/*
 * Holds a list of unitBrief entries with a title, a subtitle and a TextLink; ExcellentHouseVo
 * keeps one of these as palaceHouseItem.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;
import com.syvero.hotel.model.unitBrief;

import java.util.List;

public class PalaceHouseVo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8700106205868725282L;
    public List<unitBrief> items;
    public TextLink link;
    public String subTitle;
    public String title;
}
