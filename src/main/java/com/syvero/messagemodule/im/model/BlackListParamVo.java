package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A conversation partner whose block state is asked for. */
public class BlackListParamVo implements Serializable {
    public long conversationId;
    public String userId;
    public int userType;
}
