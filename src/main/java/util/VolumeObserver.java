/*
 * Watches every system setting while registered. On each change it reads the music-stream volume
 * and passes it on only when it differs from the last value seen. Callbacks run on the given
 * Handler's thread.
 */
package util;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system settings for volume changes and reports each new music-stream volume.
 */
public class VolumeObserver extends ContentObserver {

    public interface VolumeListener {
        void onVolumeChanged(int volume);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final VolumeListener listener;
    /**
     * -1 means no reading yet; register replaces it before any change can arrive.
     */
    private int lastVolume = -1;

    public VolumeObserver(Context context, Handler handler, VolumeListener listener) {
        super(handler);
        this.context = context.getApplicationContext();
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    public void register() {
        // The current volume is recorded first so that registering doesn't itself report a change.
        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // true also delivers changes to any URI below the settings table.
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Other settings share the URI: only a real volume change is reported.
        if (volume != lastVolume) {
            // Example: volume 5 at register, then a change to 7 reports 7; a later unrelated
            // change still reading 7 reports nothing.
            lastVolume = volume;
            listener.onVolumeChanged(volume);
        }
    }
}
