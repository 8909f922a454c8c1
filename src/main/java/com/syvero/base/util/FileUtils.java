package com.syvero.base.util;

import android.content.Context;
import android.webkit.WebView;

import java.io.File;
import java.util.Locale;

/** The app's cache folders: their size, clearing them, and named sub-folders. */
public class FileUtils {

    /** The folder name under the app's cache dir, made when missing. */
    public static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Bytes held by the internal and external cache dirs. */
    public static long getCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    /** Deletes what the internal and external cache dirs hold (the dirs themselves stay). */
    public static void clearCache(Context context) {
        clearDir(context.getCacheDir());
        clearDir(context.getExternalCacheDir());
    }

    /** Clears the web pages' cache (on the main thread, where a WebView may be made). */
    public static void clearAppCache(Context context) {
        new WebView(context).clearCache(true);
    }

    /** Deletes the files under dir (sub-folders included) last changed before the given time. */
    public static void deleteFilesBefore(File dir, long time) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFilesBefore(child, time);
            } else if (child.lastModified() < time) {
                child.delete();
            }
        }
    }

    /** "0B", "512B", "1.50KB", "2.00MB", "1.00GB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clearDir(child);
            }
            child.delete();
        }
    }
}
