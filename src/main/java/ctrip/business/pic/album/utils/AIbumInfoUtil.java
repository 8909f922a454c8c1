package ctrip.business.pic.album.utils;

import android.text.TextUtils;

import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.business.pic.album.model.ImageInfo;

import java.util.Locale;

/** Facts about the picker's media: file types it can show, the filter feature. */
public class AIbumInfoUtil {

    /** The lower-case extension of a path, without the dot; "" for none. */
    public static String getFileSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** Whether the host offers the beauty-filter feature. */
    public static boolean hasSTFilterFeature() {
        return ImageEditorExternalApiProvider.hasSTFilterFeature();
    }

    /** A GIF by its MIME type or, without one, by its file extension. */
    public static boolean isGif(ImageInfo info) {
        if (info == null) {
            return false;
        }
        if (!TextUtils.isEmpty(info.imageType)) {
            return info.imageType.toLowerCase(Locale.US).contains("gif");
        }
        return "gif".equals(getFileSuffix(info.allPath));
    }

    /** Whether the picker can show and hand on an image of this path: JPEG, PNG, WebP, GIF, BMP or HEIC. */
    public static boolean isSupportImg(String path) {
        String suffix = getFileSuffix(path);
        return "jpg".equals(suffix) || "jpeg".equals(suffix) || "png".equals(suffix) || "webp".equals(suffix)
                || "gif".equals(suffix) || "bmp".equals(suffix) || "heic".equals(suffix) || "heif".equals(suffix);
    }
}
