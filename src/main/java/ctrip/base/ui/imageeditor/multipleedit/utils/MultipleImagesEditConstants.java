package ctrip.base.ui.imageeditor.multipleedit.utils;

import ctrip.foundation.FoundationContextHolder;

/** Where the image editor keeps its internal copies of edited images (app-private, ends with "/"). */
public class MultipleImagesEditConstants {
    public static final String IMAGES_EDIT_FILE_DIR =
            FoundationContextHolder.getContext().getFilesDir().getAbsolutePath() + "/images_edit/";
}
