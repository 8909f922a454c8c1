/*
 * Sets up the performance monitor once. It stores the config in the shared context and builds one
 * module for each sub-config that is present, plus a common module that is always built. Each
 * module is registered under a fixed id, then all of them are started. Other code fetches a module
 * by id, or subscribes to monitor events through helpers that forward to the shared context.
 */
package ctrip.business.performance;

import androidx.annotation.Nullable;

import ctrip.business.performance.config.CTMonitorConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class CTMonitor {
    private static final Map<String, CTMonitorModule> modules = new HashMap<>();

    private static AtomicBoolean isInit = new AtomicBoolean(false);
    public static void init(CTMonitorConfig config) {
        // Only the first call proceeds. Later calls return at once, even while the first is still
        // running, so a config passed later is ignored.
        if (!isInit.compareAndSet(false, true)) {
            return;
        }
        // Stored before any module is created or started.
        CTMonitorContext.sMonitorConfig = config;
        if (config.getBlockConfig() != null) {
            CTMonitorBlockModule blockModule = new CTMonitorBlockModule(config.getBlockConfig());
            modules.put("block", blockModule);
        }
        if (config.getHitchConfig() != null) {
            CTMonitorHitchModule hitchModule = new CTMonitorHitchModule(config.getHitchConfig());
            modules.put("hitch", hitchModule);
        }
        if (config.getMemoryConfig() != null) {
            CTMonitorMemoryModule memoryModule = new CTMonitorMemoryModule(config.getMemoryConfig());
            modules.put("memory", memoryModule);
        }
        if (config.getMemoryConfigV2() != null) {
            CTMonitorMemoryModuleV2 memoryModule = new CTMonitorMemoryModuleV2(config.getMemoryConfigV2());
            modules.put("memoryv2", memoryModule);
        }
        if (config.getQuickClickConfig() != null) {
            CTMonitorQuickClickModule quickClickModule = new CTMonitorQuickClickModule(config.getQuickClickConfig());
            modules.put("quickClick", quickClickModule);
        }
        if (config.getOpenUrlConfig() != null) {
            CTMonitorOpenUrlModule openUrlModule = new CTMonitorOpenUrlModule(config.getOpenUrlConfig());
            modules.put("openUrl", openUrlModule);
        }
        if (config.getBackEventConfig() != null) {
            CTMonitorBackEventModule backEventModule = new CTMonitorBackEventModule(config.getBackEventConfig());
            modules.put("backEvent", backEventModule);
        }
        CTMonitorCommonModule commonModule = new CTMonitorCommonModule();
        modules.put("common", commonModule);

        // Modules start in HashMap iteration order, not insertion order, so no module can rely on
        // another having started first.
        for (CTMonitorModule module : modules.values()) {
            module.start();
        }
    }

    /**
     * Returns null before init or for an id whose config was absent; after init, "common" is
     * always present.
     */
    @Nullable
    public static CTMonitorModule getModule(String id) {
        return modules.get(id);
    }

    public static void addEventListener(CTMonitorEventListener listener) {
        CTMonitorContext.addEventListener(listener);
    }

    public static void removeEventListener(CTMonitorEventListener listener) {
        CTMonitorContext.removeEventListener(listener);
    }
}
