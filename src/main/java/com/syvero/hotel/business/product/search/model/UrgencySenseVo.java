/*
 * Value holder for urgency display: a float ratio with its text, plus a status and a sold-out
 * percentage kept as strings.
 */
package com.syvero.hotel.business.product.search.model;

import com.syvero.flash.core.runtime.FlashChange;

public class UrgencySenseVo {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -5202093977379274930L;

    /**
     * 比率
     */
    public float percent;

    /**
     * 文案
     */
    public String text;

    public String status;

    public String soldoutPercent;
}
