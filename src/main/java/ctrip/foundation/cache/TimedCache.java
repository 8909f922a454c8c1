package ctrip.foundation.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A memory cache whose entries expire: each entry lives for the time given when it was put (the default when
 * that is not positive); past the size limit the least recently used entry goes.
 */
public class TimedCache<K, V> {

    private static class Entry<V> {
        final V value;
        final long expireAt;

        Entry(V value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }

    private final long defaultExpire;
    private final LinkedHashMap<K, Entry<V>> map;

    public TimedCache(final int maxSize, long defaultExpireMillis) {
        this.defaultExpire = defaultExpireMillis;
        this.map = new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, Entry<V>> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        put(key, value, defaultExpire);
    }

    public synchronized void put(K key, V value, long expireMillis) {
        long life = expireMillis > 0 ? expireMillis : defaultExpire;
        map.put(key, new Entry<>(value, System.currentTimeMillis() + life));
    }

    public synchronized V get(K key) {
        Entry<V> e = map.get(key);
        if (e == null) {
            return null;
        }
        if (System.currentTimeMillis() >= e.expireAt) {
            map.remove(key);
            return null;
        }
        return e.value;
    }

    public synchronized V remove(K key) {
        Entry<V> e = map.remove(key);
        return e == null ? null : e.value;
    }
}
