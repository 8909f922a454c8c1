/*
 * Mirrors app network traffic to the Flipper desktop and lets the desktop drive network proxying.
 * The report methods turn RequestInfo and ResponseInfo into FlipperObjects holding Base64 bodies,
 * key/value header arrays, body sizes and an environment label, then pass them to the inherited
 * send. A response may first go through the first matching ResponseFormatter, which decides when
 * the response is sent. runBusiness registers two receivers: one replaces the proxy rule list and
 * pushes it to NetworkProxyManager, and the other turns a desktop-built response into a
 * ProxyResponse for proxyCallback, keyed by requestId.
 */
package ctrip.android.triptools.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.flipper.core.ErrorReportingRunnable;
import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;
import com.facebook.flipper.core.FlipperReceiver;
import com.facebook.flipper.core.FlipperResponder;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.httpv2.triptools.NetworkProxyManager;
import ctrip.android.triptools.business.ITripToolsBufferingFlipperPlugin;
import ctrip.flipper.bean.NetworkProxyRule;
import ctrip.flipper.bean.ProxyResponse;
import ctrip.flipper.format.CTNetworkReporter;
import ctrip.flipper.format.ResponseFormatter;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CTNetworkFlipperPlugin extends ITripToolsBufferingFlipperPlugin implements CTNetworkReporter {
    private static final String TAG = "CTNetworkFlipperPlugin";

    public static final String ID = "CTNetworkFlipperPlugin";

    private static final int MAX_BODY_SIZE_IN_BYTES = 1048576;

    /**
     * The list order matters because reportResponse uses only the first formatter whose
     * shouldFormat returns true; while this is null, responses are sent unformatted.
     */
    private List<ResponseFormatter> mFormatters;

    /**
     * volatile makes the double-checked locking in getInstance safe: another thread cannot see a
     * reference to a partly constructed plugin.
     */
    private static volatile CTNetworkFlipperPlugin instance;

    /**
     * The fast path reads the field without locking; only the first callers contend for the lock,
     * and the second null check stops a second instance from being created.
     */
    public static CTNetworkFlipperPlugin getInstance() {
        if (instance == null) {
            synchronized (CTNetworkFlipperPlugin.class) {
                if (instance == null) {
                    instance = new CTNetworkFlipperPlugin();
                }
            }
        }
        return instance;
    }
    private CTNetworkFlipperPlugin() {
    }

    /**
     * Stores the given list reference as is, so later changes to that list change which formatters
     * reportResponse tries.
     */
    public void setNetworkResponseFormatters(List<ResponseFormatter> formatters) {
        mFormatters = formatters;
    }

    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_SYNC_NETWORK_PROXY_RULES = "desktopSendSyncNetworkProxyRules";
    private static final String PLUGIN_METHOD_NAME_DESKTOP_SEND_RESPONSE_RESULT = "desktopSendResponseResult";
    /**
     * Null until the desktop first syncs rules; each sync replaces the whole list rather than
     * merging into it.
     */
    private List<NetworkProxyRule> networkProxyRuleList;

    public List<NetworkProxyRule> getNetworkProxyRuleList() {
        return networkProxyRuleList;
    }

    @Override
    public void runBusiness(FlipperConnection connection) {
        super.runBusiness(connection);

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_SYNC_NETWORK_PROXY_RULES, new FlipperReceiver() {
                @Override
                public void onReceive(FlipperObject params, FlipperResponder responder) throws Exception {
                    if (params != null) {
                        // A missing urlRules array is answered with an error and keeps the
                        // previous rules in place.
                        FlipperArray urlRules = params.getArray("urlRules");
                        if (urlRules == null) {
                            FlipperResponderKt.commonError(responder, "Params urlRules cant be Empty");
                            return;
                        }
                        // The same parsed list is stored here, returned by getNetworkProxyRuleList
                        // and handed to NetworkProxyManager, so all three refer to the one rule
                        // set.
                        networkProxyRuleList = JSON.parseArray(urlRules.toJsonString(), NetworkProxyRule.class);
                        NetworkProxyManager.getInstance().setNetworkProxyRules(networkProxyRuleList);
                        FlipperResponderKt.commonSuccess(responder);
                    } else {
                        FlipperResponderKt.commonError(responder, "Params cant be Empty");
                    }
                }
            });
        }

        if (connection != null) {
            connection.receive(PLUGIN_METHOD_NAME_DESKTOP_SEND_RESPONSE_RESULT, new FlipperReceiver() {

                /**
                 * params:
                 * requestId: String
                 * status: String
                 * result:
                 * {
                 * "url": url,
                 * "method": method,
                 * "body": data,
                 * "statusCode": statusCode,
                 * "headers": {}
                 * }
                 **/
                @Override
                public void onReceive(FlipperObject params, FlipperResponder responder) throws Exception {
                    // Any exception in this handler, such as a "result" string that is not a JSON
                    // object, is only printed, and the desktop then receives no reply at all.
                    try {
                        if (params != null) {
                            // Missing fields in the result do not fail: optString gives "" for
                            // url, method and body, and optInt gives 0 for statusCode.
                            JSONObject result = new JSONObject(params.getString("result"));

                            ProxyResponse proxyResponse = new ProxyResponse();
                            proxyResponse.setUrl(result.optString("url"));
                            proxyResponse.setMethod(result.optString("method"));
                            proxyResponse.setBody(result.optString("body"));
                            proxyResponse.setStatusCode(result.optInt("statusCode"));
                            // Headers are set only when "headers" is a JSON object; otherwise the
                            // ProxyResponse keeps whatever default headers it has.
                            JSONObject fp = result.optJSONObject("headers");
                            if (fp != null) {
                                proxyResponse.setHeaders(JSON.parseObject(fp.toString(), new TypeReference<Map<String, String>>() {
                                }));
                            }
                            String requestId = params.getString("requestId");
                            String status = params.getString("status");

                            // This check runs after "result" has been parsed, so a malformed
                            // result throws above and never reaches this error reply.
                            if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(status)) {
                                FlipperResponderKt.commonError(responder, "requestId、status、result cant be Empty");
                                return;
                            }
                            // requestId ties this desktop answer to the intercepted request
                            // waiting in NetworkProxyManager; status is passed through unchanged.
                            NetworkProxyManager.getInstance().proxyCallback(requestId, status, proxyResponse);
                            FlipperResponderKt.commonSuccess(responder);
                        } else {
                            FlipperResponderKt.commonError(responder, "Params cant be Empty");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void reportRequest(final RequestInfo requestInfo) {
        // The event is built and sent on the caller's thread. A failure while encoding or sending
        // is handled by ErrorReportingRunnable instead of reaching the network code that reports.
        new ErrorReportingRunnable(getConnection()) {
            @Override
            protected void runOrThrow() throws Exception {
                FlipperObject args = new FlipperObject.Builder()
                        .put("id", requestInfo.requestId)
                        .put("type", requestInfo.type)
                        .put("serverCode", requestInfo.serverCode)
                        .put("timestamp", requestInfo.timeStamp)
                        .put("method", requestInfo.method)
                        .put("url", requestInfo.uri)
                        .put("headers",toFlipperObject(requestInfo.headers))
                        .put("requestSize",getBodySize(requestInfo.body))
                        .put("body", toBase64(requestInfo.body))
                        .put("env", getEnvStr())
                        .build();
                send("appSendNewRequest", args);
            }
        }.run();
    }

    @Override
    public void reportRequestImmediately(final RequestInfo requestInfo) {
        new ErrorReportingRunnable(getConnection()) {
            @Override
            protected void runOrThrow() throws Exception {
                FlipperObject args = new FlipperObject.Builder()
                        .put("id", requestInfo.requestId)
                        .put("type", requestInfo.type)
                        .put("serverCode", requestInfo.serverCode)
                        .put("timestamp", requestInfo.timeStamp)
                        .put("method", requestInfo.method)
                        .put("url", requestInfo.uri)
                        .put("headers",toFlipperObject(requestInfo.headers))
                        .put("requestSize",getBodySize(requestInfo.body))
                        .put("body", toBase64(requestInfo.body))
                        .put("env", getEnvStr())
                        .build();
                // The payload matches reportRequest field for field; only the method name differs,
                // so the desktop can tell the two kinds of report apart.
                send("immediately_appSendNewRequest", args);
            }
        }.run();


    }

    @Override
    public void reportResponse(final ResponseInfo responseInfo) {
        // The job is built here but not run yet; it runs either from a formatter's completion
        // callback or directly at the end of this method.
        final Runnable job = new ErrorReportingRunnable(getConnection()) {
            @Override
            protected void runOrThrow() throws Exception {
                // The body is stripped before encoding, so a video or zip response is sent with a
                // null body and a responseSize of 0.
                if (shouldStripResponseBody(responseInfo)) {
                    responseInfo.body = null;
                }

                FlipperObject args = new FlipperObject.Builder()
                        .put("id", responseInfo.requestId)
                        .put("type", responseInfo.type)
                        .put("serverCode", responseInfo.serverCode)
                        .put("timestamp", responseInfo.timeStamp)
                        .put("statusCode", responseInfo.statusCode)
                        .put("headers", toFlipperObject(responseInfo.headers))
                        .put("isMock", responseInfo.isMock)
                        .put("body", toBase64(responseInfo.body))
                        .put("responseSize", getBodySize(responseInfo.body))
                        .put("extInfo", responseInfo.extInfo)
                        .put("gatewayTime", responseInfo.gatewayTime)
                        .put("env", getEnvStr())
                        .build();
                send("appSendNewResponse", args);
            }
        };

        // The first formatter that matches takes over. Because of the return, the response is sent
        // only when its callback fires: never if it is never called, and once per call otherwise.
        // The formatted string replaces the body as bytes in the platform default charset.
        if (mFormatters != null) {
            for (ResponseFormatter formatter : mFormatters) {
                if (formatter.shouldFormat(responseInfo)) {
                    formatter.format(responseInfo, new ResponseFormatter.FormatCompletionCallback() {
                        @Override
                        public void onCompletion(String result) {
                            responseInfo.body = result.getBytes();
                            job.run();
                        }
                    });
                    //break if meet criterias of the first one
                    return;
                }
            }
        }
        //run at last
        job.run();
    }

    /**
     * Base64.DEFAULT output breaks lines every 76 characters and ends with a newline; a null body
     * stays null rather than becoming an empty string.
     */
    private String toBase64(byte[] bytes) {
        if (bytes == null) {
            return null;
        } else {
            return new String(Base64.encode(bytes, Base64.DEFAULT));
        }
    }

    /**
     * A null body and an empty body both report a size of 0.
     */
    private long getBodySize(byte[] body) {
        if (body == null) {
            return 0;
        }
        return body.length;
    }

    /**
     * An empty or null header list yields null, not an empty array. Each header becomes one {key,
     * value} object in list order, and repeated names are kept as separate entries.
     */
    private FlipperArray toFlipperObject(List<Header> headers) {
        if (headers == null || headers.isEmpty()) {
            return (FlipperArray) null;
        }
            FlipperArray.Builder headersArr = new FlipperArray.Builder();
            for (Header header : headers) {
                headersArr.put(new FlipperObject.Builder()
                        .put("key", header.name)
                        .put("value",header.value)
                );
            }
        return headersArr.build();
    }

    private static boolean shouldStripResponseBody(ResponseInfo responseInfo) {
        // Matching is by substring, so any "video/..." type, or a value such as "application/zip;
        // charset=x", strips the body; without a content-type header the body is kept.
        Header header = responseInfo.getFirstHeader("content-type");
        if (header == null) {
            return false;
        } else {
            return header.value.contains("video/")
                  || header.value.contains("application/zip");

        }
    }

    /**
     * FAT is checked before UAT, and any other environment, or an exception thrown by Env, yields
     * "PROD".
     */
    private String getEnvStr(){
        String envStr = "PROD";
        try {
            envStr = Env.isFAT()?"FAT":(Env.isUAT()?"UAT":"PROD");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return envStr;
    }

    /**
     * Returns the same "CTNetworkFlipperPlugin" string that TAG also holds.
     */
    @Override
    public String getId() {
        return ID;
    }

}
