package ctrip.foundation.storage;

/**
 * One stored entry of a storage domain as the debug tools show it: its key, its value as text and
 * its expiry (0: never expires).
 */
public class MMKVFlipperDetail {
    private final String key;
    private final String value;
    private final long expire;

    public MMKVFlipperDetail(String key, String value, long expire) {
        this.key = key;
        this.value = value;
        this.expire = expire;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getExpire() {
        return expire;
    }
}
