/*
 * Reports the device ringer mode to a listener once when register is called and again on each
 * ringer-mode broadcast until unregister. The receiver uses the application context, so it is not
 * bound to an activity. register and unregister must be paired, because unregistering a receiver
 * that is not registered throws.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class RingerModeObserver {
    private final Context context;
    private final AudioManager audioManager;
    private final BroadcastReceiver receiver;

    public interface RingerModeListener {
        void onRingerModeChanged(int mode);
    }

    private final RingerModeListener listener;

    public RingerModeObserver(Context context, RingerModeListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ringer-mode actions reach the listener, even if the receiver gets other
                // intents.
                if (AudioManager.RINGER_MODE_CHANGED_ACTION.equals(intent.getAction())) {
                    notifyRingerMode();
                }
            }
        };
    }

    public void register() {
        IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
        context.registerReceiver(receiver, filter);
        notifyRingerMode();
    }

    public void unregister() {
        context.unregisterReceiver(receiver);
    }


    /**
     * Passes the mode read from AudioManager at that moment, not a value from the broadcast.
     */
    private void notifyRingerMode() {
        int mode = audioManager.getRingerMode();
        listener.onRingerModeChanged(mode);
    }
}
