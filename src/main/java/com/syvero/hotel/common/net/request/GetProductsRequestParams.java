/*
 * Request parameters for fetching the bookable products of a house for a stay. parameter holds the
 * check-in and check-out dates, the people and booking counts, and the house and product IDs. It
 * also carries several flags about where the request came from. getEnumType reports getNewProducts
 * unless the static $flashChange hook supplies the type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;

public class GetProductsRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7119749113395031004L;

    public GetProductsRequestParams() {

    }

    /**
     * Unlike most holders here, this one is a static nested class that implements Serializable, so
     * it can be built without an enclosing request and serialized on its own.
     */
    public static class Params implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8380426599346468369L;
        /**
         * The dates and the people count are kept as strings, so their format is whatever the
         * caller passes.
         */
        public String checkInDate;
        public String checkOutDate;
        public String peopleCount;
        public int bookingCount;
        public long houseId;
        public long productId;
        public String activityInfo;
        public boolean fromPromotion;
        public boolean fromOrder;
        /**
         * Explicitly false, which is also the default for boolean fields.
         */
        public boolean fromHouse = false;
        public String landlordSourceChannelCode;
        public boolean bnbQunarDeposit;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.getNewProducts;
    }

    public Params parameter = new Params();
}
