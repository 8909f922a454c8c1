/*
 * Holds the fields sent when saving a house's pricing and cancellation settings. The body lives in
 * the nested Param, which is created with each SaveProductPriceParams, so parameter is set on a
 * fresh object.
 */
package com.syvero.publishhouse.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.network.AbsRequestParams;

public class SaveProductPriceParams extends AbsRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8140414939827780417L;
    public Param parameter = new Param();

    /**
     * Param is a non-static inner class, so it can only be built with an enclosing
     * SaveProductPriceParams instance.
     */
    public class Param {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -4695876191973398929L;
        public int basePrice;
        public int cancelDays;
        public int cancelPercent;
        public int coverType;
        public boolean delProduct;
        public int holidayPrice;
        public long houseId;
        public int minDays;
        public int weekendPrice;
    }
}
