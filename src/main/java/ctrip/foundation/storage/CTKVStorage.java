/*
 * Stores typed values per domain, where each domain is the private preferences file named "ctkv_"
 * plus the domain. Setters and removeAllKeysByDomain commit synchronously; remove applies in the
 * background unless asked to sync. The methods with MMKV in their names read the same preference
 * files. getAllMMKVDomain finds the domains by scanning the shared_prefs folder for those file
 * names.
 */
package ctrip.foundation.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ctrip.foundation.FoundationContextHolder;

/**
 * Key-value storage split into domains; each domain is one SharedPreferences file named after it.
 * Setters write through and return whether the value was stored.
 */
public class CTKVStorage {

    private static final String PREFIX = "ctkv_";
    private static final CTKVStorage INSTANCE = new CTKVStorage();

    public static CTKVStorage getInstance() {
        return INSTANCE;
    }

    private SharedPreferences sp(String domain) {
        // Every call looks the file up again through the held context, which must already be set;
        // a null context throws here.
        return FoundationContextHolder.getContext().getSharedPreferences(PREFIX + domain, Context.MODE_PRIVATE);
    }

    public String getString(String domain, String key, String def) {
        return sp(domain).getString(key, def);
    }

    public boolean setString(String domain, String key, String value) {
        // commit blocks until the file is written and returns false when the write fails, so each
        // setter's result tells whether the value reached disk.
        return sp(domain).edit().putString(key, value).commit();
    }

    public boolean getBoolean(String domain, String key, boolean def) {
        return sp(domain).getBoolean(key, def);
    }

    public boolean setBoolean(String domain, String key, boolean value) {
        return sp(domain).edit().putBoolean(key, value).commit();
    }

    public int getInt(String domain, String key, int def) {
        return sp(domain).getInt(key, def);
    }

    public boolean setInt(String domain, String key, int value) {
        return sp(domain).edit().putInt(key, value).commit();
    }

    public long getLong(String domain, String key, long def) {
        return sp(domain).getLong(key, def);
    }

    public boolean setLong(String domain, String key, long value) {
        return sp(domain).edit().putLong(key, value).commit();
    }

    public float getFloat(String domain, String key, float def) {
        return sp(domain).getFloat(key, def);
    }

    public boolean setFloat(String domain, String key, float value) {
        return sp(domain).edit().putFloat(key, value).commit();
    }

    public Set<String> getStringSet(String domain, String key, Set<String> def) {
        return sp(domain).getStringSet(key, def);
    }

    public boolean setStringSet(String domain, String key, Set<String> value) {
        return sp(domain).edit().putStringSet(key, value).commit();
    }

    public boolean contains(String domain, String key) {
        return sp(domain).contains(key);
    }

    /** Removes one key; {@code sync} writes it out before returning. */
    public void remove(String domain, String key, boolean sync) {
        SharedPreferences.Editor e = sp(domain).edit().remove(key);
        if (sync) {
            e.commit();
        } else {
            e.apply();
        }
    }

    public void remove(String domain, String key) {
        // Without the flag, the removal is applied in the background.
        remove(domain, key, false);
    }

    public void removeAllKeysByDomain(String domain) {
        sp(domain).edit().clear().commit();
    }

    public String getStringValueFromMMKV(String domain, String key, String def, boolean flag) {
        // Returns the same value getString would; the flag does not change the result.
        return getString(domain, key, def);
    }

    public boolean isMMKVContainsDomain(String domain) {
        // True once the domain's file holds at least one entry, so a domain emptied by
        // removeAllKeysByDomain reads as absent.
        return !sp(domain).getAll().isEmpty();
    }

    public String[] getMMKVAllKeys(String domain) {
        return sp(domain).getAll().keySet().toArray(new String[0]);
    }

    public Map<String, ?> getAllStringValueFromMMKV(String domain) {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, ?> e : sp(domain).getAll().entrySet()) {
            // Only String entries are kept: a domain holding name="a" and count=3 yields just the
            // name entry.
            if (e.getValue() instanceof String) {
                out.put(e.getKey(), (String) e.getValue());
            }
        }
        return out;
    }

    public Map<String, ?> getSharedPreferencesAllKV(String domain) {
        return sp(domain).getAll();
    }

    /** Domains that have been written, from the preference files on disk. */
    public Iterable<String> getAllMMKVDomain() {
        List<String> out = new ArrayList<>();
        File dir = new File(FoundationContextHolder.getContext().getApplicationInfo().dataDir, "shared_prefs");
        String[] names = dir.list();
        if (names != null) {
            for (String n : names) {
                if (n.startsWith(PREFIX) && n.endsWith(".xml")) {
                    // Cuts off the prefix and the four characters of ".xml", so "ctkv_user.xml"
                    // gives the domain "user". A domain that was cleared but whose file is still
                    // on disk is still listed.
                    out.add(n.substring(PREFIX.length(), n.length() - 4));
                }
            }
        }
        return out;
    }

    /** Every entry of the domain, values as text; entries here never expire. */
    public Iterable<MMKVFlipperDetail> getMMKVKvDetailByDomain(String domain) {
        List<MMKVFlipperDetail> out = new ArrayList<>();
        for (Map.Entry<String, ?> e : sp(domain).getAll().entrySet()) {
            // String.valueOf turns every stored type into text, so the number 3 shows as "3" and a
            // string set shows as its bracketed list.
            out.add(new MMKVFlipperDetail(e.getKey(), String.valueOf(e.getValue()), 0));
        }
        return out;
    }
}
