package webview.intercept;

import com.syvero.hy.utils.ResponseData;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;

/**
 * Lets code hook WebView page navigation and resource loading.
 */
public interface UrlInterceptor {

    /**
     * 拦截 WebView 的 url 加载，如果拦截返回 true
     */
    boolean interceptUrl(HyAndroidWebView hyAndroidWebView, String url);

    /**
     * 拦截 WebView 的资源加载 url，如果拦截需要返回响应；
     * 如果想放行返回 null
     */
    ResponseData interceptRequest(HyWebView2 view, String url, String contentType);

}
