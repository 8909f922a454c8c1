/*
 * Keeps one process-wide set of lifecycle listeners in a CopyOnWriteArraySet. Adding an equal
 * listener twice keeps a single entry. Readers get an unmodifiable view that they can iterate
 * while other threads add listeners, with no ConcurrentModificationException.
 */
package com.syvero.hy.webview;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Intent: 维护对WebView的生命周期的引用
 */
public class ListenerRegistry {

    /**
     * Created eagerly when the class is initialized.
     */
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private Set<WebViewLifecycleListener> listeners = new CopyOnWriteArraySet<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void addListener(WebViewLifecycleListener listener) {
        listeners.add(listener);
    }

    public Set<WebViewLifecycleListener> getListeners() {
        return Collections.unmodifiableSet(listeners);
    }
}
