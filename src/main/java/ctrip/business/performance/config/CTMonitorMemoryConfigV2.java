/*
 * Carries seventeen memory-monitoring settings (an on/off flag, usage limits, timing, reporting
 * sizes and several growth and delta thresholds) from a Builder into getters. The builder copies
 * every value verbatim without validation, so anything left unset reads back as 0, 0.0 or false.
 * Once built, an instance exposes no setters, and since all fields are primitives, later changes
 * to the builder never reach it.
 */
package ctrip.business.performance.config;

import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CTMonitorMemoryConfigV2 {
    /**
     * Defaults to false, so a config built without setEnabled(true) reports itself disabled.
     */
    private boolean enabled;
    private double javaRate;
    /**
     * Unlike javaRate, which is a double, these two limits are ints.
     */
    private int nativeUsed;
    private int totalUsed;
    /**
     * Filled from the builder's checkedInterval, the only field whose builder name differs from
     * its own.
     */
    private long checkedTimeInterval;
    private int reportThreshold;
    private int reportSize;
    private int listMaxSize;
    /**
     * An int, while the four deltaJVM and deltaC thresholds below are doubles; setDeltaThreshold
     * and setDeltaJVMThreshold are separate values.
     */
    private int deltaThreshold;
    /**
     * Two Java and two native growth thresholds, each pair a plain and a "start" variant, stored
     * independently with no ordering enforced between them.
     */
    private double javaRapidGrowthThreshold;
    private double javaStartRapidGrowthThreshold;
    private double nativeRapidGrowthThreshold;
    private double nativeStartRapidGrowthThreshold;
    private double deltaJVMThreshold;
    private double deltaCThreshold;
    /**
     * These two hold values separate from deltaJVMThreshold and deltaCThreshold; the builder sets
     * each of the four on its own.
     */
    private double deltaJVMIncOverThreshold;
    private double deltaCIncOverThreshold;

    /**
     * Public, unlike CTMonitorConfig's constructor, so it can take a Builder directly without
     * going through build(); both paths copy the same seventeen values. A null builder fails with
     * NullPointerException at the first field read.
     */
    public CTMonitorMemoryConfigV2(Builder builder) {
        this.enabled = builder.enabled;
        this.javaRate = builder.javaRate;
        this.nativeUsed = builder.nativeUsed;
        this.totalUsed = builder.totalUsed;
        // Maps the builder's checkedInterval onto checkedTimeInterval; getCheckedTimeInterval() is
        // the matching getter.
        this.checkedTimeInterval = builder.checkedInterval;
        this.reportThreshold = builder.reportThreshold;
        this.reportSize = builder.reportSize;
        this.listMaxSize = builder.listMaxSize;
        this.deltaThreshold = builder.deltaThreshold;
        this.javaRapidGrowthThreshold = builder.javaRapidGrowthThreshold;
        this.javaStartRapidGrowthThreshold = builder.javaStartRapidGrowthThreshold;
        this.nativeRapidGrowthThreshold = builder.nativeRapidGrowthThreshold;
        this.nativeStartRapidGrowthThreshold = builder.nativeStartRapidGrowthThreshold;
        this.deltaJVMThreshold = builder.deltaJVMThreshold;
        this.deltaCThreshold = builder.deltaCThreshold;
        this.deltaJVMIncOverThreshold = builder.deltaJVMIncOverThreshold;
        this.deltaCIncOverThreshold = builder.deltaCIncOverThreshold;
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

    /**
     * A long, unlike the int sizes and thresholds; its value comes from setCheckedInterval.
     */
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

    public int getDeltaThreshold() {
        return deltaThreshold;
    }

    public double getJavaRapidGrowthThreshold() {
        return javaRapidGrowthThreshold;
    }

    public double getNativeRapidGrowthThreshold() {
        return nativeRapidGrowthThreshold;
    }

    public double getJavaStartRapidGrowthThreshold() {
        return javaStartRapidGrowthThreshold;
    }

    public double getNativeStartRapidGrowthThreshold() {
        return nativeStartRapidGrowthThreshold;
    }

    public double getDeltaJVMThreshold() {
        return deltaJVMThreshold;
    }

    public double getDeltaCThreshold() {
        return deltaCThreshold;
    }

    public double getDeltaJVMIncOverThreshold() {
        return deltaJVMIncOverThreshold;
    }

    public double getDeltaCIncOverThreshold() {
        return deltaCIncOverThreshold;
    }

    /**
     * Every field starts at its Java default and each setter overwrites it, so when a setter is
     * called twice the last call wins. For example, setReportSize(5) then setReportSize(8) builds
     * a config whose getReportSize() is 8.
     */
    public static class Builder {
        private boolean enabled;
        private double javaRate;
        private int nativeUsed;
        private int totalUsed;
        private long checkedInterval;
        private int reportThreshold;
        private int reportSize;
        private int listMaxSize;
        private int deltaThreshold;
        private double javaRapidGrowthThreshold;
        private double javaStartRapidGrowthThreshold;
        private double nativeRapidGrowthThreshold;
        private double nativeStartRapidGrowthThreshold;
        private double deltaJVMThreshold;
        private double deltaCThreshold;
        private double deltaJVMIncOverThreshold;
        private double deltaCIncOverThreshold;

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

        /**
         * The value surfaces as getCheckedTimeInterval() on the built config.
         */
        public Builder setCheckedInterval(long checkedInterval) {
            this.checkedInterval = checkedInterval;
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

        /**
         * Takes an int, whereas the other delta setters take doubles.
         */
        public Builder setDeltaThreshold(int deltaThreshold) {
            this.deltaThreshold = deltaThreshold;
            return this;
        }

        public Builder setJavaRapidGrowthThreshold(double javaRapidGrowthThreshold) {
            this.javaRapidGrowthThreshold = javaRapidGrowthThreshold;
            return this;
        }

        public Builder setNativeRapidGrowthThreshold(double nativeRapidGrowthThreshold) {
            this.nativeRapidGrowthThreshold = nativeRapidGrowthThreshold;
            return this;
        }

        public Builder setJavaStartRapidGrowthThreshold(double javaStartRapidGrowthThreshold) {
            this.javaStartRapidGrowthThreshold = javaStartRapidGrowthThreshold;
            return this;
        }

        public Builder setNativeStartRapidGrowthThreshold(double nativeStartRapidGrowthThreshold) {
            this.nativeStartRapidGrowthThreshold = nativeStartRapidGrowthThreshold;
            return this;
        }

        public Builder setDeltaJVMThreshold(double deltaJVMThreshold) {
            this.deltaJVMThreshold = deltaJVMThreshold;
            return this;
        }

        public Builder setDeltaCThreshold(double deltaCThreshold) {
            this.deltaCThreshold = deltaCThreshold;
            return this;
        }

        public Builder setDeltaJVMIncOverThreshold(double deltaJVMIncOverThreshold) {
            this.deltaJVMIncOverThreshold = deltaJVMIncOverThreshold;
            return this;
        }

        public Builder setDeltaCIncOverThreshold(double deltaCIncOverThreshold) {
            this.deltaCIncOverThreshold = deltaCIncOverThreshold;
            return this;
        }

        /**
         * Adds nothing to the constructor: no defaults, no checks, just a fresh instance per call.
         */
        public CTMonitorMemoryConfigV2 build() {
            return new CTMonitorMemoryConfigV2(this);
        }
    }
}
