/*
 * Parses and rewrites URLs for the app's pages and logs. addFromFlagForURL is the main path: it
 * trims the URL, skips hosts found by isInShortUrlConfig or URLs matched by
 * ignoreAppendFlagConfig, adds from_native_page=1 either directly for file: URLs or through
 * innerAppendUrlFlag, and stamps the current seconds onto a cache-disabling key. The two skip
 * lists are static and filled lazily from mobile config on first use, and setIsOtherApp switches
 * innerAppendUrlFlag to plain string appending. getValueMap and getQueryMap turn a query into a
 * key/value map in two different ways, and the remaining methods trim or test URL strings.
 */
package ctrip.foundation.util;

import android.net.Uri;
import android.text.TextUtils;

import ctrip.foundation.FoundationLibConfig;

import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CtripURLUtil {
    /**
     * Exact host names, compared ignoring case, for which no flag is added; seeded with built-in
     * hosts on first use.
     */
    private static Set<String> shortUrlList = new HashSet<>();
    private static final String kAppendingURLEncodeFlag = "from_native_page%3D1";
    private static final String kAppendingURLFlag = "from_native_page=1";
    private static final String kDisableWebviewCacheKey = "disable_webview_cache_key=1";
    public static final String CRN_MODULE_NAME_KEY = "crnmodulename";
    public static final String CRN_TYPE_URL_KEY = "crntype=1";
    /**
     * Substrings that exempt a whole URL from the flag; if a caller fills this beforehand, the
     * mobile config is never read.
     */
    public static Vector<String> ignoreUrlList = new Vector<>();
    private static boolean appendUrlFlagInOtherApp = false;

    public static void setIsOtherApp(boolean appendFlag) {
        appendUrlFlagInOtherApp = appendFlag;
    }

    /**
     * Joins the encoded query and fragment with "#", then walks the string splitting keys at code
     * 61 and pairs at code 38. When the joined string contains "#", values are taken as raw
     * undecoded substrings: "a=1&b=2#c" gives a→"1" and b→"2#c". Otherwise each value comes from
     * Uri.getQueryParameter. Keys are decoded in both cases, and a repeated key keeps its last
     * value.
     */
    public static HashMap<String, String> getValueMap(Uri uri) {
        String value;
        HashMap<String, String> hashMap = new HashMap<>();
        if (uri != null) {
            String encodedQuery = uri.getEncodedQuery();
            String encodedFragment = uri.getEncodedFragment();
            if (StringUtil.emptyOrNull(encodedQuery) || encodedQuery.equals("null")) {
                encodedQuery = "";
            }
            if (StringUtil.emptyOrNull(encodedFragment) || encodedFragment.equals("null")) {
                encodedFragment = "";
            }
            if (!StringUtil.emptyOrNull(encodedFragment)) {
                encodedQuery = encodedQuery + "#" + encodedFragment;
            }
            if (!StringUtil.emptyOrNull(encodedQuery)) {
                LinkedHashSet linkedHashSet = new LinkedHashSet();
                int start = 0;
                while (true) {
                    int indexOf = encodedQuery.indexOf(38, start);
                    int valueEnd = -1;
                    if (indexOf == -1) {
                        indexOf = encodedQuery.length();
                    }
                    int equalsIndex = encodedQuery.indexOf(61, start);
                    // A key with no code 61 before the next separator ends at that separator, so
                    // "x&y=1" yields key "x" with an empty value in the "#" branch.
                    if (equalsIndex > indexOf || equalsIndex == -1) {
                        equalsIndex = indexOf;
                    }
                    String key = encodedQuery.substring(start, equalsIndex);
                    linkedHashSet.add(Uri.decode(key));
                    if (encodedQuery.contains("#")) {
                        int nextAmpIndex = encodedQuery.indexOf(38, equalsIndex);
                        if (nextAmpIndex != -1) {
                            valueEnd = nextAmpIndex;
                        }
                        if (valueEnd == -1) {
                            valueEnd = encodedQuery.length();
                        }
                        int valueStart = equalsIndex + 1;
                        if (valueStart > valueEnd) {
                            value = "";
                        } else {
                            value = encodedQuery.substring(valueStart, valueEnd);
                        }
                        hashMap.put(Uri.decode(key), value);
                        // Continues the scan after the value's own end, so a "#" inside the value
                        // is not read as a new key.
                        indexOf = valueEnd;
                    } else {
                        hashMap.put(Uri.decode(key), uri.getQueryParameter(key));
                    }
                    start = indexOf + 1;
                    // A trailing separator, as in "a=1&", ends the loop without adding an empty
                    // key.
                    if (start >= encodedQuery.length()) {
                        break;
                    }
                }
            }
        }
        return hashMap;
    }

    public static boolean isOnlineHTTPURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }
        return url.toLowerCase().startsWith("http");
    }

    /**
     * Splits everything after the first "?" on "&", so a fragment stays inside the last value;
     * "p?a=1#f" gives a→"1#f". A pair without "=" after its first character gets a null key, so
     * "p?a=1&b" also holds null→null. A bad escape makes URLDecoder throw, and the method then
     * returns only the pairs read before it.
     */
    public static Map<String, String> getQueryMap(String url) {
        HashMap hashMap = new HashMap();
        if (url != null) {
            try {
                if (url.contains("?") && url.length() > 1) {
                    for (String pair : url.substring(url.indexOf("?") + 1, url.length()).split("&")) {
                        if (!TextUtils.isEmpty(pair)) {
                            int indexOf = pair.indexOf("=");
                            String[] keyValue = new String[2];
                            if (indexOf > 0 && indexOf < pair.length()) {
                                keyValue[0] = pair.substring(0, indexOf);
                            }
                            int valueIndex = indexOf + 1;
                            if (valueIndex > 0 && valueIndex < pair.length()) {
                                keyValue[1] = pair.substring(valueIndex, pair.length());
                            }
                            hashMap.put(keyValue[0], keyValue[1] != null ? URLDecoder.decode(keyValue[1]) : null);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.e("error when parse querymap", e);
            }
        }
        return hashMap;
    }

    private static String appendUrlFlagInOtherApp(String url) {
        if (url.contains("?")) {
            return url + "&" + kAppendingURLFlag;
        }
        return url + "?" + kAppendingURLFlag;
    }

    private static String innerAppendUrlFlag(String url) {
        // Only URLs that start with "http" and that StringUtil.isCtripURL accepts are changed; all
        // others come back as they are.
        if (!((!url.startsWith("http") || !StringUtil.isCtripURL(url)) ? false : true)) {
            return url;
        }
        if (appendUrlFlagInOtherApp) {
            return appendUrlFlagInOtherApp(url);
        }
        if (url.contains("?")) {
            try {
                URI uri = new URI(url);
                String query = uri.getQuery();
                if (TextUtils.isEmpty(query)) {
                    query = kAppendingURLFlag;
                } else {
                    query = query + "&" + kAppendingURLFlag;
                }
                // The multi-argument URI constructor quotes illegal characters again after
                // getQuery decoded them; if building either URI throws, the original URL is
                // returned without the flag.
                return new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), query, uri.getFragment()).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            url = url + "?" + kAppendingURLFlag;
        }
        return url;
    }

    public static String addFromFlagForURL(String url) {
        if (StringUtil.emptyOrNull(url)) {
            return "";
        }
        String trim = url.trim();
        boolean skipFlag = false;
        // If the URL does not parse as a URI, neither skip list is consulted and the flag is still
        // added.
        try {
            URI uri = new URI(trim);
            String host = uri.getHost();
            if (!StringUtil.emptyOrNull(host)) {
                skipFlag = isInShortUrlConfig(host);
            }
            if (ignoreAppendFlagConfig(trim)) {
                skipFlag = true;
            }
        } catch (Exception ignored) {
        }
        if (!skipFlag) {
            // Both the plain and the percent-encoded form of the flag count as already present, so
            // the flag is never added twice.
            if (!trim.contains("from_native_page=1") && !trim.contains("from_native_page%3D1")) {
                // file: URLs get the flag by plain appending, without the http and isCtripURL
                // check.
                if (trim.startsWith("file:")) {
                    if (trim.contains("?")) {
                        trim = trim + "&" + kAppendingURLFlag;
                    } else {
                        trim = trim + "?" + kAppendingURLFlag;
                    }
                } else {
                    trim = innerAppendUrlFlag(trim);
                }
            }
            // Appends the current epoch seconds after the key's "=1"; at 1000 s the key becomes
            // "disable_webview_cache_key=11000". Every occurrence is replaced, and skipped URLs
            // keep the key unchanged.
            if (isOnlineHTTPURL(trim) && trim.contains(kDisableWebviewCacheKey)) {
                String cacheKey = kDisableWebviewCacheKey;
                return trim.replace(cacheKey, cacheKey + (CtripTime.getCurrentCalendar().getTimeInMillis() / 1000));
            }
        }
        return trim;
    }

    public static boolean isCRNURL(String url) {
        // Needs a code-63 character and both markers in any case; the check is by substring, so
        // "crntype=10" also passes.
        if (url == null || url.length() <= 0 || url.indexOf(63) <= -1) {
            return false;
        }
        String lowerCase = url.toLowerCase();
        if (lowerCase.contains(CRN_MODULE_NAME_KEY.toLowerCase()) && lowerCase.contains(CRN_TYPE_URL_KEY.toLowerCase())) {
            return true;
        }
        return false;
    }

    public static String wrapLogString(String logString) {
        try {
            if (logString == null) {
                return "";
            }
            if (logString.length() > 512) {
                return logString.substring(0, 512);
            }
            return logString;
        } catch (Exception e) {
            e.printStackTrace();
            return logString;
        }
    }

    public static String miniUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A URL of exactly 256 characters is returned whole, while one of 257 is cut to its first
        // 255.
        if (url.length() > 256) {
            return url.substring(0, 255);
        }
        return url;
    }

    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // Drops everything from the first "?", including any fragment after it.
            return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
        } catch (Exception ignored) {
            return url;
        }
    }

    private static boolean ignoreAppendFlagConfig(String url) {
        JSONArray optJSONArray;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // The config is read whenever the list is empty, so a config with no entries is
            // fetched again on every call.
            if (ignoreUrlList == null || ignoreUrlList.size() == 0) {
                JSONObject mobileConfigModelByCategory = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("UrlIgnoreAppendFlag");
                if (!(mobileConfigModelByCategory == null || (optJSONArray = mobileConfigModelByCategory.optJSONArray("ignoreUrl")) == null || optJSONArray.length() <= 0)) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i, "");
                        if (!TextUtils.isEmpty(optString)) {
                            ignoreUrlList.add(optString);
                        }
                    }
                }
            }
            if (ignoreUrlList == null || ignoreUrlList.size() <= 0) {
                return false;
            }
            for (int index = 0; index < ignoreUrlList.size(); index++) {
                String ignoreUrl = ignoreUrlList.get(index);
                // The match is by substring over the whole URL, not just its host.
                if (!TextUtils.isEmpty(ignoreUrl) && url.contains(ignoreUrl)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isInShortUrlConfig(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // Adding the built-in hosts makes the set non-empty, so the config is read at most
                // once, and its whiteList is added only when "enable" is true.
                if (shortUrlList == null || shortUrlList.size() == 0) {
                    shortUrlList.add("t.cn");
                    shortUrlList.add("t.shorthost-one.example");
                    shortUrlList.add("t.shorthost-two.example");
                    shortUrlList.add("t.shorthost-three.example");
                    JSONObject mobileConfigModelByCategory = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("ShortUrlConfig");
                    if (mobileConfigModelByCategory != null && mobileConfigModelByCategory.optBoolean("enable", false)) {
                        JSONArray optJSONArray = mobileConfigModelByCategory.optJSONArray("whiteList");
                        if (optJSONArray != null && optJSONArray.length() > 0) {
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                String optString = optJSONArray.optString(i, "");
                                if (!TextUtils.isEmpty(optString)) {
                                    shortUrlList.add(optString);
                                }
                            }
                        }
                    }
                }
                if (shortUrlList != null && shortUrlList.size() > 0) {
                    for (String shortHost : shortUrlList) {
                        // Only the full host matches, so a subdomain of a listed host still gets
                        // the flag.
                        if (!TextUtils.isEmpty(shortHost) && url.equalsIgnoreCase(shortHost)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
