/*
 * Bridges the app's network monitoring to the NQE library. init hands NQE its config, subscribes
 * to NQE quality updates and network-type changes, and pushes the current network type in. Request
 * outcomes from the report methods become NQEMetrics on a background thread and are fed to NQE,
 * after the network type is refreshed so NQE sees the current link first. The singleton shares the
 * last network type and last quality update across calls, and isReady gates reporting and quality
 * reads between init and off.
 */
package ctrip.android.httpv2.nqe;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;
import ctrip.wireless.android.nqelib.INQEUpdateHandler;
import ctrip.wireless.android.nqelib.NQE;
import ctrip.wireless.android.nqelib.NQEMetrics;

import java.util.HashMap;
import java.util.Map;

/**
 * Nqe Manager
 */
public class NqeManger {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final NqeManger instance = new NqeManger();
    /**
     * 是否已经被初始化 不持久化
     */
    private boolean isReady = false;

    /**
     * Written only by nqeUpdateHandler and read only for the network-change trace; getLastQuality
     * asks NQE instead.
     */
    private int lastQuality = 0;

    /**
     * Starts empty, so the first non-null type always differs and is pushed to NQE; off does not
     * reset it, so after off and init again an unchanged type is skipped.
     */
    private String lastNetworkType = "";


    /**
     * 网络类型改变
     */
    private final NetworkStateUtil.CTNetworkChangeListener networkListener = new NetworkStateUtil.CTNetworkChangeListener() {
        @Override
        public void onChange(String type, boolean isAvailable) {
            // Goes through the same dedup as init and reports, so repeated callbacks for one type
            // do nothing.
            updateNetwork(type, "networkListener");
        }
    };

    /**
     * 网路状态变化
     */
    private final INQEUpdateHandler nqeUpdateHandler = new INQEUpdateHandler() {
        @Override
        public void onNQEUpdate(int newQualityType, int oldQualityType, NQEMetrics listener, int reason) {
            LogUtil.d("NQE", "newQualityType:" + newQualityType + " oldQualityType:" + oldQualityType +
                    " reason: " + reason + " onNQEUpdate:" + listener);
            lastQuality = newQualityType;
            Map<String, Object> logMap = new HashMap<>();
            logMap.put("networkQualityNewType", newQualityType);
            logMap.put("networkQualityOldType", oldQualityType);
            logMap.put("updateReason", reason);
            // The metrics argument may be null, in which case only the three quality fields are
            // logged; successRate and successRateDiff carry the isSuccess and weight fields as
            // they are.
            if (listener != null) {
                logMap.put("httpRtt", listener.httpRtt);
                logMap.put("tcpRtt", listener.tcpRtt);
                logMap.put("successRate", listener.isSuccess);
                logMap.put("successRateDiff", listener.weight);
            }
            UBTLogPrivateUtil.logMonitor("o_nqe_quality_type_update", newQualityType, logMap);
        }
    };

    /**
     * 私有构造函数
     */
    private NqeManger() {

    }

    /**
     * 获取单例
     */
    public static NqeManger getInstance() {
        return instance;
    }

    public void init(Map<String, Object> paramsMap) {
        // Prevents registering the handler and listener a second time while already ready.
        if (isReady) {
            return;
        }

        NQE.getInstance().updateConfig(paramsMap);
        NQE.getInstance().addUpdateHandler(nqeUpdateHandler);
        NetworkStateUtil.addNetworkChangeListener(networkListener);
        // Pushes the current type before isReady is set, so NQE knows the link before any report
        // is accepted.
        updateNetwork(NetworkStateUtil.getNetworkTypeInfo(), "init");
        isReady = true;
    }

    public void off() {
        // Cleared before unregistering, so reports arriving during teardown are dropped by report.
        isReady = false;

        NetworkStateUtil.removeNetworkChangeListener(networkListener);
        NQE.getInstance().removeUpdateHandler(nqeUpdateHandler);
    }

    private void updateNetwork(String type, String where) {
        if (type == null) {
            return;
        }

        // Only a real change of type is logged and forwarded to NQE.
        if (type.equals(lastNetworkType)) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("networkType", type);
        map.put("lastQuality", lastQuality);
        map.put("getCache", NQE.getInstance().getCacheNetQuality());
        map.put("getCalc", NQE.getInstance().getCalcNetQuality());
        map.put("lastNetworkType", lastNetworkType);
        map.put("newNetworkType", type);
        map.put("where", where);
        // Logged before lastNetworkType is overwritten, so lastNetworkType in the trace is the
        // previous value and networkType equals newNetworkType.
        UBTLogUtil.logDevTrace("o_app_nqe_network_change", map);

        lastNetworkType = type;
        // Maps the type string to NQE's reachability code, e.g. "WIFI" gives 1 and "4G" gives 4;
        // any other string is still stored as lastNetworkType but sends nothing to NQE.
        switch (type) {
            case "Unknown":
                NQE.getInstance().updateNetworkReachabilityStatus(-1);
                break;
            case "2G":
                NQE.getInstance().updateNetworkReachabilityStatus(2);
                break;
            case "3G":
                NQE.getInstance().updateNetworkReachabilityStatus(3);
                break;
            case "4G":
                NQE.getInstance().updateNetworkReachabilityStatus(4);
                break;
            case "5G":
                NQE.getInstance().updateNetworkReachabilityStatus(5);
                break;
            case "WIFI":
                NQE.getInstance().updateNetworkReachabilityStatus(1);
                break;
            case "None":
                NQE.getInstance().updateNetworkReachabilityStatus(0);
                break;
        }
    }

    /**
     * Each public report method tags its metric with its own source code and passes 0 for the RTT
     * it does not measure, which reportSafe treats as absent.
     */
    public void reportHTTP(boolean isSuccess, double httpRtt, double tcpRtt) {
        report(isSuccess, 4, httpRtt, tcpRtt);
    }

    public void reportSOTPConnect(boolean isSuccess, double connectRtt) {
        report(isSuccess, 1, 0, connectRtt);
    }

    public void reportSOTPRequest(boolean isSuccess, double httpRtt) {
        report(isSuccess, 8, httpRtt, 0);
    }

    private void report(final boolean isSuccess, final int source, final double httpRtt, final double tcpRtt) {
        if (!isReady) {
            return;
        }

        // Metric work is moved off the main thread; calls from other threads run it inline.
        if (ThreadUtils.isMainThread()) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    reportSafe(isSuccess, source, httpRtt, tcpRtt);
                }
            });
        } else {
            reportSafe(isSuccess, source, httpRtt, tcpRtt);
        }
    }

    private void reportSafe(boolean isSuccess, int source, double httpRtt, double tcpRtt) {
        System.currentTimeMillis();
        // Refreshes the network type first so the metric is attributed to the current link.
        updateNetwork(NetworkStateUtil.getNetworkTypeInfo(), "api");
        LogUtil.d("NQE", "source:" + source + "httpRtt:" + httpRtt + " tcpRtt:" + tcpRtt + " success:" + isSuccess);
        NQEMetrics listener = new NQEMetrics();
        listener.source = source;
        listener.isSuccess = isSuccess ? 1 : 0;
        // Only positive RTTs are set, divided by 1000, e.g. 250 becomes 0.25; zero or negative
        // leaves the NQEMetrics default.
        if (httpRtt > 0) {
            listener.httpRtt = httpRtt / 1000f;
        }
        if (tcpRtt > 0) {
            listener.tcpRtt = tcpRtt / 1000f;
        }
        // Finish time in seconds with a fractional part, e.g. 12345 ms gives 12.345.
        listener.finishTime = System.currentTimeMillis() / 1000.0;
        NQE.getInstance().addMetrics(listener);
    }

    public boolean isReady() {
        return isReady;
    }

    public int getLastQuality() {
        // Returns 0 when not ready, otherwise NQE's cached quality rather than lastQuality.
        if (!isReady) {
            return 0;
        }
        return NQE.getInstance().getCacheNetQuality();
    }
}
