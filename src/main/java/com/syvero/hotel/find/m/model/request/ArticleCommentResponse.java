/*
 * Wraps the server's reply to posting a comment. getContent exposes the CommentContent, which
 * holds the new comment's id, its text and its creation time.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/** The comment just posted. */
public class ArticleCommentResponse extends AbsSyveRoResponse {

    public CommentContent content;

    @Override
    public Object getContent() {
        return content;
    }

    public static class CommentContent implements Serializable {
        public int commentId;
        public String content;
        public String createTime;
    }
}
