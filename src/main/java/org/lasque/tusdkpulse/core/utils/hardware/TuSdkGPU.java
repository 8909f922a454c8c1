package org.lasque.tusdkpulse.core.utils.hardware;

/**
 * The device's GPU class. Its model is not probed here, so every device counts as a middle one
 * (performance 3 of 1..5).
 */
public final class TuSdkGPU {
    public static final class GpuType {
        private final int performance;

        GpuType(int performance) {
            this.performance = performance;
        }

        public int getPerformance() {
            return performance;
        }
    }

    private static final GpuType DEFAULT = new GpuType(3);

    private TuSdkGPU() {
    }

    public static GpuType getGpuType() {
        return DEFAULT;
    }
}
