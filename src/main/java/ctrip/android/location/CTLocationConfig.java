/*
 * Process-wide static holder for the location module's injected hooks. init stores a config
 * provider, which supplies tunable durations and flags, and a business provider, which uploads a
 * coordinate and reports back through LocationUpLoadListener. Both getters return null until init
 * has run, and any later init replaces both providers. gaodeLocationEnable is a separate flag that
 * stays false until setGaodeLocationEnable is called.
 */
package ctrip.android.location;

import java.util.HashSet;

public class CTLocationConfig {

    private static LocationConfigProvider mLocationConfigProvider;
    private static LocationBusinessProvider mLocationBusinessProvider;

    private static boolean gaodeLocationEnable = false;

    public interface LocationConfigProvider {
        boolean disableForceDefaultLocation();

        long getLocationConfigByKey(String key, long defaultValue);

        HashSet<String> getBizTypeList(String key);

        long getLocationRateDuration();

        long getCoordinateCacheEffectiveTime();

        long getCityCacheEffectiveTime();

        boolean needSystemLocationBackup();

        boolean isCompareToSystemLocationEnable();
    }

    public interface LocationBusinessProvider {
        void uploadLocation(CTCoordinate2D coordinate2D, LocationUpLoadListener listener);
    }

    public interface LocationUpLoadListener {
        void onSuccess();

        void onFail(String msg);
    }

    /**
     * Overwrites both providers together, so passing null for one clears it.
     */
    public static void init(LocationConfigProvider configProvider, LocationBusinessProvider businessProvider) {
        mLocationConfigProvider = configProvider;
        mLocationBusinessProvider = businessProvider;
    }

    public static LocationConfigProvider getLocationConfigProvider() {
        return mLocationConfigProvider;
    }

    public static LocationBusinessProvider getLocationBusinesProvider() {
        return mLocationBusinessProvider;
    }

    public static boolean getGaodeLocationEnable() {
        return gaodeLocationEnable;
    }

    public static void setGaodeLocationEnable(boolean enable) {
        gaodeLocationEnable = enable;
    }
}
