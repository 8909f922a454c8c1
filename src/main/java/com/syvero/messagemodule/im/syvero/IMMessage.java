package com.syvero.messagemodule.im.syvero;

import com.syvero.messagemodule.im.model.IMUserVo;

import java.io.Serializable;
import java.util.List;

/** A chat message as the chat screens show it. */
public interface IMMessage extends Serializable {
    MsgAttachment getAttachment();

    Long getConversationId();

    String getSessionId();

    long getUuid();

    long getTime();

    String getFromAccount();

    int getFromAccountType();

    List<IMUserVo> getUsers();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    MsgDirectionEnum getDirect();

    boolean isRevoked();

    void setRevoked(boolean revoked);

    /** True when the recall was made by the user (see MessageVo.revokeByManual). */
    boolean isManual();

    void setContent(String content);

    /** Stores the attachment as the message's custom content. */
    void setAttachment(MsgAttachment attachment);

    int getErrorCode();

    String getErrorMsg();

    void setErrorCode(int errorCode);

    void setErrorMsg(String errorMsg);

    String getContent();

    /** 0 unread, 1 read. */
    int getRead();

    /** User type of the other side of the chat. */
    int getTargetUserType();
}
