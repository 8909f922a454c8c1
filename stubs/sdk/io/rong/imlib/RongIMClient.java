// Stand-in for the RongCloud IM SDK (not served by any registry; no RongCloud server here): connect answers
// "network unavailable" on the main thread; the receive listener gets only what deliver() hands it (a test's call).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_CONN_USER_OR_PASSWD_ERROR, UNKNOWN }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public void onTokenIncorrect() {}
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private static volatile OnReceiveMessageListener receiveListener;

    private RongIMClient() {}

    public static RongIMClient connect(String token, final ConnectCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override public void run() { callback.onError(ErrorCode.RC_NET_UNAVAILABLE); }
            });
        }
        return new RongIMClient();
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) { receiveListener = listener; }

    /** Hands a message to the receive listener as the SDK does when one arrives; false if none is set. */
    public static boolean deliver(Message message) {
        OnReceiveMessageListener l = receiveListener;
        return l != null && l.onReceived(message, 0);
    }

    public void disconnect() {}
}
