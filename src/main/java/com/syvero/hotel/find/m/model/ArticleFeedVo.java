package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * One article of a discovery feed as the server sends it: its ids, author, text, cover image, the
 * like / collect state of the current user and the badges a card shows.
 */
public class ArticleFeedVo implements Serializable {
    public int articleId;
    public int id;
    public String title;
    public String content;
    public ArticleImage articleImage;
    public ImageVo homeImage;
    public String userAvatar;
    public String displayName;
    public String hotelName;
    public String hotelLogoUrl;
    public String location;
    public String coverLabel;
    public String cornerMark;
    public String discussCount;
    public boolean currentUserLike;
    public String likeCountPreText;
    public String likeCountAftText;
    public boolean isCollection;
    public boolean isVideo;
    public boolean beautifulHouse;
    /** The review state of the user's own article; 4 is rejected. */
    public int auditState;
    public String auditStateDesc;
}
