/*
 * Creates the app's three notification channels on API 26 and later, after a one-time migration.
 * createNotificationChannels first runs applyChannelMigration. It compares a schema version kept
 * in shared preferences with the target and, on a mismatch, deletes every existing channel whose
 * id is in the deprecated set before storing the new version. The three channels are then built by
 * buildChannel, which gives them shared light and vibration settings, and registered in one call.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import com.syvero.tav.R;
import com.syvero.tools.Logger;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 负责本地消息通知 channel 的创建
 */
public class NotificationChannelHelper {

    /** The default channel's id: the channel notices go to unless they are chat or ring notices. */
    public static final String DEFAULT_CHANNEL_ID = "tujia_notify_default_8_3_5_5";

    /**
     * Holds the same three ids that are created below, so a migration deletes them and the
     * following creation brings them back with buildChannel's current settings. Creating an id
     * that already exists only updates its name and description.
     */
    private static final Set<String> deprecatedChannelIds = new HashSet<>(Arrays.asList(
            DEFAULT_CHANNEL_ID,
            "tujia_notify_chat_8_3_5_5",
            "tujia_notify_ring_8_3_5_5"
    ));

    @TargetApi(26)
    public static void createNotificationChannels(Context context) {
        // Channels exist only from API 26, so older systems and a null context return with nothing
        // done.
        if (context == null || Build.VERSION.SDK_INT < 26) {
            return;
        }
        Context applicationContext = context.getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Must run before the channels are created: all three new ids are in the deprecated set,
        // so a migration run after creation would delete them again.
        applyChannelMigration(applicationContext, notificationManager);

        final NotificationChannel[] notificationChannelList = new NotificationChannel[3];
        notificationChannelList[0] = buildChannel(
                DEFAULT_CHANNEL_ID,
                applicationContext.getString(R.string.txt_notification_channel_name_default),
                false
        );
        notificationChannelList[1] = buildChannel(
                "tujia_notify_chat_8_3_5_5",
                applicationContext.getString(R.string.txt_notification_channel_name_chat),
                false
        );
        notificationChannelList[2] = buildChannel(
                "tujia_notify_ring_8_3_5_5",
                applicationContext.getString(R.string.txt_notification_channel_name_ring),
                true
        );

        notificationManager.createNotificationChannels(Arrays.asList(notificationChannelList));
    }

    @TargetApi(26)
    private static NotificationChannel buildChannel(String channelId, String channelName, boolean sendSilent) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(true);
        channel.setBypassDnd(false);
        channel.setVibrationPattern(new long[]{100, 100, 200});
        // Only the ring channel passes true; clearing its sound leaves the light and vibration
        // settings above in place.
        if (sendSilent) {
            channel.setSound(null, null);
        }
        return channel;
    }

    @TargetApi(26)
    private static void applyChannelMigration(Context applicationContext, NotificationManager notificationManager) {
        SharedPreferences preferences = applicationContext.getSharedPreferences("syvero_notification_channel", Context.MODE_PRIVATE);
        // A missing key reads as 0, so a first install also counts as a mismatch and runs the
        // deletion, which then finds none of those ids.
        int currentSchemaVersion = preferences.getInt("schema_version", 0);
        int targetSchemaVersion = 1;
        if (currentSchemaVersion == targetSchemaVersion) {
            return;
        }

        deleteDeprecatedChannels(notificationManager);
        // The version is stored only after the deletion, so later calls return early at the
        // equality check until targetSchemaVersion changes.
        preferences.edit()
                .putInt("schema_version", targetSchemaVersion)
                .apply();
        Logger.debug("SyveroChannel", "notification channel schema upgraded from " + currentSchemaVersion + " to " + targetSchemaVersion);
    }

    @TargetApi(26)
    private static void deleteDeprecatedChannels(NotificationManager notificationManager) {
        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        for (NotificationChannel channel : channels) {
            String channelId = channel.getId();
            if (deprecatedChannelIds.contains(channelId)) {
                notificationManager.deleteNotificationChannel(channelId);
                Logger.debug("SyveroChannel", "delete deprecated notification channel: " + channelId);
            }
        }
    }
}
