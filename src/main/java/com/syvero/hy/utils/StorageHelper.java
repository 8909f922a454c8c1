/*
 * Lazily created singleton that picks the app's storage directory and makes sure it exists.
 * getStorageRoot prefers the package directory under Android/data on external storage when that
 * medium is mounted and the directory is readable and writable. Otherwise it uses the app's
 * internal files directory, and getHyDirectory adds an Hy subfolder to whichever root was chosen.
 * The context comes from HybridManager when the first instance is built, so HybridManager must
 * already hold one.
 */
package com.syvero.hy.utils;

import android.content.Context;
import android.os.Environment;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridManager;

import java.io.File;

public class StorageHelper {
    public static final long serialVersionUID = 3087684405711352451L;
    private static StorageHelper instance;

    public static transient volatile FlashChange $flashChange;

    private Context context = null;

    private StorageHelper() {
        context = HybridManager.getInstance().getContext();
    }

    public static StorageHelper getInstance() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (StorageHelper) instantFix._access$dispatch("a.()Lcom/syvero/hy/utils/l;");
        }
        if (null == instance) {
            instance = new StorageHelper();

        }
        return instance;

    }

    public String getStorageRoot() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("b.()Ljava/lang/String;", this);
        }
        String dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = getExternalDirectory();
        } else {
            dir = getInternalDirectory();
        }

        return dir;
    }

    public String getHyDirectory() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("c.()Ljava/lang/String;", this);
        }
        // A root R becomes R/Hy, which is created if missing on every call.
        String dir = getStorageRoot() + File.separator + "Hy";
        ensureDirectory(dir);
        return dir;
    }

    public String getExternalDirectory() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("d.()Ljava/lang/String;", this);
        }

        String dir = null;
        try {
            dir = Environment.getExternalStorageDirectory().getPath() + File.separator;
            dir += "Android" + File.separator + "data" + File.separator;
            dir += context.getPackageName();
            File file = ensureDirectory(dir);
            // If the directory cannot be read or written after creation, the internal directory is
            // used instead.
            if (!file.canRead() || !file.canWrite()) {
                dir = getInternalDirectory();
            }
        } catch (Exception e) {
            // On an exception the error is logged and dir is returned as it stood: null if the
            // first step threw, otherwise the path built so far.
            HyLog.logError(StorageHelper.class.getName(), "没有读写sd卡的权限");
        }
        return dir;

    }

    public String getInternalDirectory() {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (String) instantFix._access$dispatch("e.()Ljava/lang/String;", this);
        }

        // getFilesDir is app-private internal storage and needs no storage permission.
        String dir = context.getFilesDir().getAbsolutePath();
        ensureDirectory(dir);
        return dir;
    }

    /**
     * Creates the directory and any missing parents. The mkdirs result is ignored, so the File is
     * returned even when creation failed, and callers must check it, as getExternalDirectory does
     * with canRead and canWrite.
     */
    private File ensureDirectory(String dirName) {
        FlashChange instantFix = $flashChange;
        if (instantFix != null) {
            return (File) instantFix._access$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", this, dirName);
        }
        File file = new File(dirName);
        file.mkdirs();
        return file;

    }
}
