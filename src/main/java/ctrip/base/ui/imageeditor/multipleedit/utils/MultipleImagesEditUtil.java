/*
 * Helpers for the multi-image editor. They keep edited images in one app-owned directory, save
 * bitmaps there, decide whether the filter feature can be used, read one remote config flag, cap
 * text by a weighted length and scale design units to pixels. Every file this class creates
 * carries the marker that isEditInternal looks for, so a path is copied into that directory by
 * copyToInternalSDCardIfNotInternal only once.
 */
package ctrip.base.ui.imageeditor.multipleedit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.base.ui.imageeditor.externalapi.ImageEditorExternalApiProvider;
import ctrip.base.ui.imageeditor.filter.STLicenseUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;

public class MultipleImagesEditUtil {
    /**
     * Returns the path unchanged when it already carries the internal marker. Otherwise it copies
     * the file, and when the copy yields null or empty the original path is returned instead, so a
     * failed copy still leaves the caller with the path it passed in.
     */
    public static String copyToInternalSDCardIfNotInternal(String editPath) {
        if (isEditInternal(editPath)) {
            return editPath;
        }
        String newPath = copyFileToInternalSDCard(editPath);
        return TextUtils.isEmpty(newPath) ? editPath : newPath;
    }

    public static String copyFileToInternalSDCard(String editPath) {
        // The target name is generated before copying; if the copy fails or throws, null is
        // returned and that name is dropped.
        String newPath = createEditFilePath();
        boolean success = false;
        try {
            success = FileUtil.copyFile(editPath, newPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success ? newPath : null;
    }

    public static boolean isEditInternal(String editPath) {
        // Detection is a plain substring test on the marker that createEditFilePath puts into
        // every generated name; null counts as not internal.
        return editPath != null && editPath.contains("trip_image_edit_internal");
    }

    private static String createEditFilePath() {
        File parentFile = new File(MultipleImagesEditConstants.IMAGES_EDIT_FILE_DIR);
        // The directory is created first so that both the file copy and the bitmap write have a
        // parent to create their file in.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // A millisecond timestamp plus a random UUID keeps names unique even for several files
        // created in the same millisecond.
        return MultipleImagesEditConstants.IMAGES_EDIT_FILE_DIR + "trip_image_edit_internal_"
                + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".jpg";
    }

    public static void gotoSelectPoi(Context ctx, String uri) {
        if (!TextUtils.isEmpty(uri)) {
            ImageEditorExternalApiProvider.openUri(ctx, uri);
        }
    }

    public static boolean isFilterSDKUserAble() {
        // The operands short-circuit, so the license is only checked when the filter feature is
        // present.
        return ImageEditorExternalApiProvider.hasSTFilterFeature()
                && STLicenseUtils.checkLicense(FoundationContextHolder.getContext());
    }

    public static String saveBitmapToInternalSDCard(Bitmap data) {
        if (data == null) {
            return null;
        }
        String filePath = createEditFilePath();
        File compressedFile = new File(filePath);
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(compressedFile));
            // The bitmap is written as JPEG at the highest quality, 100.
            data.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // Failures while flushing or closing are ignored and the path is still returned; a
            // failure while opening the stream or compressing returns null.
            try {
                os.flush();
                os.close();
            } catch (Exception e) {
            }
            return compressedFile.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setTextAppearance(TextView textView, String key) {
        ImageEditorExternalApiProvider.setTextAppearance(textView, key);
    }

    public static boolean getKeepImageModifyFromMCD() {
        try {
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("imagesdit");
            if (model != null) {
                // A missing model, a parse error or an absent key all end in false.
                JSONObject content = JSONObject.parseObject(model.configContent);
                return content.getBooleanValue("keepImageModify");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Caps text by a weighted length in which chars below 128 count 1 and all others count 2,
     * while point records the index at which the running length reaches the limit. Example: "abc中"
     * with limit 3 counts 1, 2, 3 (point becomes 2), then 5, so "abc" is returned. Text whose
     * weighted length fits is returned whole, and null or empty input is returned unchanged.
     */
    public static String limitMaxLength(String inputContent, int limitLength) {
        if (TextUtils.isEmpty(inputContent)) {
            return inputContent;
        }
        int textLen = 0; //文字长度,非ASCII字符按2计数ASCII字符按1计数
        int point = 0; //截断位置的索引下标
        for (int i = 0; i < inputContent.length(); i++) {
            char char0 = inputContent.charAt(i);
            textLen += char0 < 128 ? 1 : 2;
            if (limitLength == textLen || (char0 >= 128 && limitLength + 1 == textLen)) {
                point = i;
            }
        }
        if (textLen > limitLength) {
            // 截取能写入的文字
            return inputContent.substring(0, point + 1);
        } else {
            return inputContent;
        }
    }

    /**
     * Example: on a 1080-pixel-wide screen, 75 units become 1080 / 750 * 75 = 108 pixels. The cast
     * truncates, and zero or negative input gives 0.
     */
    public static int toPX(float dp) {
        if (dp <= 0) {
            return 0;
        } else {
            // 按照750的设计稿，dp=pixel
            return (int) (DeviceUtil.getScreenWidth() / 750.0f * dp);
        }
    }
}
