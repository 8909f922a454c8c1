package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** The comment (or reply) just posted, as the server returns it. */
public class CommentResponseBean implements Serializable {
    public int id;
    public int parentCommentId;
    public int userId;
    public String userName;
    public String toUserName;
    public String userAvatar;
    public String content;
    public String createTime;
    public String ipLocation;
}
