/*
 * Answer to deleting a comment; its content stays an untyped Object.
 */
package com.syvero.hotel.find.m.model.request;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

public class DeleteArticleCommentResponse extends AbsSyveRoResponse {

    public Object content;

    @Override
    public Object getContent() {
        return content;
    }
}
