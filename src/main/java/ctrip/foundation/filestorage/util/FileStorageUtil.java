package ctrip.foundation.filestorage.util;

import android.content.Context;
import android.os.StatFs;

import ctrip.foundation.FoundationContextHolder;

/**
 * Disk checks for the app's stored files: how urgently offline (webapp) packages should be
 * cleared, from the free space of the app's data partition, and how many may stay on disk.
 */
public class FileStorageUtil {

    private static final long MB = 1024L * 1024L;
    /** Below this much free space, clearing is due (level 2). */
    private static final long CLEAR_FREE_BYTES = 200 * MB;
    /** Below this much free space, space is low (level 1). */
    private static final long LOW_FREE_BYTES = 500 * MB;
    /** Packages kept at most while clearing is due. */
    private static final int CLEAR_MAX_COUNT = 20;

    /** 0 = enough space, 1 = low, 2 = clear packages now. */
    public static int getWebAppClearLevel() {
        long free = getDataFreeBytes();
        if (free < 0) {
            return 0;
        }
        if (free < CLEAR_FREE_BYTES) {
            return 2;
        }
        return free < LOW_FREE_BYTES ? 1 : 0;
    }

    /** How many packages may stay on disk; 0 for no limit. */
    public static int getWebAppMaxCount() {
        return getWebAppClearLevel() == 2 ? CLEAR_MAX_COUNT : 0;
    }

    private static long getDataFreeBytes() {
        try {
            Context context = FoundationContextHolder.getContext();
            if (context == null) {
                return -1;
            }
            StatFs statFs = new StatFs(context.getFilesDir().getAbsolutePath());
            return statFs.getAvailableBytes();
        } catch (Throwable e) {
            return -1;
        }
    }
}
