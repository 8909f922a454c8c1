/*
 * Serializable bean for one sticker. StickerItemEditedModel places it on a picture, and
 * StickerTemplateBaseView.setData fills a template from it; of this model, setData itself reads
 * only bgColor.
 */
package ctrip.base.ui.imageeditor.multipleedit.stickerv2.model;

import java.io.Serializable;
import java.util.List;

import ctrip.foundation.ProguardKeep;

/**
 * A sticker as the sticker menu and templates list it: its texts and pictures and an optional
 * background colour or picture.
 */
@ProguardKeep
public class StickerItemModel implements Serializable {
    private String identifier;
    /**
     * Stored by reference as given, and null when the sticker was built without texts.
     */
    private List<StickerTextModeModel> texts;
    private List<StickerImageModeModel> images;
    /**
     * Parsed with Color.parseColor by renderBackground. An empty or unparsable value leaves the
     * template background unchanged.
     */
    private String bgColor;
    private String bgImageUrl;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public List<StickerTextModeModel> getTexts() {
        return texts;
    }

    public void setTexts(List<StickerTextModeModel> texts) {
        this.texts = texts;
    }

    public List<StickerImageModeModel> getImages() {
        return images;
    }

    public void setImages(List<StickerImageModeModel> images) {
        this.images = images;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }
}
