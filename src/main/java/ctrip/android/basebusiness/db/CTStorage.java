/*
 * Stores each value as a small JSON entry holding the value and an absolute expiry time in epoch
 * milliseconds (-1 for never), keyed "domain/key". Memory-only entries sit in a map that shadows
 * the preferences file: get checks the map first, and a persistent set or remove drops the map
 * entry so the file wins. Expired or unreadable entries are removed lazily when get meets them,
 * and getAllKeys skips them. The synchronous methods lock on the instance; the async ones run them
 * on one background thread in submission order.
 */
package ctrip.android.basebusiness.db;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.foundation.FoundationContextHolder;

/**
 * Key/value storage shared by pages (H5, CRN) and native code, grouped by domain. A value may
 * expire after a number of days (negative: never) and may be kept in memory only, for the life of
 * the process. Stored entries live in one preferences file under "domain/key".
 */
public class CTStorage {

    public interface ResultCallback {
        void onResult(String result);
    }

    public interface ResultAllKeysCallback {
        /** domain -> (key -> value), expired entries left out. */
        void onResult(Map<String, Map<String, String>> allKeys);
    }

    private static final String PREF_NAME = "ct_storage";
    private static final String SEPARATOR = "/";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final CTStorage INSTANCE = new CTStorage();

    private final Map<String, String> mMemory = new HashMap<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static CTStorage getInstance() {
        return INSTANCE;
    }

    public boolean set(String domain, String key, String value, long expires) {
        return set(domain, key, value, expires, false, false);
    }

    public synchronized boolean set(String domain, String key, String value, long expires, boolean isSecret, boolean memoryOnly) {
        if (domain == null || key == null || value == null) {
            return false;
        }
        String storeKey = domain + SEPARATOR + key;
        // expires counts days: with expires 2 at time T, expireAt is T + 172800000. Any negative
        // count stores -1, which liveValue treats as never expiring. Zero gives expireAt = now, so
        // the value is gone from the next millisecond.
        long expireAt = expires < 0 ? -1 : System.currentTimeMillis() + expires * DAY_MS;
        String entry;
        try {
            entry = new JSONObject().put("value", value).put("expireAt", expireAt).toString();
        } catch (JSONException e) {
            return false;
        }
        // A memory-only value never touches the file; an older stored value under the same key
        // stays there, hidden while this one is in memory.
        if (memoryOnly) {
            mMemory.put(storeKey, entry);
            return true;
        }
        // Drops any memory copy so it cannot shadow the value now written to the file.
        mMemory.remove(storeKey);
        SharedPreferences prefs = prefs();
        // commit writes synchronously and reports success; without a context nothing is stored and
        // false is returned.
        return prefs != null && prefs.edit().putString(storeKey, entry).commit();
    }

    public synchronized String get(String domain, String key, String defaultValue) {
        if (domain == null || key == null) {
            return defaultValue;
        }
        String storeKey = domain + SEPARATOR + key;
        String entry = mMemory.get(storeKey);
        if (entry == null) {
            SharedPreferences prefs = prefs();
            entry = prefs == null ? null : prefs.getString(storeKey, null);
        }
        String value = liveValue(entry);
        if (value == null) {
            // Only an entry that exists but is expired or unreadable is cleared. remove deletes
            // both the memory and the file copy, re-entering this instance's lock, which Java
            // monitors allow.
            if (entry != null) {
                remove(domain, key);
            }
            return defaultValue;
        }
        return value;
    }

    /** Reads off the calling thread and answers on the storage thread; isSecret changes nothing here. */
    public void getAsync(final String key, final String domain, final String defaultValue, boolean isSecret, final ResultCallback callback) {
        // Tasks run one at a time in submission order, and the callback runs on that same
        // background thread, not the caller's.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String value = get(domain, key, defaultValue);
                if (callback != null) {
                    callback.onResult(value);
                }
            }
        });
    }

    /** All live entries, of one domain or, for an empty domain, of every domain. */
    public void getAllKeysAsync(final String domain, final ResultAllKeysCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Map<String, String>> result = getAllKeys(domain);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }

    public synchronized boolean remove(String domain, String key) {
        if (domain == null || key == null) {
            return false;
        }
        String storeKey = domain + SEPARATOR + key;
        mMemory.remove(storeKey);
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.edit().remove(storeKey).commit();
    }

    private synchronized Map<String, Map<String, String>> getAllKeys(String domain) {
        Map<String, String> entries = new HashMap<>();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                // Entries are always written as JSON strings, so non-string preferences are
                // skipped.
                if (e.getValue() instanceof String) {
                    entries.put(e.getKey(), (String) e.getValue());
                }
            }
        }
        // Memory entries go in last, so they override a file entry with the same key, matching the
        // lookup order of get.
        entries.putAll(mMemory);
        Map<String, Map<String, String>> result = new HashMap<>();
        for (Map.Entry<String, String> e : entries.entrySet()) {
            // Splits at the first "/": the stored key "a/b/c" gives domain "a" and key "b/c".
            int split = e.getKey().indexOf(SEPARATOR);
            String entryDomain = e.getKey().substring(0, split);
            // A null or empty domain matches every domain.
            if (domain != null && domain.length() > 0 && !domain.equals(entryDomain)) {
                continue;
            }
            String value = liveValue(e.getValue());
            if (value == null) {
                continue;
            }
            Map<String, String> domainMap = result.get(entryDomain);
            if (domainMap == null) {
                domainMap = new HashMap<>();
                result.put(entryDomain, domainMap);
            }
            domainMap.put(e.getKey().substring(split + 1), value);
        }
        return result;
    }

    /** The stored value, or null when there is none or it has expired. */
    private static String liveValue(String entry) {
        if (entry == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(entry);
            // An entry with no expireAt reads as -1, so it never expires.
            long expireAt = json.optLong("expireAt", -1);
            if (expireAt >= 0 && System.currentTimeMillis() > expireAt) {
                return null;
            }
            // An entry without a "value" field yields null, which callers treat as missing.
            return json.optString("value", null);
        } catch (JSONException e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        // The context is looked up on each call, so before the foundation context is set every
        // read misses and every write returns false.
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
