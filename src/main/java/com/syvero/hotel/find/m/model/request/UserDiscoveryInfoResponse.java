package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** A member's discovery profile: name, avatar, follow counts and the viewer's follow state. */
public class UserDiscoveryInfoResponse extends AbsSyveRoResponse {

    public UserDiscoveryInfoContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class UserDiscoveryInfoContent implements Serializable {
        public String userAvatar;
        public String displayName;
        public int followeeCount;
        public int followerCount;
        public boolean haveNewFans;
        /** Whether the follow button is shown (not on one's own profile). */
        public boolean displayFollowInfo;
        /** 0 or 2: not followed (follow button shown); otherwise followed. */
        public int followStatus;
        public String beautifulHouseUrl;
    }
}
