/*
 * Keeps one shared instance that is handed the push service's tag, tag-check and alias results. It
 * does nothing with a result except log it under the operation's name.
 */
package unnamed;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

/** Receives the results of push tag and alias operations and logs whether each succeeded (error code 0). */
public class PushTagAliasManager {
    private static final String TAG = "PushTagAliasManager";
    private static final PushTagAliasManager INSTANCE = new PushTagAliasManager();

    public static PushTagAliasManager getInstance() {
        return INSTANCE;
    }

    public void onTagResult(Context context, JPushMessage message) {
        log("tag", message);
    }

    public void onCheckTagResult(Context context, JPushMessage message) {
        log("check tag", message);
    }

    public void onAliasResult(Context context, JPushMessage message) {
        log("alias", message);
    }

    private void log(String operation, JPushMessage message) {
        // A null result is ignored.
        if (message == null) {
            return;
        }
        // Error code 0 is logged at debug level; any other code is logged as an error together
        // with the code.
        if (message.errorCode == 0) {
            LogUtil.d(TAG, operation + " operation succeeded: " + message);
        } else {
            LogUtil.e(TAG, operation + " operation failed, errorCode=" + message.errorCode + ": " + message);
        }
    }
}
