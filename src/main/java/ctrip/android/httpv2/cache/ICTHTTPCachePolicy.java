package ctrip.android.httpv2.cache;

import ctrip.android.httpv2.CTHTTPClient;

/** Where responses are cached and read back, by cache key. */
public interface ICTHTTPCachePolicy {

    CTHTTPClient.CacheResponse getCacheResponse(String cacheKey);

    boolean cacheResponse(String cacheKey, CTHTTPClient.CacheConfig cacheConfig, CTHTTPClient.CacheResponse response);

    void removeCache(String cacheKey);
}
