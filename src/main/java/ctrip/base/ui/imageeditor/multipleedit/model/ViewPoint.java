package ctrip.base.ui.imageeditor.multipleedit.model;

/** A point on screen, in window pixels. */
public class ViewPoint {
    public final int x;
    public final int y;

    public ViewPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
