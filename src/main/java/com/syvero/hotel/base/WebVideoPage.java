/*
 * Shows a web page, usually one holding a video, in a WebView under a header with a back arrow and
 * the page title. onCreate reads the title and url from the launching intent, adds an mref=client
 * query parameter to the url, sets up the WebView, and loads the url only when the network check
 * passes. Pause and resume run JavaScript in the page to pause or restart its first video element,
 * and destroy blanks and releases the WebView. Page statistics are reported under "Web-" followed
 * by the title.
 */
package com.syvero.hotel.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.lib.common.widget.TJCommonHeader;

import unnamed.NetworkUtils;
import unnamed.ClickTracker;

public class WebVideoPage extends BaseActivity {

    private TJCommonHeader header;
    private String url;
    private String title;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_video_page);
        // Must run before init, because init passes title into the header.
        getIntentData();
        init();
        if (NetworkUtils.isAvailable(this)) {
            mWebView.loadUrl(url);
        }

    }


    /**
     * Adds mref=client to the url unless the url already contains it anywhere: "a.com/v" becomes
     * "a.com/v?mref=client", "a.com/v?id=3" becomes "a.com/v?id=3&mref=client".
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            if (!url.contains("mref=client")) {
                if (url.contains("?")) {
                    // A url ending in '?' such as "a.com/v?" just gets "mref=client" appended,
                    // avoiding "?&".
                    if (url.lastIndexOf("?") == url.length() - 1) {
                        url += "mref=client";
                    } else {
                        url += "&mref=client";
                    }
                } else {
                    url += "?mref=client";
                }
            }

        }
    }

    private void init() {

        header = (TJCommonHeader) findViewById(R.id.header);
        header.setButtons(R.drawable.arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        }, 0, null, title);
        mWebView = (WebView) findViewById(R.id.webView);
        mProgressBar = (ProgressBar) findViewById(R.id.loadingBar);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Keeps the default agent string and appends the app's suffix, so requests still carry the
        // standard WebView agent.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + SyveRoApplication.mUserAgentSuffix);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The loading bar is hidden once a page finishes and nothing here shows it again.
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }


            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError) {
                // 自己实现一个弹出窗口，提示证书校验失败，连接不会继续。
                AlertDialog.Builder builder = new AlertDialog.Builder(WebVideoPage.this);
                builder.setMessage(R.string.certificate_validation);
                builder.setPositiveButton(getString(R.string.certificate_validation_continue), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                    }
                });
                builder.create().show();
            }
        });
    }

    @Override
    protected void onPause() {
        // Runs as a javascript: URL in the current page and pauses the first video element if it
        // is playing, so audio stops while the activity is in the background.
        mWebView.loadUrl("javascript:var video=document.getElementsByTagName('video')[0];if(video.paused){}else{video.pause();}");


        super.onPause();
    }

    @Override
    protected void onResume() {

        // Restarts the first video element on return if it was paused.
        mWebView.loadUrl("javascript:var video=document.getElementsByTagName('video')[0];if(video.paused){video.play();}else{}");
        super.onResume();
    }
    @Override
    public void StatsOnResume(Context context) {
        // The page name is built from the title so each web page is tracked separately, and it
        // matches the name used in StatsOnPause.
        ClickTracker.onPageStart(this, "Web-" + title);
    }

    @Override
    public void StatsOnPause(Context context) {
        ClickTracker.onPageEnd(this, "Web-" + title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Loading a blank page first stops the current page and its media, then destroy
            // releases the WebView, and the field is cleared so the null check skips this on a
            // repeat call.
            mWebView.loadUrl("about:blank");
            mWebView.destroy();
            mWebView = null;
        }
    }
}
