package ctrip.android.map.model;

/** A plane point with double coordinates (screen pixels or projected map units). */
public class Point {
    public double x;
    public double y;

    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Null for null. */
    public static Point createFromPoint(android.graphics.Point point) {
        return point == null ? null : new Point(point.x, point.y);
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + '}';
    }
}
