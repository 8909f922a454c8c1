package ctrip.android.reactnative.manager;

import com.facebook.soloader.SoLoader;

import ctrip.foundation.FoundationContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/** Sets up what every React instance needs (the native library loader) the first time it is asked. */
public class CRNInitializer {
    private static final AtomicBoolean sInitialized = new AtomicBoolean(false);

    public static void doInitializeOnce() {
        if (sInitialized.compareAndSet(false, true)) {
            SoLoader.init(FoundationContextHolder.getApplication().getApplicationContext(), false);
        }
    }
}
