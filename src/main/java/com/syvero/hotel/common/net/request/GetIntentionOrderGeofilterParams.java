/*
 * Parameters for a GetIntentionOrderGeofilter request. The parameter object is created with the
 * instance and carries one destination id.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class GetIntentionOrderGeofilterParams extends AbsSyveRoRequestParams {
    public GetIntentionOrderGeofilterParameter parameter = new GetIntentionOrderGeofilterParameter();

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetIntentionOrderGeofilter;
    }

    /**
     * Declared static, so it can be created without an enclosing params object, unlike the inner
     * classes in the other request types here.
     */
    public static class GetIntentionOrderGeofilterParameter {
        public int destId;

        public GetIntentionOrderGeofilterParameter() {
        }
    }
}
