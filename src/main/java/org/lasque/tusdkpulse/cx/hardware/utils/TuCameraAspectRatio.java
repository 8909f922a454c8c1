/*
 * A value type for reduced width:height ratios, used as a map key, so equals and hashCode compare
 * the reduced numbers.
 */
package org.lasque.tusdkpulse.cx.hardware.utils;

/**
 * A width:height ratio in lowest terms (so 1920x1080 and 16x9 are the same ratio).
 */
public final class TuCameraAspectRatio {
    public final int x;
    public final int y;

    private TuCameraAspectRatio(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Euclid's loop on the absolute values finds the divisor: 1920,1080 → 1080,840 → 840,240 →
     * 240,120 → 120,0, so a = 120 and the ratio is 16:9; signs stay with x and y.
     */
    public static TuCameraAspectRatio of(int x, int y) {
        int a = Math.abs(x);
        int b = Math.abs(y);
        while (b != 0) {
            int t = a % b;
            a = b;
            b = t;
        }
        // a is 0 only when both inputs are 0, which is kept as 0:0 instead of dividing by zero.
        return a == 0 ? new TuCameraAspectRatio(x, y) : new TuCameraAspectRatio(x / a, y / a);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TuCameraAspectRatio && ((TuCameraAspectRatio) o).x == x && ((TuCameraAspectRatio) o).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }

    @Override
    public String toString() {
        return x + ":" + y;
    }
}
