package ctrip.base.ui.imageeditor.multipleedit.model;

/** A view's width and height, in pixels. */
public class ViewSize {
    public final int width;
    public final int height;

    public ViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
