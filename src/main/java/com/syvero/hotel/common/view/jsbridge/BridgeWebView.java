/*
 * A WebView set up for script-driven pages: each constructor calls initSettings, which enables
 * JavaScript, DOM storage, databases and geolocation, turns off caching, appends an app-specific
 * suffix to the user agent and adds a thin progress bar as a child view. ProgressChromeClient
 * drives that bar from page load progress and passes page titles to an optional TitleListener. The
 * handler and startup-message collections are exposed through getters and setters for other code
 * to fill.
 */
package com.syvero.hotel.common.view.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.syvero.webbridge.handler.BridgeHandler;
import com.syvero.webbridge.handler.DefaultHandler;
import unnamed.UserAgentUtil;

@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView {

  private Context context;
  private Map<String, Object> callbacks = new HashMap<>();
  private Map<String, BridgeHandler> messageHandlers = new HashMap<>();
  private BridgeHandler defaultHandler = new DefaultHandler();
  private Handler handler;
  private long lastActivityTime = 0;
  private List<Object> startupMessage = new ArrayList<>();
  private WebViewProgressBar progressBar;
  private TitleListener titleListener;
  private Runnable hideProgressTask = new Runnable() {
    @Override
    public void run() {
      progressBar.setVisibility(GONE);
    }
  };

  public BridgeWebView(Context context) {
    super(context);
    initSettings(context);
  }

  public BridgeWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initSettings(context);
  }

  public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initSettings(context);
  }

  public List<Object> getStartupMessage() {
    return startupMessage;
  }

  /**
   * Replaces the list reference instead of copying its items, so later changes to the caller's
   * list show through getStartupMessage.
   */
  public void setStartupMessage(List<Object> list) {
    startupMessage = list;
  }

  @SuppressWarnings("deprecation")
  private void initSettings(Context context) {
    this.context = context;
    setVerticalScrollBarEnabled(false);
    setHorizontalScrollBarEnabled(false);
    WebSettings webSettings = getSettings();
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    webSettings.setGeolocationEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    // Geolocation permissions are kept in a private app directory named geo_database.
    String databasePath = context.getApplicationContext().getDir("geo_database", Context.MODE_PRIVATE).getPath();
    webSettings.setGeolocationDatabasePath(databasePath);
    // The default user agent is kept and the app string follows after one space, so pages still
    // see the standard WebView agent.
    webSettings.setUserAgentString(String.format("%1$s %2$s", webSettings.getUserAgentString(), UserAgentUtil.buildUserAgent(UserAgentUtil.getAppInfo(this.context))));
    // Remote debugging of page contents is turned on only for debuggable builds on KitKat or
    // newer, where this API exists.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    initProgressBar(context);
    setWebChromeClient(new ProgressChromeClient());
  }

  private void initProgressBar(Context context) {
    progressBar = new WebViewProgressBar(context);
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    progressBar.setLayoutParams(layoutParams);
    progressBar.setVisibility(GONE);
    addView(progressBar);
    // The handler is bound to the thread that creates the view, so the delayed hide task runs on
    // that thread.
    handler = new Handler();
  }

  /**
   * Returns the live map, so handlers that callers put into it are stored in this view.
   */
  public Map<String, BridgeHandler> getMessageHandlers() {
    return messageHandlers;
  }

  public void setReceivedTitleListener(TitleListener titleListener) {
    this.titleListener = titleListener;
  }

  class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // At 100 the bar stays full for 200 ms before hideProgressTask hides it; any lower value
      // makes a hidden bar visible again, so each new load shows it.
      if (newProgress == 100) {
        progressBar.setProgress(100);
        handler.postDelayed(hideProgressTask, 200);
      } else {
        if (progressBar.getVisibility() == GONE)
          progressBar.setVisibility(VISIBLE);
      }
      progressBar.setProgress(newProgress);
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // Title updates are dropped when no listener has been set.
      if (titleListener != null) {
        titleListener.onTitleReceived(title);
      }
    }
  }

  public interface TitleListener {
    public void onTitleReceived(String title);
  }
}
