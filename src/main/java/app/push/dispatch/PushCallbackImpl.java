/*
 * Implements the push library's callback interface by routing its events to the dispatch helpers.
 * A tagged open saves a channel registration id through RegisterIdManager, onNotificationOpened
 * runs ReceiveMessageHandler, and onNotificationDismissed runs OpenMessageHandler. The last two
 * are wrapped so that exceptions are only logged, and the other events do nothing.
 */
package app.push.dispatch;

import android.content.Context;
import android.os.Bundle;

import com.syvero.push.core.callback.PushMessageCallback;

public class PushCallbackImpl implements PushMessageCallback {
    public static final long serialVersionUID = -5532664408481433085L;
    public final String tag = "PushImpl";

    @Override
    public void onNotificationOpenedWithTag(Context context, Bundle bundle, String tag) {
        // The tag argument is stored as the push id, while the channel name is read from the
        // bundle.
        RegisterIdManager.getInstance(context).savePushId2(tag, bundle);
    }

    @Override
    public void onNotificationOpened(Context context, Bundle bundle) {
        try {
            ReceiveMessageHandler.handleReceive(context, bundle);
        } catch (Exception ex) {
            com.syvero.tools.Logger.error(tag, "[TJPush] receiver dispatcher error");
        }
    }

    @Override
    public void onNotificationDismissed(Context context, Bundle bundle) {
        try {
            OpenMessageHandler.handleOpen(context, bundle);
        } catch (Exception ex) {
            com.syvero.tools.Logger.error(tag, "[TJPush] open message dispatcher error");
        }
    }

    @Override
    public void onNotificationDismissedWithTag(Context context, Bundle bundle, String tag) {
    }

    @Override
    public void onMessageReceived(Context context, Bundle bundle) {
    }

    @Override
    public void onMessageClicked(Context context, Bundle bundle) {

    }
}
