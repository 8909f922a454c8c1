package ctrip.business.imageloader;

/**
 * Rounded corners (one radius, or four radii set with {@link #setCornersRadii}) and an optional border for an
 * image; a radius of 0 with no corner radii means a circle is not drawn, only the border.
 */
public class RoundParams {

    private float radius;
    private float borderWidth;
    private int borderColor;
    private float[] cornersRadii;

    public RoundParams(float radius, float borderWidth, int borderColor) {
        this.radius = radius;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    /** Top-left, top-right, bottom-right, bottom-left; replaces the single radius. */
    public void setCornersRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.cornersRadii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
    }

    public float[] getCornersRadii() {
        return cornersRadii;
    }

    public float getRadius() {
        return radius;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }
}
