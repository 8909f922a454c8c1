/*
 * Builds WebP variants of image URLs and holds host constants shared with the host list.
 * getWebpUrl asks isWebpUrl whether the host passes ImageLoaderUrlTransSupportUtil and the
 * extension is png, jpeg or jpg. If so, it inserts "_.webp" before the query string; otherwise the
 * URL comes back unchanged. getHostIpConnection sets a Host header on a connection it is given.
 */
package ctrip.business.imageloader.util;

import android.os.Build;
import android.text.TextUtils;

import ctrip.foundation.util.StringUtil;

import java.net.HttpURLConnection;
import java.net.URL;

public class WebpSupportUtils {


    public static final String DIMG04_IP_HOST = "dimg04.imagehost.example";
    public static final String IMAGES4_IP_HOST = "images4.imagehost.example";
    public static final String YOUIMG1_IP_HOST = "youimg1.imagehost.example";

    public static final String WEBP_URL_KEY1 = "images4.imagehost.example";
    public static final String WEBP_URL_KEY2_HEAD = "dimg";
    public static final String WEBP_URL_KEY2_TAIL = ".imagehost.example";

    public static final String WEBP_URL_KEY3 = "youimg1.imagehost.example";
    public static final String WEBP_OVERSEA_URL_KEY1 = "ak-d.cdnhost.example";
    public static final String WEBP_OVERSEA_AWS_URL_KEY3 = "aw-d.cdnhost.example";
    public static final String WEBP_OVERSEA_URL_KEY2 = "youimg1.cdnhost.example";

    public static final String WEBP_URL_KEY4 ="pages.imagehost.example";
    public static final String WEBP_URL_KEY5 ="pages.mainsite.example";

    // WEBP 后缀为 _.webp
    public static final String WEBP_URL_SUFFIX = "_.webp";
    public static final String WEBP_URL_KEY6 ="pic.imagehost.example";
    public static final String NEW_URL_SUPPORT = "?proc=aicp";
    public static final String WEBP_SUPPORT_POSTFIX_PNG = "PNG";
    public static final String WEBP_SUPPORT_POSTFIX_JPEG = "JPEG";
    public static final String WEBP_SUPPORT_POSTFIX_JPG = "JPG";

    public static String getWebpUrl(String targetUrl) {
        String webpUrl = targetUrl;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) { // webp 全面支持 4.2 以上
            if (isWebpUrl(targetUrl)) {
                String params = "";
                if (!StringUtil.isEmpty(targetUrl) && targetUrl.contains("?")) {
                    String[] parms = targetUrl.split("\\?");
                    if (parms.length >= 2) {
                        webpUrl = parms[0];
                        params = parms[1];
                    }
                } else {
                    webpUrl = targetUrl;
                }

                webpUrl = webpUrl + WEBP_URL_SUFFIX;

                if (params.length() > 0) {
                    webpUrl =  webpUrl + "?" + params;
                }
            }
        }

        return webpUrl;
    }

    /**
     * Sets the Host header to the URL's own host and returns the same connection object. An empty
     * host leaves the connection as it is.
     */
    public static HttpURLConnection getHostIpConnection(HttpURLConnection urlConnection, URL url) {
        String host = url.getHost();
        if (TextUtils.isEmpty(host)) {
            return urlConnection;
        }
        urlConnection.setRequestProperty("Host", host);
        return urlConnection;
    }

    public static boolean isWebpUrl(String url) {
        boolean result = false;
        try {
            // The host check runs first and returns false for null or empty URLs, so the split
            // below never receives null.
            if (ImageLoaderUrlTransSupportUtil.isUrlHostSupportTrans(url)) {
                // The extension is the text after the last "." of the whole URL. For example,
                // ".../b.PNG" gives "PNG", and ".../b.jpg?w=1" gives "jpg?w=1", which is trimmed
                // below to "jpg".
                String[] pathsArray = url.split("\\.");
                String suffix = null;
                if (pathsArray != null && pathsArray.length >= 1) {
                    suffix = pathsArray[pathsArray.length - 1];
                } else {
                    return false;
                }

                if (suffix.contains("?")) {
                    String[] parms = suffix.split("\\?");
                    if (parms.length >= 2) {
                        suffix = parms[0];
                    }
                }

                // The comparison ignores case, so "Jpg" and "JPG" both qualify. Other extensions,
                // such as gif, keep their original URL.
                if (suffix != null && (suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_PNG)
                        || suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPEG)
                        || suffix.equalsIgnoreCase(WEBP_SUPPORT_POSTFIX_JPG))) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
