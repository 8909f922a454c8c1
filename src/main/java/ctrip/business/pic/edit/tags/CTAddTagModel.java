package ctrip.business.pic.edit.tags;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

/** A tag put on an edited image: the tag text shown and the picked place (JSON) it stands for. */
@ProguardKeep
public class CTAddTagModel implements Serializable {
    private String iTag;
    private String poi;

    public String getITag() {
        return iTag;
    }

    public void setITag(String iTag) {
        this.iTag = iTag;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
