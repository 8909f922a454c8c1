/*
 * Parameters of the unfollow request. The member to stop following goes in memberId of a Params
 * object that is created with the request.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** Stops following a member in discovery. */
public class UnfollowParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int memberId;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.unfollow;
    }
}
