/*
 * Wraps the system AudioManager for the music stream and keeps a global mute flag for the video
 * player in CTStorage. The AudioManager is fetched lazily from the app context and dropped by
 * release, which also abandons audio focus; any later call fetches it again. Construction seeds
 * the stored flag from the system stream volume when nothing is stored yet.
 */
package ctrip.base.ui.videoplayer.player.util;

import android.media.AudioManager;
import android.text.TextUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.foundation.FoundationContextHolder;

public class CTVideoPlayerAudioManager {
    private static final String ST_DOMAIN = "platform";
    private static final String ST_KEY = "com.ctrip.itb.video.player.mute";
    /**
     * Public static flag that this class neither reads nor writes.
     */
    public static boolean hasShowVolumeTips;
    private AudioManager mAudioManager;

    public CTVideoPlayerAudioManager() {
        init();
    }

    private AudioManager getAudioManager() {
        if (this.mAudioManager == null) {
            this.mAudioManager = (AudioManager) FoundationContextHolder.getContext().getSystemService("audio");
        }
        return this.mAudioManager;
    }

    public void requestAudioFocus() {
        // Null listener. Stream 3 is STREAM_MUSIC and 2 is AUDIOFOCUS_GAIN_TRANSIENT.
        getAudioManager().requestAudioFocus(null, 3, 2);
    }

    public void release() {
        getAudioManager().abandonAudioFocus(null);
        this.mAudioManager = null;
    }

    public void setVolume(int volume) {
        // Flags of 0 change the volume without showing system UI or playing a sound.
        getAudioManager().setStreamVolume(3, volume, 0);
    }

    public int getMaxVolume() {
        return getAudioManager().getStreamMaxVolume(3);
    }

    public int getVolume() {
        return getAudioManager().getStreamVolume(3);
    }

    public static boolean isSystemMute() {
        // Stream 1 is STREAM_SYSTEM. A volume of zero or less counts as muted.
        return ((AudioManager) FoundationContextHolder.getContext().getSystemService("audio")).getStreamVolume(1) <= 0;
    }

    public static boolean isGlobalMute() {
        // Only the exact value "1" means muted; "0", an empty value or anything else reads as not
        // muted.
        if ("1".equals(CTStorage.getInstance().get("platform", "com.ctrip.itb.video.player.mute", ""))) {
            return true;
        }
        return false;
    }

    public static void saveGlobaMuteStatus(boolean mute) {
        if (mute) {
            CTStorage.getInstance().set("platform", "com.ctrip.itb.video.player.mute", "1", -1);
            return;
        }
        CTStorage.getInstance().set("platform", "com.ctrip.itb.video.player.mute", "", -1);
        CTStorage.getInstance().set("platform", "com.ctrip.itb.video.player.mute", "0", -1, false, true);
    }

    private void init() {
        // The stored flag is written only when empty, so a choice saved earlier is not overwritten
        // by the current system volume.
        if (TextUtils.isEmpty(CTStorage.getInstance().get("platform", ST_KEY, ""))) {
            saveGlobaMuteStatus(isSystemMute());
        }
    }
}
