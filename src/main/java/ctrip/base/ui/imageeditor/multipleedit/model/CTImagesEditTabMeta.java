package ctrip.base.ui.imageeditor.multipleedit.model;

import ctrip.base.ui.imageeditor.multipleedit.editview.CTMulImageEditMode;

/** Where one tool tab of the multi-image editor stands: its mode, window position and size. */
public class CTImagesEditTabMeta {
    public final CTMulImageEditMode mode;
    public final ViewPoint point;
    public final ViewSize size;

    public CTImagesEditTabMeta(CTMulImageEditMode mode, ViewPoint point, ViewSize size) {
        this.mode = mode;
        this.point = point;
        this.size = size;
    }
}
