package unnamed;

/**
 * Told of what the user and the playback do with a video player: what is the action code
 * (0 start, 101 start from the cover, 3 pause, 4 resume, 6 played to the end), data the video's url,
 * arg3 the player's screen, args what the player was set up with.
 */
public interface VideoUserAction {
    void onPlayerEvent(int what, Object data, int arg3, Object... args);
}
