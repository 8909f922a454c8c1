package ctrip.business.cache;

/** How a business (SOTP) response is cached: whether, for how long (ms), where, under which key. */
public class CacheConfig {

    public enum CacheLocation {
        MEM,
        MEM_AND_DISK,
    }

    public boolean enableCache;
    public long cacheExpireTime;
    public boolean removeCacheWhenUsedOnce;
    public String cacheKey;
    public CacheLocation cacheLocation = CacheLocation.MEM;
    public boolean isPreLoad;
}
