package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** A comment on an article, or a reply to one (then parentCommentId and toUserName are set). */
public class ArticleCommentVo implements Serializable {
    public int id;
    public int parentCommentId;
    public int userId;
    public String userName;
    public String toUserName;
    public String userAvatar;
    public String content;
    public String createTime;
    public String ipLocation;
    public int childItemsSize;
    public List<ArticleCommentVo> childItems;
}
