/*
 * Small helpers for the multi-image editor: copying an image into internal storage, opening a URL
 * through CTRouter, and checking whether the filter SDK can be used.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import android.content.Context;
import android.text.TextUtils;

import ctrip.base.ui.imageeditor.filter.STLicenseUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.edit.CTImageEditUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.crouter.CTRouter;

public class MultipleImagesEditUtil {
    //已经是内部路径则直接返回，否则复制到内部存储下

    public static String copyToInternalSDCardIfNotInternal(String fromPath) {
        String resultPath = fromPath;
        if (CTImageEditUtils.isEditInternal(fromPath)) {//内存路径 直接返回
            return resultPath;
        }
        String toPath = CTImageEditUtils.copyFileToInternalSDCard(fromPath);
        if (!TextUtils.isEmpty(toPath)) {
            resultPath = toPath;
        }
        return resultPath;
    }


    public static void gotoSelectPoi(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            CTRouter.openUri(context, url);
        }
    }

    public static boolean isFilterSDKUserAble() {
        // The license is checked only when the filter feature is present, since && stops at a
        // false first operand.
        return AIbumInfoUtil.hasSTFilterFeature() && STLicenseUtils.checkLicense(FoundationContextHolder.getContext());
    }
}
