/*
 * A chat message with sender, receiver, text, time and ID; MsgType here is the enum, not an int.
 */
package com.syvero.hotel.business.profile.model;

public class MessageModel {
    public int FromUserID;
    public String FromUserName;
    public int ToUserID;
    public String ToUserName;
    public String Content;
    public String CreatTime;

    public MsgType MsgType;
    public int MsgID;
}
