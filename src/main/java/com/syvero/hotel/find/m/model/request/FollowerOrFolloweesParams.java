package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.EnumRequestType;

/** One page of the members that a member follows (isFollowers false) or that follow them (true). */
public class FollowerOrFolloweesParams extends AbsSyveRoRequestParams {

    public Params parameter = new Params();

    public static class Params {
        public int memberId;
        public boolean isFollowers;
        public int pageIndex;
        public int pageSize;
    }

    @Override
    public EnumRequestType getEnumType() {
        return EnumRequestType.getfollowerorfollowees;
    }
}
