package com.syvero.base.core;

import android.content.Context;

import java.io.File;

/** The app's own directories under its external (else internal) files and cache directories. */
public class PathUtils {

    private static Context context() {
        return BaseApplication.getContext();
    }

    /** The directory name under the app's files directory, made if missing. */
    public static File getDirectory(String name) {
        Context context = context();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return mkdirs(new File(root, name));
    }

    /** The directory name under the app's cache directory, made if missing. */
    public static File getCacheDirectory(String name) {
        Context context = context();
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        return mkdirs(new File(root, name));
    }

    public static File getImageCacheDir() {
        return getCacheDirectory("image");
    }

    public static File getDownloadDir() {
        return getDirectory("download");
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
