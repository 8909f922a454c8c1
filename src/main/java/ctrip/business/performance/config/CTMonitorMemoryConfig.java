/*
 * Holds the memory module's settings as final values copied from a Builder. The builder's setters
 * record values, and build or the public constructor takes a snapshot of them. Nothing is checked
 * or defaulted, so every setting left unset is false, 0 or 0.0. Later changes to the builder do
 * not alter a config already built.
 */
package ctrip.business.performance.config;

/**
 * Settings of the memory monitoring module: how often memory is sampled, how many samples are
 * kept, and the thresholds (MB or rates) over which a sample or a rising run is reported.
 */
public class CTMonitorMemoryConfig {
    private final boolean enabled;
    private final double javaRate;
    private final int nativeUsed;
    private final int totalUsed;
    private final long checkedTimeInterval;
    private final int reportThreshold;
    private final int reportSize;
    private final int listMaxSize;
    private final int risesNums;

    /**
     * Public as well as reached through build, so a config can be made straight from a builder
     * with the same result.
     */
    public CTMonitorMemoryConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.javaRate = builder.javaRate;
        this.nativeUsed = builder.nativeUsed;
        this.totalUsed = builder.totalUsed;
        this.checkedTimeInterval = builder.checkedTimeInterval;
        this.reportThreshold = builder.reportThreshold;
        this.reportSize = builder.reportSize;
        this.listMaxSize = builder.listMaxSize;
        this.risesNums = builder.risesNums;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getJavaRate() {
        return javaRate;
    }

    public int getNativeUsed() {
        return nativeUsed;
    }

    public int getTotalUsed() {
        return totalUsed;
    }

    public long getCheckedTimeInterval() {
        return checkedTimeInterval;
    }

    public int getReportThreshold() {
        return reportThreshold;
    }

    public int getReportSize() {
        return reportSize;
    }

    public int getListMaxSize() {
        return listMaxSize;
    }

    public int getRisesNums() {
        return risesNums;
    }

    /**
     * One builder can be reused, because each build copies its current values into a new config:
     * build, then setReportSize(20), then build again gives two configs that differ only in
     * reportSize.
     */
    public static class Builder {
        private boolean enabled;
        private double javaRate;
        private int nativeUsed;
        private int totalUsed;
        private long checkedTimeInterval;
        private int reportThreshold;
        private int reportSize;
        private int listMaxSize;
        private int risesNums;

        /**
         * Left unset it is false, so a config built without setEnabled(true) reports isEnabled as
         * false.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setJavaRate(double javaRate) {
            this.javaRate = javaRate;
            return this;
        }

        public Builder setNativeUsed(int nativeUsed) {
            this.nativeUsed = nativeUsed;
            return this;
        }

        public Builder setTotalUsed(int totalUsed) {
            this.totalUsed = totalUsed;
            return this;
        }

        public Builder setCheckedTimeInterval(long checkedTimeInterval) {
            this.checkedTimeInterval = checkedTimeInterval;
            return this;
        }

        public Builder setReportThreshold(int reportThreshold) {
            this.reportThreshold = reportThreshold;
            return this;
        }

        public Builder setReportSize(int reportSize) {
            this.reportSize = reportSize;
            return this;
        }

        public Builder setListMaxSize(int listMaxSize) {
            this.listMaxSize = listMaxSize;
            return this;
        }

        public Builder setRisesNums(int risesNums) {
            this.risesNums = risesNums;
            return this;
        }

        public CTMonitorMemoryConfig build() {
            return new CTMonitorMemoryConfig(this);
        }
    }
}
