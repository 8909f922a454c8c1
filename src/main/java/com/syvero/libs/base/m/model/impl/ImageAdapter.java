package com.syvero.libs.base.m.model.impl;

import java.io.Serializable;

/** An image picked from the gallery or taken with the camera: local file, its Uri, the uploaded url and size. */
public class ImageAdapter implements Serializable {
    private String name;
    private String file;
    private String url;
    private String uri;
    private int width;
    private int height;
    private boolean localChecked;
    private long dateAdded;

    public ImageAdapter() {
    }

    /** A local picture with its pixel size. */
    public ImageAdapter(String file, int width, int height) {
        this.file = file;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isLocalChecked() {
        return localChecked;
    }

    public void setLocalChecked(boolean localChecked) {
        this.localChecked = localChecked;
    }

    /** Width over height of the local image, 0 when its size is unknown. */
    public float getLocalWHRate() {
        return height == 0 ? 0f : (float) width / height;
    }

    /** What the image browser shows: the uploaded url. */
    public String getBrowserUrl() {
        return url;
    }

    /** What the image browser shows before upload: the local file. */
    public String getBrowserFile() {
        return file;
    }
}
