/*
 * Request for one member's discovery profile: the memberId in parameter is its only input, and
 * getEnumType ties it to the getuserdiscoveryinfo request type.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** A member's discovery profile (name, avatar, follow counts). */
public class UserDiscoveryInfoParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int memberId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getuserdiscoveryinfo;
    }
}
