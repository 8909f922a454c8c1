/*
 * Static entry points the image editor calls instead of using the host config directly. Each
 * method fetches the current IImageEditorExternalApiConfig from the ImageEditorExternalApiConfig
 * singleton. It then either null-checks the config or relies on a catch-all, so a missing config
 * or failing hook yields a default: null, false, a CTRouter or ToastUtil call, or a
 * CIRequestPermission. openUri, getCurrentLocale and both public permission methods have no catch,
 * so anything thrown inside the chosen implementation reaches the caller.
 */
package ctrip.base.ui.imageeditor.externalapi;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.TextView;

import ctrip.android.basebusiness.utils.InputFilterUtil;
import ctrip.android.basecupui.toast.ToastUtil;
import ctrip.base.ui.imageeditor.filter.FilterModel;
import ctrip.base.ui.imageeditor.language.CTImageEditorLanguageModel;
import ctrip.base.ui.imageeditor.styleimpl.permission.CIRequestPermission;
import ctrip.base.ui.imageeditor.styleimpl.permission.IRequestPermission;
import ctrip.base.ui.imageeditor.styleimpl.permission.OnRequestPermissionsCallback;
import ctrip.base.ui.imageeditor.styleimpl.permission.RequestPermissionsParam;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;
import ctrip.foundation.filestorage.CTFileStorageManager;

public class ImageEditorExternalApiProvider {

    /**
     * With no config set, the chained call throws NullPointerException, which is caught and turned
     * into null; the next two methods give false the same way.
     */
    public static String getSTFilterResDirPath() {
        try {
            return ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig().getSTFilterResDirPath();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    public static boolean hasSTFilterFeature() {
        try {
            return ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig().hasSTFilterFeature();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    public static boolean needDownloadFilterResources() {
        try {
            return ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig().needDownloadFilterResources();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Without a config this routes exactly as the base config's default openUri does.
     */
    public static boolean openUri(Context context, String openUriString) {
        ImageEditorExternalApiConfig.IImageEditorExternalApiConfig config = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig();
        if (config != null) {
            return config.openUri(context, openUriString);
        }
        return CTRouter.openUri(context, openUriString);
    }

    /**
     * A null languageModel and a missing config both end in the catch and return null; the base
     * config's default also returns null.
     */
    public static String getSharkStringWithAppid(CTImageEditorLanguageModel languageModel) {
        String result = null;
        try {
            result = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig()
                    .getSharkStringWithAppid(languageModel.getAppid(), languageModel.getSharkKey());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return result;
    }

    public static void setTextAppearance(TextView textView, String textAppearance) {
        try {
            ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig().setTextAppearance(textView, textAppearance);
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }

    /**
     * Only style 1 counts, so a null config or the default 0 gives false.
     */
    public static boolean isSpecialStyle() {
        try {
            ImageEditorExternalApiConfig.IImageEditorExternalApiConfig config = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig();
            if (config != null) {
                return config.getAppStyle() == 1;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * Asks the config for a cover URL by sense name first and falls back to a bundled drawable
     * when the result is null or empty.
     */
    public static String getFilterItemCoverImageUrl(FilterModel filterModel) {
        String imageUrl = null;
        try {
            ImageEditorExternalApiConfig.IImageEditorExternalApiConfig config = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig();
            if (config != null) {
                imageUrl = config.getFilterItemCoverImageUrl(filterModel.getSenseName());
            }
            if (TextUtils.isEmpty(imageUrl)) {
                Context context = FoundationContextHolder.context;
                Resources resources = context.getResources();
                int id = resources.getIdentifier(filterModel.getImageUrl(), "drawable", context.getPackageName());
                imageUrl = "res://" + context.getPackageName() + "/" + id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageUrl;
    }

    /**
     * Does not consult the config; it always delegates to InputFilterUtil, and failures are only
     * printed.
     */
    public static void imageEditorTextInputFilter(final TextView textView) {
        try {
            InputFilterUtil.addInputFilter(textView);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showToast(String msg) {
        try {
            ImageEditorExternalApiConfig.IImageEditorExternalApiConfig config = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig();
            // Without a config the toast goes straight to ToastUtil; the base config's default
            // also calls ToastUtil, so both paths end there unless it is overridden.
            if (config != null) {
                config.showToast(msg);
            } else {
                ToastUtil.show(msg);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static String getCurrentLocale() {
        ImageEditorExternalApiConfig.IImageEditorExternalApiConfig config = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig();
        return config != null ? config.getCurrentLocale() : null;
    }

    /**
     * getRequestPermission never returns null, so no check is needed before the call.
     */
    public static void doRequestPermissions(Activity activity, RequestPermissionsParam requestPermissionsParam, OnRequestPermissionsCallback onRequestPermissionsCallback) {
        getRequestPermission().doRequestPermissions(activity, requestPermissionsParam, onRequestPermissionsCallback);
    }

    public static RequestPermissionsParam getOpenImagesEditorRequestPermissionsParam(){
        return getRequestPermission().getOpenImagesEditorRequestPermissionsParam();
    }

    /**
     * A missing config or a null hook falls back to a new CIRequestPermission on each call; the
     * empty catch hides the missing-config NullPointerException.
     */
    private static IRequestPermission getRequestPermission() {
        IRequestPermission requestPermission = null;
        try {
            requestPermission = ImageEditorExternalApiConfig.getInstance().getImageEditorExternalApiConfig().getRequestPermission();
        } catch (Exception e) {
        }
        return requestPermission != null ? requestPermission : new CIRequestPermission();
    }

    /**
     * Returns the storage manager's answer, or false if that call throws anything.
     */
    public static boolean isPrivateFile(String url) {
        boolean defaultValue = false;
        try {
            return CTFileStorageManager.getInstance().appPrivatePath(url);
        } catch (Throwable e) {
        }
        return defaultValue;
    }
}
