package ctrip.foundation.util;

import android.content.Context;

/**
 * Stand-in: the payload cipher of the framework lives in a native library that is not part of this tree. No cipher
 * is available here, so {@link #Encode} and {@link #Decode} give null (callers drop or skip the payload).
 */
public class EncodeUtil {

    private static boolean sDebug;
    private static Context sContext;

    public static void setInfo(boolean debug, Context context) {
        sDebug = debug;
        sContext = context;
    }

    public static byte[] Encode(byte[] data) {
        return null;
    }

    public static byte[] Decode(byte[] data) {
        return null;
    }
}
