package app.util;

import android.content.Context;

import com.syvero.push.core.PushManager2;

/** The app's side of the push set-up: the push log at start, and a new registration when the user changes. */
public class PushSetup {

    public static void init(Context context) {
        PushManager2.initLogger(context);
    }

    /** Registers again so the push id is bound to the user now logged in (or to none after a logout). */
    public static void update(Context context, boolean force) {
        PushManager2.startRegister(context);
    }
}
