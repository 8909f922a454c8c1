package com.syvero.hotel.common.jzvd;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.VideoUserAction;

/**
 * Base of the app's video views. One video plays at a time, inline or full screen; the screens
 * stop it when they pause and let a full-screen one take the back key.
 */
public abstract class JZVideoPlayer extends FrameLayout {
    /** Whether a gallery page's video was started (the galleries set it, and clear it when they leave the window). */
    public static boolean playerAttached;
    private static JZVideoPlayer current;
    private static boolean fullscreen;
    private static VideoUserAction userAction;

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A player that starts playing stops the one that played before. */
    protected void onPlaybackStarted(boolean inFullscreen) {
        if (current != null && current != this) {
            current.release();
        }
        current = this;
        fullscreen = inFullscreen;
    }

    /** The one listener told of what the user and the playback do with any player. */
    public static void setJzUserAction(VideoUserAction action) {
        userAction = action;
    }

    /** Tells the listener of action what on this player's url, screen and set-up objects. */
    protected static void onEvent(int what, Object url, int screen, Object... objects) {
        if (userAction != null) {
            userAction.onPlayerEvent(what, url, screen, objects);
        }
    }

    /** Stops the playback and frees the media player. */
    protected abstract void release();

    public static void releaseAllVideos() {
        if (current != null) {
            JZVideoPlayer player = current;
            current = null;
            player.release();
        }
        fullscreen = false;
    }

    /** Leaves full screen if a video plays there; true when the back key was used for that. */
    public static boolean backPress() {
        if (current != null && fullscreen) {
            releaseAllVideos();
            return true;
        }
        return false;
    }

    /** Route releaseVideos: stops whatever video plays. */
    public static void releaseVideos(Context context, Bundle params) {
        releaseAllVideos();
    }

    /** Route startHouseVideo: plays the house video "url" full screen, "title" above it. */
    public static void startHouseVideo(Context context, Bundle params) {
        String url = params == null ? null : params.getString("url");
        if (url != null && url.length() > 0) {
            JZVideoPlayerStandard.startFullscreen(context, JZVideoPlayerStandard.class, url, params.getString("title", ""));
        }
    }

    /** Route videoBack: the back key for a full-screen video. */
    public static void videoBack(Context context, Bundle params) {
        backPress();
    }
}
