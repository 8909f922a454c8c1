/*
 * Request parameters for EnumRequestType.getSearchHouseByHouseIdListAndCityId. A nested Parameter
 * holds house ids, a city id, stay dates, paging values and a favorite flag.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

public class CollectHouseByCityIDRequestParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -5965683737433386799L;

    public class Parameter {

        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 4297326127766443364L;
        public List<Long> houseIdList;
        public long cityId;
        public String checkInDate;
        public String checkOutDate;
        public int pageIndex;
        public int pageSize;
        /**
         * Set to false explicitly. The other fields keep Java defaults, so pageIndex and pageSize
         * are 0 and the list and dates are null until set.
         */
        public boolean favorite = false;
    }

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        if ($flashChange != null) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getSearchHouseByHouseIdListAndCityId;
        }
    }
}
