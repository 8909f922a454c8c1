package ctrip.android.map;

/** A route on a map view: searched and drawn by draw, optionally fitted with paddings. */
public abstract class BaseRouter {

    public abstract void draw();

    public abstract void drawWithPadding(boolean withPadding, int left, int top, int right, int bottom);
}
