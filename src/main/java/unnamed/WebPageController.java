package unnamed;

import android.app.Activity;
import android.view.View;

import com.syvero.lib.common.widget.TJCommonHeader;
import com.syvero.project.jsbridge.BridgeWebView;

/**
 * The navigation bar of a web screen and what the screen's other controllers reach through it:
 * the activity, the header, the web view and its client.
 */
public class WebPageController {
    private final Activity activity;
    private final TJCommonHeader header;
    private final BridgeWebView webView;
    private final BridgeWebViewClient webViewClient;

    public WebPageController(Activity activity, TJCommonHeader header, BridgeWebView webView, BridgeWebViewClient webViewClient) {
        this.activity = activity;
        this.header = header;
        this.webView = webView;
        this.webViewClient = webViewClient;
    }

    public Activity getActivity() {
        return activity;
    }

    public TJCommonHeader getHeader() {
        return header;
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    public BridgeWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setNavBarVisible(boolean visible) {
        header.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Once a page has loaded, the header's back button goes back through the pages first and closes the screen after the first. */
    public void onPageFinished() {
        header.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    activity.finish();
                }
            }
        });
    }
}
