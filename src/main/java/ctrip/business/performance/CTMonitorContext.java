/*
 * Static shared state for the monitor: the config set by CTMonitor.init, a listener list that
 * modules publish events to, and thin wrappers over app, page, environment and threading services.
 * getAppId, getExtMap and createExtMap read the config, so init must have run first or they throw
 * on a null config.
 */
package ctrip.business.performance;

import android.app.Application;
import android.os.Handler;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.tencent.matrix.util.MatrixHandlerThread;

import ctrip.android.basebusiness.env.Env;
import ctrip.business.performance.config.CTMonitorConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTMonitorContext {
    public static CTMonitorConfig sMonitorConfig;
    public static long appBootTime = -1;
    public static boolean disablePageSummaryHitch = true;
    public static boolean useNewHitchReport = false;

    /**
     * Created on the first add and null until then; the memory module skips event delivery while
     * it is null.
     */
    private static List<CTMonitorEventListener> sEventListeners;


    public static synchronized void addEventListener(CTMonitorEventListener listener) {
        if (sEventListeners == null) {
            sEventListeners = new ArrayList<>();
        }
        sEventListeners.add(listener);
    }

    public static synchronized void removeEventListener(CTMonitorEventListener listener) {
        if (sEventListeners == null) {
            return;
        }
        sEventListeners.remove(listener);
    }

    /**
     * Returns the list itself, or null if no listener was ever added.
     */
    public static synchronized List<CTMonitorEventListener> getEventListeners() {
        return sEventListeners;
    }

    public static String getAppId() {
        return sMonitorConfig.getMCDAppId();
    }

    public static Application getApplication() {
        return FoundationContextHolder.getApplication();
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    /**
     * Work posted here runs on Matrix's shared handler thread, not the main thread.
     */
    public static Handler getMonitorHandler() {
        return MatrixHandlerThread.getDefaultHandler();
    }

    public static boolean logEnable() {
        return LogUtil.xlgEnabled();
    }

    public static boolean isDebugEnv() {
        return Env.isTestEnv();
    }

    public static String getPageId() {
        return UBTMobileAgent.getInstance().getPageID();
    }

    public static Map<String, String> getPageMetaInfo() {
        return UBTLogPrivateUtil.getPageMetaInfo();
    }

    public static String getBuildId() {
        return ctrip.android.basebusiness.env.Package.getPackageBuildID();
    }

    public static String getAbiType() {
        return FoundationLibConfig.getBaseInfoProvider().getAbiType();
    }

    public static Map<String, Object> getExtMap() {
        return sMonitorConfig.getExtMap();
    }

    /**
     * Returns a new map on every call, empty when the config has none, so callers can add keys
     * without altering the config's own map.
     */
    public static Map<String, Object> createExtMap() {
        Map<String, Object> map = getExtMap();
        if (map == null) {
            return new HashMap<>();
        }
        return new HashMap<>(map);
    }
}
