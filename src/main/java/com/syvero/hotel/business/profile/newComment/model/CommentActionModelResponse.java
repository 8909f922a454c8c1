package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;

/**
 * Server answer of what a tap on an order's comment button does (getcommentaction): commentAction
 * 0 write a comment, 1 show it, 2 order detail with the score dialog, 3 edit comment commentId.
 */
public class CommentActionModelResponse extends AbsSyveRoResponse implements Serializable {
    public CommentActionModel content;

    @Override
    public CommentActionModel getContent() {
        return this.content;
    }

    public static class CommentActionModel implements Serializable {
        public int commentAction;
        public long commentId;
    }
}
