package com.syvero.hotel.find.m.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

/** Answer to posting a comment: the comment posted. */
public class ReplyResponseBean extends AbsSyveRoResponse {

    public CommentResponseBean content;

    @Override
    public Object getContent() {
        return content;
    }
}
