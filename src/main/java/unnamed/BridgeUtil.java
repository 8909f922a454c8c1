package unnamed;

/**
 * The URLs of the JS bridge: the page signals queued messages with "yy://" and returns the
 * result of a native "javascript:" call as "yy://return/{function}/{data}".
 */
public class BridgeUtil {
    public static final String SCHEME = "yy://";
    public static final String RETURN_DATA = SCHEME + "return/";
    private static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    /** The function a return URL answers: "yy://return/_fetchQueue/[...]" gives "_fetchQueue". */
    public static String getCallbackId(String url) {
        String rest = url.replace(RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(0, slash) : rest;
    }

    /** The data of a return URL, empty when it carries none. */
    public static String getResponseData(String url) {
        String rest = url.replace(RETURN_DATA, "");
        int slash = rest.indexOf('/');
        return slash >= 0 ? rest.substring(slash + 1) : "";
    }

    /** The function a bridge call runs: "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace(JS_PREFIX, "").replaceAll("\\(.*\\);?", "");
    }
}
