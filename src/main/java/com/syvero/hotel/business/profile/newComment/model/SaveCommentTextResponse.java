package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.model.ScoreImageModel;

import java.io.Serializable;

/**
 * Reply to saving a comment's text: the points it earned, shown on the success screen as its
 * score text and score image.
 */
public class SaveCommentTextResponse extends AbsSyveRoResponse implements Serializable {
    public SaveCommentTextModel content;

    @Override
    public SaveCommentTextModel getContent() {
        return this.content;
    }

    public static class SaveCommentTextModel implements Serializable {
        public String scoreContent;
        public ScoreImageModel scoreImage;
    }
}
