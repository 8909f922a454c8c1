package app.util;

import android.util.Log;

/** Writes a page's state at a stage (tag "Page.stage") with the value it was in, such as the URL. */
public class StateLogger {
    public static void log(String tag, String value) {
        Log.i(tag, String.valueOf(value));
    }
}
