/*
 * Samples Java heap and native heap usage on a fixed timer and at each page view, and logs memory
 * warning metrics when usage is high or grows fast. A periodic TimerTask appends each sample to a
 * bounded sliding list and runs reportTrace over its newest reportThreshold samples. The page-view
 * listener compares the current sample with the one taken at the previous page switch. Both paths
 * share volatile per-page counters and peaks; the page-view path copies them into a summary map,
 * which getPageSummaryData returns, and then resets them. start must run first, since it creates
 * the list, the baseline sample, the listener, the low-memory callback and the timer.
 */
package ctrip.business.performance;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Debug;

import androidx.annotation.NonNull;

import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.google.gson.Gson;

import ctrip.business.performance.config.CTMonitorMemoryConfigV2;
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
import java.util.concurrent.ConcurrentHashMap;

public class CTMonitorMemoryModuleV2 implements CTMonitorModule, CTMonitorPageSummary {

    private static final String TAG = "CTMonitorMemoryModuleV2";
    private final CTMonitorMemoryConfigV2 mConfig;
    /**
     * Sliding window of timer samples, oldest first. It is created in start with capacity
     * listMaxSize and trimmed from the front, so it holds at most listMaxSize entries after each
     * tick.
     */
    private List<MemoryInfo> dataList;
    // 上一页面的内存信息
    private volatile MemoryInfo lastMemoryInfo = new MemoryInfo();
    private volatile MemoryInfo lastPageRefMemoryInfo = new MemoryInfo();
    // 页面流水号记录oom index
    private volatile int page_index_oom = 1;
    // 页面流水号记录内存增长快 index
    private volatile int page_index_growth = 1;
    // 页面流水号记录内存增长高 index
    private volatile int page_index_high = 1;
    /**
     * Page id read from the UBT page info at the latest page view. While it is empty, the
     * same-page checks treat every window as one page.
     */
    private volatile String currentPageId = "";
    /**
     * Counts rapid-growth reports whose whole window stayed on currentPageId. It is copied into
     * the page summary and zeroed at each page view.
     */
    private volatile int current_page_index_speed = 0;
    /**
     * Counts full windows where memory rose past the large-memory thresholds since the last page
     * switch. It is reset along with the other per-page counters.
     */
    private volatile int current_page_index_large_memory = 0;
    /**
     * Incremented by the onLowMemory callback and reset at each page view, so it counts system
     * low-memory signals per page.
     */
    private volatile int low_memory_count = 0;
    /**
     * Summary of the page just left, cleared and refilled at every page view. It is a concurrent
     * map so getPageSummaryData can serialize it from another thread.
     */
    private Map<String, Object> pageMemoryInfo = new ConcurrentHashMap<>();

    /**
     * Java and native values of the sample with the largest combined usage seen on the current
     * page. Both are replaced together from one sample when that sample's total beats their sum.
     * For example, with a peak of 40 plus 60, a sample of 70 plus 35 makes the peak 70 and 35,
     * even though native dropped.
     */
    private volatile double maxJavaMemory = 0;
    private volatile double maxNativeMemory = 0;

    public CTMonitorMemoryModuleV2(CTMonitorMemoryConfigV2 config) {
        mConfig = config;
    }

    @Override
    public void start() {
        // When disabled, nothing is registered and dataList stays null.
        if (mConfig.isEnabled()) {
            // Baseline for the first page-view comparison.
            lastMemoryInfo = getCurrentMemoryInfo();
            //添加page监听，上报所属page前台内存数据
            LogUtil.addUBTPageViewListener(new UBTBusinessManager.IUBTExtraKeyDataListener() {
                @Override
                public void onResult(String eventType, Map<String, String> extraKeyValues) {
                    // The page_index counters number warnings within a page, so each new page
                    // starts them again at 1.
                    page_index_oom = 1;
                    page_index_growth = 1;
                    page_index_high = 1;
                    MemoryInfo currentMemoryInfo = getCurrentMemoryInfo();
                    Map<String, String> pageInfo = UBTLogPrivateUtil.getCurrentPageInfo();
                    if (pageInfo != null && pageInfo.size() > 0) {
                        currentPageId = pageInfo.get("page");
                    }
                    // Both reports compare against lastMemoryInfo, which is replaced by the
                    // current sample only afterwards, so the next page is measured from this
                    // switch.
                    reportPageTraceIfNeed(currentMemoryInfo, lastMemoryInfo);
                    // 每个页面内存汇总
                    addPageMenoryInfoIfNeed(currentMemoryInfo, lastMemoryInfo);
                    lastMemoryInfo = currentMemoryInfo;

                }
            });
            initLowMemoryMonitor();
            dataList = new ArrayList<>(mConfig.getListMaxSize());
            Timer timer = new Timer();
            // Runs on the Timer's own background thread, first at once and then every
            // checkedTimeInterval milliseconds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MemoryInfo memoryInfo = getCurrentMemoryInfo();
                    if (dataList != null && dataList.size() > 0) {
                        // Increments are taken against the newest stored sample, which is the
                        // previous tick. A rate is the increment divided by the previous usage, so
                        // going from 50 to 60 gives a total of 10 and a rate of 0.2. The first
                        // sample keeps zero increments.
                        MemoryInfo previous = dataList.get(dataList.size() - 1);
                        memoryInfo.setJavaIncTotal(FormatUtils.formatDouble(memoryInfo.javaUsedMemory - previous.javaUsedMemory));
                        memoryInfo.setJavaIncRate(FormatUtils.formatDouble(memoryInfo.javaIncTotal / previous.javaUsedMemory));
                        memoryInfo.setNativeIncTotal(FormatUtils.formatDouble(memoryInfo.nativeUsedMemory - previous.nativeUsedMemory));
                        memoryInfo.setNativeIncRate(FormatUtils.formatDouble(memoryInfo.nativeIncTotal / previous.nativeUsedMemory));
                    }

                    if (memoryInfo != null && memoryInfo.javaUsedMemory + memoryInfo.nativeUsedMemory > maxJavaMemory + maxNativeMemory) {
                        maxJavaMemory = memoryInfo.javaUsedMemory;
                        maxNativeMemory = memoryInfo.nativeUsedMemory;
                    }

                    // The new sample is appended before trimming, so the list briefly holds
                    // listMaxSize plus one entries; removing index 0 drops the oldest.
                    dataList.add(memoryInfo);
                    if (dataList != null && dataList.size() > mConfig.getListMaxSize()) {
                        dataList.remove(0);
                    }

                    if (memoryInfo != null) {
                        reportTrace();
                    }
                }
            }, 0, mConfig.getCheckedTimeInterval());
        }

    }

    @Override
    public void stop() {
        // Currently no stop logic, dataList will not be cleared
    }

    /**
     * One memory snapshot. Gson serializes its fields by name into the memoryList JSON, so
     * renaming a field changes the reported keys.
     */
    @ProguardKeep
    private static class MemoryInfo {
        private String pageId;
        private double javaUsedMemory;

        private double javaMaxMemory;
        /**
         * Used Java heap divided by the maximum heap, rounded to three decimals; the other memory
         * fields are the outputs of FormatUtils.formatMemorySize for byte counts.
         */
        private double javaUsedRate;
        /**
         * The four increment fields are set only by the timer task, relative to the previous
         * sample, and stay zero in snapshots taken at page views.
         */
        private double javaIncRate;
        private double javaIncTotal;
        private double nativeUsedMemory;
        private double nativeTotalMemory;
        private double allUsedMemory;
        private double nativeIncRate;
        private double nativeIncTotal;
        /**
         * Epoch seconds at construction, so page durations computed from it are whole seconds.
         */
        private long time = System.currentTimeMillis() / 1000;

        public MemoryInfo() {

        }

        public String getPageId() {
            return pageId;
        }

        public double getJavaUsedMemory() {
            return javaUsedMemory;
        }

        public double getJavaMaxMemory() {
            return javaMaxMemory;
        }

        public double getJavaUsedRate() {
            return javaUsedRate;
        }

        public double getJavaIncRate() {
            return javaIncRate;
        }

        public double getJavaIncTotal() {
            return javaIncTotal;
        }

        public double getNativeUsedMemory() {
            return nativeUsedMemory;
        }

        public double getNativeTotalMemory() {
            return nativeTotalMemory;
        }

        public double getAllUsedMemory() {
            return allUsedMemory;
        }

        public double getNativeIncRate() {
            return nativeIncRate;
        }

        public double getNativeIncTotal() {
            return nativeIncTotal;
        }

        public long getTime() {
            return time;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setJavaUsedMemory(double javaUsedMemory) {
            this.javaUsedMemory = javaUsedMemory;
        }

        public void setJavaIncRate(double javaIncRate) {
            this.javaIncRate = javaIncRate;
        }

        public void setNativeIncRate(double nativeIncRate) {
            this.nativeIncRate = nativeIncRate;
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

        public void setJavaIncTotal(double javaIncTotal) {
            this.javaIncTotal = javaIncTotal;
        }

        public void setNativeIncTotal(double nativeIncTotal) {
            this.nativeIncTotal = nativeIncTotal;
        }

        public void setAllUsedMemory(double allUsedMemory) {
            this.allUsedMemory = allUsedMemory;
        }

        /**
         * The increment totals are left out of this text, though the Gson output used in reports
         * includes them.
         */
        @Override
        public String toString() {
            return "MemoryInfo{" +
                    "pageId='" + pageId + '\'' +
                    ", javaUsedMemory=" + javaUsedMemory +
                    ", javaMaxMemory=" + javaMaxMemory +
                    ", javaUsedRate=" + javaUsedRate +
                    ", javaIncRate=" + javaIncRate +
                    ", nativeUsedMemory=" + nativeUsedMemory +
                    ", nativeTotalMemory=" + nativeTotalMemory +
                    ", allUsedMemory=" + allUsedMemory +
                    ", nativeIncRate=" + nativeIncRate +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * 上报内存增长过快
     */
    private void reportTrace() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Until the list holds reportThreshold samples, the window is not full and nothing is
        // judged.
        if (dataList.size() < mConfig.getReportThreshold()) {
            return;
        }
        int snapCount = dataList.size();
        // These flags stay true only if no sample in the window shows a drop, which later splits
        // over-threshold cases into oom and high_memory.
        boolean isNativeUpward = true;
        boolean isJavaUpward = true;
        double memoryJavaIncTotal = 0;
        double memoryNativeIncTotal = 0;
        // The Java sum accumulates javaUsedRate rather than used Java memory. Comparing it with a
        // threshold times reportThreshold therefore compares the window's average rate with that
        // threshold; the native sum uses absolute native usage instead.
        double memoryJavaUsedTotal = 0;
        double memoryNativeUsedTotal = 0;
        //取最近 reportThreshold 次采样数据
        List<MemoryInfo> calculateList = dataList.subList(dataList.size() - mConfig.getReportThreshold(), dataList.size());
        for (MemoryInfo item : calculateList) {
            memoryJavaIncTotal += item.javaIncTotal;
            memoryNativeIncTotal += item.nativeIncTotal;
            memoryJavaUsedTotal += item.javaUsedRate;
            memoryNativeUsedTotal += item.nativeUsedMemory;
            // 有下降就是有抖动
            if (item.nativeIncTotal < 0) {
                isNativeUpward = false;
            }
            if (item.javaIncTotal < 0) {
                isJavaUpward = false;
            }

        }

        // Runs for every full window, before the rapid-growth check and independent of it.
        addPageMemoryUsageExceptionListIfNeed(calculateList);
        // 内存增速
        double memoryJAVASpeed = memoryJavaIncTotal / (mConfig.getReportThreshold() * mConfig.getCheckedTimeInterval() / 1000);
        double memoryNativeSpeed = memoryNativeIncTotal / (mConfig.getReportThreshold() * mConfig.getCheckedTimeInterval() / 1000);
        memoryJAVASpeed = FormatUtils.formatDouble(memoryJAVASpeed);
        memoryNativeSpeed = FormatUtils.formatDouble(memoryNativeSpeed);
        // 内存增长过快(内存占用与增速均超过阈值)
        boolean memory_java_speed = memoryJavaUsedTotal >= mConfig.getJavaStartRapidGrowthThreshold() * mConfig.getReportThreshold() && memoryJAVASpeed >= mConfig.getJavaRapidGrowthThreshold();
        boolean memory_native_speed = memoryNativeUsedTotal >= mConfig.getNativeStartRapidGrowthThreshold() * mConfig.getReportThreshold() && memoryNativeSpeed >= mConfig.getNativeRapidGrowthThreshold();


        if (memory_java_speed || memory_native_speed) {
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.putAll(genCommonPageInfo());
            // All means both Java and native qualified; otherwise the one that did is named.
            tagMap.put("memory_type", memory_java_speed && memory_native_speed ? "All" : memory_java_speed ? "Java" : "Native");
            tagMap.put("event_id", "rapid_memory_growth");
            tagMap.put("page_index", page_index_growth);
            tagMap.put("java_mem_speed", memoryJAVASpeed);
            tagMap.put("native_mem_speed", memoryNativeSpeed);
            // Only the newest reportSize samples are attached; a list of that size or shorter is
            // sent whole.
            if (snapCount > mConfig.getReportSize()) {
                tagMap.put("memoryList", new Gson().toJson(dataList.subList(snapCount - mConfig.getReportSize(), snapCount)));
            } else {
                tagMap.put("memoryList", new Gson().toJson(dataList));
            }
            // Incremented after use, so the first rapid-growth warning on a page carries
            // page_index 1.
            page_index_growth++;
            LogUtil.d(TAG, "o_mem_warning" + tagMap);
            UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);
            // Counted toward the page summary only if the window stayed on one page.
            addPageExceptionListIfNeed(calculateList);
        }

        // 内存超过阈值
        boolean memory_java = memoryJavaUsedTotal >= mConfig.getJavaRate() * mConfig.getReportThreshold();
        boolean memory_native = memoryNativeUsedTotal >= mConfig.getNativeUsed() * mConfig.getReportThreshold();

        if (memory_java || memory_native) {
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.putAll(genCommonPageInfo());
            if (snapCount > mConfig.getReportSize()) {
                tagMap.put("memoryList", new Gson().toJson(dataList.subList(snapCount - mConfig.getReportSize(), snapCount)));
            } else {
                tagMap.put("memoryList", new Gson().toJson(dataList));
            }
            tagMap.put("java_average_mem_rate", FormatUtils.formatDouble(memoryJavaUsedTotal / mConfig.getReportThreshold()));
            tagMap.put("native_average_mem_rate", FormatUtils.formatDouble(memoryNativeUsedTotal / mConfig.getReportThreshold()));
            tagMap.put("java_mem_growth_speed", memoryJAVASpeed);
            tagMap.put("native_mem_growth_speed", memoryNativeSpeed);
            // One map serves both branches. When Java and native both exceed, the native branch
            // overwrites memory_type, event_id and page_index and logs a second metric.
            if (memory_java) {
                tagMap.put("memory_type", "Java");
                // No drop anywhere in the window means steady growth, reported as oom; any drop
                // marks it as high_memory.
                if (isJavaUpward) {
                    tagMap.put("event_id", "oom");
                    tagMap.put("page_index", page_index_oom);
                    page_index_oom++;
                } else {
                    tagMap.put("event_id", "high_memory");
                    tagMap.put("page_index", page_index_high);
                    page_index_high++;
                }
                UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);
            }
            if (memory_native) {
                tagMap.put("memory_type", "Native");
                if (isNativeUpward) {
                    tagMap.put("event_id", "oom");
                    tagMap.put("page_index", page_index_oom);
                    page_index_oom++;
                } else {
                    tagMap.put("event_id", "high_memory");
                    tagMap.put("page_index", page_index_high);
                    page_index_high++;
                }
                UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);
            }


        }
    }

    /**
     * Takes a fresh reading tagged with the current UBT page name, or an empty name if there is
     * none. The used Java heap is read twice, once for the rate and once for the stored size, so
     * the two may differ slightly.
     */
    private MemoryInfo getCurrentMemoryInfo() {
        Map<String, String> pageInfo = UBTLogPrivateUtil.getCurrentPageInfo();
        String pageName = "";
        if (pageInfo != null && pageInfo.size() > 0) {
            pageName = pageInfo.get("page");
        }
        // The float factor makes the division floating point. For example, 123456 used over
        // 1000000 max gives 0.123456, which is rounded half up to 0.123.
        double javaUsedRate = (DeviceUtil.getUsedJavaHeapMem() * 1.0f / Runtime.getRuntime().maxMemory());
        // 保留三位小数，四舍五入
        if (javaUsedRate > 0) {
            BigDecimal bd = new BigDecimal(javaUsedRate);
            bd = bd.setScale(3, BigDecimal.ROUND_HALF_UP);
            javaUsedRate = bd.doubleValue();
        }

        long usedJavaHeapMem = DeviceUtil.getUsedJavaHeapMem();
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Allocated native heap is the part in use; getNativeHeapSize gives the whole native heap.
        long nativeUsedMemory = Debug.getNativeHeapAllocatedSize();
        long nativeTotalMemory = Debug.getNativeHeapSize();
        MemoryInfo info = new MemoryInfo();
        info.setPageId(pageName);
        info.setJavaUsedRate(javaUsedRate);
        info.setJavaUsedMemory(FormatUtils.formatMemorySize(usedJavaHeapMem));
        info.setJavaMaxMemory(FormatUtils.formatMemorySize(maxMemory));
        info.setNativeUsedMemory(FormatUtils.formatMemorySize(nativeUsedMemory));
        info.setNativeTotalMemory(FormatUtils.formatMemorySize(nativeTotalMemory));
        // The total is summed in bytes before formatting.
        info.setAllUsedMemory(FormatUtils.formatMemorySize(usedJavaHeapMem + nativeUsedMemory));
        return info;
    }

    // 页面切换时内存增量超过阈值则上报
    private void reportPageTraceIfNeed(MemoryInfo current, MemoryInfo last) {
        // Triggers on growth of Java plus native usage since the previous page switch; a drop or
        // growth below deltaThreshold reports nothing. pageId comes from the earlier sample,
        // because the memory was gained while that page was current.
        if (current != null && last != null && current.allUsedMemory - last.allUsedMemory >= mConfig.getDeltaThreshold()) {
            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("javaMaxMemory", FormatUtils.formatMemorySize(Runtime.getRuntime().maxMemory()));
            tagMap.put("event_id", "page_mem_delta");
            tagMap.put("pageId", last.getPageId());
            tagMap.put("enter_java_used", last.javaUsedMemory);
            tagMap.put("enter_native_used", last.nativeUsedMemory);
            tagMap.put("enter_total_used", last.allUsedMemory);
            tagMap.put("enter_time", last.time);
            tagMap.put("exit_java_used", current.javaUsedMemory);
            tagMap.put("exit_native_used", current.nativeUsedMemory);
            tagMap.put("exit_total_used", current.allUsedMemory);
            tagMap.put("exit_total_used", current.allUsedMemory);
            tagMap.put("exit_time", current.time);
            tagMap.put("delta", current.allUsedMemory - last.allUsedMemory);
            tagMap.put("duration", current.time - last.time);
            // Sent both as a UBT metric and to every registered CTMonitorEventListener.
            UBTLogUtil.logMetric("o_mem_warning", 1, tagMap);
            reportEvent("event_mem_warning", tagMap);
            LogUtil.d(TAG, "memoryInfo : tagMap" + tagMap);
        }
    }

    /**
     * Page meta info is added last, so any of its keys named thransactionID or pageId replace the
     * values set here.
     */
    private HashMap<String, Object> genCommonPageInfo() {
        HashMap<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("thransactionID", PerformanceUtil.thransactionID);
        pageInfo.put("pageId", CTMonitorContext.getPageId());
        pageInfo.putAll(CTMonitorContext.getPageMetaInfo());
        return pageInfo;
    }

    private void reportEvent(String eventName, Map<String, Object> tagMap) {
        List<CTMonitorEventListener> eventListeners = CTMonitorContext.getEventListeners();
        // Without a listener list, the event is dropped without notice.
        if (eventListeners == null) {
            return;
        }
        for (CTMonitorEventListener eventListener : eventListeners) {
            eventListener.onEvent(eventName, tagMap);
        }
    }

    /**
     * Rebuilds the summary for the page being left, then starts fresh counters and peaks for the
     * next page. It returns true whenever it reaches the end.
     */
    private boolean addPageMenoryInfoIfNeed(MemoryInfo current, MemoryInfo last) {
        pageMemoryInfo.clear();
        boolean pageEvent = false;
        if (current != null && last != null) {
            // The Java limit is a fraction of the maximum heap. With a max of 512 and
            // deltaJVMThreshold 0.2, a Java rise of 102.4 or more since the last switch marks the
            // page abnormal; native uses the absolute deltaCThreshold.
            boolean delta = ((current.javaUsedMemory - last.javaUsedMemory) >= FormatUtils.formatMemorySize(Runtime.getRuntime().maxMemory()) * mConfig.getDeltaJVMThreshold()) || current.nativeUsedMemory - last.nativeUsedMemory >= mConfig.getDeltaCThreshold();
            if (delta) {
                pageEvent = true;
            }
        }
        int speed = current_page_index_speed;
        int large_memory = current_page_index_large_memory;
        int low_memory = low_memory_count;
        // The counters are read here and zeroed below, so the summary keeps this page's counts.
        pageMemoryInfo.put("speed_event_count", current_page_index_speed);
        pageMemoryInfo.put("big_mem_event_count", current_page_index_large_memory);
        pageMemoryInfo.put("system_memory_warning_count", low_memory_count);
        pageMemoryInfo.put("enter_java_used", last.javaUsedMemory);
        pageMemoryInfo.put("enter_native_used", last.nativeUsedMemory);
        pageMemoryInfo.put("enter_mem", last.allUsedMemory);
        pageMemoryInfo.put("exit_java_used", current.javaUsedMemory);
        pageMemoryInfo.put("exit_native_used", current.nativeUsedMemory);
        pageMemoryInfo.put("exit_mem", current.allUsedMemory);
        pageMemoryInfo.put("page_mem_delta", current.allUsedMemory - last.allUsedMemory);
        pageMemoryInfo.put("duration", current.time - last.time);
        pageMemoryInfo.put("is_mem_abnormal", pageEvent ? 1 : 0);
        pageMemoryInfo.put("peak_java_mem", maxJavaMemory);
        pageMemoryInfo.put("peak_native_mem", maxNativeMemory);
        current_page_index_speed = 0;
        current_page_index_large_memory = 0;
        low_memory_count = 0;
        //  重置后最新峰值
        long usedJavaHeapMem = DeviceUtil.getUsedJavaHeapMem();
        long nativeUsedMemory = Debug.getNativeHeapAllocatedSize();
        maxJavaMemory = FormatUtils.formatMemorySize(usedJavaHeapMem);
        maxNativeMemory = FormatUtils.formatMemorySize(nativeUsedMemory);
        LogUtil.d(TAG, "addPageMenoryInfoIfNeed" + new Gson().toJson(pageMemoryInfo));
        return true;
    }

    @Override
    public String getPageSummaryData() {
        // Returns the summary from the most recent page switch. Before any switch the map is
        // empty, and this yields {}.
        return new Gson().toJson(pageMemoryInfo);
    }

    /**
     * 同一页面内，内存相对上次页面切换时的增量超过阈值，记录一次大内存事件
     *
     * @param calculateList
     */
    private void addPageMemoryUsageExceptionListIfNeed(List<MemoryInfo> calculateList) {
        // The window counts as one page only if every sample's pageId equals currentPageId. An
        // empty currentPageId skips the check and keeps it true.
        int snapCount = calculateList.size();
        boolean isSamePage = true;
        MemoryInfo pageMemoryInfo = null;
        if (calculateList != null && snapCount > 0) {
            pageMemoryInfo = calculateList.get(snapCount - 1);
            for (MemoryInfo item : calculateList) {
                if (StringUtil.isNotEmpty(currentPageId)) {
                    if (!currentPageId.equals(item.getPageId())) {
                        isSamePage = false;
                    }
                }
            }
        }
        if (isSamePage && pageMemoryInfo != null && lastMemoryInfo != null) {
            // Compares the newest sample with lastMemoryInfo, the reading from the last page
            // switch, so this measures growth since entering the page. Java again uses a fraction
            // of the max heap; native uses an absolute amount.
            boolean memory_java_usage = (pageMemoryInfo.javaUsedMemory - lastMemoryInfo.javaUsedMemory) >= FormatUtils.formatMemorySize(Runtime.getRuntime().maxMemory()) * mConfig.getDeltaJVMIncOverThreshold();
            boolean memory_native_usage = pageMemoryInfo.nativeUsedMemory - lastMemoryInfo.nativeUsedMemory >= mConfig.getDeltaCIncOverThreshold();
            // Every full window that meets this adds one, so a page that stays high keeps counting
            // on each tick.
            if (memory_java_usage || memory_native_usage) {
                // 当前页面添加大内存记录
                current_page_index_large_memory++;
            }
        }


    }

    //同一页面检测到内存增长过快时计数
    private void addPageExceptionListIfNeed(List<MemoryInfo> calculateList) {
        //检测在同一个页面出现
        boolean isSamePage = true;
        // Same page test as in addPageMemoryUsageExceptionListIfNeed: one mismatching sample is
        // enough to skip the count.
        if (calculateList != null && calculateList.size() > 0) {
            for (MemoryInfo item : calculateList) {
                if (StringUtil.isNotEmpty(currentPageId)) {
                    if (!currentPageId.equals(item.getPageId())) {
                        isSamePage = false;
                    }
                }
            }
        }
        if (isSamePage) {
            // 当前页面添加异常记录
            current_page_index_speed++;
        }

    }

    //注册LowMemory回调
    private void initLowMemoryMonitor() {
        // Only onLowMemory is used; the trim and configuration callbacks do nothing.
        final ComponentCallbacks2 monitor = new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int i) {

            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration configuration) {

            }

            @Override
            public void onLowMemory() {
                low_memory_count++;
            }
        };

        // Registered on the application each time start runs with monitoring enabled.
        FoundationContextHolder.getApplication().registerComponentCallbacks(monitor);
    }


}
