/*
 * Wraps a HyAndroidWebView in a FrameLayout so the web view can sit in layouts while the wrapper
 * exposes the same HyWebView2 interface. Each constructor runs initWebView, which builds the
 * delegate, adds its view to fill this layout, and sets the user agent, JavaScript and a file
 * interceptor. Nearly every other method forwards to the delegate. A destroyed flag set by
 * onDestroy turns many of them into no-ops that return null, false, an empty string or an empty
 * collection. Load calls and onDestroy also report to a LifecycleDispatcher, and a set
 * $flashChange hook takes over each method.
 */
package com.syvero.hy.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridContainer;
import com.syvero.hy.HybridManager;
import com.syvero.hy.plugin.JsInvoker;

import webview.intercept.UrlInterceptor;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class HyWebView extends FrameLayout implements HyWebView2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6286427500762610425L;
    /**
     * Assigned only in initWebView, so it stays null if the hook path skipped initWebView's body.
     */
    private HyWebView2 delegate;
    /**
     * Becomes true in onDestroy and is never reset, so the wrapper cannot be reused after
     * destruction. The AtomicBoolean makes the change visible across threads.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Receives onCreate on each load call and onDestroy on destruction; initWebView also calls its
     * onPause before anything is loaded.
     */
    private LifecycleDispatcher tracker = new LifecycleDispatcher();

    /**
     * Every constructor passes its arguments to FrameLayout and then calls initWebView, so the
     * child view and delegate exist before any load method can run.
     */
    public HyWebView(@NonNull Context context) {
        super(context);
        initWebView(context);
    }

    public HyWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public HyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from Lollipop onward, hence the
     * TargetApi marking.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HyWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(Context context) {
        if (null != $flashChange) {
            // With the hook set, the whole body is skipped, so no delegate or child view is
            // created here.
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        this.delegate = new HyAndroidWebView();

        View view = this.delegate.createView(context);
        // Asks for focus up front so the page view can take key input before the user touches it.
        view.requestFocus(View.FOCUS_DOWN);
        // Take focus on touch so the page receives input
        view.setOnTouchListener(new OnTouchListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -60117573935458075L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != $flashChange) {
                    // The anonymous listener's own onTouch also goes through the hook when it is
                    // set, and the result is unboxed straight to boolean.
                    return (boolean) $flashChange._access$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", this, v, event);
                }
                // Only down and up events re-request focus. Returning false leaves every event
                // unconsumed, so the web view still handles scrolling, taps and selection itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        // -1 is MATCH_PARENT for both width and height, so the web view fills this FrameLayout.
        addView(view, new LayoutParams(-1, -1));
        // Appends the app name from HybridManager to the user agent. This call goes straight to
        // the delegate, unlike the addFilter call below, which passes through this class's own
        // addFilter and its destroyed check.
        this.delegate.appendUserAgent(HybridManager.getInstance().getAppName());
        this.delegate.setJavaScriptEnabled(true);
        // The tracker gets onPause before any page has loaded; the first load call then sends it
        // onCreate.
        this.tracker.onPause();
        // Goes through this.addFilter, which forwards to the delegate because destroyed is still
        // false at this point.
        addFilter(new FileResourceHandler());
    }

    @Override
    public void loadUrl(String url) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("loadUrl.(Ljava/lang/String;)V", this, url);
        } else if (!this.destroyed.get()) {
            this.delegate.loadUrl(url);
            // The tracker is notified after the delegate starts loading, and on every load call,
            // not just the first. After onDestroy the call is dropped and the tracker hears
            // nothing.
            this.tracker.onCreate(this);
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("postUrl.(Ljava/lang/String;[B)V", this, url, postData);
        } else if (!this.destroyed.get()) {
            this.delegate.postUrl(url, postData);
            this.tracker.onCreate(this);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> map) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("loadUrl.(Ljava/lang/String;Ljava/util/Map;)V", this, url, map);
        } else if (!this.destroyed.get()) {
            this.delegate.loadUrl(url, map);
            this.tracker.onCreate(this);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("loadDataWithBaseURL.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", this, baseUrl, data, mimeType, encoding, historyUrl);
        } else if (!this.destroyed.get()) {
            // Counts as a load for the tracker just like loadUrl and postUrl.
            this.delegate.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            this.tracker.onCreate(this);
        }
    }

    @Override
    public WebView getRealWebView() {
        if (null != $flashChange) {
            return (WebView) $flashChange._access$dispatch("getRealWebView.()Landroid/webkit/WebView;", this);
        }
        // This checks the delegate rather than destroyed, so after onDestroy it still returns the
        // delegate's WebView. It returns null only when no delegate was created.
        if (this.delegate != null) {
            return this.delegate.getRealWebView();
        }
        return null;
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setJavaScriptEnabled.(Z)V", this, new Boolean(flag));
        } else if (!this.destroyed.get()) {
            this.delegate.setJavaScriptEnabled(flag);
        }
    }

    @Override
    public void appendUserAgent(String info) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("appendUserAgent.(Ljava/lang/String;)V", this, info);
        } else if (!this.destroyed.get()) {
            this.delegate.appendUserAgent(info);
        }
    }

    @Override
    public void onResume() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onResume.()V", this);
        } else if (!this.destroyed.get()) {
            // Pause and resume are forwarded only while alive. They do not reach the tracker,
            // which hears only loads and destruction.
            this.delegate.onResume();
        }
    }

    @Override
    public void onPause() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onPause.()V", this);
        } else if (!this.destroyed.get()) {
            this.delegate.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onDestroy.()V", this);
        } else if (!this.destroyed.get()) {
            this.tracker.onDestroy(this);
            this.delegate.onDestroy();
            this.destroyed.set(true);
        }
    }

    @Override
    public void setMixedContentMode(int mixedContentMode) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setMixedContentMode.(I)V", this, new Integer(mixedContentMode));
        } else if (!this.destroyed.get()) {
            this.delegate.setMixedContentMode(mixedContentMode);
        }
    }

    @Override
    public void setPluginHandler(JsInvoker pluginHandler) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPluginHandler.(Lcom/syvero/hy/plugin/g;)V", this, pluginHandler);
        } else if (!this.destroyed.get()) {
            this.delegate.setPluginHandler(pluginHandler);
        }
    }

    @Override
    public JsInvoker getPluginHandler() {
        if (null != $flashChange) {
            return (JsInvoker) $flashChange._access$dispatch("getPluginHandler.()Lcom/syvero/hy/plugin/g;", this);
        }
        // Returns null once destroyed instead of reaching into the destroyed delegate.
        return this.destroyed.get() ? null : this.delegate.getPluginHandler();
    }

    @Override
    public boolean addHyPageStatus(PageStatusListener listener) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("addHyPageStatus.(Lcom/syvero/hy/webview/g;)Z", this, listener)).booleanValue();
        }
        // Returns false after destruction without touching the delegate.
        return !this.destroyed.get() ? this.delegate.addHyPageStatus(listener) : false;
    }

    @Override
    public boolean removePageStatus(PageStatusListener listener) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("removePageStatus.(Lcom/syvero/hy/webview/g;)Z", this, listener)).booleanValue();
        }
        return !this.destroyed.get() ? this.delegate.removePageStatus(listener) : false;
    }

    @Override
    public boolean constainsPageStatus(PageStatusListener listener) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("constainsPageStatus.(Lcom/syvero/hy/webview/g;)Z", this, listener)).booleanValue();
        }
        return !this.destroyed.get() ? this.delegate.constainsPageStatus(listener) : false;
    }

    @Override
    public Set<PageStatusListener> getHyPageStatusSet() {
        if (null != $flashChange) {
            return (Set) $flashChange._access$dispatch("getHyPageStatusSet.()Ljava/util/Set;", this);
        }
        // Returns an immutable empty set after destruction, so callers can iterate the result
        // without a null check.
        return this.destroyed.get() ? Collections.emptySet() : this.delegate.getHyPageStatusSet();
    }

    @Override
    public void clearPageStatus() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("clearPageStatus.()V", this);
        } else if (!this.destroyed.get()) {
            this.delegate.clearPageStatus();
        }
    }

    @Override
    public void addWebViewState(WebViewStateListener listener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("addWebViewState.(Lcom/syvero/hy/webview/j;)V", this, listener);
        } else if (!this.destroyed.get()) {
            this.delegate.addWebViewState(listener);
        }
    }

    @Override
    public void removeWebViewState(WebViewStateListener listener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("removeWebViewState.(Lcom/syvero/hy/webview/j;)V", this, listener);
        } else if (!this.destroyed.get()) {
            this.delegate.removeWebViewState(listener);
        }
    }

    @Override
    public void addFilter(UrlInterceptor filter) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("addFilter.(Ldr/b;)V", this, filter);
        } else if (!this.destroyed.get()) {
            this.delegate.addFilter(filter);
        }
    }

    @Override
    public void removeFilter(UrlInterceptor filter) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("removeFilter.(Ldr/b;)V", this, filter);
        } else if (!this.destroyed.get()) {
            this.delegate.removeFilter(filter);
        }
    }

    @Override
    public List<UrlInterceptor> getFilters() {
        if (null != $flashChange) {
            return (List) $flashChange._access$dispatch("getFilters.()Ljava/util/List;", this);
        }
        // Like the listener set, this returns an empty immutable list rather than null once
        // destroyed.
        return this.destroyed.get() ? Collections.emptyList() : this.delegate.getFilters();
    }

    @Override
    public void setProject(HybridContainer project) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setProject.(Lcom/syvero/hy/b;)V", this, project);
        } else if (!this.destroyed.get()) {
            this.delegate.setProject(project);
        }
    }

    @Override
    public HybridContainer getProject() {
        if (null != $flashChange) {
            return (HybridContainer) $flashChange._access$dispatch("getProject.()Lcom/syvero/hy/b;", this);
        }
        return this.destroyed.get() ? null : this.delegate.getProject();
    }

    @Override
    public HyWebViewInfo getHyWebViewInfo() {
        if (null != $flashChange) {
            return (HyWebViewInfo) $flashChange._access$dispatch("getHyWebViewInfo.()Lcom/syvero/hy/webview/e;", this);
        }
        // Unlike the collection getters, this returns null after destruction, so callers must
        // check it.
        return this.destroyed.get() ? null : this.delegate.getHyWebViewInfo();
    }

    @Override
    public boolean canGoBack() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("canGoBack.()Z", this)).booleanValue();
        }
        return !this.destroyed.get() ? this.delegate.canGoBack() : false;
    }

    @Override
    public void goBack() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("goBack.()V", this);
        } else if (!this.destroyed.get()) {
            this.delegate.goBack();
        }
    }

    @Override
    public boolean canGoForward() {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("canGoForward.()Z", this)).booleanValue();
        }
        return !this.destroyed.get() ? this.delegate.canGoForward() : false;
    }

    @Override
    public void goForward() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("goForward.()V", this);
        } else if (!this.destroyed.get()) {
            this.delegate.goForward();
        }
    }

    @Override
    public String getUrl() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("getUrl.()Ljava/lang/String;", this);
        }
        // Returns an empty string, not null, once destroyed.
        return !this.destroyed.get() ? this.delegate.getUrl() : "";
    }

    @Override
    public void reload() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("reload.()V", this);
        } else if (!this.destroyed.get()) {
            this.delegate.reload();
        }
    }

    @Override
    public void gotoUrl(String url) {
        if (null != $flashChange) {
            // There is no destroyed check here, so with the hook unset the call reaches the
            // delegate even after onDestroy.
            $flashChange._access$dispatch("gotoUrl.(Ljava/lang/String;)V", this, url);
        } else {
            this.delegate.gotoUrl(url);
        }
    }

    @Override
    public void gotoUrl(String url, Map<String, String> headers) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("gotoUrl.(Ljava/lang/String;Ljava/util/Map;)V", this, url, headers);
        } else {
            this.delegate.gotoUrl(url, headers);
        }
    }

    @Override
    public String getWebViewTitle() {
        if (null != $flashChange) {
            return (String) $flashChange._access$dispatch("getWebViewTitle.()Ljava/lang/String;", this);
        }
        // This checks only that the delegate exists, so the title is still read from the delegate
        // after onDestroy. It returns an empty string when no delegate was created.
        return this.delegate != null ? this.delegate.getWebViewTitle() : "";
    }

    @Override
    public WebBackForwardList getWebBackForwardList() {
        if (null != $flashChange) {
            return (WebBackForwardList) $flashChange._access$dispatch("getWebBackForwardList.()Landroid/webkit/WebBackForwardList;", this);
        }
        return this.destroyed.get() ? null : this.delegate.getWebBackForwardList();
    }

    @Override
    public void goBackOrForward(int steps) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("goBackOrForward.(I)V", this, new Integer(steps));
        } else if (!this.destroyed.get()) {
            this.delegate.goBackOrForward(steps);
        }
    }

    /**
     * From here through onActivityResult, no method checks destroyed. With the hook unset they
     * always forward, so results, history changes, injector listeners, file selections and
     * permission results still reach the delegate after onDestroy.
     */
    @Override
    public void setResult(int resultCode) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setResult.(I)V", this, new Integer(resultCode));
        } else {
            this.delegate.setResult(resultCode);
        }
    }

    @Override
    public void setResult(int resultCode, Intent intent) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setResult.(ILandroid/content/Intent;)V", this, new Integer(resultCode), intent);
        } else {
            this.delegate.setResult(resultCode, intent);
        }
    }

    @Override
    public int getActivityResultCode() {
        if (null != $flashChange) {
            // The dispatch result is cast to Number rather than Integer and then unboxed with
            // intValue.
            return ((Number) $flashChange._access$dispatch("getActivityResultCode.()I", this)).intValue();
        }
        return this.delegate.getActivityResultCode();
    }

    @Override
    public Intent getActivityResultIntent() {
        if (null != $flashChange) {
            return (Intent) $flashChange._access$dispatch("getActivityResultIntent.()Landroid/content/Intent;", this);
        }
        return this.delegate.getActivityResultIntent();
    }

    @Override
    public void clearHistory() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("clearHistory.()V", this);
        } else {
            this.delegate.clearHistory();
        }
    }

    @Override
    public void restoreUrlHistroy(List<String> historyUrls) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("restoreUrlHistroy.(Ljava/util/List;)V", this, historyUrls);
        } else {
            this.delegate.restoreUrlHistroy(historyUrls);
        }
    }

    @Override
    public void setOnJsInjectorListener(HyAndroidWebView.JsInjectorListener onJsInjectorListener) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setOnJsInjectorListener.(Lcom/syvero/hy/webview/HyAndroidWebView$c;)V", this, onJsInjectorListener);
        } else {
            this.delegate.setOnJsInjectorListener(onJsInjectorListener);
        }
    }

    @Override
    public void removeOnJsInjectorListener() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("removeOnJsInjectorListener.()V", this);
        } else {
            this.delegate.removeOnJsInjectorListener();
        }
    }

    @Override
    public void fileSelected(Intent intent) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("fileSelected.(Landroid/content/Intent;)V", this, intent);
        } else {
            this.delegate.fileSelected(intent);
        }
    }

    @Override
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onPermissionsResult.(I[Ljava/lang/String;[I)V", this, new Integer(requestCode), permissions, grantResults);
        } else {
            this.delegate.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, new Integer(requestCode), new Integer(resultCode), data);
        } else {
            this.delegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View createView(Context context) {
        if (null != $flashChange) {
            return (View) $flashChange._access$dispatch("createView.(Landroid/content/Context;)Landroid/view/View;", this, context);
        }
        // Returns this wrapper instead of building a new view and ignores the context. Code that
        // asks any HyWebView2 for its view therefore gets this FrameLayout, which already holds
        // the delegate's view added in initWebView.
        return this;
    }
}
