package com.syvero.hotel.business.order.model;

import java.io.Serializable;

/** A gift offered with a booking; it can be chosen while some day of its prices has stock. */
public class GiftDetailVo extends BaseTyingGoodsFormVo implements Serializable {

    public boolean isAvailable() {
        if (dailyPrice == null) {
            return false;
        }
        for (FragmentProductDayPrice price : dailyPrice) {
            if (price != null && price.isAvailable()) {
                return true;
            }
        }
        return false;
    }
}
