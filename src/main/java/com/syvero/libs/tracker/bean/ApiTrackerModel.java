package com.syvero.libs.tracker.bean;

import java.io.Serializable;

/**
 * One API call: URL, method, trace id, sizes, duration and byte rate, HTTP code (-1/-2 for
 * failures) and error, and the phase times of the connection.
 */
public class ApiTrackerModel implements Serializable {
    public String url;
    public String method;
    public String traceId;
    public long size;
    public long zipSize;
    public long duration;
    public long byteRate;
    public int httpCode;
    public String errorMsg;
    public NetTime detail;

    /** Phase times of one call, in epoch milliseconds. */
    public static class NetTime implements Serializable {
        public long dnsStart;
        public long dnsEnd;
        public long connectStart;
        public long connectEnd;
        public long tlsStart;
        public long tlsEnd;
        public long requestStart;
        public long requestEnd;
        public long responseStart;
        public long responseEnd;
        public long callEnd;
    }
}
