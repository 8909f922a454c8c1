package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** An article card inside a special (topic) article: cover, author, title and introduction. */
public class SpecialContentTemplate_ArticleVo implements Serializable {
    public ImageVo image;
    public String userAvatar;
    public String displayName;
    public String title;
    public String introduction;
    public long articleId;
}
