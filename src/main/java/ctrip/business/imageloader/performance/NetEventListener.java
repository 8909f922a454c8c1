/*
 * Records per-call HTTP phase timings from OkHttp event callbacks into a shared JSON object, then
 * reports a summary when the call ends. Each callback stamps the wall-clock time into a field and
 * writes start/end keys and derived durations through putJson. The JSON ends up with DNS, connect,
 * TLS, request and response timestamps plus firstPackageTime, totalTime and queueWaitTime. A DNS
 * lookup marks the connection as fresh, so first-packet and total time are then measured from DNS
 * start instead of request start. callEnd and callFailed pass the response and connect spans to
 * NqeManger.
 */
package ctrip.business.imageloader.performance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ctrip.android.httpv2.nqe.NqeManger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class NetEventListener extends EventListener {

    /**
     * Caller-owned JSON that receives every timing key; if it is null, every write becomes a no-op
     * because putJson checks it.
     */
    private final JSONObject netJson;
    /**
     * Baseline read from the JSON's "displayStart" key; optLong gives 0 when the key is absent, in
     * which case queueWaitTime equals the raw timestamp.
     */
    private long displayStart;
    /**
     * Starts true and turns false only in dnsEnd, so a call that resolves no name keeps measuring
     * from requestStart.
     */
    private boolean reusedConn = true;
    private long dnsStart;           //dns解析开始
    private long connectStart;       //Socket连接开始时间
    private long secureConnectStart; //SSL连接开始
    private long secureConnectEnd;   //SSL连接结束
    private long connectEnd;         //Socket连接成功
    private long requestStart;       //请求开始时间
    private long responseStart;      //响应开始时间
    /**
     * Zero means not yet computed; evaluateFirstPageTime writes it only once.
     */
    private long firstPackageTime;
    /**
     * Zero means not yet recorded; the request callbacks fill it only when dnsStart did not.
     */
    private long queueWaitTime;

    public NetEventListener(JSONObject netJson) {
        super();
        this.netJson = netJson;
        // Default "1"; dnsEnd overwrites it with "0" when a lookup happens.
        putJson("reusedConn", "1");
        displayStart = netJson.optLong("displayStart");
        putJson("displayStart", displayStart);
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        dnsStart = System.currentTimeMillis();
        putJson("domainLookupStart", dnsStart);
        // Time between displayStart and the DNS lookup, e.g. displayStart 1000 and dnsStart 1250
        // gives 250.
        queueWaitTime = dnsStart - displayStart;
        putJson("queueWaitTime", queueWaitTime);
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        recordEnd("domainLookupEnd", "dnsTime", dnsStart);
        // A lookup means a new connection, so later first-packet and total times start from
        // dnsStart.
        reusedConn = false;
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
        // The request is taken to start right after connect; the requestStart == 0 guards in the
        // request callbacks then keep this value.
        requestStart = System.currentTimeMillis();
        putJson("requestStart", requestStart);
    }

    @Override
    public void connectFailed(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, @Nullable Protocol protocol, @NonNull IOException ioe) {
        // connectEnd is set on failure too, so reportNqe can still compute a connect span.
        connectEnd = System.currentTimeMillis();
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
        // Set here only when connectEnd did not already set it, which is the case on a pooled
        // connection.
        if (requestStart == 0) {
            requestStart = System.currentTimeMillis();
            putJson("requestStart", requestStart);
        }
        // Fallback for calls with no DNS step, e.g. displayStart 1000 and requestStart 1400 give
        // 400.
        if (queueWaitTime == 0) {
            queueWaitTime = requestStart - displayStart;
            putJson("queueWaitTime", queueWaitTime);
        }
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        // requestEnd is also written by requestBodyEnd; the later write wins, so with a body
        // requestTime covers headers and body.
        recordEnd("requestEnd", "requestTime", requestStart);
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        // Same guards as requestHeadersStart; when headers already set these values nothing
        // changes.
        if (requestStart == 0) {
            requestStart = System.currentTimeMillis();
            putJson("requestStart", requestStart);
        }
        if (queueWaitTime == 0) {
            queueWaitTime = requestStart - displayStart;
            putJson("queueWaitTime", queueWaitTime);
        }
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        recordEnd("requestEnd", "requestTime", requestStart);
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        // The guard keeps the earlier of headers start and body start, so responseStart marks the
        // first response byte.
        if (responseStart == 0) {
            responseStart = System.currentTimeMillis();
            putJson("responseStart", responseStart);
        }
        evaluateFirstPageTime();
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        // totalTime is computed here and again at body end; the last write wins.
        recordEnd("responseEnd", "responseTime", responseStart);
        evaluateTotalTime(System.currentTimeMillis());
        putJson("protocol", "" + response.protocol());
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

    @Override
    public void callEnd(@NonNull Call call) {
        // The success flag is true only on callEnd; callFailed reports false.
        reportNqe(true);
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        reportNqe(false);
    }

    private void reportNqe(boolean state) {
        //网络访问时长
        long responseTime = 0;
        // Each span stays 0 when its phase never happened. For example, requestStart 2000 and
        // responseStart 2300 give 300, and a call that fails before any response reports 0.
        if (responseStart > 0 && requestStart > 0) {
            responseTime = responseStart - requestStart;
        }
        //网络连接时长
        long connectTime = 0;
        if (connectEnd > 0 && connectStart > 0) {
            // TLS time is taken out of the connect span. Example: connect 100..400 with TLS
            // 150..350 gives 300 - 200 = 100. A TLS phase that never ended is not taken out.
            connectTime = connectEnd - connectStart;
            // A TLS phase without an end timestamp is not subtracted.
            if (secureConnectEnd > 0 && secureConnectStart > 0) {
                connectTime -= secureConnectEnd - secureConnectStart;
            }
        }
        NqeManger.getInstance().reportHTTP(state, responseTime, connectTime);
    }

    /**
     * Writes the end timestamp under key and end - start under key2; a start of 0 makes the
     * duration equal the raw timestamp.
     */
    private void recordEnd(String key, String key2, long start) {
        long end = System.currentTimeMillis();
        putJson(key, end);
        putJson(key2, end - start);
    }

    private void putJson(String key, Object value) {
        if (netJson != null && key != null && value != null) {
            // Exceptions from put are printed and dropped, so a timing write never interrupts the
            // call.
            try {
                netJson.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //首包时间
    private void evaluateFirstPageTime() {
        // Computed once, on the first of responseHeadersStart or responseBodyStart. With
        // requestStart 2000 and responseStart 2300 a reused connection gives 300; a fresh one with
        // dnsStart 1800 gives 500.
        if (firstPackageTime == 0) {
            if (reusedConn) {
                firstPackageTime = responseStart - requestStart;
            } else {
                firstPackageTime = responseStart - dnsStart;
            }
            putJson("firstPackageTime", firstPackageTime);
        }
    }

    private void evaluateTotalTime(long responseEnd) {
        long totalTime;
        // Uses the same base as first-packet time, e.g. a fresh connection with dnsStart 1800 and
        // end 2600 gives 800.
        if (reusedConn) {
            totalTime = responseEnd - requestStart;
        } else {
            totalTime = responseEnd - dnsStart;
        }
        putJson("totalTime", totalTime);
    }


}
