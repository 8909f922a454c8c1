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

    /** Told when the player's bottom bar (its controls) shows or hides. */
    public interface BottomViewVisibleChangeListener {
        void onVisibilityChanged(int visibility);
    }

    private final VideoView videoView;
    private final TextView titleView;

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
        return videoView.isPlaying() ? STATE_PLAYING : STATE_IDLE;
    }

    public void pauseVideo() {
        videoView.pause();
    }

    @Override
    protected void release() {
        videoView.stopPlayback();
        if (getParent() instanceof ViewGroup) {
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
