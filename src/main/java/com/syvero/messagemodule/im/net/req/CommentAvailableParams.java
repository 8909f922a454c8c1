/*
 * Request body asking whether a comment may be written for this conversation and house.
 */
package com.syvero.messagemodule.im.net.req;

public class CommentAvailableParams {
    public long conversationId;
    public long houseId;
}
