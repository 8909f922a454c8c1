package com.syvero.lib.business.profile.model.response;

import com.syvero.base.net.BaseResponse;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.lib.model.UserInfo;

/**
 * Response for the get-user-info call; the user record sits two levels deep, under content then
 * userInfo.
 */
public class GetUserInfoResponse extends BaseResponse {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -2322142769365446172L;

    public UserInfoContent content;

    @Override
    public UserInfoContent getContent() {
        FlashChange change = $flashChange;
        // A non-null patch takes over; otherwise the raw field is returned, which can be null if
        // the body carried no content.
        if (change != null) {
            return (UserInfoContent) change._access$dispatch("getContent.()Lcom/syvero/lib/business/profile/model/response/GetUserInfoResponse$UserInfoContent;", this);
        } else {
            return content;
        }
    }

    /**
     * The user that a user-info reply carries: the reply itself when it is already a UserInfo (a
     * screen handing on a login's user), else the userInfo of its content.
     */
    public static UserInfo userInfoOf(Object reply) {
        return reply instanceof UserInfo ? (UserInfo) reply : ((UserInfoContent) reply).userInfo;
    }

    /**
     * Wrapper matching the shape of the content object, so that userInfo can be read from it.
     */
    public static class UserInfoContent {
        public static transient volatile FlashChange $flashChange;

        public static final long serialVersionUID = -2946080187337806307L;

        public UserInfo userInfo;
    }
}
