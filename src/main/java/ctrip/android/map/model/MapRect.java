package ctrip.android.map.model;

import java.io.Serializable;

/** The size of the visible map area in metres. */
public class MapRect implements Serializable {
    private final double width;
    private final double height;

    public MapRect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
