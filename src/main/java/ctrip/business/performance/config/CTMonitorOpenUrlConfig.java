/*
 * Holds an interval, a count and a set of strings for open-URL monitoring; the builder defaults
 * them to 2000, 3 and an empty set.
 */
package ctrip.business.performance.config;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

public class CTMonitorOpenUrlConfig {
    private final long mInterval;
    private final int mCount;
    private final Set<String> mWhiteList;

    public CTMonitorOpenUrlConfig(Builder builder) {
        mInterval = builder.mInterval;
        mCount = builder.mCount;
        // Keeps the set reference from the builder rather than a copy, so changes the caller makes
        // to that set later show through getWhiteList().
        mWhiteList = builder.mWhiteList;
    }

    public long getInterval() {
        return mInterval;
    }

    public int getCount() {
        return mCount;
    }

    @NonNull
    public Set<String> getWhiteList() {
        return mWhiteList;
    }

    public static class Builder {
        /**
         * Defaults apply only when the matching setter is never called; build() does not check a
         * value passed in, so setCount(0) stays 0.
         */
        private long mInterval = 2000;
        private int mCount = 3;
        private Set<String> mWhiteList;

        public Builder setInterval(long interval) {
            mInterval = interval;
            return this;
        }

        public Builder setCount(int count) {
            mCount = count;
            return this;
        }

        public Builder setWhiteList(Set<String> whiteList) {
            mWhiteList = whiteList;
            return this;
        }

        public CTMonitorOpenUrlConfig build() {
            // Replaces a missing set with Collections.emptySet(), which is immutable, and writes
            // it back into the builder, so later builds on the same builder share it.
            if (mWhiteList == null) {
                mWhiteList = Collections.emptySet();
            }

            return new CTMonitorOpenUrlConfig(this);
        }
    }
}
