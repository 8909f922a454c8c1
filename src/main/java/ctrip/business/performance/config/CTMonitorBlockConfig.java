package ctrip.business.performance.config;

/**
 * Immutable settings of main-thread block detection: a message that keeps the main thread busy for
 * longer than blockTime (ms) is reported. 0 when the setter is not called; no range checks.
 */
public class CTMonitorBlockConfig {
    private final long mBlockTime;

    private CTMonitorBlockConfig(Builder builder) {
        this.mBlockTime = builder.mBlockTime;
    }

    public long getBlockTime() {
        return mBlockTime;
    }

    public static class Builder {
        private long mBlockTime;

        public Builder setBlockTime(long blockTime) {
            mBlockTime = blockTime;
            return this;
        }

        public CTMonitorBlockConfig build() {
            return new CTMonitorBlockConfig(this);
        }
    }
}
