package com.syvero.messagemodule.im.syvero;

/** One conversation in the recent-contacts list, with its latest message. */
public interface RecentContact {
    String getContactId();

    String getFromAccount();

    String getRecentMessageId();

    MsgStatusEnum getMsgStatus();

    void setMsgStatus(MsgStatusEnum status);

    int getUnreadCount();

    long getTime();

    String getContent();

    MsgAttachment getAttachment();

    String getFromNick();

    String getConversationId();

    long getUnitId();

    boolean isRevoke();
}
