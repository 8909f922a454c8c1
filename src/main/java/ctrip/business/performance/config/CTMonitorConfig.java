/*
 * Bundles the optional per-feature monitor settings (block, hitch, memory, memory v2, quick click,
 * open URL and back event) with one required environment callback. Callers fill a Builder and call
 * build(), which rejects a missing callback and fills in a boot time if none was given.
 * Constructing the config also writes that boot time into the static CTMonitorContext.appBootTime,
 * so every build replaces the value that all readers of CTMonitorContext see. After construction
 * the instance only hands out its stored configs and forwards two queries to the callback.
 */
package ctrip.business.performance.config;

import androidx.annotation.Nullable;

import ctrip.business.performance.CTMonitorContext;

import java.util.Map;

public class CTMonitorConfig {
    @Nullable
    private final CTMonitorBlockConfig mBlockConfig;
    @Nullable
    private final CTMonitorHitchConfig mHitchConfig;
    /**
     * Never null in a built instance, because build() throws before the constructor runs when no
     * callback was set.
     */
    private final EnvCallback mEnvCallback;
    @Nullable
    private final CTMonitorMemoryConfig mMemoryConfig;
    @Nullable
    private final CTMonitorMemoryConfigV2 mMemoryConfigV2;
    @Nullable
    private final CTMonitorQuickClickConfig mQuickClickConfig;
    @Nullable
    private final CTMonitorOpenUrlConfig mOpenUrlConfig;
    @Nullable
    private final CTMonitorBackEventConfig mBackEventConfig;

    private CTMonitorConfig(Builder builder) {
        this.mBlockConfig = builder.mBlockConfig;
        this.mHitchConfig = builder.mHitchConfig;
        this.mEnvCallback = builder.mEnvCallback;
        this.mMemoryConfig = builder.mMemoryConfig;
        this.mMemoryConfigV2 = builder.mMemoryConfigV2;
        this.mQuickClickConfig = builder.mQuickClickConfig;
        this.mOpenUrlConfig = builder.mOpenUrlConfig;
        this.mBackEventConfig = builder.mBackEventConfig;
        // A side effect on shared static state that happens on each construction, not on first
        // use; building a second config overwrites the boot time set by the first.
        CTMonitorContext.appBootTime = builder.mAppBootTime;
    }

    @Nullable
    public CTMonitorBlockConfig getBlockConfig() {
        return mBlockConfig;
    }

    @Nullable
    public CTMonitorHitchConfig getHitchConfig() {
        return mHitchConfig;
    }

    @Nullable
    public CTMonitorMemoryConfig getMemoryConfig() {
        return mMemoryConfig;
    }

    @Nullable
    public CTMonitorMemoryConfigV2 getMemoryConfigV2() {
        return mMemoryConfigV2;
    }

    @Nullable
    public CTMonitorQuickClickConfig getQuickClickConfig() {
        return mQuickClickConfig;
    }

    @Nullable
    public CTMonitorOpenUrlConfig getOpenUrlConfig() {
        return mOpenUrlConfig;
    }

    @Nullable
    public CTMonitorBackEventConfig getBackEventConfig() {
        return mBackEventConfig;
    }

    /**
     * Not cached: each call asks the callback again, so the map reflects whatever the callback
     * returns at that moment.
     */
    public Map<String, Object> getExtMap() {
        return mEnvCallback.getApmExtMap();
    }

    public String getMCDAppId() {
        return mEnvCallback.getMCDAppId();
    }

    public static class Builder {
        /**
         * -1 marks "not set"; build() treats any value of zero or below the same way.
         */
        private long mAppBootTime = -1;
        @Nullable
        private CTMonitorBlockConfig mBlockConfig;
        @Nullable
        private CTMonitorHitchConfig mHitchConfig;
        private EnvCallback mEnvCallback;
        @Nullable
        private CTMonitorMemoryConfig mMemoryConfig;
        @Nullable
        private CTMonitorMemoryConfigV2 mMemoryConfigV2;
        @Nullable
        private CTMonitorQuickClickConfig mQuickClickConfig;
        @Nullable
        private CTMonitorOpenUrlConfig mOpenUrlConfig;
        @Nullable
        private CTMonitorBackEventConfig mBackEventConfig;

        public Builder setBlockConfig(@Nullable CTMonitorBlockConfig blockConfig) {
            mBlockConfig = blockConfig;
            return this;
        }

        public Builder setHitchConfig(@Nullable CTMonitorHitchConfig hitchConfig) {
            mHitchConfig = hitchConfig;
            return this;
        }

        public Builder setMemoryConfig(@Nullable CTMonitorMemoryConfig memoryConfig) {
            mMemoryConfig = memoryConfig;
            return this;
        }

        public Builder setMemoryConfigV2(@Nullable CTMonitorMemoryConfigV2 memoryConfig) {
            mMemoryConfigV2 = memoryConfig;
            return this;
        }

        public Builder setQuickClickConfig(@Nullable CTMonitorQuickClickConfig clickConfig) {
            mQuickClickConfig = clickConfig;
            return this;
        }

        public Builder setOpenUrlConfig(@Nullable CTMonitorOpenUrlConfig config) {
            mOpenUrlConfig = config;
            return this;
        }

        public Builder setBackEventConfig(@Nullable CTMonitorBackEventConfig config) {
            mBackEventConfig = config;
            return this;
        }

        public Builder setEnvCallback(EnvCallback callback) {
            mEnvCallback = callback;
            return this;
        }

        public Builder setAppBootTime(long appBootTime) {
            mAppBootTime = appBootTime;
            return this;
        }

        public CTMonitorConfig build() {
            // The callback is the only setting that build() enforces; each feature config may stay
            // null.
            if (mEnvCallback == null) {
                throw new NullPointerException("env callback is null");
            }

            // Example: with the default -1 or setAppBootTime(0), the boot time becomes the
            // wall-clock millis at build time, while a positive value such as 1000 is kept.
            // Because this writes back into the builder, a second build() on the same builder
            // reuses the first fallback time rather than reading the clock again.
            if (mAppBootTime <= 0) {
                mAppBootTime = System.currentTimeMillis();
            }

            return new CTMonitorConfig(this);
        }
    }

    /**
     * The config calls this only from getMCDAppId() and getExtMap(), each time one of those is
     * called.
     */
    public interface EnvCallback {
        String getMCDAppId();

        Map<String, Object> getApmExtMap();
    }
}
