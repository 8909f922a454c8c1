package ctrip.base.ui.imageeditor.multipleedit.stickerv2.model;

import java.io.Serializable;

import ctrip.foundation.ProguardKeep;

/** One picture of a sticker: its address and its size (design px). */
@ProguardKeep
public class StickerImageModeModel implements Serializable {
    private String url;
    private float width;
    private float height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }
}
