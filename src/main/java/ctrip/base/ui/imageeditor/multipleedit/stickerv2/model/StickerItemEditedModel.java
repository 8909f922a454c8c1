package ctrip.base.ui.imageeditor.multipleedit.stickerv2.model;

import java.io.Serializable;

import ctrip.foundation.ProguardKeep;

/**
 * A sticker placed on a picture (as a template stores it): the sticker, its centre as a fraction
 * of the picture's width and height, its scale and its rotation in degrees.
 */
@ProguardKeep
public class StickerItemEditedModel implements Serializable {
    private StickerItemModel sticker;
    private float centerX;
    private float centerY;
    private float scale = 1f;
    private float rotation;

    public StickerItemModel getSticker() {
        return sticker;
    }

    public void setSticker(StickerItemModel sticker) {
        this.sticker = sticker;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
