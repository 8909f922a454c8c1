/*
 * Serializable promotion banner with public picture, text, title, subtitle, navigation URL and
 * text link fields, plus two long time-span fields.
 */
package com.syvero.hotel.business.product.home.model;

import com.syvero.hotel.business.product.search.model.TextLink;

import java.io.Serializable;

public class PromoModuleBannerVo implements Serializable {
    public static final long serialVersionUID = 8097912990776356676L;

    public String pictureUrl;
    /**
     * Starts as an empty string, unlike the other strings, which start null.
     */
    public String text = "";
    public String title;
    public long startTimeSpan;
    public long endTimeSpan;
    public String navigateUrl;
    public String subTitle;
    public TextLink textLink;

}
