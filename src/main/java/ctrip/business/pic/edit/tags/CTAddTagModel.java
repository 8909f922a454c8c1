package ctrip.business.pic.edit.tags;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** A tag put on an edited image: the tag text shown and the picked place (JSON) it stands for. */
@ProguardKeep
public class CTAddTagModel implements Serializable {
    private String iTag;
    private String poi;
    /** The tag's dot is on its right side (the label points left), else on its left. */
    private boolean right;

    public String getITag() {
        return iTag;
    }

    public void setITag(String iTag) {
        this.iTag = iTag;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
