/*
 * Groups three price entries (common, enjoy and income), each a CalendarUserPriceItem of display
 * strings: title, price range, check result, help text and jump URL.
 */
package com.syvero.publishhouse.model.response;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.Serializable;

public class CalendarUserPriceContent implements Serializable {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7845235763230741959L;

    public CalendarUserPriceItem commonPrice;
    public CalendarUserPriceItem enjoyPrice;
    public CalendarUserPriceItem incomePrice;

    /**
     * 单个价格的信息
     */
    public static class CalendarUserPriceItem {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2934837520137587706L;

        public String title;
        /**
         * Text, so no numeric range is parsed or checked here.
         */
        public String priceRange;
        public String checkResult;
        public String helpStr;
        public String jumpUrl;
    }
}
