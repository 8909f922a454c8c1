package ctrip.business.pic.album.core;

import java.io.Serializable;

/**
 * Asks the picker to crop a single picked picture: a fixed 4:3 frame or a free one, or a given
 * width/height aspect ratio; finishText labels the crop page's button.
 */
public class AlbumCutConfig implements Serializable {

    public enum SCALE_TYPE {
        FREE,
        RATIO_4_3
    }

    private String finishText;
    private SCALE_TYPE scaleType = SCALE_TYPE.FREE;
    private Float aspectRatio;

    public String getFinishText() {
        return finishText;
    }

    public void setFinishText(String finishText) {
        this.finishText = finishText;
    }

    public SCALE_TYPE getScaleType() {
        return scaleType;
    }

    public void setScaleType(SCALE_TYPE scaleType) {
        if (scaleType != null) {
            this.scaleType = scaleType;
        }
    }

    /** The frame's width/height; a given ratio wins over the scale type. Null when none was given. */
    public Float getAspectRatio() {
        if (aspectRatio != null && aspectRatio > 0) {
            return aspectRatio;
        }
        return scaleType == SCALE_TYPE.RATIO_4_3 ? 4f / 3f : null;
    }

    public void setAspectRatio(Number aspectRatio) {
        this.aspectRatio = aspectRatio == null ? null : aspectRatio.floatValue();
    }
}
