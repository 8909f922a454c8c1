/*
 * Loads two native libraries through NativeLibraryHelper when the class is first initialized.
 * Calling the empty register() is enough to trigger that.
 */
package com.lorvinia.pulse.filter;

import org.lasque.tusdkpulse.core.utils.NativeLibraryHelper;

public class LorviNiaFilter {
    public static final String BUILD_VERSION = "1.0.1-202105071707";
    public static final String SDK_VERSION = "1.0.0";

    public static void register() {
    }

    static {
        NativeLibraryHelper.shared().loadLibrary(NativeLibraryHelper.NativeLibType.LIB_FILTER);
        NativeLibraryHelper.shared().loadLibrary(NativeLibraryHelper.NativeLibType.LIB_PULSE);
    }
}
