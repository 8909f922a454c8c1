package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server response of the score step of a comment (GetCommentScoreParams): the house being rated
 * and one item per rating dimension.
 */
public class CommentScoreModelResponse extends AbsSyveRoResponse implements Serializable {
    public CommentScoreModel content;

    @Override
    public CommentScoreModel getContent() {
        return this.content;
    }

    public static class CommentScoreModel implements Serializable {
        public long commentId;
        public HouseModel house;
        public ArrayList<ScoreItemModel> items;
    }

    public static class HouseModel implements Serializable {
        public String hotelLogo;
        public String guideText;
        public String houseName;
    }

    /** One rating dimension; scoreTexts holds the text of each score, from 1 up. */
    public static class ScoreItemModel implements Serializable {
        public int minScore;
        public int score;
        public String scoreName;
        public int scoreType;
        public List<String> scoreTexts;
        public ArrayList<String> tags;
        /** The tags with the user's choice, built on the device from tags. */
        public ArrayList<LocalTags> localTags = new ArrayList<>();
    }

    public static class LocalTags implements Serializable {
        public String tagName;
        public boolean isSelected;
    }
}
