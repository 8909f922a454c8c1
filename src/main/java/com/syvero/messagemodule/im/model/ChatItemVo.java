/*
 * Serializable conversation-list item holding the conversation id, its title, unread count, last
 * message, members, and two nested stay or order detail objects.
 */
package com.syvero.messagemodule.im.model;

import com.syvero.messagemodule.im.syvero.SyveRoIMMessage;

import java.io.Serializable;
import java.util.List;

public class ChatItemVo implements Serializable {

    public static final long serialVersionUID = 3806238139673714290L;

    public long conversationId;//会话id

    public int userType;//1表示用户，2表示农家主人，3是小蜜蜂

    /**
     * A boxed Long, so it can be null when no creation time was set, unlike the primitive fields
     * here.
     */
    public Long createdAt;//消息创建时间，毫秒

    public String conversationTitle;//会话主题

    public int unreadCount;//会话未读消息条数

    public ContextInfo contextInfo;//客户入住详情

    public SyveRoIMMessage lastMsg;//最后一条消息

    public List<IMUserVo> members;//会话成员列表

    public OrderInfo orderContextInfo;//客户入住详情

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing ChatItemVo and
     * can only be created from one; serializing it also writes that outer object.
     */
    public class ContextInfo implements Serializable {

        /**
         * Serialization version of this inner class.
         */
        public static final long serialVersionUID = 8361522528987182707L;

        public int    hotelId;        //楼盘ID

        public long   unitId;      //房源ID

        public String checkinDate;    //入住时间

        public String checkoutDate;   //离开时间

    }

    /**
     * Also a non-static inner class with the same outer-instance tie as ContextInfo; it adds the
     * order status text, its color and the unit name.
     */
    public class OrderInfo implements Serializable {

        public static final long serialVersionUID = -5586790484825587437L;

        public int hotelId;  //楼盘ID

        public long unitId;  //房源ID

        public String     checkinDate;     //入住时间

        public String     checkoutDate;    //离开时间

        public String orderStatusColor;//订单状态文案颜色

        public String orderStatusDesc;//订单状态文案
        public String unitName;

    }

}
