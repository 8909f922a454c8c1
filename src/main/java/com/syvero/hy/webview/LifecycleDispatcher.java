/*
 * Forwards lifecycle events to each listener in the shared ListenerRegistry and skips null
 * entries. onCreate is forwarded only on its first call on a given dispatcher. onPause and
 * onDestroy are forwarded every time.
 */
package com.syvero.hy.webview;

public class LifecycleDispatcher implements WebViewLifecycleListener{

    private ListenerRegistry pageListeners = ListenerRegistry.getInstance();
    /**
     * Never reset, so a later onCreate, even for another web view, is ignored.
     */
    private boolean dispatched = false;

    @Override
    public void onPause() {
        // A CopyOnWriteArraySet iterates over a snapshot, so a listener added during dispatch is
        // not called in this pass.
        for (WebViewLifecycleListener listener : pageListeners.getListeners()) {
            if (listener != null)
                listener.onPause();
        }
    }

    @Override
    public void onCreate(HyWebView2 webview) {
        if (dispatched)
            return;
        dispatched = true;
        for (WebViewLifecycleListener listener : pageListeners.getListeners()) {
            if (listener != null)
                listener.onCreate(webview);
        }
    }

    @Override
    public void onDestroy(HyWebView2 webview) {
        for (WebViewLifecycleListener listener : pageListeners.getListeners()) {
            if (listener != null)
                listener.onDestroy(webview);
        }
    }
}
