/*
 * Request parameters for fetching details of red packets already received, scoped to one city
 * through parameter.cityId. getEnumType reports GetReceiveRedPacket unless the static $flashChange
 * hook answers.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * 获取已领取的红包详情
 */
public class GetRedPacketInfoParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2513432802252091062L;

    public GetRedPacketInfoParams() {

    }

    /**
     * Static nested, so a RequestP can be created without an instance of the outer request.
     */
    public static class RequestP {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 6225659648325199827L;
        /**
         * Defaults to 0 if the caller never sets it.
         */
        public int cityId;
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;",
                    this);
        }
        return EnumRequestType.GetReceiveRedPacket;
    }

    public RequestP parameter = new RequestP();
}
