/*
 * Samples Java and native heap use on a background timer and reports recent samples when memory
 * stays high. Each tick builds a sample, labels it with the first threshold it crosses, updates a
 * count of consecutive rises and appends it to a bounded list. A labelled sample calls
 * reportTrace, which reports only when the newest reportThreshold samples are all labelled, then
 * clears the list. System low-memory and trim callbacks set flags that are copied into each sample
 * and the report, and reset after a report.
 */
package ctrip.business.performance;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Debug;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import ctrip.business.performance.config.CTMonitorMemoryConfig;
import ctrip.business.performance.util.FormatUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.PerformanceUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 内存监控
 */
public class CTMonitorMemoryModule implements CTMonitorModule {
    private final CTMonitorMemoryConfig mConfig;
    private List<MemoryInfo> dataList;
    /**
     * Set by the system callback and cleared only after a report. These fields are volatile
     * because the callbacks and the timer run on different threads.
     */
    private volatile boolean onLowMemory = false;
    /**
     * Counts consecutive ticks whose total exceeded the previous tick's; a report does not reset
     * it.
     */
    private volatile int currentRisingCount = 0;
    private volatile double lastMemory = 0;
    /**
     * Holds the latest trim level seen; 0 means none since the last report.
     */
    private volatile int trimMemoryStatus = 0;
    private static final String TAG = "CTMonitorMemoryModule";

    public CTMonitorMemoryModule(CTMonitorMemoryConfig config) {
        this.mConfig = config;
    }

    @Override
    public void start() {
        // When disabled, no list is created, no callback is registered and no timer runs.
        if (mConfig.isEnabled()) {
            dataList = new ArrayList<>(mConfig.getListMaxSize());
            initLowMemoryMonitor();
            // The Timer runs the task on its own thread, first at once and then every
            // getCheckedTimeInterval milliseconds.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Map<String, String> cctripUBTPageInfo = UBTLogPrivateUtil.getCurrentPageInfo();
                    String pageId = "";
                    // 统计当前页面

                    if (cctripUBTPageInfo != null && cctripUBTPageInfo.size() > 0) {
                        pageId = cctripUBTPageInfo.get("page");
                    }
                    // Fraction of the maximum Java heap in use, rounded half-up to three decimals;
                    // for example, 0.45678 becomes 0.457. Used heap is read again below, so the
                    // rate and javaUsedMemory come from two separate reads.
                    double memRate = DeviceUtil.getUsedJavaHeapMem() * 1.0F / Runtime.getRuntime().maxMemory();
                    if (memRate > 0) {
                        BigDecimal b = new BigDecimal(memRate);
                        memRate = b.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();//将memRate保留三位小数
                    }
                    MemoryInfo memoryInfo = new MemoryInfo();
                    long javaUsedMemory = DeviceUtil.getUsedJavaHeapMem();
                    long javaMaxMemory = Runtime.getRuntime().maxMemory();
                    long nativeUsedMemory = Debug.getNativeHeapAllocatedSize();
                    long nativeTotalMemory = Debug.getNativeHeapSize();
                    memoryInfo.setPageId(pageId);
                    memoryInfo.setJavaUsedRate(memRate);
                    memoryInfo.setJavaUsedMemory(FormatUtils.formatMemorySize(javaUsedMemory));
                    memoryInfo.setJavaMaxMemory(FormatUtils.formatMemorySize(javaMaxMemory));
                    memoryInfo.setNativeUsedMemory(FormatUtils.formatMemorySize(nativeUsedMemory));
                    memoryInfo.setNativeTotalMemory(FormatUtils.formatMemorySize(nativeTotalMemory));
                    memoryInfo.setAllUsedMemory(FormatUtils.formatMemorySize(javaUsedMemory + nativeUsedMemory));
                    // The label is computed from the formatted values set above, so the config
                    // thresholds are compared against FormatUtils output, not raw bytes.
                    memoryInfo.setType(getReportType(memoryInfo));
                    memoryInfo.setOnLowMemory(onLowMemory);
                    memoryInfo.setTrimMemoryStatus(trimMemoryStatus);


                    // A strict increase over the previous tick adds one, and anything else resets
                    // to 0. Starting from 0, totals of 100, 110, 120, 115 give counts 1, 2, 3, 0.
                    double currentLevelMemory = memoryInfo.allUsedMemory;
                    if (currentLevelMemory > lastMemory) {
                        currentRisingCount++;
                    } else {
                        //重置
                        currentRisingCount = 0;
                    }
                    lastMemory = currentLevelMemory;
                    dataList.add(memoryInfo);
                    // Keeps at most getListMaxSize samples by dropping the oldest; with a maximum
                    // of 10, the eleventh add removes index 0.
                    if (dataList.size() > mConfig.getListMaxSize()) {
                        dataList.remove(0);
                    }
                    LogUtil.d(TAG, "memoryInfo : " + memoryInfo);
                    // Unlabelled samples never trigger a report, but they still take space in the
                    // list.
                    if (StringUtil.isNotEmpty(memoryInfo.type)) {
                        reportTrace();
                    }
                }
            }, 0, mConfig.getCheckedTimeInterval());
        }
    }

    private void initLowMemoryMonitor() {
        //注册低内存回调
        FoundationContextHolder.getApplication().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onConfigurationChanged(@NonNull Configuration configuration) {

            }

            @Override
            public void onLowMemory() {
                LogUtil.d(TAG, "memoryInfo : onLowMemory");
                onLowMemory = true;
            }

            @Override
            public void onTrimMemory(int level) {
                LogUtil.d(TAG, "memoryInfo : onTrimMemory" + level);
                trimMemoryStatus = level;
            }
        });
    }

    /**
     * 确定是否可以进行上报
     *
     * @return true表示可以进行上报
     */
    private boolean mayNeedReport() {
        // Checks only the newest getReportThreshold samples and fails on the first one without a
        // label. reportTrace ensures the list is at least that long, so the start index is never
        // negative. With threshold 3, labels "", Java, All, Native pass, while Java, "", All fail.
        int totalSize = dataList.size();
        List<MemoryInfo> checkedData = dataList.subList(totalSize - mConfig.getReportThreshold(), totalSize);
        boolean mayReport=true;
        for (int i = 0; i < checkedData.size(); i++) {
            MemoryInfo memoryInfo = checkedData.get(i);
            if(null==memoryInfo || StringUtil.isEmpty(memoryInfo.type)){
                mayReport=false;
                break;
            }
        }
        return mayReport;
    }

    /**
     * 上报全部内存数据信息
     */
    private void reportTrace() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (dataList.size() < mConfig.getReportThreshold()) {
            return;
        }
        int totalListSize = dataList.size();
        if(mayNeedReport()){
            //根据配置只上报部分数据
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("javaMaxMemory", FormatUtils.formatMemorySize(Runtime.getRuntime().maxMemory()));
            // A longer list sends only its newest getReportSize samples; for example, 8 samples
            // with size 5 sends indices 3 to 7. Otherwise the whole list is sent.
            int reportSize=mConfig.getReportSize();
            if(totalListSize>reportSize){
                List<MemoryInfo> partData = dataList.subList(totalListSize-mConfig.getReportSize(), totalListSize);
                tagMap.put("memoryList", new Gson().toJson(partData));
            }else {
                tagMap.put("memoryList", new Gson().toJson(dataList));
            }
            tagMap.put("configInfo", new Gson().toJson(mConfig));
            tagMap.put("onLowMemory", onLowMemory ? "1" : "0");
            tagMap.put("trimMemoryStatus", trimMemoryStatus);
            tagMap.put("thransactionID", PerformanceUtil.thransactionID);
            tagMap.put("pageId", CTMonitorContext.getPageId());
            // Page meta info overwrites any same-named key put above it.
            tagMap.putAll(CTMonitorContext.getPageMetaInfo());
            //记录连续上升次数，用于判断内存是否在上升
            tagMap.put("currentRisingCount",currentRisingCount);
            //连续上升次数超过指定次数我们认为内存持续上升
            tagMap.put("memoryRising",currentRisingCount>=mConfig.getRisesNums()?"1":"0");
            UBTLogUtil.logMetric("o_performance_memory_report", 1, tagMap);
            reportEvent("event_mem_warning", tagMap);
            //清空已经上报的数据
            dataList.clear();
            // After the clear, the next report needs a fresh run of reportThreshold labelled
            // samples.
            onLowMemory=false;
            trimMemoryStatus=0;
            LogUtil.d(TAG, "memoryInfo : tagMap"+tagMap);
        }
    }

    private void reportEvent(String eventName, Map<String, Object> params) {
        // Listeners are called on the timer thread with the same map sent as the metric.
        List<CTMonitorEventListener> listeners = CTMonitorContext.getEventListeners();
        if (listeners == null) {
            return;
        }
        for (CTMonitorEventListener listener : listeners) {
            listener.onEvent(eventName, params);
        }
    }

    @Override
    public void stop() {

    }

    /**
     * Checks total, then Java rate, then native, each inclusive, and the first match wins, so a
     * sample over both the total and Java thresholds is labelled All. An empty string means no
     * threshold was reached.
     */
    private String getReportType(MemoryInfo memoryInfo) {
        if (memoryInfo == null) {
            return "";
        }
        double allUsedMemory = memoryInfo.allUsedMemory;
        double nativeUsedMemory = memoryInfo.nativeUsedMemory;
        if (allUsedMemory >= mConfig.getTotalUsed()) {
            return "All";
        } else if (memoryInfo.javaUsedRate >= mConfig.getJavaRate()) {
            return "Java";
        } else if (nativeUsedMemory >= mConfig.getNativeUsed()) {
            return "Native";
        }
        return "";
    }

    /**
     * 用于记序列化输出
     */
    @ProguardKeep
    private static class MemoryInfo {
        /**
         * Gson writes these fields by name into the memoryList JSON, so renaming one changes the
         * reported keys.
         */
        private String pageId;
        private double javaUsedMemory;
        private double javaMaxMemory;
        private double javaUsedRate;
        private double nativeUsedMemory;
        private double nativeTotalMemory;
        private double allUsedMemory;
        private String type;
        private boolean onLowMemory;
        private int trimMemoryStatus;

        public void setOnLowMemory(boolean onLowMemory) {
            this.onLowMemory = onLowMemory;
        }

        public void setTrimMemoryStatus(int trimMemoryStatus) {
            this.trimMemoryStatus = trimMemoryStatus;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setJavaUsedMemory(double javaUsedMemory) {
            this.javaUsedMemory = javaUsedMemory;
        }

        public void setJavaMaxMemory(double javaMaxMemory) {
            this.javaMaxMemory = javaMaxMemory;
        }

        public void setJavaUsedRate(double javaUsedRate) {
            this.javaUsedRate = javaUsedRate;
        }

        public void setNativeUsedMemory(double nativeUsedMemory) {
            this.nativeUsedMemory = nativeUsedMemory;
        }

        public void setNativeTotalMemory(double nativeTotalMemory) {
            this.nativeTotalMemory = nativeTotalMemory;
        }

        public void setAllUsedMemory(double allUsedMemory) {
            this.allUsedMemory = allUsedMemory;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "MemoryInfo{" +
                    "pageId='" + pageId + '\'' +
                    ", javaUsedMemory=" + javaUsedMemory +
                    ", javaMaxMemory=" + javaMaxMemory +
                    ", javaUsedRate=" + javaUsedRate +
                    ", nativeUsedMemory=" + nativeUsedMemory +
                    ", nativeTotalMemory=" + nativeTotalMemory +
                    ", allUsedMemory=" + allUsedMemory +
                    ", type='" + type + '\'' +
                    ", onLowMemory=" + onLowMemory +
                    ", trimMemoryStatus=" + trimMemoryStatus +
                    '}';
        }
    }
}
