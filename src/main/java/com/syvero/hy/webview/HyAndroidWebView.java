/*
 * Wraps a platform WebView for a hybrid container. createView inflates the layout, applies fixed
 * settings and installs the nested page client and chrome client. The public methods then pass
 * navigation and lifecycle calls to that WebView unless the destroyed flag is set. The page client
 * filters navigations, handles SSL and load errors and fills tracker models; the chrome client
 * routes JS dialogs, bridge prompts and file or camera pickers. On each page start the
 * JsBridgeInjector bumps a version and reinjects the bridge script, driven by progress,
 * page-finished and prompt callbacks, until a reply carrying the matching version arrives.
 */
package com.syvero.hy.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridContainer;
import com.syvero.hy.HybridManager;
import com.syvero.hy.R;
import com.syvero.hy.utils.BridgeScriptLoader;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.ImageUtils;
import com.syvero.hy.utils.NetworkUtils2;
import com.syvero.hy.utils.ResponseData;
import com.syvero.hy.utils.StorageHelper;
import com.syvero.hy.utils.UriUtils;
import com.syvero.hy.view.ErrorDialog;
import com.syvero.libs.tracker.bean.HybridTrackerModel;
import com.syvero.tav.uelog.TAVLog;

import app.webbridge.JsBridge;
import webview.intercept.UrlInterceptor;
import com.syvero.webbridge.BridgeWebViewClient;
import com.syvero.libs.tracker.HybridTracker;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装的WebView
 */
public class HyAndroidWebView extends BaseHyWebView {

    /**
     * Static dispatch hook read at the top of every method of this class. When it is non-null, the
     * method passes a signature string and its arguments to FlashChange._access$dispatch and
     * returns that result instead of running its own body. Each nested and anonymous class keeps
     * its own hook field under the same rule.
     */
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4390752306894086711L;

    /**
     * Page-level client installed by createView. It reads the outer instance's fields
     * (pageStartTime, jsBridgeInjector, webViewStates, errorView, authorText, context), so it only
     * works once createView has run.
     */
    public class OriginalWebViewClient extends WebViewClient {

        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 5032047172634908666L;

        /**
         * Last SSL confirmation dialog shown, kept so dismissErrorDialog can close it when the
         * outer view is destroyed. Each new SSL prompt overwrites it, and it becomes null when a
         * prompt could not be shown.
         */
        private Dialog errorDialog;

        public OriginalWebViewClient() {
        }

        /**
         * Starts a new load cycle. A fresh tracker model keyed by this URL is added, pageStartTime
         * is stamped for the later finishLoadTime, and the injector is reset so the bridge is
         * reinjected under a new version for this page. Listeners are told last.
         */
        @Override
        public void onPageStarted(WebView view, final String url, Bitmap favicon) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageStarted.(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", this, view, url, favicon);
                return;
            }
            super.onPageStarted(view, url, favicon);
            HybridTrackerModel hybridTrackerModel = new HybridTrackerModel();
            hybridTrackerModel.url = url;
            // Baseline later subtracted in onReceivedError and at 100 percent progress. For
            // example, a start at 1000 ms and a finish at 3500 ms gives finishLoadTime 2500.
            pageStartTime = System.currentTimeMillis();
            HybridTracker.getInstance().addModel(hybridTrackerModel);
            // The injector starts out idle and onProgress ignores it until this first reset moves
            // it to the requested state.
            if (jsBridgeInjector != null) {
                jsBridgeInjector.resetBridge(url);
            }
            // 仅做检查与上报，结果不影响加载
            isInvalidUrl(url);

            String message = "Stayline WebView Started Load " + url + ",on " + pageStartTime;
            TAVLog.getInstance(view.getContext()).writeLog(message);
            Log.e("HyAndroidWebView", "onPageStarted WebView : " + view + ", url : " + url + ", favicon : " + favicon);

            // Listeners receive the outer wrapper rather than the raw WebView.
            for (WebViewStateListener webViewStateListener : webViewStates) {
                webViewStateListener.onPageStarted(HyAndroidWebView.this, url);
            }
        }

        /**
         * Finishing a page lets the injector react: if progress never crossed the threshold the
         * raw bridge script is loaded at once, and if an attempt is still pending the next failed
         * reply falls back instead of retrying. Listeners get onUrlChanged here; their
         * onPageFinished comes from onReceivedTitle instead.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", this, view, url);
                return;
            }

            super.onPageFinished(view, url);
            Log.e("HyAndroidWebView", "onPageFinished view : " + view + ", url : " + url);
            if (jsBridgeInjector != null) {
                jsBridgeInjector.onPageReady();
            }
            for (WebViewStateListener webViewStateListener : webViewStates) {
                webViewStateListener.onUrlChanged(HyAndroidWebView.this, url);
            }

            if (!TextUtils.isEmpty(getHyWebViewInfo().getCurrentUrl())) {
                Uri uri = Uri.parse(getHyWebViewInfo().getCurrentUrl());
                if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
                    authorText.setText("此网站由" + uri.getHost() + "提供");
                }
            }

        }


        /**
         * Asks the outer interceptRequest, which tries each URL filter in turn. A null there means
         * no filter claimed the URL, and the default network load goes ahead.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (WebResourceResponse) change._access$dispatch("shouldInterceptRequest.(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;", this, view, url);
            }

            WebResourceResponse webResourceResponse = interceptRequest(view, url);
            if (webResourceResponse == null) {
                return super.shouldInterceptRequest(view, url);
            }
            return webResourceResponse;
        }

        /**
         * Decides which navigations are kept out of the WebView. The checks run in order: the http
         * and IP policy in isUnsafeHttpUrl, each registered UrlInterceptor, the payment-app
         * prefixes, then tel, mailto and sms, which open a system app. Returning true consumes the
         * URL so the WebView does not load it; only http and https reach the default at the end,
         * which lets the WebView load them.
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String u) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", this, view, u);
            }

            // A URL blocked by the http or IP policy is consumed silently, with no page load and
            // no message.
            if (isUnsafeHttpUrl(u)) {
                return true;
            }

            // The first interceptor that claims the URL ends the chain; later interceptors and
            // scheme handling are skipped.
            for (UrlInterceptor i : getFilters()) {
                if (i.interceptUrl(HyAndroidWebView.this, u)) {
                    return true;
                }
            }
            // URLs starting with the payment-app prefixes are consumed on every path. An
            // ACTION_VIEW intent is tried and, if no app takes it, a dialog offers the install
            // page instead. This prefix test is case-sensitive, unlike the scheme checks below.
            if ((u.startsWith("alipays:") || u.startsWith("alipay")) && view != null && view.getContext() != null) {
                final Context context = view.getContext();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                    context.startActivity(intent);
                } catch (Exception e) {
                    new AlertDialog.Builder(context)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                public transient static volatile FlashChange $flashChange;
                                public static final long serialVersionUID = 358451144412406571L;

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FlashChange change1 = $flashChange;
                                    if (change1 != null) {
                                        change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                                        return;
                                    }

                                    // The install button opens the download page through
                                    // ACTION_VIEW using the context captured above.
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
                return true;
            }
            try {
                Uri uri = Uri.parse(u);
                if ("tel".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    view.getContext().startActivity(intent);
                    return true;
                } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    view.getContext().startActivity(intent);
                    return true;
                } else if ("sms".equalsIgnoreCase(uri.getScheme())) {
                    String u2 = u;
                    String[] urls = u2.split("&body=", 2);
                    u2 = urls[0].replaceFirst("(?i)sms:", "smsto:");
                    u2 = u2.replaceFirst("(^smsto://)", "smsto:");
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(u2));
                    if (urls.length > 1 && !TextUtils.isEmpty(urls[1])) {
                        intent.putExtra("sms_body", urls[1]);
                    }
                    view.getContext().startActivity(intent);
                    return true;
                } else if ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {

                } else {
                    // Any other scheme, including custom schemes and URLs with no scheme, is
                    // consumed and never loaded.
                    return true;
                }

            } catch (Exception e) {
                // Reached when no activity can take the dial, mail or SMS intent, or when parsing
                // throws. After the toast, the URL falls through to the default handling below.
                e.printStackTrace();
                Toast.makeText(context, "找不到匹配应用", Toast.LENGTH_LONG).show();
            }

            // Reached for http and https and after a caught exception; the WebViewClient default
            // does not override, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, u);
        }

        /**
         * Newer WebViews call this overload. It reduces the request to its URL string so that both
         * overloads apply the same rules.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Landroid/webkit/WebResourceRequest;)Z", this, view, request);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            return shouldOverrideUrlLoading(view, request.toString());
        }

        /**
         * Certificate errors on hosts containing the fixed domain suffix go to a yes or no dialog.
         * Any other host cancels the load, and so does any exception while reading the error, such
         * as a URL without a host.
         */
        @TargetApi(8)
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError eo) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onReceivedSslError.(Landroid/webkit/WebView;Landroid/webkit/SslErrorHandler;Landroid/net/http/SslError;)V", this, view, handler, eo);
                return;
            }

            try {
                Log.e("HyAndroidWebView", "onReceivedSslError view : " + view + ", errorCode : " + eo.toString() + ", handler : " + handler.toString());
                final SslError e = eo;
                // The test is a substring match on the host, so any host that contains the suffix
                // anywhere qualifies for the dialog.
                if (Uri.parse(eo.getUrl()).getHost().contains(".stayline.example")) {
                    errorDialog = showSslErrorDialog(view.getContext(), handler, e);
                } else {
                    handler.cancel();
                }
            } catch (Exception e) {
                handler.cancel();
            }
        }

        /**
         * Legacy error callback. It completes the tracker model for the view's current URL if one
         * exists, then notifies listeners. Only when the device has no network does it also show
         * the shared ErrorDialog and reveal the error view over the page; errors while online only
         * update tracking and listeners.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onReceivedError.(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V", this, view, new Integer(errorCode), description, failingUrl);
                return;
            }

            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("HyAndroidWebView", "onReceivedError view : " + view + ", errorCode : " + errorCode + ", description : " + description + ", failingUrl : " + failingUrl);
            // The model is looked up by view.getUrl(), so it is updated only when that URL equals
            // the key stored in onPageStarted.
            if (HybridTracker.getInstance().hasModel(view.getUrl())) {
                HybridTrackerModel hybridTrackerModel = HybridTracker.getInstance().getModel(view.getUrl());
                hybridTrackerModel.url = view.getUrl();
                if (jsBridgeInjector != null) {
                    hybridTrackerModel.bridgeInject = jsBridgeInjector.bridgeReady;
                }
                hybridTrackerModel.errorCode = errorCode;
                hybridTrackerModel.errorDescription = description;
                if (jsBridgeInjector != null) {
                    hybridTrackerModel.injectCount = jsBridgeInjector.getInjectCount();
                }
                // Elapsed milliseconds since the last onPageStarted of any page in this view.
                hybridTrackerModel.finishLoadTime = System.currentTimeMillis() - pageStartTime;
                HybridTracker.getInstance().report(context.getClass().getName(), hybridTrackerModel);
            }

            for (WebViewStateListener webViewStateListener : webViewStates) {
                webViewStateListener.onReceivedError(view, errorCode, description, failingUrl);
            }

            // The ErrorDialog instance comes from getInstance and is set up again on every offline
            // error. Its confirm button only dismisses it and does not reload.
            if (!NetworkUtils2.isNetworkConnected(context)) {
                final ErrorDialog dialog = ErrorDialog.getInstance();
                dialog.setTitle("提示")
                        .setContent("网络不太给力，请检查网络设置后再试")
                        .setCancelOnTouchOutside(false)
                        .setConfirmText("确定")
                        .setListener(new ErrorDialog.ConfirmListener() {
                            public transient static volatile FlashChange $flashChange;
                            public static final long serialVersionUID = 1013720553697200836L;

                            @Override
                            public void onConfirm() {
                                FlashChange change1 = $flashChange;
                                if (change1 != null) {
                                    change1._access$dispatch("a.()V", this);
                                    return;
                                }

                                dialog.dismiss();
                            }
                        })
                        .show(context);
                errorView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Called from the outer onDestroy so that an SSL dialog still on screen closes with the
         * view. It does nothing when no dialog was shown.
         */
        public void dismissErrorDialog() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }

            if (errorDialog != null) {
                errorDialog.dismiss();
            }
        }

        /**
         * Builds a dialog bound to the SslErrorHandler: yes calls proceed and then reportSslError
         * with fromDialog true, and no calls cancel. It returns null and shows nothing when the
         * context is not a live Activity or building the dialog throws.
         */
        private Dialog showSslErrorDialog(Context context, final SslErrorHandler handler,
                                          final SslError error) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Dialog) change._access$dispatch("a.(Landroid/content/Context;Landroid/webkit/SslErrorHandler;Landroid/net/http/SslError;)Landroid/app/Dialog;", this, context, handler, error);
            }

            try {
                if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
                    return null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("警告");
                builder.setMessage("您访问的HTTPS服务证书异常，是否继续？");
                builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public transient static volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -3599315140772715801L;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                            return;
                        }

                        handler.proceed();
                        reportSslError(error, true);
                    }
                });
                builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public transient static volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -793430280190606055L;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FlashChange change1 = $flashChange;
                        if (change1 != null) {
                            change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                            return;
                        }

                        handler.cancel();
                    }
                });
                // Not cancelable, so back presses and outside taps cannot close it; only the two
                // buttons settle the handler.
                builder.setCancelable(false);
                return builder.show();
            } catch (Exception e) {
                HyLog.logThrowable(e);
            }
            return null;
        }

        /**
         * Formats certificate dates as yyyy-MM-dd HH:mm:ss in the default locale and time zone,
         * and returns the text null for a null date. A new SimpleDateFormat is built on each call.
         */
        private String formatDate(Date date) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("a.(Ljava/util/Date;)Ljava/lang/String;", this, date);
            }

            if (date == null) return "null";
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
        }

        /**
         * Collects the error type label, URL, certificate subject, issuer and validity window into
         * a JSON object and passes its text to org.acra.a_2.b().b under the tag
         * WebViewReceivedSSLError. A JSONException from put is swallowed, and then nothing is
         * passed on.
         */
        public void reportSslError(final SslError error, boolean fromDialog) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/net/http/SslError;Z)V", this, error, new Boolean(fromDialog));
                return;
            }

            try {
                SslCertificate cert = error.getCertificate();
                String url = error.getUrl();
                int errorType = error.getPrimaryError();

                // Each certificate field reads Unknown when the certificate, or that part of it,
                // is missing, so a partial certificate still gives a complete object.
                String certIssuedTo = cert != null && cert.getIssuedTo() != null
                        ? cert.getIssuedTo().getDName() : "Unknown";
                String certIssuedBy = cert != null && cert.getIssuedBy() != null
                        ? cert.getIssuedBy().getDName() : "Unknown";
                String validFrom = cert != null && cert.getValidNotBeforeDate() != null
                        ? formatDate(cert.getValidNotBeforeDate()) : "Unknown";
                String validUntil = cert != null && cert.getValidNotAfterDate() != null
                        ? formatDate(cert.getValidNotAfterDate()) : "Unknown";
                JSONObject extras = new JSONObject();
                extras.put("errorType", sslErrorName(errorType));
                extras.put("url", url);
                extras.put("issuedTo", certIssuedTo);
                extras.put("issuedBy", certIssuedBy);
                extras.put("validFrom", validFrom);
                extras.put("validUntil", validUntil);
                extras.put("fromDialog", fromDialog);
                org.acra.a_2.b().b("WebViewReceivedSSLError", extras.toString());
            } catch (JSONException ignore) {
            }
        }

        /**
         * Maps SslError primary error codes to a readable label with a Chinese gloss. A code not
         * listed comes back as UNKNOWN followed by the number; for example, 9 gives UNKNOWN (9).
         */
        private String sslErrorName(int errorType) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("a.(I)Ljava/lang/String;", this, new Integer(errorType));
            }

            switch (errorType) {
                case SslError.SSL_NOTYETVALID:
                    return "SSL_NOTYETVALID (证书未生效)";
                case SslError.SSL_EXPIRED:
                    return "SSL_EXPIRED (证书已过期)";
                case SslError.SSL_IDMISMATCH:
                    return "SSL_IDMISMATCH (主机名不匹配/DNS劫持风险)";
                case SslError.SSL_UNTRUSTED:
                    return "SSL_UNTRUSTED (证书不受信/中间人风险)";
                case SslError.SSL_DATE_INVALID:
                    return "SSL_DATE_INVALID (日期无效)";
                case SslError.SSL_INVALID:
                    return "SSL_INVALID (通用错误)";
                default:
                    return "UNKNOWN (" + errorType + ")";
            }
        }

        /**
         * The super$ methods call the WebViewClient defaults directly, bypassing the overrides
         * above. They are public so callers outside this class can reach the parent behaviour.
         */
        public void super$onPageFinished(WebView view, String s) {
            super.onPageFinished(view, s);
        }

        public void super$onPageStarted(WebView view, String s, Bitmap bitmap) {
            super.onPageStarted(view, s, bitmap);
        }

        public void super$onReceivedError(WebView view, int i, String s, String s1) {
            super.onReceivedError(view, i, s, s1);
        }

        public WebResourceResponse super$shouldInterceptRequest(WebView view, String s) {
            return super.shouldInterceptRequest(view, s);
        }

        public boolean super$shouldOverrideUrlLoading(WebView view, String s) {
            return super.shouldOverrideUrlLoading(view, s);
        }

    }

    /**
     * State machine that puts the bridge script into each page and confirms that it ran. The
     * states are idle 0, requested 1 after resetBridge, pending 3 while an attempt awaits its
     * reply, retry 4 once the page finished during a pending attempt, and done 5 after success or
     * fallback. The ordering matters: above stateRetry means done, and below statePending means no
     * attempt has been sent yet.
     */
    public class JsBridgeInjector {

        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2176867017639045049L;

        private JsBridge bridge;
        /**
         * Raw bridge script, loaded on its own by injectFallback without the ready-flag wrapper.
         */
        private String bridgeSource;

        /**
         * Told once per confirmed injection. The fallback path does not call it.
         */
        private JsInjectorListener listener;

        private final int stateIdle = 0;
        private int bridgeState = stateIdle;
        private final int stateRequested = 1;
        private final int statePending = 3;
        private final int stateRetry = 4;
        private final int stateDone = 5;

        private final String injectScript;
        /**
         * Incremented by each resetBridge and embedded in every wrapped attempt, so replies from
         * an earlier page load can be told apart. After three page starts the version is 3, and
         * only a reply ending in |3 counts.
         */
        private int version = 0;
        /**
         * True only after a reply confirms the current version. The tracker code in both outer
         * clients reads it directly.
         */
        private boolean bridgeReady;
        /**
         * Global JS variable set by the wrapper. Its value, joined with the version, forms the
         * reply.
         */
        private final String readyFlagName = "__WebViewJavascriptBridgeReady__";
        /**
         * Prompt default value that marks a ready reply for handleJsPrompt.
         */
        private final String readyPromptKey = "__jsbridgeready__";
        /**
         * Injection starts only when reported progress exceeds 39, that is, at 40 or more.
         */
        private int progressThreshold = 39;
        /**
         * Attempts since the last reset, copied into tracker models.
         */
        private int injectCount = 0;
        /**
         * evaluateJavascript exists from API 19; older versions use the javascript: URL and prompt
         * route.
         */
        private final boolean useEvaluate = android.os.Build.VERSION.SDK_INT >= 19;
        private HyWebView2 host = null;

        /**
         * Builds injectScript once: a function that runs the bridge script only when location.href
         * is not about:blank, then stores that same boolean in the ready flag, so a blank page
         * replies false. It throws on an empty script, and the caller is then left without an
         * injector.
         */
        public JsBridgeInjector(String bridgeScript, JsBridge jsb, HyWebView2 host) throws Exception {
            if (TextUtils.isEmpty(bridgeScript)) {
                throw new Exception("jsBridge string is empty");
            }
            bridgeSource = bridgeScript;
            bridge = jsb;
            this.host = host;
            injectScript = ";(function(){var "
                    + "fuck=(location.href!==" + "'about:blank'" + ")"
                    + ";if(fuck){"
                    + bridgeScript
                    + "}"
                    + readyFlagName
                    + "=fuck"
                    + "})();";
        }

        public void setListener(JsInjectorListener listener) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Lcom/syvero/hy/webview/HyAndroidWebView$c;)V", this, listener);
                return;
            }

            this.listener = listener;
        }

        /**
         * Prefixes the wrapper with javascript: for the loadUrl route.
         */
        private String getInjectJs() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (String) change._access$dispatch("c.()Ljava/lang/String;", this);
            }

            return "javascript:" + injectScript;
        }

        /**
         * Runs the wrapper and returns the ready flag joined with the version, such as true|3. The
         * WebView hands the result back JSON-encoded with surrounding quotes, which
         * onBridgeReadyReply strips.
         */
        @TargetApi(19)
        private void injectViaEvaluate() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("d.()V", this);
                return;
            }

            // The version is fixed into the script text when the attempt is sent, so a reply
            // landing after the next reset carries the old number.
            webView.evaluateJavascript(";(function(){" + injectScript + " return "+readyFlagName+"+'|"+ version +"'})()", new ValueCallback() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -944300041457073611L;

                @Override
                public void onReceiveValue(Object value) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onReceiveValue.(Ljava/lang/Object;)V", this, value);
                        return;
                    }

                    String jsResult = (String) value;
                    handleResult(jsResult);
                }

                public void handleResult(String result) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("a.(Ljava/lang/String;)V", this, result);
                        return;
                    }

                    // The result code -1 marks this as a reply rather than a progress event in
                    // onInjectResult.
                    onInjectResult(-1, result);
                }
            });
        }

        /**
         * Sends one attempt. It marks the state pending and counts the attempt, then uses
         * evaluateJavascript where available, and falls back to the loadUrl route if that call
         * throws.
         */
        private void injectViaPrompt() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("e.()V", this);
                return;
            }

            bridgeState = statePending;
            injectCount++;
            if (useEvaluate) {
                try {
                    injectViaEvaluate();
                } catch (Throwable e) {
                    injectViaLoadUrl();
                }
            } else {
                injectViaLoadUrl();
            }
        }

        /**
         * Loads the wrapper as a javascript: URL, then calls prompt with the flag and version as
         * the message and the ready key as the default value. onJsPrompt passes that to
         * handleJsPrompt, which reaches onBridgeReadyReply. void() keeps the URL's value undefined
         * so the page is not replaced.
         */
        private void injectViaLoadUrl() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("f.()V", this);
                return;
            }

            webView.loadUrl(getInjectJs() + ";void(prompt("+readyFlagName+"+'|"+ version +"','"+readyPromptKey+"'))");
        }

        /**
         * Single entry for progress events, where result is at least 0, and replies, where result
         * is -1; it is synchronized on the injector. Once the state is done, everything is
         * ignored.
         */
        private synchronized void onInjectResult(int result, String msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(ILjava/lang/String;)V", this, new Integer(result), msg);
                return;
            }

            if (bridgeState > stateRetry) {
                return;
            }
            // A progress event sends an attempt only from the requested state, so later progress
            // ticks while an attempt is pending send nothing more.
            if (result > -1) {
                if (bridgeState == stateRequested) {
                    injectViaPrompt();
                }
            } else {
                onBridgeReadyReply(msg);
            }
        }

        public int getInjectCount() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (int) change._access$dispatch("a.()I", this);
            }

            return injectCount;
        }

        /**
         * Expects msg in the form flag|version, with null read as false|0 and quotes removed
         * first. On true with the current version, the state becomes done and the listener is
         * told. Otherwise, in retry the raw script is loaded as a fallback, and in pending a new
         * attempt goes out at once. Replies arriving before any attempt, below pending, are
         * dropped. With version 3, "true|3" succeeds, while "false|3" during pending sends another
         * attempt and raises injectCount.
         */
        private void onBridgeReadyReply(String msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(Ljava/lang/String;)V", this, msg);
                return;
            }

            if (bridgeState < statePending) return;
            if (msg == null) msg = "false|0";
            msg = msg.replaceAll("\"", "");
            String[] parts = msg.split("\\|");

            // A true flag with an older version, such as true|2 while version is 3, counts as a
            // failure like any other.
            if ("true".equals(parts[0]) && Integer.parseInt(parts[1]) == version) {
                bridgeState = stateDone;
                bridgeReady = true;
                HyLog.logInfo("HyTag","桥注入成功");

                if (listener != null) {
                    listener.onBridgeInjected(host);
                }

            } else if (bridgeState == stateRetry) {
                injectFallback();
            }
            // A failed reply in pending sends another attempt right away; after injectFallback the
            // state is done and this is skipped.
            if (bridgeState != stateDone) {
                injectViaPrompt();
            }
        }

        /**
         * Loads the bare bridge script without the ready flag and marks the state done without
         * confirmation, so bridgeReady stays false and the listener is not called.
         */
        private void injectFallback() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("g.()V", this);
                return;
            }

            webView.loadUrl("javascript:" + bridgeSource);
            bridgeState = stateDone;
        }

        /**
         * Called at every page start. It moves to requested, bumps the version, and clears
         * readiness and the attempt count.
         */
        public void resetBridge(String src) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;)V", this, src);
                return;
            }

            bridgeState = stateRequested;
            version++;
            bridgeReady = false;
            injectCount = 0;
        }

        /**
         * Nothing happens before the first reset. Past the threshold, progress goes to
         * onInjectResult: after a reset, progress 40 sends one attempt, and a later 70 does
         * nothing while that attempt is pending.
         */
        public void onProgress(int progress) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(I)V", this, new Integer(progress));
                return;
            }

            if (bridgeState <= stateIdle) return;
            if (progress > progressThreshold) {
                onInjectResult(progress, null);
            }
        }

        /**
         * Receives the prompt's default value as url and its message as msg. __bridge__ carries a
         * bridge message for JsBridge, and __jsbridgeready__ carries an injection reply. It
         * returns true when the prompt is consumed, so the chrome client confirms it without
         * showing any UI; any other prompt returns false.
         */
        public boolean handleJsPrompt(String url, String msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Z", this, url, msg);
            }

            if ("__bridge__".equals(url)) {
                bridge.handleMessage(host, msg);
                return true;
            } else if ("__jsbridgeready__".equals(url)) {
                onBridgeReadyReply(msg);
                return true;
            }
            return false;
        }

        /**
         * Page finished. If progress never triggered an attempt, the raw script is loaded at once;
         * if an attempt is pending, the state moves to retry so a failed reply falls back instead
         * of retrying. A done state stays done.
         */
        public void onPageReady() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }

            if (bridgeState == stateRequested) {
                injectFallback();
            } else if (bridgeState == statePending) {
                bridgeState = stateRetry;
            }
        }

    }

    /**
     * Object exposed to page JS as WebViewJavascriptBridgeNative by setProject. It forwards raw
     * messages to JsBridge together with the wrapping view.
     */
    public class JsBridgeInterface {

        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -3533030975320083095L;

        private JsBridge bridge;
        private HyWebView2 webView;

        public JsBridgeInterface(JsBridge bridge, HyWebView2 webView) {
            this.bridge = bridge;
            this.webView = webView;
        }

        /**
         * Methods marked with JavascriptInterface are called on a WebView background thread, not
         * the UI thread.
         */
        @JavascriptInterface
        public void _js2android(String msg) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("_js2android.(Ljava/lang/String;)V", this, msg);
                return;
            }

            bridge.handleMessage(webView, msg);
        }

    }

    /**
     * Browser-UI client. It drives injection progress and load tracking, shows alert and confirm
     * dialogs, routes bridge prompts, hosts full-screen custom views and runs the file, camera and
     * video pickers. Picker results come back through the outer onActivityResult,
     * onPermissionsResult and fileSelected.
     */
    public class HyWebChromeClient extends WebChromeClient {

        public transient static volatile FlashChange $flashChange;
        public static final long serialVersionUID = -384114511615243012L;

        /**
         * Last prompt and dialog results handed out. confirmPending confirms them when the view is
         * destroyed, so waiting page scripts are released.
         */
        private JsPromptResult pendingPromptResult;
        private JsResult pendingJsResult;
        /**
         * Full-screen view from onShowCustomView, and the content child it was added to.
         */
        private View customView;
        private ViewGroup customViewContainer;

        public HyWebChromeClient() {
        }

        /**
         * Grants location only to origins whose host BridgeWebViewClient.isOwnHost accepts. Retain
         * is false, so the answer is not remembered and each page asks again.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onGeolocationPermissionsShowPrompt.(Ljava/lang/String;Landroid/webkit/GeolocationPermissions$Callback;)V", this, origin, callback);
                return;
            }

            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // 回调设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                callback.invoke(origin, BridgeWebViewClient.isOwnHost(Uri.parse(origin).getHost()), false);
            }
        }

        /**
         * Passes progress to the injector first. At 100, it completes the tracker model for the
         * current URL with bridge readiness, attempt count and load time. Listeners hear every
         * progress value.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onProgressChanged.(Landroid/webkit/WebView;I)V", this, view, new Integer(newProgress));
                return;
            }

            super.onProgressChanged(view, newProgress);
            if (jsBridgeInjector != null) {
                jsBridgeInjector.onProgress(newProgress);
            }
            // The report goes out only when a model stored at page start matches the view's URL.
            if (newProgress >= 100 && view != null && !TextUtils.isEmpty(view.getUrl())) {
                if (HybridTracker.getInstance().hasModel(view.getUrl())) {
                    HybridTrackerModel hybridTrackerModel = HybridTracker.getInstance().getModel(view.getUrl());
                    hybridTrackerModel.url = view.getUrl();
                    if (jsBridgeInjector != null) {
                        hybridTrackerModel.bridgeInject = jsBridgeInjector.bridgeReady;
                        hybridTrackerModel.injectCount = jsBridgeInjector.getInjectCount();
                    }
                    hybridTrackerModel.finishLoadTime = System.currentTimeMillis() - pageStartTime;
                    HybridTracker.getInstance().report(context.getClass().getName(), hybridTrackerModel);
                }
            }
            Log.e("HyAndroidWebView", "onProgressChanged WebView : " + view + ", url : " + view.getUrl() + ", newProgress : " + newProgress);
            for (WebViewStateListener webViewStateListener : webViewStates) {
                webViewStateListener.onProgressChanged(HyAndroidWebView.this, newProgress);
            }
        }

        /**
         * Shows alert() as a dialog with one OK button: OK confirms and a back-cancel cancels the
         * JsResult, either of which releases the page script. Without a live Activity, the result
         * is cancelled at once. Returning true tells the WebView this client handled the dialog.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("onJsAlert.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsResult;)Z", this, view, url, message, result);
            }

            final Context c = view.getContext();
            if (c == null || !(c instanceof Activity) || ((Activity) c).isFinishing()) {
                result.cancel();
                return true;
            }

            AlertDialog.Builder b = new AlertDialog.Builder(c);
            b.setTitle("提示");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7668702669535003838L;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                        return;
                    }

                    dialog.dismiss();
                    result.confirm();
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = 3824534683665862868L;

                @Override
                public void onCancel(DialogInterface dialog) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }

                    dialog.dismiss();
                    result.cancel();
                }
            });
            // Remembered so confirmPending can release the page if the view is destroyed while the
            // dialog is open.
            pendingJsResult = result;
            b.setCancelable(true);
            b.create();
            b.show();

            return true;
        }

        /**
         * Same as onJsAlert but with a cancel button: OK makes confirm() return true in the page,
         * and cancel or back makes it return false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("onJsConfirm.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsResult;)Z", this, view, url, message, result);
            }

            final Context c = view.getContext();
            if (c == null || !(c instanceof Activity) || ((Activity) c).isFinishing()) {
                result.cancel();
                return true;
            }
            AlertDialog.Builder b = new AlertDialog.Builder(c);
            b.setTitle("提示");
            b.setMessage(message);
            b.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -8046461222279459572L;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                        return;
                    }

                    dialog.dismiss();
                    result.confirm();
                }
            });
            b.setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7438827944597767662L;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", this, dialog, new Integer(which));
                        return;
                    }

                    dialog.dismiss();
                    result.cancel();
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public transient static volatile FlashChange $flashChange;
                public static final long serialVersionUID = -3395335641738778653L;

                @Override
                public void onCancel(DialogInterface dialog) {
                    FlashChange change1 = $flashChange;
                    if (change1 != null) {
                        change1._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                        return;
                    }

                    dialog.dismiss();
                    result.cancel();
                }
            });
            pendingJsResult = result;
            b.setCancelable(true);
            b.create();
            b.show();
            return true;
        }

        /**
         * Bridge prompts are matched on defaultValue and confirmed without UI. Any other prompt is
         * remembered for confirmPending and left to the WebChromeClient default.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("onJsPrompt.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsPromptResult;)Z", this, view, url, message, defaultValue, result);
            }

            if (jsBridgeInjector != null && jsBridgeInjector.handleJsPrompt(defaultValue, message)) {
                result.confirm();
                return true;
            }

            pendingPromptResult = result;
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("onJsBeforeUnload.(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Landroid/webkit/JsResult;)Z", this, view, url, message, result);
            }

            return super.onJsBeforeUnload(view, url, message, result);
        }

        /**
         * A title exactly matching one of the HTTP error lines is passed to org.acra.a_2.b().b
         * under hybridError, together with the original URL. Listeners then receive the title
         * through onPageFinished.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onReceivedTitle.(Landroid/webkit/WebView;Ljava/lang/String;)V", this, view, title);
                return;
            }

            super.onReceivedTitle(view, title);
            if (isHttpErrorTitle(title)) {
                org.acra.a_2.b().b("hybridError", "HyRequest Error url : " + view.getOriginalUrl() + ", errorInfo : " + title);
            }
            String t = title;
            try {
                Uri uri = Uri.parse(title);
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    t = "";
                }
            } catch (Exception e) {
            }

            for (WebViewStateListener webViewStateListener : webViewStates) {
                webViewStateListener.onPageFinished(view, t);
            }
        }

        /**
         * Adds the full-screen view to the first child of the Activity's content frame, on a black
         * background. The context must be an Activity for the cast to hold.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onShowCustomView.(Landroid/view/View;Landroid/webkit/WebChromeClient$CustomViewCallback;)V", this, view, callback);
                return;
            }

            super.onShowCustomView(view, callback);
            customViewContainer = (ViewGroup) ((ViewGroup) ((Activity) (context)).
                    findViewById(android.R.id.content)).
                    getChildAt(0);
            customViewContainer.addView(view);
            view.setBackgroundColor(Color.BLACK);
            customView = view;
        }

        /**
         * Removes the full-screen view if one is showing. Clearing customView makes a repeated
         * call return early.
         */
        @Override
        public void onHideCustomView() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("onHideCustomView.()V", this);
                return;
            }

            super.onHideCustomView();
            if (customView == null || customViewContainer == null) {
                return;
            }
            customViewContainer.removeView(customView);
            customView = null;
        }

        /**
         * Confirms any remembered prompt or dialog result during destroy, releasing page scripts
         * that wait on them.
         */
        public void confirmPending() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.()V", this);
                return;
            }

            if (pendingPromptResult != null) {
                pendingPromptResult.confirm();
            }
            if (pendingJsResult != null) {
                pendingJsResult.confirm();
            }
        }

        /**
         * The single-Uri callback serves the older openFileChooser entry points, and the Uri array
         * callback serves onShowFileChooser. Each is set to null once it has received a value.
         */
        private ValueCallback<Uri> filePathCallback;
        private ValueCallback<Uri[]> filePathsCallback;
        /**
         * Output location handed to the camera by openCamera. It becomes the result when the
         * camera returns no intent.
         */
        private Uri cameraImageUri;

        /**
         * Delivers a picker intent as a successful result. Called with null before each new
         * picker, it answers any pending callback with null, so the page is not left waiting when
         * a new callback replaces it.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onFileChosen(Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Landroid/content/Intent;)V", this, intent);
                return;
            }

            deliverFileResult(Activity.RESULT_OK, intent);
        }

        /**
         * Answers whichever callbacks are pending: the single callback gets the first URI from the
         * intent, and the array callback gets parseIntentUris. Both are cleared afterwards. If
         * parsing throws, each pending callback receives null instead.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void deliverFileResult(int resultCode, Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
                return;
            }

            try {
                Uri singleUri = parseIntentUri(intent);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(singleUri);
                    filePathCallback = null;
                }
                if (filePathsCallback != null) {
                    Uri[] results = parseIntentUris(resultCode, intent);
                    filePathsCallback.onReceiveValue(results);
                    filePathsCallback = null;
                }
            } catch (Exception e) {
                android.util.Log.e("HyAndroidWebView", "fileSelected parse error", e);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                }
            }
        }

        /**
         * Returns the intent's data URI; failing that, the URI of the first ClipData item;
         * otherwise null. A multi-select of three items yields only the first.
         */
        private Uri parseIntentUri(Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Uri) change._access$dispatch("b.(Landroid/content/Intent;)Landroid/net/Uri;", this, intent);
            }

            if (intent == null) return null;
            Uri data = intent.getData();
            if (data != null) return data;
            ClipData clip = intent.getClipData();
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                return item != null ? item.getUri() : null;
            }
            return null;
        }

        /**
         * When parseResult yields null, a successful result is read from every ClipData item, or
         * else from the data URI as a one-element array. Cancelled results and results without an
         * intent give null.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private Uri[] parseIntentUris(int resultCode, Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Uri[]) change._access$dispatch("b.(ILandroid/content/Intent;)[Landroid/net/Uri;", this, new Integer(resultCode), intent);
            }

            // 1) 先用 WebViews 的工具解析（支持多选）
            Uri[] out = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            if (out != null) return out;
            // 2) 兜底：从 ClipData/data 读
            if (resultCode != Activity.RESULT_OK || intent == null) return null;
            ClipData clip = intent.getClipData();
            if (clip != null && clip.getItemCount() > 0) {
                Uri[] arr = new Uri[clip.getItemCount()];
                for (int i = 0; i < clip.getItemCount(); i++) {
                    ClipData.Item item = clip.getItemAt(i);
                    arr[i] = (item == null) ? null : item.getUri();
                }
                return arr;
            }
            Uri d = intent.getData();
            return d != null ? new Uri[]{d} : null;
        }

        /**
         * Handles the camera permission request from openMediaChooser. The request code tells
         * which capture was asked for, and only the first grant result is checked. If granted,
         * that capture opens; if denied, a toast asks the user to enable it by hand.
         */
        public void onPermissionsResult2(int requestCode, String[] permissions, int[] grantResults) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
                return;
            }

            if (requestCode == imageRequestCode) {
                boolean permit = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permit) {
                    openCamera();
                } else {
                    String authority = "您已拒绝相机权限，请手动开启!";
                    Toast.makeText(getContext(), authority, Toast.LENGTH_LONG).show();

                }
            } else if (requestCode == videoRequestCode) {
                boolean permit = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permit) {
                    openVideoCapture();
                } else {
                    String authority = "您已拒绝摄像权限，请手动开启!";
                    Toast.makeText(getContext(), authority, Toast.LENGTH_LONG).show();
                }
            }
        }

        /**
         * Routes results by request code. Image captures go to deliverImageResult for the array
         * callback, or give the data URI to the single callback. File picks use deliverFileResult
         * for the array callback, or the first parsed URI for the single one. A code with no
         * pending callback is ignored.
         */
        public void onActivityResultInternal(int requestCode, int resultCode, Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
                return;
            }

            if (requestCode == imageRequestCode) {
                if (filePathCallback == null && filePathsCallback == null) {
                    return;
                }
                Uri selectedImage = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    selectedImage = intent.getData();
                }
                if (filePathsCallback != null) {
                    deliverImageResult(requestCode, resultCode, intent);
                } else if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(selectedImage);
                    filePathCallback = null;
                }
            } else if (requestCode == videoRequestCode) {
                if (filePathCallback == null && filePathsCallback == null) {
                    return;
                }
                Uri videoUri = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    videoUri = intent.getData();
                }
                if (filePathsCallback != null) {
                    // For video, the array callback gets one URI on success and an empty array on
                    // cancel; the single callback gets the URI or Uri.EMPTY.
                    if (resultCode == Activity.RESULT_OK) {
                        filePathsCallback.onReceiveValue(new Uri[]{videoUri});
                    } else {
                        // 取消：给一个空数组
                        filePathsCallback.onReceiveValue(new Uri[0]);
                    }
                    filePathsCallback = null;
                } else if (filePathCallback != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        filePathCallback.onReceiveValue(videoUri);
                    } else {
                        // 低版本取消：Uri.EMPTY（兼容）
                        filePathCallback.onReceiveValue(Uri.EMPTY);
                    }
                    filePathCallback = null;
                }
            } else if (requestCode == fileChooserRequestCode) {

                if (filePathCallback == null && filePathsCallback == null) {
                    return;
                }

                if (filePathsCallback != null) {
                    // 新路线（支持多选）
                    deliverFileResult(resultCode, intent);
                    // deliverFileResult 内会清空 filePathsCallback
                    return;
                }

                Uri selectedImage = null;
                if (resultCode == Activity.RESULT_OK) {
                    selectedImage = parseIntentUri(intent);
                }
                filePathCallback.onReceiveValue(selectedImage);
                filePathCallback = null;
            }
        }

        /**
         * Entry point for older WebViews without an accept type. It answers any pending callback
         * with null, stores the new one and opens a system chooser over ACTION_GET_CONTENT for any
         * openable file, answered under fileChooserRequestCode.
         */
        public void openFileChooser(ValueCallback<Uri> callback) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;)V", this, callback);
                return;
            }

            // Must come before storing the new callback, otherwise the flush would answer and
            // clear the callback just stored.
            onFileChosen(null);
            filePathCallback = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "文件选择"), fileChooserRequestCode);
        }

        @TargetApi(Build.VERSION_CODES.ECLAIR_MR1)
        public void openFileChooser(ValueCallback callback, String acceptType) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;Ljava/lang/String;)V", this, callback, acceptType);
                return;
            }

            if ("video/*".equals(acceptType)) {
                filePathCallback = callback;
                openMediaChooser(acceptType);
                return;
            }
            onFileChosen(null);
            filePathCallback = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "文件选择"), fileChooserRequestCode);
        }

        /**
         * Same rules as the two-argument form; the capture argument is not read.
         */
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("openFileChooser.(Landroid/webkit/ValueCallback;Ljava/lang/String;Ljava/lang/String;)V", this, callback, acceptType, capture);
                return;
            }

            if ("video/*".equals(acceptType)) {
                filePathCallback = callback;
                openMediaChooser(acceptType);
                return;
            }
            onFileChosen(null);
            filePathCallback = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(i, "文件选择"), fileChooserRequestCode);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                         FileChooserParams fileChooserParams) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("onShowFileChooser.(Landroid/webkit/WebView;Landroid/webkit/ValueCallback;Landroid/webkit/WebChromeClient$FileChooserParams;)Z", this, webView, callback, fileChooserParams);
            }

            String[] acceptedTypes = fileChooserParams.getAcceptTypes();
            String acceptType = (acceptedTypes != null && acceptedTypes.length > 0) ?
                    acceptedTypes[0] : "";

            if ("video/*".equals(acceptType)) {
                filePathsCallback = callback;
                openMediaChooser(acceptType);
                return true;
            }
            onFileChosen(null);
            filePathsCallback = callback;

            Intent i = fileChooserParams.createIntent();
            try {
                ((Activity) getContext()).startActivityForResult(i, fileChooserRequestCode);
            } catch (ActivityNotFoundException e) {
                if (filePathsCallback != null) {
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                }
                String authority = "不能打开文件选择器";
                Toast.makeText(getContext(), authority, Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }

        /**
         * Names the photo file by elapsedRealtime, such as /123456.jpg in the hybrid storage
         * directory, and passes its URI as EXTRA_OUTPUT. From API 24, a FileProvider content URI
         * with authority packageName.fileprovider replaces the file URI, and read permission is
         * granted.
         */
        private void openCamera() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.()V", this);
                return;
            }

            String fileName = "/" + SystemClock.elapsedRealtime() + ".jpg";
            File f = new File(StorageHelper.getInstance().getHyDirectory() + fileName);
            cameraImageUri = Uri.fromFile(f);
            // 高版本通过FileProvider生成uri
            if (Build.VERSION.SDK_INT >= 24) {
                cameraImageUri = FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName() + ".fileprovider", f);
            }
            Intent i = new Intent();
            if (Build.VERSION.SDK_INT >= 24) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            ((Activity) getContext()).startActivityForResult(i, imageRequestCode);
        }

        /**
         * Starts the system recorder under videoRequestCode; the clip's URI comes back in the
         * result intent.
         */
        private void openVideoCapture() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("c.()V", this);
                return;
            }

            Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // 限定录制时长10秒
            i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
            ((Activity) getContext()).startActivityForResult(i, videoRequestCode);
        }

        private void openMediaChooser(String acceptType) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("a.(Ljava/lang/String;)V", this, acceptType);
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] requestPermissions = {Manifest.permission.CAMERA};
                if ("image/*".equals(acceptType)) {
                    ActivityCompat.requestPermissions(((Activity) getContext()), requestPermissions, imageRequestCode);
                } else {
                    ActivityCompat.requestPermissions(((Activity) getContext()), requestPermissions, videoRequestCode);
                }
            } else {
                if ("image/*".equals(acceptType)) {
                    openCamera();
                } else {
                    openVideoCapture();
                }
            }
        }

        /**
         * On success with no intent, the camera output URI is used. With an intent, all ClipData
         * URIs are collected, but a non-null data string replaces them with that single URI. Any
         * other result code delivers null, and the array callback is cleared afterwards.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private void deliverImageResult(int requestCode, int resultCode, Intent intent) {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("b.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
                return;
            }

            if (requestCode != imageRequestCode || filePathsCallback == null) {
                return;
            }

            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (intent == null) {
                    results = new Uri[]{cameraImageUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    // The data string is applied last, so it wins over ClipData whenever both are
                    // present.
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathsCallback.onReceiveValue(results);
            filePathsCallback = null;
        }

        /**
         * The super$ methods here reach the WebChromeClient defaults directly, bypassing the
         * overrides above.
         */
        public void super$onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(s, callback);
        }

        public void super$onHideCustomView() {
            super.onHideCustomView();
        }

        public boolean super$onJsBeforeUnload(WebView view, String s, String s1, JsResult result) {
            return super.onJsBeforeUnload(view, s, s1, result);
        }

        public boolean super$onJsPrompt(WebView view, String s, String s1, String s2, JsPromptResult result) {
            return super.onJsPrompt(view, s, s1, s2, result);
        }

        public void super$onProgressChanged(WebView view, int i) {
            super.onProgressChanged(view, i);
        }

        public void super$onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
        }

        public void super$onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

    }

    /**
     * Notified once per page when the injector confirms the current bridge version.
     */
    public interface JsInjectorListener {
        void onBridgeInjected(HyWebView2 hyWebView);
    }

    /**
     * View state bound by createView. All of it is null until then, and most public methods assume
     * it has run.
     */
    private Context context;
    private WebView webView;
    private WebSettings webSettings;
    private HyWebChromeClient chromeClient;
    private View errorView;
    private TextView authorText;
    private OriginalWebViewClient webViewClient;

    /**
     * Built in setProject from the project's JsBridge and null without one; each use checks for
     * null first.
     */
    private JsBridgeInjector jsBridgeInjector;
    private JsBridge jsBridge;

    /**
     * Last http or file URL passed to recordUrl, given to the URL filters as context in
     * interceptRequest.
     */
    private String currentUrl;
    /**
     * Created in createView; the long-click handler stores hit test results in it.
     */
    private HyWebViewInfo2 webViewInfo2;

    public static boolean isLollipopOrLater = Build.VERSION.SDK_INT >= 21;
    private static final boolean isJellyBeanMr1OrLater = Build.VERSION.SDK_INT >= 17;
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes of app cache.
     */
    private static int appCacheMaxSize = 8 * 1024 * 1024;
    /**
     * Request code for the document picker. Image and video capture use generated codes, so the
     * three can be told apart in onActivityResult.
     */
    public static int fileChooserRequestCode = 20171;
    public static final int imageRequestCode = ImageUtils.generateRequestCode();
    public static final int videoRequestCode = ImageUtils.generateRequestCode();
    /**
     * Set when onDestroy runs. Guarded methods then return early or give a neutral value such as
     * the empty string, null or false.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * Listeners from the registry plus any added later. Adding and removing are ignored once the
     * view is destroyed.
     */
    private List<WebViewStateListener> webViewStates = new ArrayList<>();
    /**
     * Written in onPageStarted and read by both clients when computing load time.
     */
    private long pageStartTime;

    public HyAndroidWebView() {

    }


    /**
     * Must run before anything else. It keeps the context, inflates the layout, binds the error
     * view, footer text and WebView, applies fixed settings, installs both clients and copies in
     * the globally registered state and page listeners. Returns the inflated root for the host to
     * attach.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View createView(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", this, context);
        }

        this.context = context;
        webViewInfo2 = new HyWebViewInfo2(this.context);
        View rootView = LayoutInflater.from(context).inflate(R.Layout.hy_webview_layout, null);
        errorView = rootView.findViewById(R.Id.error_view);
        authorText = (TextView) rootView.findViewById(R.Id.hy_browser_author);
        webView = (WebView) rootView.findViewById(R.Id.webView);
        webSettings = webView.getSettings();

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCachePath("/hybrid_cache");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheMaxSize(appCacheMaxSize);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false); // 不允许file 来源的js获取外部文件
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 不允许从file的js获取外部数据
        webSettings.setAppCacheEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Before KitKat, the database path is set by hand under the app's data directory.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }
        // The placeholder cache path set earlier is replaced by the app cache directory whenever
        // that directory exists.
        if (this.context.getCacheDir() != null) {
            String cacheDirPath = this.context.getCacheDir().getAbsolutePath();
            webSettings.setAppCachePath(cacheDirPath);
        }


        // Built-in zoom controls are turned on only for API 11 to 15.
        if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT <= 15) {
            webSettings.setBuiltInZoomControls(true);
        } else {
            webSettings.setBuiltInZoomControls(false);
        }

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        // Held at 100 percent so the system font-size setting does not rescale pages.
        webSettings.setTextZoom(100);


        webViewClient = new OriginalWebViewClient();
        webView.setWebViewClient(webViewClient);
        chromeClient = new HyWebChromeClient();
        webView.setWebChromeClient(chromeClient);


        // Records what was under the finger for later lookup through the info object. Returning
        // false leaves the long press to default handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public transient static volatile FlashChange $flashChange;
            public static final long serialVersionUID = -8056327391242589275L;

            @Override
            public boolean onLongClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    return (boolean) change._access$dispatch("onLongClick.(Landroid/view/View;)Z", this, v);
                }

                WebView.HitTestResult result = webView.getHitTestResult();
                webViewInfo2.setHitTestResult(result);
                return false;
            }
        });

        // Downloads are not handled in the view; the URL is handed to whatever app takes
        // ACTION_VIEW.
        webView.setDownloadListener(new DownloadListener() {
            public transient static volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3137549269803845399L;

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onDownloadStart.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V", this, url, userAgent, contentDisposition, mimeType, new Long(contentLength));
                    return;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(intent);
            }
        });

        // Only listeners registered at this moment are copied in; later registry changes do not
        // reach this view.
        for (WebViewStateListener webViewStateListener : WebViewStateRegistry.getInstance().getListeners()) {
            addWebViewState(webViewStateListener);
        }
        for (PageStatusListener listener : PageStatusRegistry.getInstance().getListeners()) {
            addHyPageStatus(listener);
        }

        return rootView;
    }

    /**
     * Null before createView.
     */
    @Override
    public WebView getRealWebView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (WebView) change._access$dispatch("getRealWebView.()Landroid/webkit/WebView;", this);
        }

        if (webView != null) {
            return webView;
        } else {
            return null;
        }
    }

    @Override
    public String getWebViewTitle() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getWebViewTitle.()Ljava/lang/String;", this);
        }

        if (destroyed.get()) return "";
        return webView.getTitle();
    }

    /**
     * copyBackForwardList returns a snapshot of the history; after destroy this returns null.
     */
    @Override
    public WebBackForwardList getWebBackForwardList() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (WebBackForwardList) change._access$dispatch("getWebBackForwardList.()Landroid/webkit/WebBackForwardList;", this);
        }

        if (destroyed.get()) return null;
        return webView.copyBackForwardList();
    }

    @Override
    public void goBackOrForward(int steps) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("goBackOrForward.(I)V", this, new Integer(steps));
            return;
        }

        if (destroyed.get()) return;
        webView.goBackOrForward(steps);
    }

    /**
     * Serializes the URLs into a JS array and has JsBridge run it as restoreHistory. No bridge, or
     * a null or empty list, does nothing.
     */
    @Override
    public void restoreUrlHistroy(List<String> urls) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("restoreUrlHistroy.(Ljava/util/List;)V", this, urls);
            return;
        }

        if (jsBridge == null) {
            return;
        }

        if (urls != null && urls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int i = 0; i < urls.size(); i++) {
                sb.append(JSONObject.quote(urls.get(i)).replace("%", "\\u0025"));
                sb.append(",");
            }
            // Drops the trailing comma left after the last entry.
            sb.delete(sb.length() - 1, sb.length());
            sb.append("]");

            jsBridge.loadUrl(wrapJavascript(sb.toString()), this);

        }
    }

    /**
     * 设置JS Bridge 加载监听
     */
    @Override
    public void setOnJsInjectorListener(JsInjectorListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setOnJsInjectorListener.(Lcom/syvero/hy/webview/HyAndroidWebView$c;)V", this, listener);
            return;
        }

        // The injector keeps the listener, so this only has effect after setProject has created
        // it; an earlier call is dropped.
        if (jsBridgeInjector != null) {
            jsBridgeInjector.setListener(listener);
        }
    }

    /**
     * 移除bridge 注入完成Listener
     */
    @Override
    public void removeOnJsInjectorListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeOnJsInjectorListener.()V", this);
            return;
        }

        if (jsBridgeInjector != null) {
            jsBridgeInjector.setListener(null);
        }
    }

    /**
     * Activity callbacks are passed to the chrome client, which owns the pending picker callbacks.
     */
    @Override
    public void fileSelected(Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("fileSelected.(Landroid/content/Intent;)V", this, intent);
            return;
        }

        if (chromeClient != null) {
            chromeClient.onFileChosen(intent);
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
            return;
        }

        if (chromeClient != null) {
            chromeClient.onPermissionsResult2(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), intent);
            return;
        }

        if (chromeClient != null) {
            chromeClient.onActivityResultInternal(requestCode, resultCode, intent);
        }
    }

    /**
     * Guards each step so that pages without the bridge, or without restoreHistory, do nothing.
     * The call is wrapped in void function(){...}() so the javascript: URL yields undefined and
     * the page stays as it is. Params ["a"] give javascript:void
     * function(){window.WebViewJavascriptBridge&&...restoreHistory(["a"]);}().
     */
    private String wrapJavascript(String params) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", this, params);
        }

        String foo = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge.restoreHistory&&WebViewJavascriptBridge.restoreHistory" + String.format("(%s)", params) + ";";
        return "javascript:void function(){" + foo + "}()";
    }

    @Override
    public Context getContext() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Context) change._access$dispatch("getContext.()Landroid/content/Context;", this);
        }

        return context;
    }

    /**
     * Turns the first filter's ResponseData into a WebResourceResponse, or returns null when no
     * filter answered.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private WebResourceResponse interceptRequest(WebView view, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (WebResourceResponse) change._access$dispatch("a.(Landroid/webkit/WebView;Ljava/lang/String;)Landroid/webkit/WebResourceResponse;", this, view, url);
        }

        ResponseData responseData = null;
        // The first filter returning non-null ResponseData wins, and the rest are skipped.
        for (UrlInterceptor i : getFilters()) {
            // if filter matched
            if ((responseData = i.interceptRequest(this, url, currentUrl)) != null) {
                break;
            }
        }
        if (responseData == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Map<String, String> headers = responseData.getHeaders();
            if (headers != null) {
                responseData.setHeaders(headers);
            }
        }

        WebResourceResponse webResourceResponse;
        // On API 21 and later with a status code above 100, the full constructor carries status,
        // message and headers; otherwise the three-argument form is used.
        if (isLollipopOrLater && responseData.getStatusCode() > 100) {
            webResourceResponse = new WebResourceResponse(responseData.getUrl(), responseData.getContentType(), responseData.getStatusCode(),
                    responseData.getStatusMessage(), responseData.getHeaders(), responseData.getBody());
        } else {
            webResourceResponse = new WebResourceResponse(responseData.getUrl(), responseData.getContentType(), responseData.getBody());
        }
        return webResourceResponse;
    }

    /**
     * Exact, case-sensitive match against a fixed list of status lines: 404 Not Found matches, but
     * 404 not found or a bare 404 do not.
     */
    private boolean isHttpErrorTitle(String code) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("c.(Ljava/lang/String;)Z", this, code);
        }

        return (code.equals("521 Web Server Is Down") ||
                code.equals("520 Unknown Error") ||
                code.equals("499 Token Required") ||
                code.equals("498 Invalid Token") ||
                code.equals("420 Enhance Your Calm") ||
                code.equals("511 Network Authentication Required") ||
                code.equals("508 Loop Detected") ||
                code.equals("507 Insufficient Storage") ||
                code.equals("506 Variant Also Negotiates") ||
                code.equals("505 HTTP Version Not Supported") ||
                code.equals("504 Gateway Timeout") ||
                code.equals("503 Service Unavailable") ||
                code.equals("502 Bad Gateway") ||
                code.equals("500 Internal Server Error") ||
                code.equals("404 Not Found") ||
                code.equals("403 Forbidden") ||
                code.equals("401 Unauthorized") ||
                code.equals("400 Bad Request"));
    }

    @Override
    public void setJavaScriptEnabled(boolean enable) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setJavaScriptEnabled.(Z)V", this, new Boolean(enable));
            return;
        }

        if (destroyed.get()) return;
        webSettings.setJavaScriptEnabled(enable);
    }

    /**
     * Appends ua to the current user agent unless ua already contains it. A null ua leaves the
     * user agent alone. For current Mozilla/5.0 X and ua App/1, the result is Mozilla/5.0 XApp/1,
     * since nothing is inserted between them. A ua that already contains the current string
     * replaces it whole.
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    @Override
    public void appendUserAgent(String ua) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("appendUserAgent.(Ljava/lang/String;)V", this, ua);
            return;
        }

        if (destroyed.get()) {
            return;
        }
        String extraUa = ua;
        String defaultUa = webView.getSettings().getUserAgentString();
        if (extraUa == null && defaultUa == null) {
        } else if (extraUa != null && defaultUa != null && !extraUa.contains(defaultUa)) {
            String newUa = defaultUa + extraUa;
            webView.getSettings().setUserAgentString(newUa);
        } else if (extraUa != null) {
            String newUa = extraUa;
            webView.getSettings().setUserAgentString(newUa);
        }
    }

    /**
     * WebView.onResume and onPause affect only this view; global JS timers are handled separately
     * by pauseTimers and resumeTimers.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }

        if (destroyed.get()) return;
        webView.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }

        if (destroyed.get()) return;
        webView.onPause();
    }

    /**
     * Tears down in order: detach from the parent, release waiting JS dialogs, close the SSL
     * dialog and release the bridge, then destroy the WebView 1500 ms later. Exceptions during
     * teardown are swallowed.
     */
    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }

        if (destroyed.get()) return;
        if (null != webView) {
            try {
                removeFromParent(webView);
                if (chromeClient != null) {
                    chromeClient.confirmPending();
                }
                if (webViewClient != null) {
                    webViewClient.dismissErrorDialog();
                }
                if (jsBridge != null) {
                    jsBridge.release();
                }
                // new Handler() binds to the calling thread's looper, so onDestroy must run on a
                // looper thread such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public transient static volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 7917011437700148022L;

                    @Override
                    public void run() {
                        FlashChange change = $flashChange;
                        if (change != null) {
                            change._access$dispatch("run.()V", this);
                            return;
                        }

                        destroyInternal();
                    }
                }, 1500);
            } catch (Exception e) {
            }
        }
        // Set even when there is no WebView, so a second call returns at once and guarded methods
        // stop touching the view.
        destroyed.set(true);
    }

    /**
     * Empties the page body before destroying the WebView; failures are logged.
     */
    private void destroyInternal() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        try {
            if (webView != null) {
                webView.loadUrl("javascript:document.body.innerHTML='';");
                webView.destroy();
            }
        } catch (Exception e) {
            HyLog.logThrowable(e);
        }
    }

    /**
     * No destroyed check here, unlike most methods; this and clearCache need createView to have
     * run.
     */
    @Override
    public void clearHistory() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("clearHistory.()V", this);
            return;
        }

        webView.clearHistory();
    }

    public void clearCache() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        webView.clearCache(true);
    }

    /**
     * Mixed content mode exists only from Lollipop; on older versions the call does nothing.
     */
    @Override
    public void setMixedContentMode(int mode) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setMixedContentMode.(I)V", this, new Integer(mode));
            return;
        }

        if (destroyed.get()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(mode);
        }
    }

    @Override
    public void addWebViewState(WebViewStateListener webViewState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("addWebViewState.(Lcom/syvero/hy/webview/j;)V", this, webViewState);
            return;
        }

        if (destroyed.get()) return;
        webViewStates.add(webViewState);
    }

    @Override
    public void removeWebViewState(WebViewStateListener webViewStateListener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("removeWebViewState.(Lcom/syvero/hy/webview/j;)V", this, webViewStateListener);
            return;
        }

        if (destroyed.get()) return;
        webViewStates.remove(webViewStateListener);
    }

    @Override
    public void loadUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadUrl.(Ljava/lang/String;)V", this, url);
            return;
        }

        if (destroyed.get()) return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Recording happens before validation, so a rejected http or file URL still becomes the
        // current URL.
        recordUrl(url);
        if(isInvalidUrl(url)){
            return;
        }
        webView.loadUrl(url);
    }

    /**
     * Same checks and recording as loadUrl(String), then a POST with the given body.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public void postUrl(String url, byte[] postData) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("postUrl.(Ljava/lang/String;[B)V", this, url, postData);
            return;
        }

        if (destroyed.get()) return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        recordUrl(url);
        if(isInvalidUrl(url)){
            return;
        }
        webView.postUrl(url, postData);
    }

    /**
     * Same checks and recording as loadUrl(String), with the extra headers sent on the request.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void loadUrl(String url, Map<String, String> extraHeaders) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadUrl.(Ljava/lang/String;Ljava/util/Map;)V", this, url, extraHeaders);
            return;
        }

        if (destroyed.get()) return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        recordUrl(url);
        if(isInvalidUrl(url)){
            return;
        }
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Loads the data directly, with none of the URL recording or checks.
     */
    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String failUrl) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadDataWithBaseURL.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, baseUrl, data, mimeType, encoding, failUrl);
            return;
        }

        if (destroyed.get()) return;
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl);
    }

    private boolean isInvalidUrl(String url){
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("d.(Ljava/lang/String;)Z", this, url);
        }
        try {
            Uri uri = Uri.parse(url);
            if(uri ==null){
                return true;
            }
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if(isUnsafeHttpUrl(url)){
                return true;
            }
            String WEB_URL="(http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,}|[0-9]{1,3})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?";
            if(!Pattern.matches(WEB_URL,scheme+"://"+ host)&&!"javascript".equals(scheme)){
                org.acra.a_2.b().b("hybridError", "HyUrl irregular : " + url);
                return true;
            }
            return false;
        }catch (Exception e){
            org.acra.a_2.b().b("hybridError", "HyUrl irregular : " + url);
            return true;
        }
    }

    /**
     * Only URLs starting with http or file become the current URL and are copied to the info
     * object; javascript: and data URLs are skipped.
     */
    private void recordUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.(Ljava/lang/String;)V", this, url);
            return;
        }

        if (url != null && (url.startsWith("http") || url.startsWith("file"))) {
            currentUrl = url;
            getHyWebViewInfo().setCurrentUrl(url);
        }
    }

    /**
     * Wires up the project's JsBridge: registers the native interface, then builds the injector
     * from BridgeScriptLoader's script. With a null project or bridge, it returns right after
     * super. An empty script is logged and no injector is built. It must follow createView, since
     * it uses webView.
     */
    @SuppressLint("AddJavascriptInterface")
    @Override
    public void setProject(HybridContainer project) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setProject.(Lcom/syvero/hy/b;)V", this, project);
            return;
        }

        if (destroyed.get()) return;
        super.setProject(project);
        if (project == null) {
            return;
        }
        jsBridge = project.getUrlHandler();
        if (jsBridge == null) {
            return;
        }
        // addJavascriptInterface honours @JavascriptInterface only from API 17, so older versions
        // skip the native route and rely on prompts alone.
        if (isJellyBeanMr1OrLater) {
            JsBridgeInterface bridgeInterface = new JsBridgeInterface(jsBridge, this);
            webView.addJavascriptInterface(bridgeInterface, "WebViewJavascriptBridgeNative");
        }
        try {
            // Replies for pages already started arrive through this injector only after the next
            // onPageStarted resets it.
            jsBridgeInjector = new JsBridgeInjector(BridgeScriptLoader.getBridgeScript(), jsBridge, this);
        } catch (Exception e) {
            HyLog.logThrowable(e);
        }
    }

    @Override
    public boolean canGoBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("canGoBack.()Z", this);
        }

        if (destroyed.get()) return false;
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("goBack.()V", this);
            return;
        }

        if (destroyed.get()) return;
        webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("canGoForward.()Z", this);
        }

        if (destroyed.get()) return false;
        return webView.canGoForward();
    }

    @Override
    public void goForward() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("goForward.()V", this);
            return;
        }

        if (destroyed.get()) return;
        webView.goForward();
    }

    @Override
    public String getUrl() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("getUrl.()Ljava/lang/String;", this);
        }

        if (destroyed.get()) return "";
        return webView.getUrl();
    }

    @Override
    public void reload() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("reload.()V", this);
            return;
        }

        if (destroyed.get()) return;
        webView.reload();
    }

    /**
     * Stops the current load and pauses timers around the new load, then resumes them. Unlike
     * loadUrl, it skips URL recording, validation and the destroyed check, and empty headers use
     * the plain overload. pauseTimers and resumeTimers act on every WebView in the process.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void gotoUrl(String url, Map<String, String> extraHeaders) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotoUrl.(Ljava/lang/String;Ljava/util/Map;)V", this, url, extraHeaders);
            return;
        }

        webView.stopLoading();
        webView.pauseTimers();

        if (null != extraHeaders && !extraHeaders.isEmpty()) {
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
        webView.resumeTimers();
    }

    @Override
    public void gotoUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("gotoUrl.(Ljava/lang/String;)V", this, url);
            return;
        }

        gotoUrl(url, null);
    }

    public boolean isUnsafeHttpUrl(String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", this, url);
        }

        try {
            Uri uri = Uri.parse(url);
            if (uri == null) {
                return true;
            }
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(scheme) && scheme.equalsIgnoreCase("http")
                    && !UriUtils.isHttpAllowed(uri)
                    ) {
                org.acra.a_2.b().b("hybridCheck", "Host is http: " + url);
                if (HybridManager.getInstance().isDebug()) {
                    org.acra.a_2.b().b("hybridError", "Host is http: " + url);
                    return true;
                }
            }
            if (!TextUtils.isEmpty(host) && (UriUtils.isIpv4Address(host) || UriUtils.isIpv6Address(host))) {
                org.acra.a_2.b().b("hybridCheck", "Host is IP address: " + url);
                if (HybridManager.getInstance().isLogEnabled()) {
                    org.acra.a_2.b().b("hybridError", "Host is IP address: " + url);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Detaches the view from any parent so it leaves the layout before it is destroyed; failures
     * are logged.
     */
    private void removeFromParent(WebView wv) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/webkit/WebView;)V", this, wv);
            return;
        }

        try {
            ViewParent parent = wv.getParent();
            if (parent != null) {
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.removeView(wv);
            }
        } catch (Exception e) {
            HyLog.logThrowable(e);
        }
    }

    /**
     * Calls the base setProject directly, bypassing the override above.
     */
    public void super$setProject(HybridContainer project) {
        super.setProject(project);
    }

}
