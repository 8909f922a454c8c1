/*
 * Request parameters for searching the units of one hotel for a stay, page by page. The request
 * carries a list of unit IDs to exclude and an AbTestModel. getEnumType reports searchHouseByHotel
 * unless the static $flashChange hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.AbTestModel;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class GetUnitsByHotelIdRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6051245544764577223L;

    public GetUnitsByHotelIdRequestParams() {

    }

    public class Params {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5312357030173471603L;
        public String checkInDate;
        public String checkOutDate;
        public int hotelId;
        public int pageIndex;
        public int pageSize;
        /**
         * Null until the caller assigns a list; no empty list is created here.
         */
        public List<Long> excludeUnitIdSet;
        /**
         * Created with each Params, so abTest starts non-null while excludeUnitIdSet starts null.
         */
        public AbTestModel abTest = new AbTestModel();
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.searchHouseByHotel;
    }

    public Params parameter = new Params();
}
