package util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Music-stream volume and ringer mode, as SyveRoSettingCheckPlugin reports them to CRN pages.
 */
public class AudioUtils {

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getCurrentVolume(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Volume mode codes of the pages: -1 unknown, 0 silent, 1 vibrate, 2 ring. */
    public static int getVolumeMode(Context context) {
        switch (audio(context).getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return 0;
            case AudioManager.RINGER_MODE_VIBRATE:
                return 1;
            case AudioManager.RINGER_MODE_NORMAL:
                return 2;
            default:
                return -1;
        }
    }
}
