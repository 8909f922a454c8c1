/*
 * Each constant carries three fixed values read through its getters: a drawable id and a string id
 * for the tool's tab, and a short text code for logging.
 */
package ctrip.business.pic.edit;

import ctrip.android.commoncomponent.R;

/** The tools of the image editor, each with its tab icon, title and the code it is logged under. */
public enum CTImageEditMode {
    /**
     * NONE holds 0 for both resources, which is not a valid resource id, so it has nothing to
     * show. CTImageEditView starts in this mode and falls back to it when given a null mode.
     */
    NONE(0, 0, "none"),
    CLIP(R.drawable.common_image_edit_clip, R.string.common_image_edit_clip, "clip"),
    FILTER(R.drawable.common_image_edit_filter, R.string.common_image_edit_filter, "filter"),
    DOODLE(R.drawable.common_image_edit_doodle, R.string.common_image_edit_doodle, "doodle"),
    MOSAIC(R.drawable.common_image_edit_mosaic, R.string.common_image_edit_mosaic, "mosaic"),
    TEXT(R.drawable.common_image_edit_text, R.string.common_image_edit_text, "text"),
    TAG(R.drawable.common_image_edit_tag, R.string.common_image_edit_tag, "tag");

    private final int iconRes;
    private final int titleRes;
    private final String logCode;

    CTImageEditMode(int iconRes, int titleRes, String logCode) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.logCode = logCode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getLogCode() {
        return logCode;
    }
}
