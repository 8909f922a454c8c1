package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A user asked for in /app/im/getUsers. */
public class SyveRoIMUserReqVo implements Serializable {
    public String userId;
    public int userType;
    public long conversationId;
}
