/*
 * Serializable holder of action type code, house id and conversation id.
 */
package com.syvero.novasdk.model.rec;

import java.io.Serializable;

/**
 * 接收到新消息
 */
public class NewChatMsg implements Serializable{
    public int actionTypeCode;
    public long houseId;
    public long conversationId;
}
