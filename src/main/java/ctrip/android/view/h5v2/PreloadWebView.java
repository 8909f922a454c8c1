package ctrip.android.view.h5v2;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;

import ctrip.android.view.h5v2.view.H5WebView;

/**
 * Keeps one WebView made ahead (on the main thread, while idle), since making the first WebView is
 * slow; a page takes it, re-bound to its own context, and a new one is made for the next page.
 */
public class PreloadWebView {
    private static final PreloadWebView INSTANCE = new PreloadWebView();
    private H5WebView preloaded;

    public static PreloadWebView getInstance() {
        return INSTANCE;
    }

    /** A WebView for a page in context: the preloaded one if there is one, else a new one. */
    public H5WebView acquireWebViewInternal(Context context) {
        H5WebView webView = preloaded;
        preloaded = null;
        if (webView == null) {
            webView = new H5WebView(new MutableContextWrapper(context));
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
            webView.isCached = true;
        }
        preload(context.getApplicationContext());
        return webView;
    }

    /** Makes the next WebView once the main thread is idle. */
    private void preload(final Context appContext) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Looper.myQueue().addIdleHandler(new android.os.MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (preloaded == null) {
                    preloaded = new H5WebView(new MutableContextWrapper(appContext));
                }
                return false;
            }
        });
    }
}
