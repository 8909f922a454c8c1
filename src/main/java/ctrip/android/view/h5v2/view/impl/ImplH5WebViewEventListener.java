/*
 * Handles WebView client callbacks for an H5 page hosted by an activity and a fragment. It tracks
 * visited URLs to start UI checks and routes navigations to a cached reload, a configured jump or
 * a helper. When a logging flag is on, it answers SSL errors with a per-host trust choice that is
 * remembered. It serves main-frame HTML from a cache and local files under a custom scheme. Page
 * start clears the error code and finish flag; errors record the code and show a fail view; page
 * finish runs tracing, JS injection and a conditional loading-view hide. Activity and fragment are
 * weakly held, so callbacks that need them return early once either is gone.
 */
package ctrip.android.view.h5v2.view.impl;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.ctrip.apm.uiwatch.Watch;

import ctrip.android.view.h5.view.H5SourceEnum;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.basepage.CacheManager;
import ctrip.android.view.h5v2.basepage.WebResource;
import ctrip.android.view.h5v2.config.H5MobileConfig;
import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.debug.H5DebugTool;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.invoke.H5JsInvoke;
import ctrip.android.view.h5v2.performance.H5PerforManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.DepercatedApiTraceUtil;
import ctrip.android.view.h5v2.util.H5PdfUtil;
import ctrip.android.view.h5v2.util.H5Tools;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.sp.SharedPreferenceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * h5 webview event listener of default implement <br/>
 */

public class ImplH5WebViewEventListener extends H5WebViewClientListener {

  // scheme prefix for local sdcard resources requested by the page
  private static final String RESOURCE_SCHEMA = "webx://local_resource";

  /**
   * Held weakly so the listener does not keep the activity alive; every use re-reads it with get()
   * and returns early on null.
   */
  private WeakReference<Activity> mActivityWeakReference = null;

  private WeakReference<H5Fragment> mFragmentWeakReference = null;

  private H5WebView mWebView;

  /**
   * True from onPageFinished until the next onPageStarted; shouldOverrideUrlLoading only finishes
   * the activity while this is false.
   */
  protected boolean isPageFinish = false;

  /**
   * Last code from onReceivedError, reset to 0 on page start and page finish, so getNetErrorCode
   * reports 0 after a load that completes.
   */
  private int netErrorCode = 0;

  /**
   * URLs already seen by doUpdateVisitedHistory; it only grows, so each URL triggers at most one
   * check for the listener's lifetime.
   */
  private List<String> urlList = new ArrayList<>();

  public ImplH5WebViewEventListener(Activity activity, H5Fragment fragment, H5WebView h5WebView) {
    mActivityWeakReference = new WeakReference<>(activity);
    mFragmentWeakReference = new WeakReference<>(fragment);
    mWebView = h5WebView;
  }

  public int getNetErrorCode() {
    return netErrorCode;
  }

  @Override
  public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
    H5Fragment h5Fragment = mFragmentWeakReference.get();
    if (h5Fragment == null) {
      return;
    }
    // The first unseen URL, with the list empty, runs doUIWatchCheck, and each later unseen URL
    // runs refreshUIWatchCheck. Visiting A, B, A gives a check for A, a refresh for B and nothing
    // for the second A.
    if (urlList == null || !urlList.contains(s)) {
      if (urlList != null && !urlList.isEmpty()) {
        h5Fragment.refreshUIWatchCheck();
        urlList.add(s);
      } else {
        h5Fragment.doUIWatchCheck();
        urlList.add(s);
      }
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    LogUtil.d("ZZ", "shouldOverrideUrlLoading");
    // An http(s) URL with cached HTML is reloaded in this same WebView so shouldInterceptRequest
    // can answer it from the cache; returning true cancels the default navigation.
    if (url.startsWith("http") && CacheManager.getInstance().hasHTMLCache(url)) {
      view.loadUrl(url);
      return true;
    }
    // A URL the config handles as a jump is always consumed. If the hit-test type is UNKNOWN_TYPE
    // and the page has not finished, the hosting activity is closed too.
    if (HybridConfigV2.getHybridUrlConfig().jumpByUrl(url)) {
      WebView.HitTestResult hitTestResult = view.getHitTestResult();
      if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
        Activity activity = mActivityWeakReference.get();
        if (activity != null && !isPageFinish) {
          activity.finish();
        }
      }
      return true;
    }
    H5Fragment fragment = mFragmentWeakReference.get();
    if (fragment == null) {
      return false;
    }
    Activity activity = mActivityWeakReference.get();
    if (activity == null) {
      return false;
    }
    // The skip-dialog flag falls back to false when there is no H5WebView.
    return H5Tools.shouldOverrideUrlLoadingForSubClass(url, activity,
        (mWebView != null) ? mWebView.isThirdH5PageSkipDialogFlag() : false);
  }

  /**
   * 重写证书错误回调<br/>
   * 仅在 LogUtil.xlgEnabled() 开启时处理
   *
   * @param webView
   * @param handler
   * @param error
   * @return
   */

  @Override
  public boolean onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError error) {
    // Returning false leaves the error to the caller's default handling; only https errors with
    // the logging flag on are handled here.
    if (!LogUtil.xlgEnabled()) {
      return false;
    }
    String url = error.getUrl();
    String host = "";
    // A URL that fails to parse is logged and leaves host empty, which returns false below.
    if (!StringUtil.isEmpty(url) && url.startsWith("https://")) {
      try {
        URI uri = new URI(url);
        host = uri.getHost();
      } catch (Exception ignore) {
        LogUtil.d(H5Fragment.TAG, "uri get host error");
      }
      LogUtil.d(H5Fragment.TAG, "host=" + host);
      if (StringUtil.isEmpty(host)) {
        return false;
      }
      final Activity activity = mActivityWeakReference.get();
      if (activity == null) {
        return false;
      }
      final H5Fragment fragment = mFragmentWeakReference.get();
      if (fragment == null) {
        return false;
      }

      final String fHost = host;
      // Trust is stored in shared preferences keyed by the host string, and true proceeds
      // silently. Hosts containing the fixed marker get the install-certificate dialog and return
      // false instead.
      if (!SharedPreferenceUtil.getBoolean(host, false)) {
        if(host.contains("examplecorp")){
          H5DebugTool.showInstallCerDialog(host,fragment,activity);
          return false;
        }
        // 注册监听回调的结果
        HybridConfigV2.getHybridViewConfig()
                .showDialog(fragment, "SSLDialog", "当前网站的证书来自不可信任的授权中心，是否信任并继续访问？", "继续访问", "取消",
                        new HybridConfigV2.DialogClickListener() {
                          @Override
                          public void onPositive() {
                            handler.proceed();
                            SharedPreferenceUtil.putBoolean(fHost, true);
                          }

                          @Override
                          public void onNegative() {
                            handler.cancel();
                            SharedPreferenceUtil.putBoolean(fHost, false);
                          }
                        });
        return true;
      } else {
        handler.proceed();
        return true;
      }
    }
    return false;
  }

  @Override
  public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
    // Cleared per navigation so a previous page's error or finish state does not leak into this
    // one.
    netErrorCode = 0;
    isPageFinish = false;
    LogUtil.d("WW", "onPageStarteiew");
  }

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description,
      String failingUrl) {
    LogUtil.d("ZZ", "onReceivedError url = " + failingUrl);
    H5ConsoleUtils.sendConsoleLog("加载失败 :" + failingUrl + "\n原因 :" + description);
    // Recorded before the fragment check, so getNetErrorCode still reports it after the fragment
    // is gone.
    netErrorCode = errorCode;
    H5Fragment fragment = mFragmentWeakReference.get();
    if (fragment == null) {
      return;
    }
    fragment.hideLoadingView();
    fragment.showLoadFailViewWithCode(errorCode);
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView webView,
      WebResourceRequest webResourceRequest) {
    // Main-frame requests are answered only from the base-page HTML cache, and null lets the
    // WebView fetch normally. A cached entry whose SSL pin check failed yields an empty 400
    // response instead of falling back to the network.
    if(webResourceRequest.isForMainFrame() && webResourceRequest != null && !TextUtils.isEmpty(webResourceRequest.getUrl().toString())){
      WebResource resource = CacheManager.getInstance().getBasePageHTMLResource(webResourceRequest.getUrl().toString());
      if(resource != null && resource.isSslPinVerifyFail()){
        WebResourceResponse response = new WebResourceResponse("text/html", "utf-8", null);
        response.setStatusCodeAndReasonPhrase(400, "Pin verification failed");
        return response;
      }else if (resource != null && resource.getWebResourceResponse() != null) {
        Activity activity = mActivityWeakReference.get();
        if (activity == null) {
          return null;
        }
        H5Fragment fragment = mFragmentWeakReference.get();
        if (fragment == null) {
          return null;
        }
        // SSR, cachedInstance and TTFB are attached to the UI watch entry keyed by the activity's
        // hashCode before the cached response is used.
        Map<String,String> map = new HashMap<>();
        map.put("SSR", resource.isSSR() ? "true" : "false");
        map.put("cachedInstance", mWebView.isCached ? "true" : "false");
        map.put("TTFB", resource.getTTFB());
        Watch.getInstance().getCurrentEntry(activity.hashCode()).setExtParams(map);

        // The cached response is served only when its URL equals the request URL exactly; any
        // difference, such as an added query, returns null and goes to the network.
        if(webResourceRequest.getUrl().toString().equals(resource.getResUrl())){
          return resource.getWebResourceResponse();
        }
        return null;
      }
      return null;
    }

    // Start times are recorded by URL for the performance manager; a URL ending in a query string,
    // like "a.js?v=1", does not match.
    if(webResourceRequest.getUrl().toString().endsWith(".css") || webResourceRequest.getUrl().toString().endsWith(".js")){
      H5PerforManager.instance().addStartMap(webResourceRequest.getUrl().toString(),System.currentTimeMillis());
    }

    if(webResourceRequest != null && !TextUtils.isEmpty(webResourceRequest.getUrl().toString()) && mWebView != null){
      H5Fragment fragment = mFragmentWeakReference.get();
      if (fragment != null) {
        DepercatedApiTraceUtil.devJsTrace(webResourceRequest.getUrl().toString(), fragment.getLoadURL());
      }
    }

    // Subresources fall through to the local-file handler, and null from it means a normal network
    // load.
    WebResourceResponse response = interWebResource(webResourceRequest);
    if (response != null) {
      return response;
    }
    return null;
  }

  @Nullable
  private WebResourceResponse interWebResource(WebResourceRequest webResourceRequest) {
    if (webResourceRequest != null && !TextUtils
        .isEmpty(webResourceRequest.getUrl().toString()) && webResourceRequest.getUrl().toString()
        .startsWith(RESOURCE_SCHEMA)) {
      String currentLoadUrl = "";
      String currentLocationURL = "";
      H5SourceEnum h5SourceEnum = H5SourceEnum.Native;
      if (mWebView != null) {
        currentLoadUrl = mWebView.getCurrentLoadURL();
        currentLocationURL = mWebView.getCurrentLocationURL();
        h5SourceEnum = mWebView.getH5SourceEnum();
      }
      Map<String, Object> map = new HashMap<>();
      map.put("currentLoadUrl", currentLoadUrl);
      map.put("currentLocationUrl", currentLocationURL);
      map.put("path", webResourceRequest.getUrl().toString());
      map.put("type", RESOURCE_SCHEMA);
      // Each such access is logged with the current load and location URLs before any legality
      // check.
      UBTLogUtil.logDevTrace("o_h5_sdcard_visit", map);

      boolean isLegal = H5Util
          .isLegalURL(currentLoadUrl, currentLocationURL, h5SourceEnum);
      boolean isSDCardUrl = false;
      // A whitelist match on either URL overrides the result of isLegalURL.
      if (H5MobileConfig.isSDCardWhiteList(currentLoadUrl) || H5MobileConfig
          .isSDCardWhiteList(currentLocationURL)) {
        isSDCardUrl = true;
      }
      if (isSDCardUrl) {
        isLegal = true;
      }
      String path = webResourceRequest.getUrl().toString().replaceFirst(RESOURCE_SCHEMA, "");
      File file = new File(path);
      // A file is served only if it exists, the page is legal and its canonical path is inside
      // external storage. The MIME type comes from the extension and can be null when the
      // extension is unknown. Opening errors are printed and null is returned.
      if (file.exists() && isLegal && isInSDCard(file)) {
        try {
          MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
          String mimeType = mimeTypeMap.getMimeTypeFromExtension(
              MimeTypeMap.getFileExtensionFromUrl(path));
          FileInputStream fis = new FileInputStream(file);
          return new WebResourceResponse(mimeType, "utf-8", fis);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Canonical paths resolve ".." and symlinks, so "root/../data" fails. The trailing separator
   * keeps a sibling such as "/storage/emulated/0x" from matching "/storage/emulated/0". An
   * IOException gives false.
   */
  private static boolean isInSDCard(File file) {
    try {
      String root = Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator;
      return file.getCanonicalPath().startsWith(root);
    } catch (IOException e) {
      return false;
    }
  }

  @Override
  public void onPageFinished(WebView webView, String s) {
    LogUtil.d("ZZ", "onPageFinished");
    H5Fragment fragment = mFragmentWeakReference.get();
    if (fragment == null) {
      return;
    }
    // Tracing and the subclass hook run before the loading-view check; the flags are set before JS
    // injection, the debug point and the PDF error check.
    H5JsInvoke.invokePerforManceTrace(mWebView, mFragmentWeakReference, 1);
    fragment.onPageFinishedForSubClass(webView, s);
    autoHideLoadingPageIfNeed();
    netErrorCode = 0;
    isPageFinish = true;
    H5JsInvoke.isNeedinjectJSFile(mWebView, s, mFragmentWeakReference);

    H5DebugTool.injectCqpoint(mWebView);

    H5PdfUtil.alertPDFPageError(mWebView,s,mFragmentWeakReference);
  }

  @Override
  public void onPageCommitVisible(WebView webView, String s) {

  }

  private void autoHideLoadingPageIfNeed() {

    if (null == mWebView) {
      return;
    }

    // The script result arrives as a string; anything but "true" (case-insensitive, null included)
    // schedules a forced hide of the loading view and a metric. "true" leaves the loading view to
    // the page.
    JavaScriptExecuteResultListener js = new JavaScriptExecuteResultListener() {
      @Override
      public void onResult(final String retString) {
        final Activity activity = mActivityWeakReference.get();
        if (null == activity) {
          return;
        }
        H5Fragment fragment = mFragmentWeakReference.get();
        if (fragment == null) {
          return;
        }

        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (!Boolean.parseBoolean(retString)) {
              // The second argument, 3000, is passed to ThreadUtils as the delay; the fragment is
              // re-read inside because it may be gone by then.
              ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  H5Fragment fragment = mFragmentWeakReference.get();
                  if (fragment == null) {
                    return;
                  }
                  fragment.hideLoadingView();

                  UBTLogUtil.logMetric("o_force_hide_loading_view",0,null);
                }
              }, 3000);
            }
            LogUtil.d("js check", "end checkLizardIsSupported: " + retString);
          }
        });
      }
    };
    LogUtil.d("js check", "Start checkLizardIsSupported: " + mFragmentWeakReference.get().getLoadURL());
    // Checks whether window.Lizard is defined in the page and delivers the result to the listener
    // above.
    mWebView.getLoadJsHolder().asyncExcuteJS("(window.Lizard!=undefined)", js);
  }
}
