/*
 * Request body for one page of a conversation's message history, with page size and sequence id.
 */
package com.syvero.messagemodule.im.net.req;

public class GetHistoryParam {
    public long conversationId;
    public int pageSize;
    public long sequenceId;
}
