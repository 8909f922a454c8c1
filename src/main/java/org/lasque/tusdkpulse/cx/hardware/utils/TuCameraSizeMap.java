package org.lasque.tusdkpulse.cx.hardware.utils;

import org.lasque.tusdkpulse.core.struct.TuSdkSize;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * A camera's sizes grouped by aspect ratio, each group sorted from smallest to largest.
 */
public class TuCameraSizeMap {
    private final Map<TuCameraAspectRatio, SortedSet<TuSdkSize>> ratios = new HashMap<>();

    public void add(TuSdkSize size) {
        TuCameraAspectRatio ratio = TuCameraAspectRatio.of(size.width, size.height);
        SortedSet<TuSdkSize> sizes = ratios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>();
            ratios.put(ratio, sizes);
        }
        sizes.add(size);
    }

    /** The sizes of that ratio, null when there are none. */
    public SortedSet<TuSdkSize> sizes(TuCameraAspectRatio ratio) {
        return ratio == null ? null : ratios.get(ratio);
    }

    public void clear() {
        ratios.clear();
    }

    public boolean isEmpty() {
        return ratios.isEmpty();
    }
}
