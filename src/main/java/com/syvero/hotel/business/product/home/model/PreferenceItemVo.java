/*
 * Holds one banner entry with title, subtitle, picture and navigate URLs, a TextLink, and a start
 * and end time span as longs; PreferenceSimpleVo lists these.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.io.Serializable;

public class PreferenceItemVo implements Serializable {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7166487867278551153L;
    public long endTimeSpan;
    public String navigateUrl;
    public String pictureUrl;
    public long startTimeSpan;
    public String subTitle;
    public TextLink textLink;
    public String title;
}
