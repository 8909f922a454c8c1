package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.project.jsbridge.BridgeWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * The web client of a {@link BridgeWebView}: takes the page's bridge URLs ("yy://" to fetch its
 * queue, "yy://return/" for a result) and, once a page has loaded, sends it the messages queued
 * before it could receive them.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith(BridgeUtil.RETURN_DATA)) {
            webView.handleResponse(url);
            return true;
        } else if (url.startsWith(BridgeUtil.SCHEME)) {
            webView.fetchQueue();
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        List<BridgeMessage> startup = webView.getStartupMessage();
        if (startup != null) {
            for (BridgeMessage message : startup) {
                webView.dispatchToJs(message);
            }
            webView.setStartupMessage(null);
        }
    }
}
