package com.syvero.hotel.common.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.reflect.InvocationTargetException;

/** The standard video view: the video with its controls and a title, here played full screen. */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    /** The state of a player whose video is playing. */
    public static final int STATE_PLAYING = 1003;
    /** The state of a player whose video is not playing (not started, paused or done). */
    public static final int STATE_IDLE = 0;
    /** The state of a player whose video was paused midway. */
    public static final int STATE_PAUSED = 1005;
    /** Action told to the user-action listener: a tap on the cover started the video. */
    public static final int ACTION_START_THUMB = 101;
    /** Action told to the user-action listener: the user paused the video. */
    public static final int ACTION_PAUSE = 3;
    /** Action told to the user-action listener: the user played the paused video on. */
    public static final int ACTION_RESUME = 4;
    /** Action told to the user-action listener: the video played to its end. */
    public static final int ACTION_AUTO_COMPLETE = 6;

    /** Told when the player's bottom bar (its controls) shows or hides. */
    public interface BottomViewVisibleChangeListener {
        void onVisibilityChanged(int visibility);
    }

    private final VideoView videoView;
    private final TextView titleView;
    /** The cover shown over the video until it plays; a tap on it starts the video. */
    public final ImageView thumbImageView;
    private String url = "";
    private int screen;
    private Object[] objects = new Object[0];
    /** The mode the owner shows the player in (a gallery page sets 1001). */
    private int currentMode;
    private boolean paused;
    private boolean inFullscreen;
    /** The controls of the inline player: the user's pause and resume go to the user-action listener. */
    private MediaController inlineControls;

    /** The video view's controls as the user works them: pause and resume are also told to the listener. */
    private class UserControls implements MediaController.MediaPlayerControl {
        @Override
        public void start() {
            paused = false;
            videoView.start();
            onEvent(ACTION_RESUME, url, screen, objects);
        }

        @Override
        public void pause() {
            videoView.pause();
            paused = true;
            onEvent(ACTION_PAUSE, url, screen, objects);
        }

        @Override
        public int getDuration() {
            return videoView.getDuration();
        }

        @Override
        public int getCurrentPosition() {
            return videoView.getCurrentPosition();
        }

        @Override
        public void seekTo(int pos) {
            videoView.seekTo(pos);
        }

        @Override
        public boolean isPlaying() {
            return videoView.isPlaying();
        }

        @Override
        public int getBufferPercentage() {
            return videoView.getBufferPercentage();
        }

        @Override
        public boolean canPause() {
            return videoView.canPause();
        }

        @Override
        public boolean canSeekBackward() {
            return videoView.canSeekBackward();
        }

        @Override
        public boolean canSeekForward() {
            return videoView.canSeekForward();
        }

        @Override
        public int getAudioSessionId() {
            return videoView.getAudioSessionId();
        }
    }

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setVisibility(GONE);
        thumbImageView.setOnClickListener(v -> {
            onEvent(ACTION_START_THUMB, url, screen, objects);
            startVideo();
        });
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Sets the video to play inline: its url, the screen it shows on, objects[0] (when given) the title. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url == null ? "" : url;
        this.screen = screen;
        this.objects = objects == null ? new Object[0] : objects;
        titleView.setText(this.objects.length > 0 && this.objects[0] != null ? String.valueOf(this.objects[0]) : "");
    }

    /** Shows the player before its video starts: the cover over it, nothing paused. */
    public void prepareView() {
        paused = false;
        thumbImageView.setVisibility(VISIBLE);
    }

    public void setCurrentMode(int mode) {
        currentMode = mode;
    }

    /** Plays the video set up with setUp inline; the end of it shows the cover again. */
    public void startVideo() {
        if (url.length() == 0) {
            return;
        }
        paused = false;
        videoView.setOnCompletionListener(mp -> {
            thumbImageView.setVisibility(VISIBLE);
            onEvent(ACTION_AUTO_COMPLETE, url, screen, objects);
        });
        if (inlineControls == null) {
            inlineControls = new MediaController(getContext());
            inlineControls.setMediaPlayer(new UserControls());
            inlineControls.setAnchorView(this);
            videoView.setOnTouchListener((v, event) -> {
                if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
                    inlineControls.show();
                }
                return true;
            });
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        thumbImageView.setVisibility(GONE);
        onPlaybackStarted(false);
    }

    /** Plays on a video that pauseVideo paused. */
    public void resumeVideo() {
        if (paused) {
            paused = false;
            videoView.start();
        }
    }

    /**
     * Plays url full screen over the activity of context in a new player of playerClass;
     * objects[0], when given, is the title.
     */
    public static void startFullscreen(Context context, Class<? extends JZVideoPlayer> playerClass, String url, Object... objects) {
        Activity activity = activityOf(context);
        if (activity == null) {
            return;
        }
        JZVideoPlayer player;
        try {
            player = playerClass.getConstructor(Context.class).newInstance(activity);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("no player of " + playerClass, e);
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (player instanceof JZVideoPlayerStandard) {
            ((JZVideoPlayerStandard) player).play(url, objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "");
        }
    }

    private void play(String url, String title) {
        inFullscreen = true;
        titleView.setText(title);
        MediaController controller = new MediaController(getContext());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(mp -> release());
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        onPlaybackStarted(true);
    }

    public int getCurrentState() {
        return videoView.isPlaying() ? STATE_PLAYING : paused ? STATE_PAUSED : STATE_IDLE;
    }

    public void pauseVideo() {
        videoView.pause();
        paused = true;
    }

    @Override
    protected void release() {
        videoView.stopPlayback();
        paused = false;
        thumbImageView.setVisibility(VISIBLE);
        if (inFullscreen && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
