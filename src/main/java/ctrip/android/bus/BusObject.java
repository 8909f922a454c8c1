package ctrip.android.bus;

import android.content.Context;

/**
 * One module's answers to Bus calls. A module owns a host; Bus hands it every call named
 * "host/action".
 */
public abstract class BusObject {

    /** Receives the outcome of an asynchronous call. */
    public interface AsyncCallResultListener {
        void asyncCallResult(String resultCode, Object... data);
    }

    private final String host;

    public BusObject(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    /** Answers a synchronous call; null when the action is unknown. */
    public abstract Object doDataJob(Context context, String bizName, Object... params);

    /** Answers an asynchronous call; by default runs the synchronous job and reports its result. */
    public void doAsyncDataJob(Context context, String bizName, AsyncCallResultListener listener, Object... params) {
        Object result = doDataJob(context, bizName, params);
        if (listener != null) {
            listener.asyncCallResult(result != null ? "0" : "-1", result);
        }
    }
}
