package ctrip.business.pic.album.core;

import android.os.Handler;
import android.os.Looper;

/** Runs the album's result callbacks on the main thread. */
public class AlbumExecutor {
    private static final AlbumExecutor INSTANCE = new AlbumExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AlbumExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public void runUI(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
