package ctrip.base.ui.videoplayer.player.view.speed;

/** Where the play speed menu slides in from: the right edge (full screen) or the bottom. */
public enum SpeedMenuStyle {
    RIGHT_ENTER,
    BOTTOM_ENTER
}
