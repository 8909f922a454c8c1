/*
 * Holds a click interval, a click count and a screenshot flag, each copied from a Builder whose
 * defaults are 2000, 3 and false.
 */
package ctrip.business.performance.config;

public class CTMonitorQuickClickConfig {
    private final long mClickInterval;
    private final int mClickCount;
    private final boolean mEnableScreenShot;

    /**
     * Public, so it can be constructed from a Builder without build(); the result is identical
     * because build() adds nothing.
     */
    public CTMonitorQuickClickConfig(Builder builder) {
        this.mClickInterval = builder.mClickInterval;
        this.mClickCount = builder.mClickCount;
        this.mEnableScreenShot = builder.mEnableScreenShot;
    }

    public long getClickInterval() {
        return mClickInterval;
    }

    public int getClickCount() {
        return mClickCount;
    }

    public boolean isEnableScreenShot() {
        return mEnableScreenShot;
    }

    public static class Builder {
        /**
         * No checks happen at build time; a value such as setClickCount(0) or a negative interval
         * is kept as given.
         */
        private long mClickInterval = 2000;
        private int mClickCount = 3;
        private boolean mEnableScreenShot = false;

        public Builder setClickInterval(long clickInterval) {
            mClickInterval = clickInterval;
            return this;
        }

        public Builder setClickCount(int clickCount) {
            mClickCount = clickCount;
            return this;
        }


        public Builder setEnableScreenShot(boolean enableScreenShot) {
            mEnableScreenShot = enableScreenShot;
            return this;
        }

        /**
         * Returns a new instance per call; configs already built keep their values when the
         * builder is changed afterwards.
         */
        public CTMonitorQuickClickConfig build() {
            return new CTMonitorQuickClickConfig(this);
        }
    }
}
