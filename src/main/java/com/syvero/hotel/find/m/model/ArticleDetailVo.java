package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** One published article as the detail screen shows it: author, title, place, images and tags. */
public class ArticleDetailVo implements Serializable {
    public int articleId;
    public String title;
    public String content;
    public String location;
    public int authorUid;
    public String userAvatar;
    public String displayName;
    /** The viewer wrote this article (no follow button then). */
    public boolean owner;
    /** 0 or 2: the viewer does not follow the author. */
    public int followStatus;
    public String beautifulHouseUrl;
    public List<ArticleImageVo> articleImageList;
    public List<Integer> tagIdList;
    public boolean currentUserLike;
    public boolean isCollection;
    public String likeCountPreText;
    public String likeCountAftText;
    public String goodHouseSearchCondition;

    public static class ArticleImageVo implements Serializable {
        public String fullUrl;
        public String fullOriginalUrl;
        public int width;
        public int height;
    }
}
