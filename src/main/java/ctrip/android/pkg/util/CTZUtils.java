/*
 * Extracts a CTZ package from the app's assets into a target directory. The asset is first copied
 * to a uniquely named temporary file inside that directory, then passed to
 * ZstdUtil.decompressCTZV2 along with a module name taken from the asset's file name. The
 * temporary copy is deleted in the finally block, whether extraction succeeds, fails or throws.
 */
package ctrip.android.pkg.util;

import android.text.TextUtils;

import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;

/**
 * @name CTZUtils
 * @description CTZ压缩包工具类
 */
public class CTZUtils {
    private static final String TAG = "CTZUtils";

    /**
     * 解压Assets中assetPath对应的ctz压缩包到destPath目录下
     *
     * @param assetPath 要解压的ctz压缩包的路径
     * @param destPath  解压的目录
     * @return 是否成功解压
     */
    public static boolean decompressAssetFile(String assetPath, String destPath) {
        if (TextUtils.isEmpty(assetPath) || TextUtils.isEmpty(destPath)) {
            return false;
        }
        // nanoTime keeps concurrent calls for the same destPath from sharing one temporary file.
        String tmpZipPath = destPath + "/tmp_" + System.nanoTime() + ".zip";
        try {
            File file = new File(tmpZipPath);
            if (!file.exists()) {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            FileUtil.copyAssetFile(assetPath, tmpZipPath);
            File zipFile = new File(tmpZipPath);
            // Catches a failed copy; returning here still runs the finally cleanup.
            if (!zipFile.exists() || zipFile.isDirectory()) {
                return false;
            }
            boolean success = ZstdUtil.decompressCTZV2(tmpZipPath, destPath, genModuleName(assetPath));
            LogUtil.d(TAG, "解压ctz asset文件结束：" + success);
            return success;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            FileUtil.delFile(tmpZipPath);
        }
        return false;
    }

    /**
     * Takes the last path segment and cuts it at the first dash, e.g. "rn/rn_hotel-2.ctz" gives
     * "rn_hotel"; without a dash the whole file name, extension included, is returned, and any
     * exception yields an empty string.
     */
    private static String genModuleName(String assetPath) {
        String moduleName = "";
        try {
            if (assetPath != null) {
                String fileName = assetPath.substring(assetPath.lastIndexOf("/") + 1);
                if (StringUtil.isNotEmpty(fileName)) {
                    if (fileName.contains("-")) {
                        moduleName = fileName.substring(0,fileName.indexOf("-"));
                    }else {
                        moduleName = fileName;
                    }
                }
            }
        }catch (Exception e){

        }
        return moduleName;
    }
}
