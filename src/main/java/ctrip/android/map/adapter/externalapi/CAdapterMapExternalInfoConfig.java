/*
 * Holds one process-wide ICAdapterMapExternalInfoConfig in a static field. getConfig returns null
 * until a config is set, and each later set replaces the previous one.
 */
package ctrip.android.map.adapter.externalapi;

public class CAdapterMapExternalInfoConfig {
    private static ICAdapterMapExternalInfoConfig mConfig;

    public static void setAdapterMapExternalInfoConfig(ICAdapterMapExternalInfoConfig config) {
        CAdapterMapExternalInfoConfig.mConfig = config;
    }

    public static ICAdapterMapExternalInfoConfig getConfig() {
        return mConfig;
    }

    /**
     * 提供地图所需的基础信息
     */
    public interface ICAdapterMapExternalInfoConfig {
        String getCountryCode();
        String getLanguage();
        String getUnitType();
    }
}
