package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/** A tag put on an article, by its name. */
public class ArticleTag implements Serializable {
    private String tagName;

    public ArticleTag() {
    }

    public ArticleTag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }
}
