/*
 * Manages a directory for downloaded house pictures and the deletion of files in it.
 * getPicCacheDir builds on resolveCacheRoot, which prefers the app's external cache when storage
 * is mounted and that directory exists or can be made, then the internal cache, then a path built
 * from the package name. saveBitmap writes JPEGs into that directory. clearFiles, deleteMatching,
 * deleteRecursively and deleteFile remove files and report success as a boolean, stopping at the
 * first failed deletion.
 */
package com.syvero.publishhouse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.utils.StorageUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;

public class HousePicCache {

    /**
     * When non-null, every method returns the result of _access$dispatch and does no file work
     * itself.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -6845936180310322699L;

    public static File getPicCacheDir(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (File) change._access$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", context);
        }
        File cacheDir = resolveCacheRoot(context, true);
        // The subdirectory is only named here, not created; saveBitmap creates it when it is
        // missing.
        return new File(cacheDir, "housePicDownloadCache");
    }


    private static File resolveCacheRoot(Context context, boolean isExternal) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (File) change._access$dispatch("a.(Landroid/content/Context;Z)Ljava/io/File;", context,
                    new Boolean(isExternal));
        }
        String state = "";
        // A NullPointerException from the state query is swallowed, leaving an empty state that
        // counts as not mounted, so the internal cache is used.
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        }

        File cacheDir = null;
        if (isExternal && Environment.MEDIA_MOUNTED.equals(state)) {
            cacheDir = getExternalCacheDir(context);
        }

        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        // This is the last fallback, used when getCacheDir returns null: a path assembled from the
        // package name, which is not checked or created here.
        if (cacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            cacheDir = new File(cacheDirPath);
        }
        return cacheDir;
    }


    private static File getExternalCacheDir(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (File) change._access$dispatch("b.(Landroid/content/Context;)Ljava/io/File;", context);
        }
        String cachePath = StorageUtils.getExternalCacheDirPath(context);
        File cacheFile = new File(cachePath);
        // Returning null when mkdirs fails makes resolveCacheRoot fall back to the internal cache.
        if (!cacheFile.exists()) {
            boolean mkdirs = cacheFile.mkdirs();
            if (!mkdirs) {
                return null;
            }
        }
        return cacheFile;
    }

    public static boolean clearFiles(String folderPath) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", folderPath);
        }
        // The filter accepts only plain files, so direct files in the folder are deleted while
        // subdirectories and their contents stay.
        return deleteMatching(new File(folderPath), new FileFilter() {
            public static final long serialVersionUID = 5514262380963500819L;
            public static transient volatile FlashChange $flashChange;

            @Override // java.io.FileFilter
            public boolean accept(File file) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (Boolean) change._access$dispatch("accept.(Ljava/io/File;)Z", this, file);
                }
                return file.isFile();
            }
        });
    }

    public static boolean deleteMatching(File file, FileFilter fileFilter) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/io/File;Ljava/io/FileFilter;)Z", file, fileFilter);
        }
        // A null file or filter returns false; a missing path counts as already cleared and
        // returns true; a path that exists but is not a directory returns false.
        if (file != null && fileFilter != null) {
            if (!file.exists()) {
                return true;
            }
            if (!file.isDirectory()) {
                return false;
            }
            File[] files = file.listFiles();
            // A null or empty listing deletes nothing and returns true; the directory itself is
            // not removed here.
            if (files != null) {
                if (!(files.length == 0)) {
                    File[] children = files;
                    int i = 0;
                    int j = files.length;
                    while (i < j) {
                        File child = children[i];
                        // Accepted files are deleted, accepted directories are removed with all
                        // their contents, and rejected entries are skipped; the first failure
                        // returns false and leaves earlier deletions in place.
                        if (fileFilter.accept(child)) {
                            if (!child.isFile()) {
                                if (child.isDirectory() && !deleteRecursively(child)) {
                                    return false;
                                }
                            } else {
                                boolean b;
                                try {
                                    b = child.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return false;
                                }
                                if (!b) {
                                    return false;
                                }
                            }
                        }
                        i++;
                    }
                }
            }
            return true;
        }
        return false;
    }

    private static boolean deleteRecursively(File file) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Ljava/io/File;)Z", file);
        }
        // Only a directory is handled: null or a plain file gives false, and a missing path gives
        // true.
        if (file == null) {
            return false;
        }

        if (!file.exists()) {
            return true;
        }

        if (!file.isDirectory()) {
            return false;
        }

        File[] files = file.listFiles();
        if (files != null) {
            if (files.length > 0) {
                // Children are removed depth-first so the directory is empty when its own delete
                // runs; an entry that is neither a file nor a directory is left in place, which
                // makes that final delete fail.
                for (File child : files) {
                    if (!child.isFile()) {
                        if (child.isDirectory()) {
                            if (!deleteRecursively(child)) {
                                return false;
                            }
                        }
                    } else {

                        boolean delete;
                        try {
                            delete = child.delete();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                        if (!delete) {
                            return false;
                        }
                    }
                }
            }
        }
        boolean deleteFile;
        try {
            deleteFile = file.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return deleteFile;
    }

    public static boolean deleteFile(String path) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Ljava/lang/String;)Z", path);
        }
        // Returns false for null and for a directory, true when nothing exists at the path, and
        // otherwise the result of deleting the file.
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        return false;
    }

    public static String saveBitmap(Context context, Bitmap bitmap) throws Exception {
        String absolutePath;
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("a.(Landroid/content/Context;Landroid/graphics/Bitmap;)Ljava/lang/String;",
                    context, bitmap);
        }
        File cacheFile = getPicCacheDir(context);
        if (!cacheFile.exists()) {
            // mkdir creates only the last level, so this relies on the cache root already
            // existing.
            cacheFile.mkdir();
        }
        // The name comes from the current time in milliseconds, so two saves within the same
        // millisecond write to the same file and the later one replaces the earlier.
        File picFile = new File(cacheFile, "download-" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(picFile);
        // Quality 100 is the highest JPEG quality; the returned string is the picture file's path.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
        absolutePath = picFile.toString();
        return absolutePath;
    }
}
