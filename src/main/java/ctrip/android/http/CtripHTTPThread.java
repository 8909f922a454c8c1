package ctrip.android.http;

import android.os.HandlerThread;

/** The thread with a looper on which the HTTP client handles its timeouts. */
public class CtripHTTPThread extends HandlerThread {

    public CtripHTTPThread(String name) {
        super(name);
    }
}
