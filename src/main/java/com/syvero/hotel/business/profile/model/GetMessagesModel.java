/*
 * Message query by sender, receiver, count and last message ID, carrying the login user's ID and
 * token.
 */
package com.syvero.hotel.business.profile.model;

import com.syvero.hotel.SyveRoApplication;

//获取消息
public class GetMessagesModel extends ChatBaseModel {
    public int FromUserID;
    public int ToUserID;
    public int Count;
    public int LastMsgID;
    public int loginUserId;
    public String loginToken;

    /**
     * Copies the current user's ID and token, so mUser must be set before any instance is built.
     */
    public GetMessagesModel() {
        this.loginUserId = SyveRoApplication.getInstance().mUser.userID;
        this.loginToken = SyveRoApplication.getInstance().mUser.userToken;
    }
}
