package ctrip.android.http;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;

/**
 * Settings of the HTTP clients, given once by {@link #init}: cookies, debug logging, the base URL policy and the
 * headers added to every request. No service is set up to need the v2 token, to move to SOTP or to QUIC.
 */
public class HttpConfig {

    /** Told the server's time from each SOA response. */
    public interface ServerTimeHandler {
        void handleServerTime(String serverTime);
    }

    /** Which requests go over HTTP/3 and to which host. */
    public interface ICronetRequestInfo {
        boolean goHttp3SOA(String url);

        String getQuicHost();
    }

    public static class HttpConfigOptions {
        private boolean autoSetCookie;
        private boolean debugMode;
        private DefaultCTHTTPUrlPolicy urlPolicy;
        private Map<String, String> customerHeader;

        public HttpConfigOptions setAutoSetCookie(boolean autoSetCookie) {
            this.autoSetCookie = autoSetCookie;
            return this;
        }

        public HttpConfigOptions setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public HttpConfigOptions setUrlPolicy(DefaultCTHTTPUrlPolicy urlPolicy) {
            this.urlPolicy = urlPolicy;
            return this;
        }

        public HttpConfigOptions setCustomerHeader(Map<String, String> customerHeader) {
            this.customerHeader = customerHeader;
            return this;
        }
    }

    private static HttpConfigOptions sOptions = new HttpConfigOptions();
    private static final DefaultCTHTTPUrlPolicy DEFAULT_URL_POLICY = new DefaultCTHTTPUrlPolicy();

    public static void init(HttpConfigOptions options) {
        sOptions = options == null ? new HttpConfigOptions() : options;
        CtripHTTPClientV2.setAutoSetCookie(sOptions.autoSetCookie);
    }

    public static DefaultCTHTTPUrlPolicy getUrlPolicy() {
        return sOptions.urlPolicy != null ? sOptions.urlPolicy : DEFAULT_URL_POLICY;
    }

    public static Map<String, String> getCustomerHttpHeader() {
        return sOptions.customerHeader != null ? sOptions.customerHeader : new HashMap<String, String>();
    }

    /** The disk cache size set for HTTP responses; none is set, so 0 (the default size). */
    public static long getDiskCacheMaxSizeConfig() {
        return 0;
    }

    public static boolean needSOATokenV2(String url) {
        return false;
    }

    public static boolean httpToSotp(String url) {
        return false;
    }

    public static ICronetRequestInfo getICronetRequestInfo() {
        return null;
    }
}
