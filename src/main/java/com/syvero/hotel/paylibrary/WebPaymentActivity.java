package com.syvero.hotel.paylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web pay page (h5 and bank pay types): shows the cashier's pay URL, or its page content when
 * there is no URL, and ends when the page reaches the success, failure or cancel URL. The result
 * goes back to the opener as RESULT_CODE with "extra_pay_by_h5_result" (true only for success);
 * pressing back ends it unpaid.
 */
public class WebPaymentActivity extends Activity {
    public static final int REQUEST_CODE = 2001;
    public static final int RESULT_CODE = 2002;
    public static final String EXTRA_RESULT = "extra_pay_by_h5_result";

    private String successUrl;
    private String failureUrl;
    private String cancelUrl;

    public static void start(Activity activity, String title, String payUrl, String pageContent,
                             String successUrl, String failureUrl, String cancelUrl) {
        Intent intent = new Intent(activity, WebPaymentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("payUrl", payUrl);
        intent.putExtra("pageContent", pageContent);
        intent.putExtra("successUrl", successUrl);
        intent.putExtra("failureUrl", failureUrl);
        intent.putExtra("cancelUrl", cancelUrl);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        successUrl = intent.getStringExtra("successUrl");
        failureUrl = intent.getStringExtra("failureUrl");
        cancelUrl = intent.getStringExtra("cancelUrl");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return finishIfResultUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                if (!finishIfResultUrl(url)) {
                    super.onPageStarted(view, url, favicon);
                }
            }
        });
        setContentView(webView);
        String payUrl = intent.getStringExtra("payUrl");
        if (!TextUtils.isEmpty(payUrl)) {
            webView.loadUrl(payUrl);
        } else {
            webView.loadDataWithBaseURL(null, intent.getStringExtra("pageContent"), "text/html", "UTF-8", null);
        }
    }

    /** Ends the page with its result when url starts with one of the result URLs. */
    private boolean finishIfResultUrl(String url) {
        if (url == null || isFinishing()) {
            return false;
        }
        if (startsWith(url, successUrl)) {
            finishWith(true);
            return true;
        }
        if (startsWith(url, failureUrl) || startsWith(url, cancelUrl)) {
            finishWith(false);
            return true;
        }
        return false;
    }

    private static boolean startsWith(String url, String prefix) {
        return !TextUtils.isEmpty(prefix) && url.startsWith(prefix);
    }

    private void finishWith(boolean success) {
        setResult(RESULT_CODE, new Intent().putExtra(EXTRA_RESULT, success));
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWith(false);
    }
}
