package ctrip.android.basebusiness;

/**
 * Told when a page enters or leaves full screen, so views can lay out again.
 */
public interface OnFullScreenSetListener {
    void onFullScreenSet();

    void onFullScreenExit();
}
