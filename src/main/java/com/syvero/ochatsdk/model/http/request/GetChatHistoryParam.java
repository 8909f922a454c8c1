/*
 * Request body built by IMService.getChatHistory, which fills every field except sequenceId,
 * leaving it 0.
 */
package com.syvero.ochatsdk.model.http.request;

/**
 * @className: GetChatHistoryParam
 */
public class GetChatHistoryParam {
    public String lastMessageId;
    public long businessSequenceId;
    public String conversationId;
    public int pageSize;
    public String userBizCode;
    public long sequenceId;
}
