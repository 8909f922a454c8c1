/*
 * Send response: inherited error fields plus a message ID and creation time.
 */
package com.syvero.hotel.business.profile.model;

//发送消息
public class SendMsgResultModel extends ChatBaseResultModel {
    public int MsgID;
    public String CreateTime;

}
