/*
 * Counts HTTP and SOTP (TCP) request outcomes reported by the network layer and serves two readers
 * from them. Each report is posted to TimerHandler, where it bumps a per-minute window count and a
 * cumulative counter that is never reset. It then stores a per-second snapshot of the cumulative
 * counters in a queue of up to 60 entries. getRecentRequestStatusInfo subtracts an older snapshot
 * from the newest to give counts for the last n seconds. When the reporter switch is on at
 * construction, a check runs every minute: if both protocols have at least 5 events and exactly
 * one success rate is below 0.8, it logs a monitor event, then the window is cleared.
 */
package ctrip.android.network.monitors;

import ctrip.business.comm.CommConfig;
import ctrip.business.util.TimerHandler;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络状态监控器
 * 监听CTNetwork HTTP/TCP请求的成功和失败，并统计请求状态
 * 系统按秒保存最近60秒的历史数据快照，可通过getRecentRequestStatusInfo传参获取指定时间段的统计
 * 当每分钟的内部HTTP网络和TCP网络状态不同时，根据不同的情况将日志记录在private表中
 */
public class NetworkPerformanceMonitor {
    /**
     * 构造器，开关打开时启动定时检测
     */
    private NetworkPerformanceMonitor() {
        // The switch is read only once here; if it is off or its provider is null at construction,
        // no periodic check is ever scheduled, though with a null provider reports are still
        // recorded.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            LogUtil.e("NetworkPerformanceMonitor:true");
            checkRunnable = new Runnable() {
                @Override
                public void run() {
                    // The check must come before reset, otherwise the rates would be computed from
                    // zeroed counts; the runnable re-posts itself, so the check repeats every
                    // NET_MONITOR_INTEVAL (60000 ms).
                    checkNetwork();
                    reset();
                    TimerHandler.getInstance().postDelayed(checkRunnable, NET_MONITOR_INTEVAL);
                }
            };
            TimerHandler.getInstance().postDelayed(checkRunnable, NET_MONITOR_INTEVAL);
        }
    }

    /**
     * 初始化holder，并获取唯一的NetworkPerformanceMonitor单例
     */
    public static NetworkPerformanceMonitor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 上报HTTP请求事件
     */
    public void reportHTTP(final boolean success) {
        // Events are dropped only when a provider exists and reports the switch off; with no
        // provider they are still counted.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            return;
        }
        // Counting is moved onto TimerHandler, which also runs the periodic check and reset, so
        // increments and the window reset are queued on the same handler.
        TimerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    httpSuccessCount++;
                    httpSucceedCounter++;
                } else {
                    httpFailCount++;
                    httpFailCounter++;
                }
                addRequestStatus();
            }
        });
    }

    /**
     * 上报TCP请求事件
     */
    public void reportSOTP(final boolean success) {
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            return;
        }
        TimerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    tcpSuccessCount++;
                    tcpSucceedCounter++;
                } else {
                    tcpFailCount++;
                    tcpFailCounter++;
                }
                addRequestStatus();
            }
        });
    }

    /**
     * Keeps at most one snapshot per second: a report in the same second as the newest snapshot
     * updates it through copyRequestStatusInfo, otherwise a new snapshot is appended. Example:
     * three reports in second 1000 and one in 1001 leave two snapshots, each holding the
     * cumulative counters after its last report.
     */
    private void addRequestStatus() {
        try {
            RequestStatusInfo info = new RequestStatusInfo(httpSucceedCounter, httpFailCounter, tcpSucceedCounter, tcpFailCounter);
            if (recentRequestList.getLast() != null && recentRequestList.getLast().getSecondTime() == info.getSecondTime()) {
                recentRequestList.getLast().copyRequestStatusInfo(info);
            } else {
                recentRequestList.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最近n秒请求状态信息，注意n<=60，最大60秒，默认为1秒
     */
    public RequestStatusInfo getRecentRequestStatusInfo() {
        return getRecentRequestStatusInfo(defaultDuration);
    }

    /**
     * 获取最近n秒请求状态信息，注意n<=60，最大60秒，默认为1秒
     */
    public RequestStatusInfo getRecentRequestStatusInfo(int duration) {
        // Clamps the window: zero or negative becomes 1 second, above 60 becomes 60; for example
        // 100 gives 60.
        if (duration <= 0) {
            duration = defaultDuration;
        } else if (duration > QueueLimitSize) {
            duration = QueueLimitSize;
        }
        long curTime = System.currentTimeMillis() / 1000;
        RequestStatusInfo result = new RequestStatusInfo(0, 0, 0, 0);
        try {
            if (recentRequestList == null || recentRequestList.isEmpty()) {
                return result;
            }
            // Example: now=1000 and duration=5 give targetTime=995. The last snapshot at or before
            // 995 is the start, and the result is the last snapshot minus that start. With none, the
            // start is zero counters while the queue has dropped nothing, else its oldest snapshot.
            long targetTime = curTime - duration;
            RequestStatusInfo endInfo = recentRequestList.getLast();
            RequestStatusInfo startInfo = null;
            // Relies on snapshots being in ascending second order: the scan stops at the first one
            // newer than targetTime, and null entries are skipped.
            for (int i = 0, len = recentRequestList.size(); i < len; i++) {
                RequestStatusInfo info = recentRequestList.get(i);
                if (info != null) {
                    if (info.getSecondTime() > targetTime) {
                        break;
                    }
                    startInfo = info;
                }
            }
            if (startInfo == null) {
                startInfo = recentRequestList.size() < QueueLimitSize ? new RequestStatusInfo(0, 0, 0, 0) : recentRequestList.get(0);
            }
            if (startInfo != null) {
                result = endInfo.getDiffRequestStatusInfo(startInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 检测网络情况并打印监控日志
     */
    private void checkNetwork() {
        // -1 marks a protocol with fewer than NET_MONITOR_MIN_RATE_COUNT (5) events this minute;
        // nothing is logged unless both have a rate.
        float httpSuccessRate = -1;
        float tcpSuccessRate = -1;
        if (httpSuccessCount + httpFailCount >= NET_MONITOR_MIN_RATE_COUNT) {
            httpSuccessRate = (float) httpSuccessCount / (httpSuccessCount + httpFailCount);
        }
        if (tcpSuccessCount + tcpFailCount >= NET_MONITOR_MIN_RATE_COUNT) {
            tcpSuccessRate = (float) tcpSuccessCount / (tcpSuccessCount + tcpFailCount);
        }
        if (httpSuccessRate != -1 && tcpSuccessRate != -1) {
            int type = -1;
            // Example: HTTP with 3 successes and 2 failures gives 0.6, TCP with 9 of 10 gives 0.9,
            // so type 1; the reverse gives type 2. Both below, or both at or above 0.8, log
            // nothing.
            if (httpSuccessRate < NET_MONITOR_RATE_VALUE && tcpSuccessRate >= NET_MONITOR_RATE_VALUE) {
                type = 1;
            } else if (tcpSuccessRate < NET_MONITOR_RATE_VALUE && httpSuccessRate >= NET_MONITOR_RATE_VALUE) {
                type = 2;
            }
            if (type != -1) {
                Map<String,String> map = new HashMap<>();
                map.put("type", "" + type);
                map.put("http_success", "" + httpSuccessCount);
                map.put("http_failure", "" + httpFailCount);
                map.put("sotp_success", "" + tcpSuccessCount);
                map.put("sotp_failure", "" + tcpFailCount);
                UBTLogPrivateUtil.logMonitor("o_network_exception", 1, map);
                LogUtil.e("NetworkPerformanceMonitor-checkNetwork:" + httpSuccessRate + "/" + tcpSuccessRate);
            }
        }
    }

    /**
     * 重置监控的窗口计数
     */
    private void reset() {
        // Only the per-minute window counts are cleared; the cumulative counters keep growing so
        // snapshot differences stay meaningful.
        httpFailCount = 0;
        httpSuccessCount = 0;
        tcpFailCount = 0;
        tcpSuccessCount = 0;
    }

    /**
     * The holder class is initialised, and the monitor built, on the first getInstance call.
     */
    private static class InstanceHolder {
        /**
         * 唯一的NetworkPerformanceMonitor单例
         */
        public static final NetworkPerformanceMonitor instance = new NetworkPerformanceMonitor();
    }

    private static final String TAG = "NetworkPerformanceMonitor";
    /**
     * 上报网络情况时间间隔，单位为ms
     */
    private static long NET_MONITOR_INTEVAL = 1 * 60 * 1000;
    /**
     * 请求数大于该值才记录日志到private中,用于排除请求过少对最终结果的影响
     */
    private static int NET_MONITOR_MIN_RATE_COUNT = 5;
    /**
     * 网络成功率的阈值，当HTTP和TCP两者的成功率在1min内一个大于该阈值，一个小于该阈值时，
     * 将日志记录在private表中
     */
    private static float NET_MONITOR_RATE_VALUE = 0.8f;
    /**
     * HTTP成功请求数，该变量仅在TimerHandler线程中访问
     */
    private volatile  int httpSuccessCount;

    /**
     * HTTP失败请求数，该变量仅在TimerHandler线程中访问
     */
    private volatile  int httpFailCount;
    /**
     * TCP成功请求数，该变量仅在TimerHandler线程中访问
     */
    private volatile   int tcpSuccessCount;
    /**
     * TCP失败请求数，该变量仅在TimerHandler线程中访问
     */
    private volatile  int tcpFailCount;

    /**
     * HTTP累计的成功次数
     */
    private volatile long httpSucceedCounter = 0;
    /**
     * HTTP累计的失败次数
     */
    private volatile long httpFailCounter = 0;
    /**
     * TCP累计的成功次数
     */
    private volatile long tcpSucceedCounter = 0;
    /**
     * TCP累计的失败次数
     */
    private volatile long tcpFailCounter = 0;

    /**
     * 历史记录网络状态的队列，按秒保存60秒内的历史网络请求轨迹
     */
    private RequestQueue<RequestStatusInfo> recentRequestList;

    /**
     * 保存设定时间的请求数据，单位：秒
     */
    private static int QueueLimitSize = 60;

    /**
     * 当入参小于等于0时使用的默认时间
     */
    private static int defaultDuration = 1;

    private Runnable checkRunnable;

    {
        // Runs before the constructor body, so the queue exists before the timer is scheduled; its
        // capacity is QueueLimitSize (60).
        recentRequestList = new RequestQueue<>(QueueLimitSize);
    }

}
