package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The scoring step of an order's comment: the house, and each rating dimension with its texts
 * per score and the tags that may be picked for it.
 */
public class CommentScoreModelResponse extends AbsSyveRoResponse implements Serializable {
    public CommentScoreModel content;

    @Override
    public CommentScoreModel getContent() {
        return this.content;
    }

    public static class CommentScoreModel implements Serializable {
        public int commentId;
        public House house;
        public List<ScoreItemModel> items;
    }

    public static class House implements Serializable {
        public String hotelLogo;
        public String guideText;
        public String houseName;
    }

    public static class ScoreItemModel implements Serializable {
        public int minScore;
        public int score;
        public String scoreName;
        public int scoreType;
        /** The text shown for each score, the first for score 1. */
        public List<String> scoreTexts;
        public List<String> tags;
        /** The tags as shown, with whether each is picked; built on the device from tags. */
        public List<LocalTags> localTags = new ArrayList<>();
    }

    public static class LocalTags implements Serializable {
        public String tagName;
        public boolean isSelected;
    }
}
