package ctrip.base.ui.videoplayer.player.view.speed;

/** One row of the play speed menu: the speed it sets. */
public class SpeedItem {
    public final float speed;

    public SpeedItem(float speed) {
        this.speed = speed;
    }
}
