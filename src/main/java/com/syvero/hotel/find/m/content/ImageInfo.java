package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.ArticleImage;

import java.io.Serializable;
import java.util.List;

/** The images of an article being published, with the section's header, hint and image limit. */
public class ImageInfo implements Serializable {
    private List<ArticleImage> articleImages;
    private String header;
    private String hintDesc;
    private int maxCount;

    public List<ArticleImage> getArticleImages() {
        return articleImages;
    }

    public void setArticleImages(List<ArticleImage> articleImages) {
        this.articleImages = articleImages;
    }

    public String getHeader() {
        return header;
    }

    public String getHintDesc() {
        return hintDesc;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
