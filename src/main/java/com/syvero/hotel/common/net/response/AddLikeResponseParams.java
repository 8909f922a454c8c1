package com.syvero.hotel.common.net.response;

/**
 * Reply to liking or unliking a comment: the content is the comment's like count afterwards. The
 * reply itself is handed to the caller, which reads the count from {@link #content}.
 */
public class AddLikeResponseParams extends AbsSyveRoResponse<AddLikeResponseParams> {
    public int content;

    @Override
    public AddLikeResponseParams getContent() {
        return this;
    }
}
