/*
 * Groups a list of MustSleepItemVo entries with a title, a text string and a TextLink.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.util.List;

public class MustSleepVo {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6749482366331808141L;
    public TextLink link;
    public List<MustSleepItemVo> mustSleepVoList;
    public String text;
    public String title;
}
