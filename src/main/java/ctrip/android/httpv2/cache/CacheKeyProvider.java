/*
 * Cache key and disk-cache switch helpers. cacheKeyWrap and cacheKeyForRequest both build MD5 keys
 * from either an explicit key or the request's URL, method and body, but in different string
 * formats, so their keys for the same request differ. openDiskCacheLru reads a remote config flag
 * once and keeps the result in a static field.
 */
package ctrip.android.httpv2.cache;

import android.text.TextUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.MD5;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class CacheKeyProvider {

    private static Boolean enableDiskCacheLru;

    /**
     * Dereferences requestDetail.cacheConfig directly, so it needs a non-null detail and
     * cacheConfig.
     */
    public static String getCacheKey(CTHTTPClient.RequestDetail requestDetail) {
        return cacheKeyWrap(requestDetail.cacheConfig.cacheKey, requestDetail);
    }

    /**
     * Returns null only when both the key and the detail are missing. An explicit key is hashed as
     * "_" + key; otherwise "_url_method_body" is hashed, and requestDetail may be null only when a
     * key is given.
     */
    public static String cacheKeyWrap(String cacheKey, CTHTTPClient.RequestDetail requestDetail) {
        if (TextUtils.isEmpty(cacheKey) && requestDetail == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("_");
        if ((TextUtils.isEmpty(cacheKey) && requestDetail != null)) {
            // new String(bytes) decodes the body with the platform default charset, not a fixed
            // one.
            stringBuilder.append(requestDetail.url).append("_").append(requestDetail.method).append("_").append(new String(requestDetail.bodyBytes));
        } else {
            stringBuilder.append(cacheKey);
        }
        return MD5.hex(stringBuilder.toString());
    }

    /**
     * An empty explicit key counts as missing. The derived key is written back into cacheConfig,
     * so later calls return it unchanged. If the method is null, nothing is derived and the method
     * returns the missing or empty key as it found it.
     */
    public static String cacheKeyForRequest(CTHTTPClient.RequestDetail requestDetail) {
        String cacheKey = null;
        if (requestDetail.cacheConfig != null && requestDetail.cacheConfig.cacheKey != null) {
            cacheKey = requestDetail.cacheConfig.cacheKey;
        }
        if (TextUtils.isEmpty(cacheKey)) {
            if (CTHTTPRequest.HTTPMethod.GET.equals(requestDetail.method)) {
                // Example: url " a/b " with GET hashes "a/b-GET"; the body is ignored for GET.
                cacheKey = MD5.hex(String.format("%1$s-%2$s", requestDetail.url.trim(), requestDetail.method));
            } else if (CTHTTPRequest.HTTPMethod.POST.equals(requestDetail.method)) {
                cacheKey = MD5.hex(String.format("%1$s-%2$s-%3$s", requestDetail.url.trim(), requestDetail.method, new String(requestDetail.bodyBytes, StandardCharsets.UTF_8)));
            }
            if (requestDetail.cacheConfig != null) {
                requestDetail.cacheConfig.cacheKey = cacheKey;
            }
        }
        return cacheKey;
    }

    /**
     * The config category is read at most once after a successful lookup; a missing provider or
     * config object leaves the default true.
     */
    public static boolean openDiskCacheLru() {
        try {
            //lazyload
            if (enableDiskCacheLru == null) {
                boolean isEnable = true;
                if (FoundationLibConfig.getBaseInfoProvider() != null) {
                    JSONObject json = FoundationLibConfig.getBaseInfoProvider().getMobileConfigModelByCategory("CTHTTPCacheConfig");
                    if (json != null) {
                        isEnable = json.optBoolean("enable", true);
                    }
                }
                enableDiskCacheLru = isEnable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the lookup threw before assignment, enableDiskCacheLru is still null; this call then
        // returns the default true and the lookup is tried again next time.
        return enableDiskCacheLru == null || enableDiskCacheLru;
    }
}
