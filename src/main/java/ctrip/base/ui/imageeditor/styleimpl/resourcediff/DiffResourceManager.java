/*
 * Singleton that picks each menu icon from ImageEditorExternalApiProvider.isSpecialStyle,
 * returning the _special drawable when it is true and the default one otherwise.
 */
package ctrip.base.ui.imageeditor.styleimpl.resourcediff;

import ctrip.android.ctimageeditor.R;
import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;

/** The editor's menu icons, which differ between the default and the host's special style. */
public class DiffResourceManager {

    private static final DiffResourceManager INSTANCE = new DiffResourceManager();

    public static DiffResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Queried on every getter call rather than cached, so a style change applies to the next icon
     * lookup.
     */
    private boolean special() {
        return ImageEditorExternalApiProvider.isSpecialStyle();
    }

    /**
     * Each getter pairs one default drawable with its special counterpart, so adding an icon means
     * adding both resources.
     */
    public int getBackIconResId() {
        return special() ? R.drawable.common_mul_image_edit_back_special : R.drawable.common_mul_image_edit_back;
    }

    public int getDeleteIconResId() {
        return special() ? R.drawable.common_mul_image_edit_delete_special : R.drawable.common_mul_image_edit_delete;
    }

    public int getConfirmIconResId() {
        return special() ? R.drawable.common_mul_image_edit_confirm_special : R.drawable.common_mul_image_edit_confirm;
    }

    public int getCloseIconResId() {
        return special() ? R.drawable.common_mul_image_edit_close_special : R.drawable.common_mul_image_edit_close;
    }
}
