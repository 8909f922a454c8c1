/*
 * Holds four long thresholds, two flags and an optional per-Activity callback for hitch detection,
 * all fixed at construction from a Builder. The builder performs no checks, so any value it never
 * received stays at the Java default of 0 or false.
 */
package ctrip.business.performance.config;

import android.app.Activity;

import androidx.annotation.Nullable;

public class CTMonitorHitchConfig {
    private final boolean mOpenScreenShot;
    private final boolean mEnableJankDetect;
    private final long mTouchBlockTime;
    private final long mClickBlockTime;
    private final long mFrameBlockTime;
    private final long mScrollBlockTime;
    /**
     * May be null when the builder never received one; callers of getHitchCallback() must handle
     * that.
     */
    @Nullable
    private final HitchCallback mHitchCallback;

    /**
     * Private, so build() is the only way to obtain an instance; each value is copied from the
     * builder as-is.
     */
    private CTMonitorHitchConfig(Builder builder) {
        this.mHitchCallback = builder.mHitchCallback;
        this.mTouchBlockTime = builder.mTouchBlockTime;
        this.mClickBlockTime = builder.mClickBlockTime;
        this.mFrameBlockTime = builder.mFrameBlockTime;
        this.mScrollBlockTime = builder.mScrollBlockTime;
        this.mOpenScreenShot = builder.mOpenScreenShot;
        this.mEnableJankDetect = builder.mEnableJankDetect;
    }

    @Nullable
    public HitchCallback getHitchCallback() {
        return mHitchCallback;
    }

    public long getTouchBlockTime() {
        return mTouchBlockTime;
    }

    public long getClickBlockTime() {
        return mClickBlockTime;
    }

    public long getFrameBlockTime() {
        return mFrameBlockTime;
    }

    public long getScrollBlockTime() {
        return mScrollBlockTime;
    }

    public boolean isOpenScreenShot() {
        return mOpenScreenShot;
    }

    public boolean isEnableJankDetect() {
        return mEnableJankDetect;
    }

    public static class Builder {
        /**
         * The four times default to 0 and both flags to false; the shown code fixes no unit and no
         * lower bound, so negative values pass through unchanged.
         */
        private long mTouchBlockTime;
        private long mClickBlockTime;
        private long mFrameBlockTime;
        private long mScrollBlockTime;
        private boolean mOpenScreenShot;
        private boolean mEnableJankDetect;
        @Nullable
        private HitchCallback mHitchCallback;

        public Builder setHitchCallback(@Nullable HitchCallback hitchCallback) {
            mHitchCallback = hitchCallback;
            return this;
        }

        public Builder setTouchBlockTime(long touchBlockTime) {
            mTouchBlockTime = touchBlockTime;
            return this;
        }

        public Builder setFrameBlockTime(long frameBlockTime) {
            mFrameBlockTime = frameBlockTime;
            return this;
        }

        public Builder setClickBlockTime(long clickBlockTime) {
            mClickBlockTime = clickBlockTime;
            return this;
        }

        public Builder setScrollBlockTime(long scrollBlockTime) {
            mScrollBlockTime = scrollBlockTime;
            return this;
        }

        public Builder setOpenScreenShot(boolean openScreenShot) {
            mOpenScreenShot = openScreenShot;
            return this;
        }

        public Builder setEnableJankDetect(boolean enableJankDetect) {
            mEnableJankDetect = enableJankDetect;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so the same builder
         * can produce several configs, and later setter calls do not affect configs already built.
         */
        public CTMonitorHitchConfig build() {
            return new CTMonitorHitchConfig(this);
        }
    }

    /**
     * Lets the host decide, Activity by Activity, whether detection applies; the config itself
     * only stores and returns this callback.
     */
    public interface HitchCallback {
        boolean isPageEnableDetect(Activity activity);
    }
}
