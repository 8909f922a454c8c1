package com.ctrip.apm.uiwatch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The running watches, one per page keyed by the page object's hash code, and the view classes
 * that count as content as soon as they are shown.
 */
public class Watch {

    private static final Watch INSTANCE = new Watch();
    private static final Set<Class<?>> sDirectShowViewClasses = new HashSet<>();

    private final Map<Integer, WatchEntry> mEntries = new HashMap<>();

    public static Watch getInstance() {
        return INSTANCE;
    }

    public static void addDirectShowViewClass(Class<?> viewClass) {
        synchronized (sDirectShowViewClasses) {
            sDirectShowViewClasses.add(viewClass);
        }
    }

    static boolean isDirectShowView(Object view) {
        if (view instanceof CTUIWatchCustomerScanInfo) {
            return true;
        }
        synchronized (sDirectShowViewClasses) {
            for (Class<?> viewClass : sDirectShowViewClasses) {
                if (viewClass.isInstance(view)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The running watch of a page; null when it has none. */
    public synchronized WatchEntry getCurrentEntry(int key) {
        return mEntries.get(key);
    }

    synchronized void putEntry(int key, WatchEntry entry) {
        mEntries.put(key, entry);
    }

    synchronized WatchEntry removeEntry(int key) {
        return mEntries.remove(key);
    }
}
