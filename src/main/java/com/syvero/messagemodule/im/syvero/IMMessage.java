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
}
