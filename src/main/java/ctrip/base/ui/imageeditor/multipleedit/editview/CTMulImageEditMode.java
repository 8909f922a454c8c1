package ctrip.base.ui.imageeditor.multipleedit.editview;

import ctrip.android.ctimageeditor.R;

/** The tools of the multiple-image editor, each with its tab icon and title. */
public enum CTMulImageEditMode {
    CLIP(R.drawable.common_mul_image_edit_clip, R.string.common_mul_image_edit_clip),
    FILTER(R.drawable.common_mul_image_edit_filter, R.string.common_mul_image_edit_filter),
    STICKER(R.drawable.common_mul_image_edit_sticker, R.string.common_mul_image_edit_sticker),
    TAG(R.drawable.common_mul_image_edit_tag, R.string.common_mul_image_edit_tag),
    TEMPLATE(R.drawable.common_mul_image_edit_template, R.string.common_mul_image_edit_template);

    private final int iconRes;
    private final int titleRes;

    CTMulImageEditMode(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
