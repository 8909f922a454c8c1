/*
 * Immutable holder of three ints named red, green and blue. Its constructor is private, so
 * instances come only from the Builder, whose fields default to 0 when not set.
 */
package com.lanvonix.mlkit;

public class IntTriplet {
    private final int red;
    private final int green;
    private final int blue;

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    private IntTriplet(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static class Builder {

        private int red;
        private int green;
        private int blue;

        public Builder setRed(int red) {
            this.red = red;
            return this;
        }

        public Builder setGreen(int green) {
            this.green = green;
            return this;
        }

        public Builder setBlue(int blue) {
            this.blue = blue;
            return this;
        }

        /**
         * Each call makes a new instance from the current builder values, so the builder can be
         * reused. For example, new Builder().setRed(255).build() gives red 255, green 0, blue 0.
         */
        public IntTriplet build() {
            return new IntTriplet(red, green, blue);
        }
    }
}
