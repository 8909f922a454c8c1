/*
 * Holds the response to saving scores; getContent returns the nested model with a tip, the comment
 * id, a next flag, status text and a list of guide items.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;

import java.io.Serializable;
import java.util.List;

public class SaveCommentScoreResponse extends AbsSyveRoResponse implements Serializable {
    public static final long serialVersionUID = 4396366649407483426L;
    public SaveCommentScoreResponse.SaveCommentScoreModel content;

    @Override
    public SaveCommentScoreModel getContent() {
        return this.content;
    }


    /**
     * next and guideItems are plain data; what the caller does with them is decided outside these
     * classes.
     */
    public static class SaveCommentScoreModel implements Serializable {
        public static final long serialVersionUID = -9145012667043990862L;

        public String tip;
        public int commentId;
        public boolean next;
        public String statusText;
        public List<GuideItemsEntity> guideItems;

        /**
         * Each guide item pairs an icon and icon name with an int score and a scoreCompany string.
         */
        public static class GuideItemsEntity implements Serializable {
            public static final long serialVersionUID = 3067668052064554950L;

            public String iconName;
            public int score;
            public String scoreCompany;
            public String icon;
        }
    }
}
