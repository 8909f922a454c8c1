package ctrip.base.ui.videoplayer.player;

/**
 * The player's callbacks to its host; each does nothing unless overridden.
 */
public class CTVideoPlayerEvent {

    public void onFunctionButtonClick() {
    }

    /** windowMode is "embed" or "fullScreen". */
    public void onWindowModeChanged(String windowMode) {
    }

    public void onPlayerStateChanged(String status) {
    }

    public void onVideoPlayerPlayOrPauseClick(boolean playOrPause) {
    }

    /** progress and duration in milliseconds. */
    public void onProgressChanged(long progress, long duration) {
    }
}
