/*
 * Parameters for a GetRecommendVilla request. It sends latitude and longitude along with a flag
 * saying whether locating the device succeeded.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetRecommendVillaRequestParams extends AbsSyveRoRequestParams {
    public Params parameter = new Params();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetRecommendVilla;
    }

    public class Params {
        public double latitude;
        public double longitude;
        public boolean ispositionSuccessed;

        public Params() {
        }
    }
}
