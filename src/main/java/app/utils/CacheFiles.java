/*
 * Builds file paths in the app's cache directory, preferring the external cache and falling back
 * to the internal one when the external cache is unavailable.
 */
package app.utils;

import com.syvero.flash.core.runtime.FlashChange;

import java.io.File;

public class CacheFiles {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 691296922002292394L;

    public static File createCacheFile(String extension) {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.CacheFiles.$flashChange;
        if ($flashChange != null) {
            return (java.io.File) $flashChange._access$dispatch("a.(Ljava/lang/String;)Ljava/io/File;", extension);
        }
        File file = getCacheDir2();
        // This only builds a path; no file is created. The name comes from the millisecond clock,
        // so two calls in the same millisecond with the same extension return the same path. For
        // example, "jpg" gives dat_<millis>.jpg, and a null extension gives dat_<millis>.null.
        return new File(file, "dat_" + System.currentTimeMillis() + "." + extension);
    }

    public static File getCacheDir2() {
        com.syvero.flash.core.runtime.FlashChange $flashChange = app.utils.CacheFiles.$flashChange;
        if ($flashChange != null) {
            return (java.io.File) $flashChange._access$dispatch("a.()Ljava/io/File;");
        }
        File externalCacheDir = AndroidUtils2.getAppContext().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available, and then the
        // internal cache directory is used.
        if (externalCacheDir == null) {
            externalCacheDir = AndroidUtils2.getAppContext().getCacheDir();
        }
        return externalCacheDir;
    }
}
