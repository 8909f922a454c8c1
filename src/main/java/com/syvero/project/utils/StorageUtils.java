/*
 * Resolves app-specific storage paths, preferring external storage when it is mounted read-write
 * or read-only; getDirectory falls back to an internal files subdirectory otherwise. The external
 * branches log the chosen path at error level.
 */
package com.syvero.project.utils;

import android.content.Context;
import android.os.Environment;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.tools.Logger;

import org.jetbrains.annotations.NotNull;

public class StorageUtils {
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -4158813042618789556L;
    private static final String logTag = "p";

    public static boolean isExternalStorageMounted() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange._access$dispatch("a.()Z", new Object[0])).booleanValue();
        }
        // "mounted" and "mounted_ro" are the values of Environment.MEDIA_MOUNTED and
        // MEDIA_MOUNTED_RO, so read-only media also counts as available.
        return Environment.getExternalStorageState().equalsIgnoreCase("mounted") || Environment.getExternalStorageState().equalsIgnoreCase("mounted_ro");
    }

    public static String getExternalFilesDirPath(@NotNull Context context, String subDir) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, subDir});
        }
        // An empty subDir becomes null so getExternalFilesDir returns the app's external files
        // root; a null subDir throws here.
        if (subDir.isEmpty()) {
            subDir = null;
        }
        if (isExternalStorageMounted()) {
            String absolutePath = context.getExternalFilesDir(subDir).getAbsolutePath();
            Logger.error(logTag, "FileDir==> getStaycoExternalFileDir = " + absolutePath);
            return absolutePath;
        }
        return null;
    }

    /**
     * The app's directory for subDir: on external storage when mounted, else under the internal
     * files directory (created there).
     */
    public static String getDirectory(@NotNull Context context, String subDir) {
        String path = getExternalFilesDirPath(context, subDir);
        if (path != null) {
            return path;
        }
        // Reached when external storage is not mounted; with an empty subDir the File resolves to
        // the internal files directory itself.
        java.io.File dir = new java.io.File(context.getFilesDir(), subDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Returns null when external storage is not mounted, so callers must handle null.
     */
    public static String getExternalCacheDirPath(@NotNull Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else if (isExternalStorageMounted()) {
            String absolutePath = context.getExternalCacheDir().getAbsolutePath();
            Logger.error(logTag, "FileDir==> getStaycoExternalCacheDir = " + absolutePath);
            return absolutePath;
        } else {
            return null;
        }
    }
}
