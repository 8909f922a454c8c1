package ctrip.base.ui.imageeditor.multipleedit.editview.clip;

import ctrip.android.ctimageeditor.R;

/**
 * The crop ratios of the multi-image editor: each with its icon, the width / height ratio it sets
 * and the name it is logged under. SCALE_ORIGIN keeps the image's own ratio, so it has none.
 */
public enum CTMulImageClipScaleType {
    SCALE_ORIGIN(R.drawable.common_mul_image_clip_origin, null, "origin"),
    SCALE_1_1(R.drawable.common_mul_image_clip_1_1, 1f, "1:1"),
    SCALE_3_4(R.drawable.common_mul_image_clip_3_4, 3f / 4f, "3:4"),
    SCALE_4_3(R.drawable.common_mul_image_clip_4_3, 4f / 3f, "4:3"),
    SCALE_16_9(R.drawable.common_mul_image_clip_16_9, 16f / 9f, "16:9");

    private final int iconRes;
    private final Float aspectRatio;
    private final String scaleType;

    CTMulImageClipScaleType(int iconRes, Float aspectRatio, String scaleType) {
        this.iconRes = iconRes;
        this.aspectRatio = aspectRatio;
        this.scaleType = scaleType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Float getAspectRatio() {
        return aspectRatio;
    }

    public String getScaleType() {
        return scaleType;
    }
}
