package app.utils;

import java.io.Closeable;

import app.util2.CommonUtils;

/** Closing streams without letting a failure to close escape. */
public class IoUtils {

    public static void close(Closeable closeable) {
        CommonUtils.closeQuietly(closeable);
    }

    public static void closeQuietly(Closeable closeable) {
        CommonUtils.closeQuietly(closeable);
    }
}
