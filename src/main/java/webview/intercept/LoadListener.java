/*
 * Declares a load-finished callback and a URL override check on HyWebView2.
 */
package webview.intercept;

import com.syvero.hy.webview.HyWebView2;

public interface LoadListener {
    public void onLoadFinished();

    public boolean shouldOverrideUrl(HyWebView2 view, String url);
}
