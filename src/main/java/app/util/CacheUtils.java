package app.util;

import android.content.Context;
import android.webkit.WebStorage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Around clearing the cache: what must run on the main thread first, and when it was last cleared. */
public class CacheUtils {
    private static final String CLEAR_TIME_FILE = "cache_clear_time";

    /** Main-thread part of clearing: web storage held by the WebViews. */
    public static void prepareClear(Context context) {
        WebStorage.getInstance().deleteAllData();
    }

    /** Writes the time of the last clearing into cacheDir. */
    public static void saveCacheTime(File cacheDir, long time) {
        if (cacheDir == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(cacheDir, CLEAR_TIME_FILE))) {
            writer.write(String.valueOf(time));
        } catch (IOException ignored) {
        }
    }
}
