/*
 * A mutable width and height pair, used for preview, picture and screen sizes. Its ordering
 * compares areas, so the camera helpers can keep the largest candidate, while equals and hashCode
 * match both sides exactly.
 */
package org.lasque.tusdkpulse.core.struct;

/**
 * A width and height.
 */
public class TuSdkSize implements Comparable<TuSdkSize> {
    public int width;
    public int height;

    public TuSdkSize() {
    }

    public TuSdkSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static TuSdkSize create(int width, int height) {
        return new TuSdkSize(width, height);
    }

    public int maxSide() {
        return Math.max(width, height);
    }

    public int minSide() {
        return Math.min(width, height);
    }

    /** width / height, 0 for an empty size. */
    public float getRatioFloat() {
        return height == 0 ? 0f : (float) width / height;
    }

    public boolean isSize() {
        return width > 0 && height > 0;
    }

    /** By area, then by width. */
    @Override
    public int compareTo(TuSdkSize o) {
        // Areas are multiplied as long so large sizes cannot overflow int. Equal areas break ties
        // by width: 1200x1000 ranks above 1000x1200.
        long a = (long) width * height;
        long b = (long) o.width * o.height;
        return a != b ? Long.compare(a, b) : Integer.compare(width, o.width);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TuSdkSize && ((TuSdkSize) o).width == width && ((TuSdkSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
