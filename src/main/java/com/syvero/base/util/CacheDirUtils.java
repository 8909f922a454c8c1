package com.syvero.base.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Cache folders: a named folder in the external cache when storage is mounted, else in the app's internal cache; made when missing. */
public class CacheDirUtils {

    public static String getDiskCacheDir(Context context, String name) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalCacheDir();
        }
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
