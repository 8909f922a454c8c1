/*
 * Picks this device's bucket for the t_newhome_202008 experiment from weighted thresholds. The
 * experiment key, the device ID and the threshold map are passed to WeightedDeviceBucketAllocator.
 * Nothing is cached, so each getBucket or isBucketC call runs the allocation again. When
 * $flashChange holds an object, calls go to its _access$dispatch instead.
 */
package com.syvero.hotel.ctrip;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.modle.AppInsntance;

import java.util.HashMap;

import unnamed.WeightedDeviceBucketAllocator;

public class CRNHomePageBucket {
    public static transient volatile FlashChange $flashChange;
    public static final String KEY = "t_newhome_202008";
    public static final long serialVersionUID = -5160800199416732858L;
    private static CRNHomePageBucket sInstance = new CRNHomePageBucket();

    public static CRNHomePageBucket getInstance() {
        FlashChange flashChange = $flashChange;
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? sInstance : (CRNHomePageBucket) flashChange._access$dispatch("getInstance.()Lcom/syvero/hotel/ctrip/CRNHomePageBucket;", new Object[0]);
    }

    public String getBucket() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null && (flashChange instanceof FlashChange)) {
            return (String) flashChange._access$dispatch("getBucket.()Ljava/lang/String;", this);
        }
        // cumulative weights per bucket
        HashMap<String, Double> map = new HashMap<>();
        map.put("A", Double.valueOf(0.45d));
        map.put("B", Double.valueOf(0.9d));
        map.put("C", Double.valueOf(1.0d));
        // Read as cumulative thresholds, 0.45, 0.9 and 1.0 give A a 45% span, B a 45% span and C a
        // 10% span.
        return WeightedDeviceBucketAllocator.allocate(KEY, AppInsntance.getInstance().getDeviceID(), map);
    }

    public boolean isBucketC() {
        FlashChange flashChange = $flashChange;
        // The comparison ignores case, so a lowercase "c" from the allocator also counts.
        return (flashChange == null || !(flashChange instanceof FlashChange)) ? getBucket().equalsIgnoreCase("C") : ((Boolean) flashChange._access$dispatch("isBucketC.()Z", this)).booleanValue();
    }
}
