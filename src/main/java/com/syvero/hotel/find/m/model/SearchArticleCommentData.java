package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/** One page of an article's comments and the count of all of them. */
public class SearchArticleCommentData implements Serializable {
    public int totalCount;
    public List<ArticleCommentVo> items;
}
