/*
 * Extends SendMsgModel with its own MsgID, MsgType and CreateTime fields.
 */
package com.syvero.hotel.business.profile.model;

public class InMsgModel extends SendMsgModel {
    public int MsgID;
    public int MsgType;
    public String CreateTime;
}
