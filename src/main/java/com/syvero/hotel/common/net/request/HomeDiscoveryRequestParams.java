/*
 * Request for the GetDiscoveryChannelConfig type, carrying a version string. getEnumType returns
 * the fixed type unless the $flashChange hook is set.
 */
package com.syvero.hotel.common.net.request;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.EnumRequestType;

public class HomeDiscoveryRequestParams extends AbsSyveRoRequestParams {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4523499121767223250L;
    /**
     * Final, so the parameter instance made with the request is filled in and never replaced.
     */
    public final HomeDiscoveryParams parameter = new HomeDiscoveryParams();

    public HomeDiscoveryRequestParams() {
    }

    @Override
    public EnumRequestType getEnumType() {
        FlashChange change = $flashChange;
        return change != null ? (EnumRequestType) change._access$dispatch("getEnumType.()Lcom/syvero/hotel/dal/EnumRequestType;", this) : EnumRequestType.GetDiscoveryChannelConfig;
    }

    /**
     * Unlike the inner parameter classes of the other requests, this one is static nested and can
     * be built without a request instance.
     */
    public static class HomeDiscoveryParams {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -2259420241442089996L;
        public String version;

        public HomeDiscoveryParams() {
        }
    }
}
