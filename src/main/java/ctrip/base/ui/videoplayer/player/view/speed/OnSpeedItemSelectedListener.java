package ctrip.base.ui.videoplayer.player.view.speed;

/** Told the speed picked in the play speed menu. */
public interface OnSpeedItemSelectedListener {
    void onItemSelected(float speed);
}
