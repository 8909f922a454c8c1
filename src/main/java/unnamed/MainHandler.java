package unnamed;

import android.os.Handler;
import android.os.Looper;

/** One handler on the main thread, for delayed UI work. */
public class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
