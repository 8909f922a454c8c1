/*
 * Request parameters for EnumRequestType.getSearchFavoriteHotelByHotelIdList. They carry hotel ids
 * plus check-in and check-out dates as strings in a nested Parameter object.
 */
package com.syvero.hotel.business.profile.model.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

import java.util.List;

/**
 * 酒店列表
 */
public class CollectHotelRequestParams extends AbsSyveRoRequestParams {

    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -6903106623687982971L;

    /**
     * Created together with the request, so parameter is never null on a new object and callers
     * only set its fields.
     */
    public Parameter parameter = new Parameter();

    @Override
    public EnumRequestType getEnumType() {
        if ($flashChange != null) {
            return (EnumRequestType) $flashChange._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this);
        } else {
            return EnumRequestType.getSearchFavoriteHotelByHotelIdList;
        }
    }

    /**
     * An inner, not static, class, so it can only be built through an enclosing request instance,
     * as the field above does.
     */
    public class Parameter {

        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -7472439147635950533L;
        public List<Long> hotelIdList;
        public String checkInDate;
        public String checkOutDate;
    }
}
