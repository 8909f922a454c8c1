package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Puts a device into one bucket of an experiment: the experiment key and device id hash to a point
 * in [0, 1), and the bucket is the first whose cumulative weight lies above that point. The same
 * device always lands in the same bucket of one experiment.
 */
public class WeightedDeviceBucketAllocator {

    public static String allocate(String key, String deviceId, Map<String, Double> cumulativeWeights) {
        List<Map.Entry<String, Double>> entries = new ArrayList<>(cumulativeWeights.entrySet());
        Collections.sort(entries, (a, b) -> Double.compare(a.getValue(), b.getValue()));
        String seed = String.valueOf(key) + String.valueOf(deviceId);
        double point = (seed.hashCode() & 0x7fffffff) % 10000 / 10000d;
        for (Map.Entry<String, Double> entry : entries) {
            if (point < entry.getValue()) {
                return entry.getKey();
            }
        }
        return entries.isEmpty() ? null : entries.get(entries.size() - 1).getKey();
    }
}
