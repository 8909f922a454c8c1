/*
 * Plays a remote audio clip for a React Native page through one shared Android MediaPlayer, and
 * stops it on request. playVoice checks the url and installs prepared, error and completion
 * listeners that capture this request's page id and callback. It then stops anything still
 * playing, and either plays a cached copy at once or downloads the file first and plays it when
 * the download succeeds. play resolves the local path, resets the player and prepares it
 * asynchronously, so playback only begins in the prepared listener; the callback gets success on
 * completion and failure on any error along the way. Every method first checks the static
 * $flashChange hook and, when it is set, forwards its call with a signature string instead of
 * running its own body.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.syvero.base.widget.ToastMaker;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.project.utils.StorageUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

import app.fenvatra.AudioDownloader;
import app.fenvatra.ImTracker;

import java.io.File;

public class SyveRoAudioPlayerPlugin implements CRNPlugin {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -727961533626270404L;
    private final String PLUGIN_NAME_IM_VOICE_PLAY = "AudioPlayer";
    /**
     * The single player shared by every request: it is created once and reset, not replaced,
     * between clips.
     */
    private MediaPlayer mMediaPlayer;

    public SyveRoAudioPlayerPlugin() {
        prepareMediaPlayer();
    }

    @Override
    public String getPluginName() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getPluginName.()Ljava/lang/String;", this);
        }

        return "AudioPlayer";
    }

    public void prepareMediaPlayer() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("prepareMediaPlayer.()V", this);
            return;
        }

        // Runs only when the hook is unset; otherwise the field stays null, which playVoice checks
        // for before use.
        mMediaPlayer = new MediaPlayer();
        // The media stream is used, so clip volume follows the device's media volume.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setScreenOnWhilePlaying(true);
    }

    @CRNPluginMethod("playAudio")
    public void playVoice(Activity activity, final String fromPageId, ReadableMap readableMap, final Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("playVoice.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, fromPageId, readableMap, success);
            return;
        }

        // "url" is the only field read from the request map, and an empty or null value ends the
        // request with "url error" before the player is touched.
        final String audioUrl = readableMap.getString("url");
        if (TextUtils.isEmpty(audioUrl)) {
            CRNPluginManager.gotoCallback(success, CRNPluginManager.buildFailedMap(fromPageId, "url error"));
            return;
        }

        // The player is null when prepareMediaPlayer was handled by the hook rather than its own
        // body; the request then fails with this message instead of throwing.
        if (mMediaPlayer == null) {
            CRNPluginManager.gotoCallback(success, CRNPluginManager.buildFailedMap(fromPageId, "MediaPlayer in null"));
            return;
        }

        // These listeners are installed on every call and replace the previous request's ones, so
        // player events always go to the most recent request's page id and callback.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1174059379806898276L;

            @Override
            public void onPrepared(MediaPlayer player) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", this, player);
                    return;
                }

                // Playback starts here and not in play(), because prepareAsync returns before the
                // source is ready.
                player.start();
            }
        });

        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 7546118103153338185L;

            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return ((Boolean) change._access$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", this, player, new Integer(what), new Integer(extra))).booleanValue();
                }

                ImTracker.logMessage(" audio play error what=" + what + ", extra=" + extra);
                // Reset returns the player to its idle state; returning true keeps MediaPlayer from
                // also invoking the completion listener after the failure callback.
                mMediaPlayer.reset();
                CRNPluginManager.gotoCallback(success, CRNPluginManager.buildFailedMap(fromPageId, "audio play error"));
                return true;
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4031341454847364258L;

            @Override
            public void onCompletion(MediaPlayer player) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", this, player);
                    return;
                }

                ImTracker.logMessage(" audio play complete");
                // Resetting after completion leaves the player idle so the next play() can set a
                // new data source; success is reported only after the whole clip has played.
                mMediaPlayer.reset();
                CRNPluginManager.gotoCallback(success, CRNPluginManager.buildSuccessMap(fromPageId));
            }
        });

        // An earlier clip is stopped before this one is fetched, so a slow download does not leave
        // the old clip playing meanwhile.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }

        // Cached clips play at once; otherwise the file is saved under buildFileName(audioUrl),
        // the same name play() uses to build its local path, so the two must stay in agreement.
        if (AudioDownloader.isDownloaded(audioUrl, activity)) {
            play(activity, audioUrl, fromPageId, success);
        } else {
            AudioDownloader.downloadAsync(activity, audioUrl, AudioDownloader.buildFileName(audioUrl), new VideoDownloadPlugin.OnDownloadListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -644844967276800377L;

                @Override
                public void onDownloadStart() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadStart.()V", this);
                        return;
                    }

                    // Start and progress events are only logged; nothing reaches the page until
                    // the download succeeds or fails.
                    Log.e("audiodev", "onDownloadStart ");
                }

                @Override
                public void onDownloading(int progress) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloading.(I)V", this, new Integer(progress));
                        return;
                    }

                    Log.e("audiodev", "onDownloading ");
                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadSuccess.(Ljava/lang/String;)V", this, filePath);
                        return;
                    }

                    ImTracker.logMessage(" audio download success,  url=" + audioUrl);
                    // audioUrl is passed rather than filePath, since play() rebuilds the same
                    // local path from the url.
                    play(activity, audioUrl, fromPageId, success);
                }

                @Override
                public void onDownloadFailed(int reason) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onDownloadFailed.(I)V", this, new Integer(reason));
                        return;
                    }

                    // A failed download ends the request with a failure map and leaves the player
                    // untouched.
                    CRNPluginManager.gotoCallback(success, CRNPluginManager.buildFailedMap(fromPageId, "audio download failed"));
                    ImTracker.logMessage(" audio download failed,  url=" + audioUrl);
                }
            });
        }
    }

    /**
     * Builds the path as the "im_audio" storage directory, a slash and buildFileName(url), then
     * prepares that file; any exception from stop, reset, setDataSource or prepareAsync becomes a
     * failure callback, a log line and a toast.
     */
    private void play(Context context, String url, String fromPageId, Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("play.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/facebook/react/bridge/Callback;)V", this, context, url, fromPageId, success);
            return;
        }

        String localUrl = StorageUtils.getDirectory(context, "im_audio") + "/" + AudioDownloader.buildFileName(url);
        try {
            // The player is always reset here, whatever its state, so setDataSource is accepted.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(localUrl);
            // prepareAsync returns at once; the prepared listener set by playVoice starts
            // playback, and preparation errors arrive through the error listener.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            CRNPluginManager.gotoCallback(success, CRNPluginManager.buildFailedMap(fromPageId, "audio play error"));
            ImTracker.logMessage("play voice exception e=" + e.getMessage());
            // The toast tells the user the voice clip failed to load and asks them to check the
            // network and retry.
            ToastMaker.makeText(context, "语音加载失败，请检查网络后重试", 0).show();
            // The file at that path is deleted when present, so a file that failed to load is not
            // left in the cache directory.
            File file = new File(localUrl);
            if (file.exists()) {
                ImTracker.logMessage("play voice exception, delete cache audio file:" + localUrl);
                file.delete();
            }
            e.printStackTrace();
        }

    }

    @CRNPluginMethod("stopAudio")
    public void stopAudio(Activity activity, String fromPageId, ReadableMap data, Callback success) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("stopAudio.(Landroid/app/Activity;Ljava/lang/String;Lcom/facebook/react/bridge/ReadableMap;Lcom/facebook/react/bridge/Callback;)V", this, activity, fromPageId, data, success);
            return;
        }

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
    }
}
