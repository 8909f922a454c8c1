/*
 * Sends a version string and an inner page id, both taken from the constructor, with the
 * GetPortalInnerPage request type.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.hotel.dal.EnumRequestType;

public class WonderfulnessRequestParams extends AbsSyveRoRequestParams {

    public class WonderfulnessParams {
        public int innerPageId;
        public String version;
    }

    public WonderfulnessParams parameter = new WonderfulnessParams();

    /**
     * Takes version first and innerPageId second, the reverse of the field order in the nested
     * class.
     */
    public WonderfulnessRequestParams(String version, int innerPageId) {
        parameter.version = version;
        parameter.innerPageId = innerPageId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.GetPortalInnerPage;
    }
}
