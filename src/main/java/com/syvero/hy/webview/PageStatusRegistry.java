package com.syvero.hy.webview;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single list of PageStatusListener. The instance is built lazily through a holder class
 * the first time getInstance reads Holder. The ArrayList keeps duplicates and insertion order.
 */
public class PageStatusRegistry {
    private List<PageStatusListener> listeners = new ArrayList<>();

    /**
     * Private so Holder.INSTANCE is the only instance.
     */
    private PageStatusRegistry() {
    }

    public static class Holder {
        public static final PageStatusRegistry INSTANCE = new PageStatusRegistry();
    }

    public static PageStatusRegistry getInstance() {
        return Holder.INSTANCE;
    }

    public void addListener(PageStatusListener listener) {
        listeners.add(listener);
    }

    public List<PageStatusListener> getListeners() {
        // Returns the live list, so a caller's changes alter the registry itself.
        return listeners;
    }
}
