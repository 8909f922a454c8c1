/*
 * Records per-call network timing as OkHttp invokes its EventListener callbacks, writing
 * epoch-millisecond timestamps and derived durations into the JSONObject handed to the
 * constructor, which the caller keeps sharing. Durations are measured from "requestAPIStart" read
 * from that object. A DNS lookup marks the connection as new, which moves the baseline of
 * firstPackageTime and totalTime from requestStart to dnsStart. When the call ends, fails or is
 * canceled, every key in the object is copied as a string into a monitor map logged as
 * "o_http_performance". Calls that are not canceled also report response and connect costs to
 * NqeManger.
 */
package ctrip.android.httpv2.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.httpv2.nqe.NqeManger;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CTHTTPNetEventListener extends EventListener {
    private static final String tag = "CTHTTPNetEventListener";
    /**
     * Shared with the caller; when null, putJson writes nothing and no monitor log is made, but
     * NQE reporting still happens.
     */
    private JSONObject netJson;

    private long dnsStart;
    private long queueWaitTime; // 请求排队等待时间

    private long connectStart;
    private long connectEnd;
    private long secureConnectStart;
    private long secureConnectEnd;

    private long requestStart;
    private long responseStart;
    private long requestAPIStart;

    private long firstPackageTime;

    /**
     * Only dnsEnd clears this, so a call with no DNS lookup counts as reusing a connection.
     */
    private boolean reusedConn = true; // 是否复用连接

    public CTHTTPNetEventListener(JSONObject json) {
        // Returning here leaves requestAPIStart at 0, so queue waits become raw epoch times.
        if (json == null) return;
        this.netJson = json;
        putJson("reusedConn", "1");
        // optLong gives 0 for a missing key.
        requestAPIStart = json.optLong("requestAPIStart");
        putJson("requestAPIStart", requestAPIStart);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        dnsStart = System.currentTimeMillis();
        putJson("domainLookupStart", dnsStart);
        // For example, requestAPIStart 1000 and a DNS start at 1040 give 40. Once this is nonzero,
        // the header and body callbacks leave it unchanged.
        queueWaitTime = dnsStart - requestAPIStart;
        putJson("queueWaitTime", queueWaitTime);
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        recordEnd("domainLookupEnd", "dnsTime", dnsStart);
        reusedConn = false; // 有DNS，表示没有复用连接
        putJson("reusedConn", "0");
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        connectStart = System.currentTimeMillis();
        putJson("connectStart", connectStart);
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol) {
        connectEnd = System.currentTimeMillis();
        recordEnd("connectEnd", "connectTime", connectStart);
        // 复用连接的requestStart在requestHeadersStart，非复用连接requestStart在connectEnd
        requestStart = System.currentTimeMillis();
        putJson("requestStart", requestStart);
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        connectEnd = System.currentTimeMillis();
        // A failed attempt still closes the connect interval. A retry on another route overwrites
        // connectStart and connectEnd with the later attempt.
        recordEnd("connectEnd", "connectTime", connectStart);
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        secureConnectStart = System.currentTimeMillis();
        putJson("secureConnectionStart", secureConnectStart);
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        secureConnectEnd = System.currentTimeMillis();
        recordEnd("secureConnectionEnd", "sslTime", secureConnectStart);
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        // A zero requestStart means connectEnd never ran, as on a reused connection. The first of
        // the header and body callbacks fixes the value.
        if (requestStart == 0) {
            requestStart = System.currentTimeMillis();
            putJson("requestStart", requestStart);
        }
        if (queueWaitTime == 0) {
            // For example, requestAPIStart 1000 and a requestStart of 1015 give 15.
            queueWaitTime = requestStart - requestAPIStart;
            putJson("queueWaitTime", queueWaitTime);
        }
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        // When a body is sent, requestBodyEnd rewrites requestEnd and requestTime from the same
        // requestStart, so the later end wins.
        recordEnd("requestEnd", "requestTime", requestStart);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        if (requestStart == 0) {
            requestStart = System.currentTimeMillis();
            putJson("requestStart", requestStart);
        }
        if (queueWaitTime == 0) {
            queueWaitTime = requestStart - requestAPIStart;
            putJson("queueWaitTime", queueWaitTime);
        }
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        recordEnd("requestEnd", "requestTime", requestStart);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        // Whichever of the header or body start callbacks fires first sets responseStart.
        if (responseStart == 0) {
            responseStart = System.currentTimeMillis();
            putJson("responseStart", responseStart);
        }
        evaluateFirstPageTime();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        recordEnd("responseEnd", "responseTime", responseStart);
        // Body end recomputes responseEnd and totalTime, so the final values reflect the last
        // callback.
        evaluateTotalTime(System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        if (responseStart == 0) {
            responseStart = System.currentTimeMillis();
            putJson("responseStart", responseStart);
        }
        evaluateFirstPageTime();
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        recordEnd("responseEnd", "responseTime", responseStart);
        evaluateTotalTime(System.currentTimeMillis());
    }

    /**
     * A start of 0 makes the duration equal the absolute current time.
     */
    private void recordEnd(String name, String recordName, long start) {
        long nowTime = System.currentTimeMillis();
        putJson(name, nowTime);
        putJson(recordName, nowTime - start);
    }

    private void putJson(String key, Object value) {
        if (netJson == null || key == null || value == null) {
            return;
        }
        try {
            netJson.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void evaluateFirstPageTime() {
        if (firstPackageTime != 0) {
            return;
        }
        if (reusedConn) {
            // For example, requestStart 1015 and responseStart 1100 give 85; on a new connection,
            // dnsStart 1040 and responseStart 1200 give 160. The first value computed is kept.
            firstPackageTime = responseStart - requestStart;
        } else {
            firstPackageTime = responseStart - dnsStart;
        }
        putJson("firstPackageTime", firstPackageTime);
    }

    private void evaluateTotalTime(long nowTime) {
        putJson("totalTime", reusedConn ? nowTime - requestStart : nowTime - dnsStart);
    }

    public void cacheHit(@NonNull Call call, @NonNull Response response) {
        LogUtil.d(tag, "cacheHit url:" + getCallUrl(call));
    }

    // Not in OkHttp 3.12's EventListener (added in 4.x), so no call reaches it with the served OkHttp.
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        LogUtil.d(tag, "responseFailed url:" + getCallUrl(call));
    }

    @Override
    public void callEnd(@NonNull Call call) {
        logPerformanceData(true, false, call);
        LogUtil.d(tag, "callEnd url:" + getCallUrl(call));
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        logPerformanceData(false, false, call);
        LogUtil.d(tag, "callFailed url:" + getCallUrl(call));
    }

    /**
     * Canceled calls are logged with isCancel "1" and skip NQE reporting.
     */
    public void canceled(@NonNull Call call) {
        logPerformanceData(false, true, call);
        LogUtil.d(tag, "canceled url:" + getCallUrl(call));
    }

    private void logPerformanceData(boolean isSuccess, boolean isCanceled, Call call) {
        try {
            if (netJson != null) {
                Map<String, String> monitorMap = new HashMap<>();
                monitorMap.put("url", getCallUrl(call));
                monitorMap.put("isSuccess", isSuccess ? "1" : "0");
                monitorMap.put("isCancel", isCanceled ? "1" : "0");
                long totalTime = 0L;
                if (netJson.length() > 0) {
                    // totalTime stays 0 when no response end was recorded. Every key, including
                    // caller-supplied ones, becomes a string entry.
                    totalTime = netJson.optLong("totalTime", 0L);
                    Iterator<String> keysItr = netJson.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        monitorMap.put(key, netJson.optString(key));
                    }
                }
                UBTLogPrivateUtil.logMonitor("o_http_performance", totalTime, monitorMap);
            }
            if (!isCanceled) {
                reportNqe(isSuccess);
            }
        } catch(Exception e){
            LogUtil.e(tag, "CtripHttpClientV2 logPerformanceData exception", e);
        }
    }

    private void reportNqe(boolean isSuccess) {
        long rspCost = 0, connectCost = 0;
        if (responseStart > 0 && requestStart > 0) {
            rspCost = responseStart - requestStart;
        }
        if (connectEnd > 0 && connectStart > 0) {
            connectCost = connectEnd - connectStart;
            // The TLS time is subtracted, so connectCost covers only the plain connect. For
            // example, a connect from 1040 to 1100 with TLS from 1060 to 1090 gives 30. A reused
            // connection reports 0.
            if (secureConnectEnd > 0 && secureConnectStart > 0) {
                connectCost -= secureConnectEnd - secureConnectStart;
            }
        }
        NqeManger.getInstance().reportHTTP(isSuccess, rspCost, connectCost);
    }

    private String getCallUrl(Call call) {
        // Returns "" when no URL is available, so monitor and log entries never hold null.
        if (call != null && call.request() != null && call.request().url() != null) {
            return call.request().url().toString();
        }
        return "";
    }
}
