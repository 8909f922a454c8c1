/*
 * Upload image model that adds a full URL, a first-picture flag and an integer custom marker to
 * the upload adapter. getBrowserUrl is overridden to return fullUrl, so it yields null until
 * setFullUrl is called.
 */
package com.syvero.hotel.find.m.model;

import com.syvero.libs.base.m.model.impl.ImageAdapter;
import com.syvero.libs.engine.component.upload.UploadImageAdapter;

public class ArticleImage extends UploadImageAdapter {

    public static final long serialVersionUID = -5460340039233434472L;

    // 是否为第一张图片
    private boolean firstPicture;
    private String fullUrl;

    private int isCustom;

    public boolean isFirstPicture() {
        return firstPicture;
    }

    public void setFirstPicture(boolean firstPicture) {
        this.firstPicture = firstPicture;
    }


    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    @Override
    public String getBrowserUrl() {
        return this.fullUrl;
    }

    public int getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(int isCustom) {
        this.isCustom = isCustom;
    }

    /**
     * Copies height, width, name, file and url from another image into this one and returns this
     * for chaining; fullUrl, firstPicture and isCustom keep whatever values they already had.
     */
    public ArticleImage cloneFromImage(ImageAdapter image) {
        setHeight(image.getHeight());
        setWidth(image.getWidth());
        setName(image.getName());
        setFile(image.getFile());
        setUrl(image.getUrl());
        return this;
    }
}
