/*
 * Creates a plain Dialog holding a WebView that loads the url given to the constructor.
 */
package com.syvero.house.publish.post.v.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.libs.view.base.DialogFragmentZhao;

/**
 * Shows, over the photo page, the page at the tip's link: how the house's photos look to guests.
 */
public class HouseImage2CStyleDialog extends DialogFragmentZhao {
    private final String url;

    public HouseImage2CStyleDialog(String url) {
        this.url = url;
    }

    @Override
    public Dialog createDialogInner(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(requireContext());
        // JavaScript is turned on for the loaded page, and the plain WebViewClient keeps link
        // navigation inside this WebView instead of handing it to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        dialog.setContentView(webView);
        // A tap outside the page closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window size is set after the content view, filling the width and wrapping the
            // height.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
