package com.ctrip.apm.uiwatch;

import java.util.Map;

/**
 * The watch of one page: when it started, resumed and was first shown, and what is known about
 * it. An empty error type means the page was shown.
 */
public class WatchEntry {

    /** Sends the render log of the entry; custom=true for a render reported by the page itself. */
    public interface LogRenderSender {
        void doLog(boolean custom);
    }

    private String className;
    private String pageName;
    private String pageID;
    private String productName;
    private String url;
    private String pageType = "Native";
    private String errorType = "";
    private String targetPageRef;
    private long startTime;
    private long resumedTime;
    private long finishTime;
    private int checkTimes;
    private float edgeIgnoreTop = -1;
    private float edgeIgnoreBottom = -1;
    private boolean customWatch;
    private Map<String, String> extParams;
    private LogRenderSender logRenderSender;
    /** Script pages: the load step reached, the kind of business bundle, and first contentful paint (ms). */
    private String crnLoadStep;
    private String crnLoadBusinessType;
    private double crnFCPTime;

    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getPageName() { return pageName; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public String getPageId() { return pageID; }
    public void setPageId(String pageID) { this.pageID = pageID; }
    public String getProductName() { return productName; }
    public void setProductName(String productName) { this.productName = productName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPageType() { return pageType; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public String getErrorType() { return errorType; }
    public void setErrorType(String errorType) { this.errorType = errorType; }
    public String getTargetPageRef() { return targetPageRef; }
    public void setTargetPageRef(String targetPageRef) { this.targetPageRef = targetPageRef; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getResumedTime() { return resumedTime; }
    public void setResumedTime(long resumedTime) { this.resumedTime = resumedTime; }
    public long getFinishTime() { return finishTime; }
    public void setFinishTime(long finishTime) { this.finishTime = finishTime; }
    public int getCheckTimes() { return checkTimes; }
    public void setCheckTimes(int checkTimes) { this.checkTimes = checkTimes; }
    public float getEdgeIgnoreTop() { return edgeIgnoreTop; }
    public void setEdgeIgnoreTop(float edgeIgnoreTop) { this.edgeIgnoreTop = edgeIgnoreTop; }
    public float getEdgeIgnoreBottom() { return edgeIgnoreBottom; }
    public void setEdgeIgnoreBottom(float edgeIgnoreBottom) { this.edgeIgnoreBottom = edgeIgnoreBottom; }
    /** True when the page reports its own render (customWatchEnd) instead of the automatic check. */
    public boolean isCustomWatch() { return customWatch; }
    public void setCustomWatch(boolean customWatch) { this.customWatch = customWatch; }
    public Map<String, String> getExtParams() { return extParams; }
    public void setExtParams(Map<String, String> extParams) { this.extParams = extParams; }
    public LogRenderSender getLogRenderSender() { return logRenderSender; }
    public void setLogRenderSender(LogRenderSender logRenderSender) { this.logRenderSender = logRenderSender; }

    public String getCrnLoadStep() { return crnLoadStep; }
    public void setCrnLoadStep(String crnLoadStep) { this.crnLoadStep = crnLoadStep; }
    public String getCRNLoadBusinessType() { return crnLoadBusinessType; }
    public void setCRNLoadBusinessType(String type) { this.crnLoadBusinessType = type; }
    public double getCrnFCPTime() { return crnFCPTime; }
    public void setCrnFCPTime(double crnFCPTime) { this.crnFCPTime = crnFCPTime; }

    /** Java heap in use now, in bytes. */
    public long getCurrentUsedMemForJavaHeap() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /** Native heap in use now, in bytes. */
    public long getCurrentUsedMemForNativeHeap() {
        return android.os.Debug.getNativeHeapAllocatedSize();
    }
}
