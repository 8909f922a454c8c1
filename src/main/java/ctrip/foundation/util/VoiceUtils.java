/*
 * Static helpers that switch speakerphone routing through the system AudioManager taken from
 * FoundationContextHolder.context. closeSpeaker and openSpeaker both set MODE_IN_CALL before
 * changing the speaker flag, while toggleSpeaker flips the current state. When toggleSpeaker turns
 * the speaker on, it saves the voice-call volume in currVolume and can raise it to the maximum,
 * then restores the saved value when turning it off. Exceptions in the setters are printed and
 * swallowed.
 */
package ctrip.foundation.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import ctrip.foundation.FoundationContextHolder;

public class VoiceUtils {
    /**
     * Shared across calls: the voice-call volume saved by the last switch-on in toggleSpeaker, and
     * 0 until that first happens.
     */
    private static int currVolume;

    public static boolean isSpeakerOn() {
        // "audio" is the value of Context.AUDIO_SERVICE; a null manager is reported as speaker
        // off.
        AudioManager localAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService("audio");
        if (localAudioManager != null) {
            return localAudioManager.isSpeakerphoneOn();
        }
        return false;
    }

    public static void closeSpeaker() {
        try {
            AudioManager localAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
            if (localAudioManager != null) {
                localAudioManager.setMode(AudioManager.MODE_IN_CALL);
                localAudioManager.setSpeakerphoneOn(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openSpeaker() {
        try {
            AudioManager localAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
            if (localAudioManager != null) {
                localAudioManager.setMode(AudioManager.MODE_IN_CALL);
                localAudioManager.setSpeakerphoneOn(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toggleSpeaker() {
        try {
            boolean isStartSpeaker;
            AudioManager localAudioManager = (AudioManager) FoundationContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
            if (localAudioManager != null) {
                // Build.VERSION.SDK is the API level as a string. From level 5 the speaker flag is
                // flipped directly; below that, the audio mode stands in for it, so MODE_NORMAL
                // means off and switches to MODE_IN_CALL.
                int apiLevel = Integer.parseInt(Build.VERSION.SDK);
                if (apiLevel >= 5) {
                    isStartSpeaker = !localAudioManager.isSpeakerphoneOn();
                    localAudioManager.setSpeakerphoneOn(isStartSpeaker);
                } else {
                    isStartSpeaker = localAudioManager.getMode() == AudioManager.MODE_NORMAL;
                    localAudioManager.setMode(
                            isStartSpeaker ? AudioManager.MODE_IN_CALL : AudioManager.MODE_NORMAL);
                }
                if (isStartSpeaker) {
                    // The volume is saved before any change, and the raise to maximum runs only
                    // when the speaker still reports off at this point. For example, volume 4 of a
                    // maximum 7 becomes 7, and 4 is kept for the restore.
                    currVolume = localAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                    if (!localAudioManager.isSpeakerphoneOn()) {
                        localAudioManager.setSpeakerphoneOn(true);
                        localAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                                localAudioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                    }
                } else {
                    if (localAudioManager.isSpeakerphoneOn()) {
                        localAudioManager.setSpeakerphoneOn(false);
                        // The saved value is restored only if the speaker was still on; without an
                        // earlier switch-on, currVolume is 0 and the volume drops to 0.
                        localAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
