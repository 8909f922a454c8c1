/*
 * Serializable comment submission: a score, a conversation id and the text.
 */
package com.syvero.messagemodule.im.net.req;

import java.io.Serializable;

public class SubmitCommentParams implements Serializable {

    public static final long serialVersionUID = -58059740015830288L;

    public int score;

    public long conversationId;

    public String content;

}
