/*
 * Holds one chat message between a sender and a receiver about a unit as a plain field bag. Its
 * field defaults give each new instance a provisional id, an unread status and a creation
 * timestamp before any caller fills it in.
 */
package com.syvero.order.merchantorder.model;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DateFormatUtils;

public class ClientChatMessage {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7052216507615171562L;
    public int _id;
    /**
     * The cast runs before the minus sign: the long clock is cut to its low 32 bits, then negated,
     * so the sign of the result depends on those bits.
     */
    public int messageId = -(int)System.currentTimeMillis();

    public int fromId;
    public String fromName;

    public int toId;
    public String toName;

    public int messageType;
    public int NoticeType;

    public int flag = 0;

    public long unitId;
    /**
     * Starts at UnRead, whose stored code is 2.
     */
    public int status = EnumChatMessageStatus.UnRead.getValue();
    public String message;
    /**
     * Stamped once, when the object is constructed; createTime is left null.
     */
    public String rawCreateTime = DateFormatUtils.getNow();
    public String createTime;
    public String userAvatar;
    public String title;
}
