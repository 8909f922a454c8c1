/*
 * Request parameters for searching houses by unit product filters, typed as
 * searchhousebyunitproductfilters. The inner Params holds the stay dates, the city id, a home-page
 * flag and the filter list. It is created along with the request, so callers only fill in its
 * fields.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.UnitProductFilterModel;
import com.syvero.hotel.dal.EnumRequestType;

import java.io.Serializable;
import java.util.List;

public class SearchHouseByUnitProductFiltersParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2904620108694956236L;
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            // The first argument is the method name followed by its JVM descriptor, here no
            // arguments and an EnumRequestType result, and the value returned is cast back to that
            // type.
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        }
        return EnumRequestType.searchhousebyunitproductfilters;
    }

    public class Params implements Serializable
    {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5928699752925587926L;
        public String checkInDate;
        public String checkOutDate;
        /**
         * A primitive int, so an unset city stays 0 rather than null.
         */
        public int cityId;
        public boolean fromHomePage;
        public List<UnitProductFilterModel> unitProductFilters;

        public Params() {
        }
    }
}
