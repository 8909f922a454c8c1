/*
 * Request body naming the conversation to delete from the chat list, with a user type.
 */
package com.syvero.messagemodule.im.net.req;

public class DeleteChatItemParams {
    public long conversationId;
    public int userType;
}
