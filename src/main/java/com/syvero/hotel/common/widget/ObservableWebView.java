/*
 * Reports the vertical scroll offset of a WebView to one registered callback each time the view
 * scrolls.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** A WebView that tells a callback its vertical scroll position whenever it scrolls. */
public class ObservableWebView extends WebView {

    /**
     * t and oldt are the new and previous vertical scroll offsets in pixels, passed through from
     * the view's own onScrollChanged.
     */
    public interface OnScrollChangedCallback {
        void onScrollChanged(int t, int oldt);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only one callback is held: setting another replaces it, and null stops the reports.
     */
    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The WebView's own scroll handling runs first, and the horizontal values are dropped.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback.onScrollChanged(t, oldt);
        }
    }
}
