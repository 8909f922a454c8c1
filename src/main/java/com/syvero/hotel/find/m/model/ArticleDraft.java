package com.syvero.hotel.find.m.model;

/** An article of the user's own list or drafts: a feed article with its creation time and newest comment. */
public class ArticleDraft extends ArticleFeedVo {

    private String createTime;
    private String newCommentText;
    /** Page the article opens instead of its detail page, when set. */
    public String appJumpUrl;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getNewCommentText() {
        return newCommentText;
    }

    public void setNewCommentText(String newCommentText) {
        this.newCommentText = newCommentText;
    }
}
