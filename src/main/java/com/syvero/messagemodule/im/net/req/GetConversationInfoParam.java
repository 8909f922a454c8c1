/*
 * Request body asking for the details of one conversation, by its id.
 */
package com.syvero.messagemodule.im.net.req;

public class GetConversationInfoParam {
    public long conversationId;
}
