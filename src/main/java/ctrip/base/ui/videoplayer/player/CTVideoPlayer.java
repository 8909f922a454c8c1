package ctrip.base.ui.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import ctrip.base.ui.videoplayer.player.event.CTVideoPlayerMuteClickEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The video player view: plays the model's video in an android VideoView, in embedded or full-screen
 * window mode, and tells the model's CTVideoPlayerEvent of state, progress and window mode changes
 * and of taps that play or pause it.
 */
public class CTVideoPlayer extends FrameLayout {
    public static final String WINDOW_MODE_EMBED = "embed";
    public static final String WINDOW_MODE_FULL_SCREEN = "fullScreen";

    private static final long PROGRESS_INTERVAL = 1000;

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CTVideoPlayerModel model;
    private CTVideoPlayerMuteClickEvent muteClickEvent;
    private MediaPlayer mediaPlayer;
    private boolean mute;
    private float speed = 1f;
    private boolean fullScreen;
    private boolean lockMenuHidden;
    private boolean progressShownInEmbed = true;
    private MediaController controlView;
    /** Paused on purpose (a tap or a caller), not by the page going to the background. */
    private boolean forcePaused;
    /** Paused by the page going to the background while it was playing. */
    private boolean backgroundPaused;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            CTVideoPlayerEvent event = getEvent();
            if (event != null && videoView.isPlaying()) {
                event.onProgressChanged(videoView.getCurrentPosition(), videoView.getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public CTVideoPlayer(Context context) {
        super(context);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A tap on the video plays or pauses it, and the host is told which.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                boolean play = !videoView.isPlaying();
                if (play) {
                    play();
                } else {
                    pause();
                }
                CTVideoPlayerEvent event = getEvent();
                if (event != null) {
                    event.onVideoPlayerPlayOrPauseClick(play);
                }
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setLooping(model != null && !model.isNotLooping());
                applyVolume();
                applySpeed();
                stateChanged("prepared");
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                stateChanged("completed");
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressTask);
                mediaPlayer = null;
                stateChanged("error");
                return true;
            }
        });
    }

    public void setCTVideoPlayerMuteClickEvent(CTVideoPlayerMuteClickEvent muteClickEvent) {
        this.muteClickEvent = muteClickEvent;
    }

    /** Takes a new model; with isReset the current video is dropped and the model's one is loaded. */
    public void setPlayerParams(boolean isReset, CTVideoPlayerModel model) {
        this.model = model;
        if (model == null) {
            return;
        }
        mute = model.isMute();
        setKeepScreenOn(model.getKeepScreenOnType() == CTVideoPlayerModel.KeepScreenOnType.KEEP_SCREEN_ON_ALWAYS);
        if (isReset) {
            stop();
            if (model.getVideoUrl() != null) {
                videoView.setVideoURI(Uri.parse(model.getVideoUrl().trim()));
            }
        }
    }

    /** Takes a new model and loads its video. */
    public void setPlayerParams(CTVideoPlayerModel model) {
        setPlayerParams(true, model);
    }

    /** Loads the model's video ahead of play when it is not loaded yet. */
    public void prepareBuffer() {
        if (model != null && model.getVideoUrl() != null && mediaPlayer == null && !videoView.isPlaying()) {
            videoView.setVideoURI(Uri.parse(model.getVideoUrl().trim()));
        }
    }

    /** Whether this is the player in focus (as in a feed); one that loses focus pauses. */
    public void setFocusPlayer(boolean focus) {
        if (!focus && videoView.isPlaying()) {
            pause();
        }
    }

    /** Shows the play controls (play/pause, progress) over the video. */
    public void showControlView() {
        if (controlView == null) {
            controlView = new MediaController(getContext());
            controlView.setMediaPlayer(videoView);
            controlView.setAnchorView(this);
        }
        controlView.show();
    }

    public void hideControlView() {
        if (controlView != null) {
            controlView.hide();
        }
    }

    public void play() {
        if (model == null || model.getVideoUrl() == null) {
            return;
        }
        videoView.start();
        forcePaused = false;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        stateChanged("playing");
    }

    /** Plays without the mobile-network tip first. */
    public void ignoreTipsPlay() {
        play();
    }

    public void replay() {
        videoView.seekTo(0);
        play();
    }

    public void pause() {
        if (videoView.canPause()) {
            videoView.pause();
        }
        forcePaused = true;
        handler.removeCallbacks(progressTask);
        stateChanged("paused");
    }

    public void release() {
        stop();
        stateChanged("released");
    }

    public void reset() {
        stop();
        model = null;
        fullScreen = false;
    }

    public void setVolumeMute(boolean mute) {
        this.mute = mute;
        applyVolume();
        if (muteClickEvent != null) {
            muteClickEvent.onChanged(mute);
        }
    }

    /** Full screen goes back to embedded; true when the press was used so. */
    public boolean onBackPressed() {
        if (fullScreen) {
            enterEmbedMode();
            return true;
        }
        return false;
    }

    public void hideLockMenuInEmbed(boolean hide) {
        lockMenuHidden = hide;
    }

    public void showProgressInEmbed(boolean show) {
        progressShownInEmbed = show;
    }

    /** Pauses when the page goes to the background; from names who asked. */
    public void switchToBackgroundPause(String from) {
        if (videoView.isPlaying()) {
            pause();
            forcePaused = false;
            backgroundPaused = true;
        }
    }

    /** State codes: 0 nothing loaded, 3 playing, 5 paused or stopped with a video loaded. */
    public int getCurrentState() {
        if (videoView.isPlaying()) {
            return 3;
        }
        return mediaPlayer != null ? 5 : 0;
    }

    public boolean isForcePauseStatus() {
        return forcePaused;
    }

    /** This player always takes part in the page's background handling. */
    public boolean isIgnoreListenInBackgroundAction() {
        return false;
    }

    /** The fields every log of this player carries: its video. */
    public Map<String, Object> getLogBaseMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("video_url", model == null ? "" : model.getVideoUrl());
        return map;
    }

    /** Plays again when the page comes back to the foreground, if going to the background paused it. */
    public void switchToForeground(String from) {
        if (model != null && backgroundPaused && !forcePaused && !videoView.isPlaying()) {
            play();
        }
        backgroundPaused = false;
    }

    public void enterFullScreen() {
        setWindowMode(true);
    }

    public void enterEmbedMode() {
        setWindowMode(false);
    }

    public void seekToPosition(long position) {
        videoView.seekTo((int) Math.max(0, position));
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    private void setWindowMode(boolean toFullScreen) {
        if (fullScreen == toFullScreen) {
            return;
        }
        fullScreen = toFullScreen;
        CTVideoPlayerEvent event = getEvent();
        if (event != null) {
            event.onWindowModeChanged(toFullScreen ? WINDOW_MODE_FULL_SCREEN : WINDOW_MODE_EMBED);
        }
    }

    private void stop() {
        handler.removeCallbacks(progressTask);
        videoView.stopPlayback();
        mediaPlayer = null;
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = mute ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void applySpeed() {
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                boolean playing = mediaPlayer.isPlaying();
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                if (!playing) {
                    mediaPlayer.pause();
                }
            } catch (RuntimeException ignored) {
                // not in a state that takes a speed; it is applied when prepared
            }
        }
    }

    private void stateChanged(String status) {
        CTVideoPlayerEvent event = getEvent();
        if (event != null) {
            event.onPlayerStateChanged(status);
        }
    }

    private CTVideoPlayerEvent getEvent() {
        return model == null ? null : model.getCtVideoPlayerEvent();
    }
}
