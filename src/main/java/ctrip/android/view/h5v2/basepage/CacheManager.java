/*
 * Fetches happen on a background thread and finished pages are kept in a thread-safe map keyed by
 * the exact URL string. The page's container calls preLoadBasePageHTMLResource early, then
 * hasHTMLCache or getBasePageHTMLResource when the WebView asks for the page. The entry only
 * exists once the fetch has finished, so a lookup made earlier gets nothing. A non-200 reply or
 * any other error stores nothing. A failed certificate check stores a flagged entry with no body.
 */
package ctrip.android.view.h5v2.basepage;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLPeerUnverifiedException;

import ctrip.foundation.util.LogUtil;

/**
 * Fetches a base page's HTML while its container starts, so the WebView's main-frame request is
 * answered from memory. An entry is served once (the next load of that URL goes to the network).
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    private final Map<String, WebResource> cache = new ConcurrentHashMap<String, WebResource>();
    /**
     * A single thread means queued fetches run one at a time, in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public boolean hasHTMLCache(String url) {
        return !TextUtils.isEmpty(url) && cache.containsKey(url);
    }

    /** The kept page of url, taken out of the cache; null when none was fetched. */
    public WebResource getBasePageHTMLResource(String url) {
        // Removing rather than reading means only the first caller for a URL gets the entry.
        return TextUtils.isEmpty(url) ? null : cache.remove(url);
    }

    /** Starts fetching url's HTML in the background (http(s) only). */
    public void preLoadBasePageHTMLResource(final String url) {
        // The prefix check accepts both http and https; file:, data: and other schemes are
        // skipped.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                WebResource resource = fetch(url);
                if (resource != null) {
                    // A second fetch of the same URL overwrites an entry that was not taken yet.
                    cache.put(url, resource);
                }
            }
        });
    }

    private WebResource fetch(String url) {
        HttpURLConnection connection = null;
        long start = System.currentTimeMillis();
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Measured when the status line and headers have arrived, so it includes connect and
            // server time.
            long ttfb = System.currentTimeMillis() - start;
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            String contentType = connection.getContentType();
            String mimeType = "text/html";
            String encoding = "utf-8";
            if (contentType != null) {
                // For example, "text/html; charset=GBK" gives mimeType "text/html" and encoding
                // "GBK"; if several charset parts appear, the last one wins.
                String[] parts = contentType.split(";");
                mimeType = parts[0].trim();
                for (String part : parts) {
                    part = part.trim();
                    if (part.toLowerCase().startsWith("charset=")) {
                        encoding = part.substring(8);
                    }
                }
            }
            Map<String, String> headers = new HashMap<String, String>();
            // Multi-valued headers keep only their first value; HttpURLConnection reports the
            // status line under a null key, which the check skips.
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Any letter case of "true" in the x-ssr header marks the page as server-rendered.
            boolean ssr = "true".equalsIgnoreCase(connection.getHeaderField("x-ssr"));
            return new WebResource(url, out.toByteArray(), mimeType, encoding, headers, ssr, ttfb);
        } catch (SSLPeerUnverifiedException e) {
            // This entry is still cached. Its null body makes WebResource.getWebResourceResponse
            // return null, and only the flag tells the caller why.
            WebResource failed = new WebResource(url, null, "text/html", "utf-8", null, false, System.currentTimeMillis() - start);
            failed.setSslPinVerifyFail(true);
            return failed;
        } catch (Exception e) {
            LogUtil.e("CacheManager", "preload failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
