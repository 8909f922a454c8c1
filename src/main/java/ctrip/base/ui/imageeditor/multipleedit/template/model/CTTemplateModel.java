/*
 * Holds one editing template as a serializable bean: an identifier, a name, the sticker edits, a
 * filter, a clip setting and a cover image URL. Each field has a plain getter and setter with no
 * checks, so any field may be null.
 */
package ctrip.base.ui.imageeditor.multipleedit.template.model;

import ctrip.business.pic.edit.imagesedit.model.CTImageClipModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.base.ui.imageeditor.multipleedit.stickerv2.model.StickerItemEditedModel;

import java.io.Serializable;
import java.util.List;

/**
 * When an instance is written out, Java serialization also requires the sticker, filter and clip
 * model objects it holds to be serializable, or writing fails.
 */
public class CTTemplateModel implements Serializable {

    private String identifier;
    private String name;
    private List<StickerItemEditedModel> stickers;
    private CTImageFilterModel filter;
    private CTImageClipModel clip;
    private String coverImageUrl;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<StickerItemEditedModel> getStickers() {
        return stickers;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * getStickers.
     */
    public void setStickers(List<StickerItemEditedModel> stickers) {
        this.stickers = stickers;
    }

    public CTImageFilterModel getFilter() {
        return filter;
    }

    public CTImageClipModel getClip() {
        return clip;
    }

    public void setClip(CTImageClipModel clip) {
        this.clip = clip;
    }

    public void setFilter(CTImageFilterModel filter) {
        this.filter = filter;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

}
