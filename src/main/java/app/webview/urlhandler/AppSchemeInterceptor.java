/*
 * Decides whether a URL the web view is about to load is handled here instead. It tries
 * DeepLinkRouter.openUri, then handleMcode, then opening PDF links in the external browser, and
 * returns true as soon as one of them takes the URL. An empty URL is also reported as handled.
 * interceptRequest returns null for every request.
 */
package app.webview.urlhandler;

import android.app.Activity;

import com.syvero.hy.utils.ResponseData;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;
import unnamed.StringUtils2;

import app.device2.DeepLinkRouter;

import webview.intercept.UrlInterceptor;

/**
 * WebView URL拦截器，能由本地处理的链接交给 DeepLinkRouter
 */

public class AppSchemeInterceptor implements UrlInterceptor {
    
    public static final long serialVersionUID = -2207297197239199407L;
    
    @Override
    public boolean interceptUrl(HyAndroidWebView webView, String url) {
        if (StringUtils2.isEmpty(url)) return true;
        // The web view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) webView.getContext();
        final boolean b = DeepLinkRouter.openUri(activity,url);
        // A successful route counts only while the activity is not finishing; otherwise control
        // falls through to the next step.
        if (b && !activity.isFinishing()) return true;
        final boolean b1 = DeepLinkRouter.handleMcode(activity, url, true);
        if (b1 && !activity.isFinishing()) return true;
        final boolean pdfUrl = DeepLinkRouter.isPdfUrl(url);
        if(pdfUrl){
            // A PDF link is always reported as handled once it has been passed to the browser.
            DeepLinkRouter.openInBrowser(activity,url);
            return true;
        }
        // Reached only when none of the three steps took the URL.
        return false;
    }
    
    @Override
    public ResponseData interceptRequest(HyWebView2 webView, String url, String method) {
        return null;
    }
}
