package org.lasque.tusdkpulse.core.utils;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the SDK's native libraries once each; a library that is not on this device is reported (false)
 * instead of failing the caller.
 */
public final class NativeLibraryHelper {
    public enum NativeLibType {
        LIB_FILTER("filter"), LIB_PULSE("pulse");

        public final String libName;

        NativeLibType(String libName) {
            this.libName = libName;
        }
    }

    private static final NativeLibraryHelper SHARED = new NativeLibraryHelper();
    private final Map<NativeLibType, Boolean> loaded = new EnumMap<>(NativeLibType.class);

    private NativeLibraryHelper() {
    }

    public static NativeLibraryHelper shared() {
        return SHARED;
    }

    /** True when the library is loaded (now or before). */
    public synchronized boolean loadLibrary(NativeLibType type) {
        Boolean done = loaded.get(type);
        if (done != null) {
            return done;
        }
        boolean ok;
        try {
            System.loadLibrary(type.libName);
            ok = true;
        } catch (UnsatisfiedLinkError e) {
            Log.w("NativeLibraryHelper", "native library " + type.libName + " not available: " + e.getMessage());
            ok = false;
        }
        loaded.put(type, ok);
        return ok;
    }
}
