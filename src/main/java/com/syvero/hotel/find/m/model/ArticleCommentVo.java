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

    /** The list entry of a comment just posted. */
    public static ArticleCommentVo getArticleCommentVo(CommentResponseBean bean) {
        ArticleCommentVo vo = new ArticleCommentVo();
        vo.id = bean.id;
        vo.parentCommentId = bean.parentCommentId;
        vo.userId = bean.userId;
        vo.userName = bean.userName;
        vo.toUserName = bean.toUserName;
        vo.userAvatar = bean.userAvatar;
        vo.content = bean.content;
        vo.createTime = bean.createTime;
        vo.ipLocation = bean.ipLocation;
        return vo;
    }
}
