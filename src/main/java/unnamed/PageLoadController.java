package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.project.network.NetworkUtils;

import app.util.RequestHeaderBuilder;

import org.json.JSONObject;

/**
 * Page loads of a web screen: the page's "loadUrl" call opens another http(s) page in the same view
 * (with the app's request headers only on the current page's host), and each new page clears the
 * old page's title until its own arrives.
 */
public class PageLoadController {
    private final WebPageController pageController;

    public PageLoadController(WebPageController pageController) {
        this.pageController = pageController;
    }

    public void register() {
        pageController.getWebView().registerHandler("loadUrl", new BridgeHandler() {
            @Override
            public void handle(String data, BridgeCallback function) {
                String url = null;
                try {
                    url = new JSONObject(data).optString("url", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    Uri target = Uri.parse(url);
                    String scheme = target.getScheme();
                    if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
                        return;
                    }
                    if (RequestHeaderBuilder.isSameHost(url, pageController.getWebView().getUrl())) {
                        pageController.getWebView().loadUrl(url, NetworkUtils.getHeaders());
                    } else {
                        pageController.getWebView().loadUrl(url);
                    }
                }
            }
        });
    }

    public void onPageStarted() {
        pageController.getHeader().setTitle("");
    }
}
