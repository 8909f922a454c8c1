package com.syvero.lib.business.login.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The web captcha page of the quick-login dialog: it shows the captcha URL the server sent. The
 * page answers through the "verify_code_callback" notice, which the dialog handles.
 */
public class WebVerifyFragment extends Fragment {
    private String verifyUrl;
    private WebView webView;

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        refresh();
        return webView;
    }

    /** Loads the current captcha URL again (a new challenge); before the view exists it waits for onCreateView. */
    public void refresh() {
        if (webView != null && verifyUrl != null) {
            webView.loadUrl(verifyUrl);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
