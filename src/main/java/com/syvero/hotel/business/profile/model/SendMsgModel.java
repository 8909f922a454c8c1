/*
 * A chat message with sender, receiver, text, unit and IDs, plus display flags such as isLeft and
 * isShowTime. It is Serializable, so it can be read back from an Intent extra, and fromCursor
 * fills it from a database row.
 */
package com.syvero.hotel.business.profile.model;

import android.database.Cursor;

import com.syvero.hotel.SyveRoApplication;

import java.io.Serializable;

//发送消息
public class SendMsgModel extends ChatBaseModel implements Serializable {
    public int FromUserID;
    public String FromUserName;
    public int ToUserID;
    public String ToUserName;
    public String Content;
    public String CreateTime;
    public int MsgID;
    public int UnitID;
    public int MsgType;
    public String loginToken;
    public int loginUserId;

    public String fromUserIcon;
    public String unitImageUrl;
    public String unitName;

    public boolean isLeft;
    //是否插入到数据库
    public boolean hasInsert;
    public boolean isShowTime;
    public boolean isSendUnitLink;

    /**
     * Copies the current user's ID and token, so mUser must be set before any instance is built.
     */
    public SendMsgModel() {
        this.loginUserId = SyveRoApplication.getInstance().mUser.userID;
        this.loginToken = SyveRoApplication.getInstance().mUser.userToken;
    }

    /**
     * Reads columns 1 to 11 by position, so the query must return them in that order; column 10
     * equal to 1 sets isLeft.
     */
    public void fromCursor(Cursor cursor) {
        FromUserID = cursor.getInt(1);
        FromUserName = cursor.getString(2);
        ToUserID = cursor.getInt(3);
        ToUserName = cursor.getString(4);
        Content = cursor.getString(5);
        UnitID = cursor.getInt(6);
        CreateTime = cursor.getString(7);
        MsgID = cursor.getInt(8);
        MsgType = cursor.getInt(9);
        isLeft = 1 == cursor.getInt(10);
        fromUserIcon = cursor.getString(11);
    }
    

}
