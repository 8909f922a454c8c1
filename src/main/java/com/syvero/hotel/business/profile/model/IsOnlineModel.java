/*
 * Online-status query for user IDs given as one string, with login credentials.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.SyveRoApplication;

//是否在线
public class IsOnlineModel extends ChatBaseModel {
    public String UserIDs;
    public String loginToken;
    public int loginUserId;
    private static final long serialVersionUID = 1L;
    /**
     * Unlike GetMessagesModel, it tolerates a missing user: the token then stays null and the ID
     * stays 0.
     */
    public IsOnlineModel() {
        if (SyveRoApplication.getInstance().mUser != null) {
            this.loginToken = SyveRoApplication.getInstance().mUser.userToken;
            this.loginUserId = SyveRoApplication.getInstance().mUser.userID;
        }

    }
}
