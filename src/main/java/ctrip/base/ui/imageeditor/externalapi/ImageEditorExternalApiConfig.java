/*
 * Holds one app-wide IImageEditorExternalApiConfig through which the host app supplies strings,
 * routing, toasts, permission, dialog, loading and resource hooks to the image editor. The single
 * instance is created by the holder class on the first getInstance call. The config is whatever
 * was last passed to the setter and is null until then. IImageEditorExternalApiConfig is abstract
 * but gives every method a default (null, false, 0, a no-op, or a direct CTRouter or ToastUtil
 * call), so a subclass overrides only what it supports.
 */
package ctrip.base.ui.imageeditor.externalapi;

import android.content.Context;
import android.widget.TextView;

import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.base.ui.imageeditor.styleimpl.dialogbox.IDialogBox;
import ctrip.base.ui.imageeditor.styleimpl.loading.ILoading;
import ctrip.base.ui.imageeditor.styleimpl.permission.IRequestPermission;
import ctrip.base.ui.imageeditor.styleimpl.resourcediff.IImageEditorResource;
import ctrip.foundation.crouter.CTRouter;

public class ImageEditorExternalApiConfig {

    private IImageEditorExternalApiConfig iApiConfig;

    public static ImageEditorExternalApiConfig getInstance() {
        return ImageEditorExternalApiConfigHolder.instance;
    }

    /**
     * Class initialisation runs once, on first access, so the instance is created exactly once
     * without any locking.
     */
    private static class ImageEditorExternalApiConfigHolder {
        private static ImageEditorExternalApiConfig instance = new ImageEditorExternalApiConfig();
    }

    public IImageEditorExternalApiConfig getImageEditorExternalApiConfig() {
        return iApiConfig;
    }

    /**
     * Replaces any earlier config; passing null makes ImageEditorExternalApiProvider use its own
     * fallbacks.
     */
    public void setImageEditorExternalApiConfig(IImageEditorExternalApiConfig iImageEditorExternalApiConfig) {
        this.iApiConfig = iImageEditorExternalApiConfig;
    }

    public static abstract class IImageEditorExternalApiConfig {
        public String getSharkStringWithAppid(String appId, String sharkName, Object... args) {
            return null;
        }

        public boolean hasSTFilterFeature() {
            return false;
        }

        public boolean needDownloadFilterResources() {
            return false;
        }

        public boolean openUri(Context context, String openUriString) {
            return CTRouter.openUri(context, openUriString);
        }

        public void setTextAppearance(TextView textView, String textAppearance) {
            // no op
        }

        public String getCurrentLocale() {
            return null;
        }

        public String getSTFilterResDirPath() {
            return null;
        }

        /**
         * ImageEditorExternalApiProvider.isSpecialStyle treats only 1 as special, so this default
         * means the normal style.
         */
        public int getAppStyle() {
            return 0;
        }

        public String getFilterItemCoverImageUrl(String senseName) {
            return null;
        }

        /**
         * Swallows any failure from ToastUtil, so showing a toast never throws to the caller.
         */
        public void showToast(String msg) {
            try {
                ToastUtil.show(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public IRequestPermission getRequestPermission() {
            return null;
        }

        public IDialogBox getDialogBoxInstance() {
            return null;
        }

        public ILoading getLoadingInstance() {
            return null;
        }

        public IImageEditorResource getResourceInstance() {
            return null;
        }
    }
}
