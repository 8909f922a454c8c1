/*
 * Request for the conversation list, with defaults already set for the app and the unread count.
 */
package com.syvero.messagemodule.im.net.req;

import com.syvero.messagemodule.im.syvero.MessageConverter;

/**
 * 查询会话列表的参数实体
 */

public class GetChatListParam {

    public static final long serialVersionUID = 4667985669693498629L;

    public int appId = 2; //必填，（appId 1app应用，**2微聊应用；）

    public int unReadNum = 2; //必填，2获取未读消息数 ,1

    public int pageNo;

    public int pageSize;

    /**
     * Filled in by MessageConverter.getCustomerUserType() each time an instance is created, so
     * callers override it only when they need a different identity.
     */
    public int userType = MessageConverter.getCustomerUserType(); //1房客身份,2房东身份,3小蜜蜂;不传为1,  后台后默认走的1
}
