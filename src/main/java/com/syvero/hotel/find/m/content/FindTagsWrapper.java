package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.ArticleTag;

import java.io.Serializable;
import java.util.List;

/** A group of tags the tag editor offers under one title. */
public class FindTagsWrapper implements Serializable {
    private String title;
    private List<ArticleTag> tags;

    public String getTitle() {
        return title;
    }

    public List<ArticleTag> getTags() {
        return tags;
    }
}
