package app.netstats.okhttp3;

import app.tracker.TrackerCallbacks;

/** The API tracker's callback while the tracker runs, for the network code that reports to it. */
public class TrackerConfig {
    public static TrackerCallbacks.TrackerCallback callback;
}
