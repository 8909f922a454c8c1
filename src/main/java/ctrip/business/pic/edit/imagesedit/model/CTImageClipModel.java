/*
 * Carries a single crop choice for an edited image as a string, with constants naming the values
 * this code expects.
 */
package ctrip.business.pic.edit.imagesedit.model;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CTImageClipModel implements Serializable {
    public static final String CLIP_SCALE_11 = "1_1";
    public static final String CLIP_SCALE_169 = "16_9";
    public static final String CLIP_SCALE_34 = "3_4";
    public static final String CLIP_SCALE_43 = "4_3";
    public static final String CLIP_SCALE_916 = "9_16";
    public static final String CLIP_SCALE_ORIGIN = "origin";

    /**
     * Free-form: the setter accepts any string, not only the constants above, and an unset value
     * stays null.
     */
    private String scaleType;

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }
}
