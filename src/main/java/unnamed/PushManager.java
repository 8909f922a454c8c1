/*
 * Shows one notification per customer-service chat push that opens IMChatActivity with the push's
 * business code. The hash of the business code serves as both the notification id and the
 * PendingIntent request code, so a later push for the same code replaces the earlier notification
 * and its intent. Every id that is shown goes into a static set. refresh cancels the ids in that
 * set and then empties it, and both methods lock the set while they use it.
 */
package unnamed;

import app.util.NotificationChannelHelper;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.syvero.base.core.BaseApplication;
import com.syvero.novasdk.model.rec.MsgPush;
import com.syvero.ochatsdk.ui.activity.IMChatActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Pushes of the customer-service chat: each shows a notification (the sender and the message's
 * digest) that opens the chat of its business code; refresh takes the shown ones away.
 */
public class PushManager {
    private static final String CHANNEL_ID = NotificationChannelHelper.DEFAULT_CHANNEL_ID;
    /**
     * Shared by both static methods and guarded by its own monitor, because pushes and refresh may
     * come from different threads.
     */
    private static final Set<Integer> shown = new HashSet<>();

    public static void handlePush(MsgPush push) {
        Context context = BaseApplication.getContext();
        // A push without a business code is dropped because there would be no chat for the
        // notification to open.
        if (push == null || context == null || TextUtils.isEmpty(push.business_code)) {
            return;
        }
        Intent intent = new Intent(context, IMChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("business_code", push.business_code);
        // Codes with equal hashes share one id, so each would replace the other's notification.
        int id = push.business_code.hashCode();
        PendingIntent open = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification text is the digest, or the full content when the digest is empty.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(AppConfig.getInstance().getNotificationIcon())
                .setContentTitle(push.sender_nick_name)
                .setContentText(TextUtils.isEmpty(push.digest) ? push.content : push.digest)
                .setContentIntent(open)
                .setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a notification manager nothing is shown and no id is recorded.
        if (manager != null) {
            manager.notify(id, builder.build());
            synchronized (shown) {
                shown.add(id);
            }
        }
    }

    /** Takes away the chat notifications shown so far. */
    public static void refresh() {
        Context context = BaseApplication.getContext();
        NotificationManager manager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        synchronized (shown) {
            if (manager != null) {
                for (int id : shown) {
                    manager.cancel(id);
                }
            }
            // The set is cleared even without a manager, so ids do not build up across calls.
            shown.clear();
        }
    }
}
