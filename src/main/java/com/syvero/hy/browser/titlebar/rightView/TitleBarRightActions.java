/*
 * Contract for a title bar's right-hand control: set its text, set its click listener, and refresh
 * it from a web view with typed parameters.
 */
package com.syvero.hy.browser.titlebar.rightView;

import android.view.View;

import com.syvero.hy.webview.HyWebView2;

public interface TitleBarRightActions<T> {

    void setBtnText(String menuText);

    void setBtnClickListener(View.OnClickListener listener);

    void refreshTitleBarMenu(HyWebView2 webView, T params);
    
}
