package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.syvero.push.core.callback.PushMessageCallback;

/**
 * What a vendor push receiver reports, handed on to the channel's {@link PushMessageCallback}
 * (registered with PushManager2) in the form its own receivers use: a registration as
 * onNotificationOpenedWithTag, a custom message as onNotificationDismissedWithTag, an arrived
 * notification as onNotificationOpened, an opened one as onNotificationDismissed. Without a
 * registered callback the events are dropped.
 */
public class PushCallback {
    private final PushMessageCallback target;

    public PushCallback(PushMessageCallback target) {
        this.target = target;
    }

    public void onRegister(Context context, Bundle bundle, String registerId) {
        if (target != null) {
            target.onNotificationOpenedWithTag(context, bundle, registerId);
        }
    }

    public void onMessageReceived(Context context, Bundle bundle, String message) {
        if (target != null) {
            target.onNotificationDismissedWithTag(context, bundle, message);
        }
    }

    public void onNotificationArrived(Context context, Bundle bundle) {
        if (target != null) {
            target.onNotificationOpened(context, bundle);
        }
    }

    public void onNotificationOpened(Context context, Bundle bundle) {
        if (target != null) {
            target.onNotificationDismissed(context, bundle);
        }
    }

    public void onRichPushCallback(Context context, Bundle bundle) {
        if (target != null) {
            target.onMessageReceived(context, bundle);
        }
    }

    public void onConnectionChanged(Context context, Bundle bundle) {
        if (target != null) {
            target.onMessageClicked(context, bundle);
        }
    }
}
