package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.syvero.hotel.common.widget.menu.TJCommonHeaderWithMenu;

import app.device2.DeepLinkRouter;

/**
 * Sets up a page's WebView the way the web tabs use it: scripts and DOM storage on, the loading
 * progress shown in the page's progress bar, the page title in its header, files chosen for the
 * page through the system picker. Links carrying an in-app command ("tjmcode") are handed to
 * {@link DeepLinkRouter#handleMcode}.
 */
public class WebViewConfigurer {
    public static final int REQUEST_CHOOSE_FILE = 5173;

    private Context context;
    private WebView webView;
    private ProgressBar progressBar;
    private TJCommonHeaderWithMenu header;
    private ValueCallback<Uri[]> fileCallback;

    /** A configurer for one page. */
    public static WebViewConfigurer getInstance() {
        return new WebViewConfigurer();
    }

    public void init(Context context, WebView webView, ProgressBar progressBar, String title) {
        this.context = context;
        this.progressBar = progressBar;
        setWebView(webView);
        if (header != null && !TextUtils.isEmpty(title)) {
            header.setTitle(title);
        }
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (header != null && !TextUtils.isEmpty(title)) {
                    header.setTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (!(context instanceof Activity)) {
                    return false;
                }
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = callback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
                ((Activity) context).startActivityForResult(intent, REQUEST_CHOOSE_FILE);
                return true;
            }
        });
    }

    public void bindWebView(WebView webView) {
        setWebView(webView);
    }

    public void setHeader(TJCommonHeaderWithMenu header) {
        this.header = header;
    }

    /** Runs the in-app command a link carries; false when it carries none the app knows. */
    public boolean handleUrl(String url, boolean needFinish) {
        return context != null && DeepLinkRouter.handleMcode(context, url, needFinish);
    }

    public boolean handleTjmCode(String url, boolean needFinish) {
        return handleUrl(url, needFinish);
    }

    /** The address to load: one given without a scheme is taken as https. */
    public String formatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String trimmed = url.trim();
        return Uri.parse(trimmed).getScheme() == null ? "https://" + trimmed : trimmed;
    }

    public String resolveUrl(String url) {
        return formatUrl(url);
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onStop() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /** Hands a file chosen for the page back to it (nothing when the pick was cancelled). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || fileCallback == null) {
            return;
        }
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }
}
