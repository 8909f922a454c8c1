/*
 * Messages response: inherited error fields plus a list of messages.
 */
package com.syvero.hotel.business.profile.model;

import java.util.List;

//获取消息
public class GetMessageResultModel extends ChatBaseResultModel {
    public List<SendMsgModel> Messages;
}
