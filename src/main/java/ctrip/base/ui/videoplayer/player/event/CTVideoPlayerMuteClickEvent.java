package ctrip.base.ui.videoplayer.player.event;

/**
 * Told when the user turns the player's sound off or on; does nothing unless overridden.
 */
public class CTVideoPlayerMuteClickEvent {

    public void onChanged(boolean isMute) {
    }
}
