/*
 * Holds two pop-up payloads of the same HousePriceChangePopInfo type, one general and one for
 * price risk; either may be null.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CalendarSuggestPricePopVo implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 19129499355446155L;

    public HousePriceChangePopInfo popInfo;
    public HousePriceChangePopInfo priceRiskPopInfo;
}
