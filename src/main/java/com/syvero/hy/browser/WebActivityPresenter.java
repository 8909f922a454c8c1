/*
 * Drives a hybrid browser activity: it fills the activity with a stack of HyView pages held in a
 * HyViewStack, and ties the activity to a BrowserEntry registered with HyWebManager.
 * attachActivity has to run first, since it sets the activity, view stack and entry that the other
 * callbacks use. Navigation requests open new pages on the stack, step back through a page's web
 * history or pop pages, and finish the activity when nothing is left. Saved state records the
 * entry's uuid and each page's history URLs, and attachActivity uses them to find the live entry
 * again and rebuild its pages.
 */
package com.syvero.hy.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;

import com.syvero.browser.R;
import com.syvero.hy.HybridManager;
import com.syvero.hy.utils.CallbackHub;
import com.syvero.hy.utils.HyLog;
import com.syvero.hy.utils.HybridUrlUtils;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.HyWebView2;
import com.syvero.hy.webview.HyWebViewInfo;
import com.syvero.hy.webview.PageStatusListener;

import app.webbridge.BridgeMessages;
import app.webbridge.WebViewJsBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class WebActivityPresenter implements BrowserDelegate {
    public static final long serialVersionUID = -7273661051261455909L;
    private ViewGroup rootView;
    private HyViewStack viewStack = null;
    private HyWebBaseActivity activity;
    private HyWebManager.BrowserEntry entry;
    /**
     * Id for bridge calls made by backPressScript; it is incremented before each use, so the first
     * call sends 1001.
     */
    public int callbackId = 1000;
    /**
     * Copied from the launch extras and applied to each page opened here; missing extras read as 0
     * and false.
     */
    public int titleLeftIcon;
    public boolean titleLine;

    @Override
    public void attachActivity(Bundle savedInstanceState, HyWebBaseActivity activity) {
        // Saved state wins over the intent extras. With neither, the empty bundle has no _id and
        // no params, so the activity finishes below.
        if (savedInstanceState == null) {
            savedInstanceState = activity.getIntent().getExtras();
        }
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        this.activity = activity;
        HyLog.logInfo("HyTag", "ActivityName=" + getClass().getName());
        activity.setContentView(R.LayoutRes.browser_webactivity_layout);
        ArrayList<List<String>> urlStack = (ArrayList<List<String>>) savedInstanceState.getSerializable("_urlStack");
        rootView = activity.findViewById(R.IdRes2.browser_layout);
        viewStack = new HyViewStack(rootView, activity);
        String uuid = savedInstanceState.getString("_id");

        titleLeftIcon = savedInstanceState.getInt("titleLeftIcon");
        titleLine = savedInstanceState.getBoolean("titleLine");

        // A uuid means the activity is being recreated, so the entry kept by HyWebManager is
        // reattached; if that entry is gone there is nothing to restore, and the activity
        // finishes.
        if (!TextUtils.isEmpty(uuid)) {
            entry = HyWebManager.getInstance().findEntryByUuid(uuid);
            if (entry != null) {
                entry.detached = false;
                entry.activity = activity;
                restoreViews(entry.listeners, urlStack);
            } else {
                activity.finish();
            }
        } else {
            // A first launch registers a new entry before opening the page named by params.
            entry = new HyWebManager.BrowserEntry();
            entry.activity = activity;
            HyWebManager.getInstance().pushEntry(entry);
            String params = savedInstanceState.getString("params");
            HashMap<String, String> requestHeader = null;
            // The cast to HashMap is checked at run time, so a header stored as another
            // Serializable type throws here and the page opens without headers.
            try {
                requestHeader = (HashMap<String, String>) savedInstanceState.getSerializable("requestHeader");
            } catch (Exception e) {
                //request header 字段获取不到，照常使用
            }
            if (!TextUtils.isEmpty(params)) {
                openUrl(params, requestHeader);
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onRestoreState(Bundle outState) {
        // Writes state for recreation: the entry is marked detached, and attachActivity finds it
        // again by this uuid.
        entry.detached = true;
        outState.putString("_id", entry.uuid);
        LinkedList<HyView> viewList = viewStack.getViews();
        ArrayList<List<String>> _urlStack = new ArrayList<>();
        // Each page contributes its back-forward URLs in list order, oldest first; a page with no
        // list or an empty one adds nothing.
        for (HyView view : viewList) {
            WebBackForwardList list = view.getWebBackForwardList();
            if (list == null)
                continue;
            if (list.getSize() > 0) {
                List<String> urls = new ArrayList<>();
                for (int index = 0; index < list.getSize(); index++) {
                    WebHistoryItem item = list.getItemAtIndex(index);
                    urls.add(item.getUrl());
                }
                _urlStack.add(urls);
            }
        }
        outState.putSerializable("_urlStack", _urlStack);
    }

    private void restoreViews(LinkedList<HyWebViewInfo> listeners, final List<List<String>> _urlStack) {
        // The saved infos are copied out first, because the entry's list is cleared before the
        // loop and would otherwise leave nothing to read.
        LinkedList<HyWebViewInfo> tempInfos = new LinkedList<>();
        tempInfos.addAll(listeners);
        int size = tempInfos.size();
        listeners.clear();
        for (int i = 0; i < size; i++) {
            HyView view = new HyView(activity);
            HyWebViewInfo info = view.getWebViewInfo();
            HyWebViewInfo temp = tempInfos.get(i);
            temp.copyTo(info);
            view.parseWebViewInfo();
            if (_urlStack != null && _urlStack.size() > 0 && (_urlStack.size() - 1) > i) {
                final List<String> urls = _urlStack.get(i);
                // The saved URL history is replayed from onBridgeInjected, after the bridge
                // injection step, rather than right at loadUrl.
                view.setOnJsInjectorListener(new HyAndroidWebView.JsInjectorListener() {
                    public static final long serialVersionUID = 5529380563327935249L;
                    @Override
                    public void onBridgeInjected(HyWebView2 webView) {
                        webView.restoreUrlHistroy(urls);
                        webView.removeOnJsInjectorListener();
                    }
                });
            }
            view.loadUrl();
            viewStack.push2(view);
        }
    }

    private void openUrl(String parms, HashMap<String, String> requestHeader) {
        // Called only for the first page of a new entry; unlike loadUrl, it keeps the request
        // headers and applies the page's orientation.
        HyView view = new HyView(activity);
        HyWebViewInfo info = view.getWebViewInfo();
        info.setExtras(requestHeader);
        info.setStartType(1);
        HybridUrlUtils.setUrl(info, parms);
        view.titleLeftIcon = titleLeftIcon;
        view.titleLine = titleLine;
        view.parseWebViewInfo();
        viewStack.push2(view);
        view.loadUrl();
        applyOrientation(info);
    }


    /**
     * Skips the request when the activity already asks for the target orientation.
     */
    private void applyOrientation(HyWebViewInfo info) {
        int targetOrientation = orientationFor(info);
        if (activity.getRequestedOrientation() != targetOrientation) {
            activity.setRequestedOrientation(targetOrientation);
        }
    }

    private int orientationFor(HyWebViewInfo info) {
        return resolveOrientation(info.getNavibarMode(), info.getOrientation());
    }

    @Override
    public void loadUrl(String data) {
        // data is expected as JSON. When the target's type and orientation resolve to a different
        // orientation from the top page, nothing is opened. A parse failure, or any other
        // exception in the check, is printed and the page still opens.
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (orientationChanged(jsonObject)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HyView view = new HyView(activity);
        HyWebViewInfo info = view.getWebViewInfo();
        view.titleLeftIcon = titleLeftIcon;
        view.titleLine = titleLine;
        info.setStartType(1);
        // applyUrl receives the raw JSON text, while openUrl passes the params string to setUrl.
        HybridUrlUtils.applyUrl(info, data);
        view.parseWebViewInfo();
        viewStack.push2(view);
        view.loadUrl();
    }

    private boolean orientationChanged(JSONObject jsonObject) {
        boolean changed;
        // optString yields an empty string for a missing key, which still resolves to an
        // orientation.
        String type = jsonObject.optString("type");
        String orientation = jsonObject.optString("orientation");
        int targetOrientation = resolveOrientation(type, orientation);

        HyView view = viewStack.getTopView();
        HyWebViewInfo info = view.getWebViewInfo();
        int currentOrientation = orientationFor(info);
        changed = currentOrientation != targetOrientation;
        return changed;
    }

    @Override
    public void onNewIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // An intent without extras is ignored entirely, including the file-selection dispatch.
        if (bundle == null) {
            return;
        }

        dispatchIntent(intent);

        restoreOpenStep(bundle);
    }

    /**
     * 恢复页面打开操作中断的场景
     *
     * @param bundle
     */
    private void restoreOpenStep(Bundle bundle) {
        // Only open_type 1 with both index and steps present rewinds the stack; for example, index
        // 2 and steps 1 lead to viewStack.backToIndex(2, 1).
        int openType = bundle.getInt("open_type", 0);
        if (openType == 1) {
            if (bundle.containsKey("index")
                    && bundle.containsKey("steps")) {
                int index = bundle.getInt("index");
                int steps = bundle.getInt("steps");
                setLoadingState(index, steps);
            }
        }
    }

    private void dispatchIntent(Intent intent) {
        HyView view = viewStack.getTopView();
        if (view != null) {
            // Each page status listener of the top page receives the intent as a file-selection
            // result.
            for (PageStatusListener webListener : view.getHyLoadingView().getiHyWebView().getHyPageStatusSet()) {
                webListener.onFileSelected(intent);
            }
        }
    }


    @Override
    public void onResume() {
        viewStack.destroyAll();
        this.activity = null;
        HyWebManager.getInstance().closeEntry(entry);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
        CallbackHub.notifyListener();
        try {
            entry.detached = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        HyView view = viewStack.getTopView();
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public LinkedList<HyView> getViewList() {
        // Null until attachActivity has created the stack.
        if (viewStack == null) {
            return null;
        }
        return viewStack.getViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HyView view = viewStack.getTopView();
        if (view != null) {
            view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HyView hyView = viewStack.getTopView();
        if (hyView != null) {
            // Listeners are told first, skipping null entries, and then the page itself.
            for (PageStatusListener webListener : hyView.getHyLoadingView().getiHyWebView().getHyPageStatusSet()) {
                if (webListener != null) {
                    webListener.onPermissionsResult(requestCode, permissions, grantResults);
                }
            }
            hyView.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onHomeClicked() {
        try {
            // Hides the soft keyboard only when some view holds focus; any failure is ignored.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    public String backPressScript() {
        // The call is guarded by existence checks, so a page without the bridge gets no script
        // error. The following statement marks viewStatus as backpress, creating the bridge object
        // if it is absent.
        String script = "window.WebViewJavascriptBridge&&WebViewJavascriptBridge._android2js&&WebViewJavascriptBridge._android2js";
        script += String.format("('%s')", WebViewJsBridge.escapeJs(BridgeMessages.buildCallMessage(++callbackId, "onBackPress").toString()));
        script += ";";
        String ex = ";WebViewJavascriptBridge=window.WebViewJavascriptBridge||{};WebViewJavascriptBridge.viewStatus='backpress';";
        script += ex;
        // Wrapping the script in void function(){...}() makes the javascript: URL evaluate to
        // undefined, so loading it runs the code without replacing the page.
        script = "javascript:void function(){" + script + "}()";
        return script;
    }

    @Override
    public void updateNavigationState(boolean disableAction, boolean sync) {
        // When back is banned and sync is set, the page is asked to handle back through the bridge
        // instead of navigating; failures are swallowed and nothing else happens.
        if (activity.isBanBackAction() && sync) {
            try {
                HyView hyView = this.viewStack.getTopView();
                String script = backPressScript();
                HybridManager.getInstance().getContainer(hyView.getWebViewInfo().getTitle())
                        .getUrlHandler().loadUrl(script, hyView.getHyLoadingView().getiHyWebView());
            } catch (Exception e) {

            }
            return;
        }
        // With disableAction, back first steps through the top page's own web history; without it,
        // whole pages are popped. In both cases the activity finishes when the stack cannot go
        // back.
        if (disableAction) {
            HyView hyView = this.viewStack.getTopView();
            if (hyView.getHyLoadingView().canGoBack()) {
                hyView.goBack(-1);
            } else {
                boolean goback = this.viewStack.goBack();
                if (!goback) {
                    this.activity.finish();
                }
            }
        } else {
            boolean goback = this.viewStack.goBack();
            if (!goback) {
                this.activity.finish();
            }
        }
    }

    @Override
    public void setLoadingState(int index, int steps) {
        viewStack.backToIndex(index, steps);
    }

    @Override
    public void onTitleChanged(String title) {
        // An empty title acts like a back press that may use web history; otherwise the title is
        // handed to HyWebManager as the URL to return to.
        if (TextUtils.isEmpty(title)) {
            updateNavigationState(true, false);
        } else {
            try {
                Uri.parse(title);
            } catch (Exception e) {
                updateNavigationState(true, false);
            }
            HyWebManager.getInstance().backToUrl(activity, title, null);
        }
    }


    @Override
    public HyWebManager.BrowserEntry getStatusProvider() {
        return entry;
    }

    @Override
    public List<String> getHistoryUrls() {
        return this.viewStack.getHistoryUrls();
    }


    @Override
    public void refresh() {
        this.viewStack.clearUrlStacks();
    }

    @Override
    public void onPageStarted(String url) {
        this.viewStack.discardUrlPath(url);
    }

    @Override
    public void onPageFinished(String url) {
        this.viewStack.popToUrlPath(url);
    }

    @Override
    public void onReceivedError(String url) {
        this.viewStack.pushUrl(url);
    }

    @Override
    public void shouldOverrideUrl(String url) {
        this.viewStack.popToUrl(url);
    }

    @Override
    public void onSaveState() {

    }

    /**
     * Both arguments are ignored, so every navibar mode and orientation string maps to portrait.
     */
    private int resolveOrientation(String type, String orientation) {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
