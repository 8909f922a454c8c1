package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

/** A page of follow-list members, each with the viewer's follow state. */
public class FollowerOrFolloweesResponse extends AbsSyveRoResponse {

    public FollowListContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class FollowListContent implements Serializable {
        public List<FollowMember> members;
        public boolean hasMore;
    }

    public static class FollowMember implements Serializable {
        public int memberId;
        public String userAvatar;
        public String displayName;
        /** The same codes as UserDiscoveryInfoContent.followStatus. */
        public int followStatus;
    }
}
