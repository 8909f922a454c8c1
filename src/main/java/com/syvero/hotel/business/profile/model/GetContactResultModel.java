/*
 * One contact: user ID and name, avatar, unit, unread count and message list, plus inherited error
 * fields.
 */
package com.syvero.hotel.business.profile.model;

import java.util.List;

/*
** 获取联系人
* */
public class GetContactResultModel extends ChatBaseResultModel {
    public int UserID;
    public String UserName;
    public boolean IsFangdong;
    public String AvatarUrl;
    public int UnitID;
    public int UnReadMsgCount;
    public List<SendMsgModel> Messages;


}
