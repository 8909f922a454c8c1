package ctrip.base.ui.imageeditor.multipleedit.stickerv2.model;

import java.io.Serializable;

import ctrip.foundation.ProguardKeep;

/** One text of a sticker: what it says (or its placeholder), its colour ("#RRGGBB") and size (design px). */
@ProguardKeep
public class StickerTextModeModel implements Serializable {
    private String text;
    private String placeholder;
    private String color;
    private float size;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
