/*
 * Request parameters tied to EnumRequestType.getSearchHouseCity. They carry a list of house ids
 * inside a nested Parameter object.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * 城市Id AND 城市下收藏的房源Id
 */
public class CollectCityRequestParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 2370747317393184012L;

    /**
     * A non-static inner class, so each instance belongs to an outer request object. It is created
     * eagerly below, leaving only houseIdList for callers to fill.
     */
    public class Parameter{

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = 3385368195651913010L;
        public List<Long> houseIdList;
    }

    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        if ($flashChange != null) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getSearchHouseCity;
        }
    }
}
