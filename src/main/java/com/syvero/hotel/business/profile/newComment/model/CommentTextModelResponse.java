/*
 * Holds the server response for the comment-writing screen; getContent hands back the nested
 * CommentTextModel. That model carries the summary text, per-category scores, trip-purpose
 * choices, tags, the saved draft text, points-reward settings and an optional tip. Every class
 * here is Serializable, so the whole graph can travel in an Intent or Bundle. Each class declares
 * its own serialVersionUID to keep the serialized form stable.
 */
package com.syvero.hotel.business.profile.newComment.model;

import com.syvero.hotel.common.net.response.AbsSyveRoResponse;
import com.syvero.hotel.find.m.model.CommentShareTip;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentTextModelResponse extends AbsSyveRoResponse implements Serializable {
    public static final long serialVersionUID = -6391704650211935881L;
    public CommentTextModel content;

    /**
     * The narrower return type is a covariant override, so callers get a CommentTextModel without
     * a cast.
     */
    @Override
    public CommentTextModel getContent() {
        return this.content;
    }

    public static class CommentTextModel implements Serializable {
        public static final long serialVersionUID = 8980354156299006016L;
        /**
         * 总体评论文字信息
         */
        public CommentTextModel.ContentEntity content;
        /**
         * 评星信息
         */
        public ArrayList<CommentTextModel.ScoreItemsEntity> scoreItems;
        /**
         * 旅游目的信息
         */
        public ArrayList<CommentTextModel.TripPurposesEntity> tripPurposes;
        /**
         * 标签内容
         */
        public ArrayList<String> tags;
        /**
         * 整体评论文字总结
         */
        public String overallText;
        /**
         * 评论草稿保存的文字内容
         */
        public String draftText;
        /**
         * 评论对应的房屋名称
         */
        public String houseName;
        /**
         * 评论ID
         */
        public int commentId;
        /**
         * 整体评分
         */
        public float overall;

        public String picDomain;

        public CommentIntegrationParamEntity commentIntegrationParam;



        public TipEntity tip;


        public static class ContentEntity implements Serializable {
            public static final long serialVersionUID = 5112767643358981544L;
            public String title;
            public String introduction;
            public String commentText;
        }

        /**
         * Each entry is one rated category: a float score, a display name and an int type code.
         */
        public static class ScoreItemsEntity implements Serializable {
            public static final long serialVersionUID = -5782138099769181038L;
            /**
             * 每项评分分数
             */
            public float score;
            /**
             * 评分名称
             */
            public String scoreName;
            /**
             * 分数类型（如卫生，服务等）
             */
            public int scoreType;
        }

        /**
         * Each trip-purpose option carries its own selection flag, so the list itself records
         * which options are chosen.
         */
        public static class TripPurposesEntity implements Serializable {
            public static final long serialVersionUID = -4156733286391552495L;
            public String value;
            public int key;
            public boolean isSelected;
            public String iconUrl;
        }

        public static class CommentIntegrationParamEntity implements Serializable {

            public static final long serialVersionUID = 3302180291890389967L;
            public String shareText;
            public String picTip;
            public boolean isShare;//是否被分享过

            public int highestIntegral;//最高可获积分
            public int integrationForEssence;//精华积分
            public int charCount;//字数限制
            public int integrationPerPic;//每张图可获积分
            public int integrationForCharCount;//超过字符数后每字符积分值
            public int priceFactorFor100Integration;//100积分可抵用多少钱

            public CommentShareTip shareTip;//分享换积分部分


        }


        /**
         * The tip carries display text plus a navigateUrl, with enabled as a separate boolean
         * alongside them.
         */
        public static class TipEntity implements Serializable {
            public static final long serialVersionUID = -7670546605614248008L;
            public boolean enabled;
            public String title;
            public String text;
            public String navigateUrl;
        }
    }
}
