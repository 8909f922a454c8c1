package ctrip.android.view.h5.util;

/**
 * Process-wide hybrid state shared between the hybrid pages: the URL of the page on screen and the
 * data handed from one page to the next (read once by the next page, then cleared).
 */
public class H5Global {
    public static String h5WebViewCallbackString = "";
    private static String h5CallbackOnReceiveData = "";
    private static String globalVisiableHybridViewURL = "";

    public static void setGlobalVisiableHybridViewURL(String url) {
        globalVisiableHybridViewURL = url;
    }

    public static String getGlobalVisiableHybridViewURL() {
        return globalVisiableHybridViewURL;
    }

    public static String getH5CallbackOnReceiveData() {
        return h5CallbackOnReceiveData;
    }

    public static void setH5CallbackOnReceiveData(String data) {
        h5CallbackOnReceiveData = data;
    }

    public static String getH5WebViewCallbackString() {
        return h5WebViewCallbackString;
    }

    public static void setH5WebViewCallbackString(String callbackString) {
        h5WebViewCallbackString = callbackString;
    }
}
