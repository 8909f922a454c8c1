package unnamed;

import android.content.Context;

/** Counts the error codes that the server answers to a screen's requests, as one statistics event per error. */
public class ErrorTracker {

    /** Logs the error code {@code code} (a request's errorCode as text). */
    public static void report(Context context, String code) {
        ActionTracker.trackEvent(context, "error_code", code);
    }
}
