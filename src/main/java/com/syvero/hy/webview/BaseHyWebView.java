/*
 * Holds the per-instance state that web view implementations share: a plugin handler, a project, a
 * result code and intent, a set of page status listeners, an ordered list of URL interceptors and
 * a HyWebViewInfo object. Subclasses supply the other HyWebView2 methods, and the methods here
 * only read or write these fields. Each method first checks the static $flashChange hook. When the
 * hook is set, the method passes the call, this instance and its arguments to _access$dispatch and
 * returns that result instead of touching the fields.
 */
package com.syvero.hy.webview;

import android.content.Intent;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.HybridContainer;
import com.syvero.hy.plugin.JsInvoker;

import webview.intercept.InterceptorRegistry;
import webview.intercept.UrlInterceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class BaseHyWebView implements HyWebView2 {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2209025948042639244L;
    private Intent resultIntent;
    private JsInvoker pluginHandler;
    private HybridContainer project;
    /**
     * A copy-on-write set lets listeners be added or removed while another caller iterates it. It
     * also drops duplicates: adding the same listener twice returns false the second time.
     */
    private CopyOnWriteArraySet<PageStatusListener> pageStatusListeners = new CopyOnWriteArraySet<>();
    /**
     * This field must stay declared before filters, because field initializers run in source order
     * and the filters initializer reads this field.
     */
    private InterceptorRegistry filterRegistry = InterceptorRegistry.getInstance();
    /**
     * The list is copied once, at construction, from the shared registry. Interceptors registered
     * there later do not appear in this instance, and adds or removes here leave the registry's
     * list unchanged.
     */
    private List<UrlInterceptor> filters = new ArrayList<>(this.filterRegistry.getInterceptors());
    /**
     * The code stays 0 until setResult is called; the result intent stays null until the
     * two-argument setResult runs.
     */
    private int resultCode = 0;
    private HyWebViewInfo webViewInfo = new HyWebViewInfo();

    public BaseHyWebView() {
    }

    @Override
    public void setPluginHandler(JsInvoker pluginHandler) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setPluginHandler.(Lcom/syvero/hy/plugin/g;)V", this, pluginHandler);
        } else {
            this.pluginHandler = pluginHandler;
        }
    }

    @Override
    public JsInvoker getPluginHandler() {
        if (null != $flashChange) {
            return (JsInvoker) $flashChange._access$dispatch("getPluginHandler.()Lcom/syvero/hy/plugin/g;", this);
        }
        return this.pluginHandler;
    }

    @Override
    public boolean addHyPageStatus(PageStatusListener pageStatusListener) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("addHyPageStatus.(Lcom/syvero/hy/webview/g;)Z", this, pageStatusListener)).booleanValue();
        }
        return this.pageStatusListeners.add(pageStatusListener);
    }

    @Override
    public void setResult(int resultCode) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setResult.(I)V", this, new Integer(resultCode));
        } else {
            // Only the code changes; an intent stored by an earlier two-argument call is kept and
            // still returned by getActivityResultIntent.
            this.resultCode = resultCode;
        }
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setResult.(ILandroid/content/Intent;)V", this, new Integer(resultCode), data);
            return;
        }
        this.resultCode = resultCode;
        this.resultIntent = data;
    }

    @Override
    public int getActivityResultCode() {
        if (null != $flashChange) {
            return ((Number) $flashChange._access$dispatch("getActivityResultCode.()I", this)).intValue();
        }
        return this.resultCode;
    }

    @Override
    public Intent getActivityResultIntent() {
        if (null != $flashChange) {
            return (Intent) $flashChange._access$dispatch("getActivityResultIntent.()Landroid/content/Intent;", this);
        }
        return this.resultIntent;
    }

    @Override
    public boolean removePageStatus(PageStatusListener pageStatusListener) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("removePageStatus.(Lcom/syvero/hy/webview/g;)Z", this, pageStatusListener)).booleanValue();
        }
        return this.pageStatusListeners.remove(pageStatusListener);
    }

    @Override
    public boolean constainsPageStatus(PageStatusListener pageStatusListener) {
        if (null != $flashChange) {
            return ((Boolean) $flashChange._access$dispatch("constainsPageStatus.(Lcom/syvero/hy/webview/g;)Z", this, pageStatusListener)).booleanValue();
        }
        return this.pageStatusListeners.contains(pageStatusListener);
    }

    @Override
    public Set<PageStatusListener> getHyPageStatusSet() {
        if (null != $flashChange) {
            return (Set) $flashChange._access$dispatch("getHyPageStatusSet.()Ljava/util/Set;", this);
        }
        // Returns a read-only view of the live set, not a copy, so later adds and removes show
        // through it and callers cannot modify it.
        return Collections.unmodifiableSet(this.pageStatusListeners);
    }

    @Override
    public void clearPageStatus() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("clearPageStatus.()V", this);
        } else {
            this.pageStatusListeners.clear();
        }
    }

    @Override
    public void addFilter(UrlInterceptor filter) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("addFilter.(Ldr/b;)V", this, filter);
        } else {
            // Inserting at index zero puts the newest interceptor first, ahead of those copied
            // from the registry: adding A and then B to a list [R] gives [B, A, R].
            this.filters.add(0, filter);
        }
    }

    @Override
    public void removeFilter(UrlInterceptor filter) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("removeFilter.(Ldr/b;)V", this, filter);
        } else {
            // List.remove drops only the first equal entry, so an interceptor added twice needs
            // two calls.
            this.filters.remove(filter);
        }
    }

    @Override
    public List<UrlInterceptor> getFilters() {
        if (null != $flashChange) {
            return (List) $flashChange._access$dispatch("getFilters.()Ljava/util/List;", this);
        }
        // A read-only view of the live list, in its current newest-first order.
        return Collections.unmodifiableList(this.filters);
    }

    @Override
    public void setProject(HybridContainer project) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("setProject.(Lcom/syvero/hy/b;)V", this, project);
        } else {
            this.project = project;
        }
    }

    @Override
    public HybridContainer getProject() {
        if (null != $flashChange) {
            return (HybridContainer) $flashChange._access$dispatch("getProject.()Lcom/syvero/hy/b;", this);
        }
        return this.project;
    }

    @Override
    public HyWebViewInfo getHyWebViewInfo() {
        if (null != $flashChange) {
            return (HyWebViewInfo) $flashChange._access$dispatch("getHyWebViewInfo.()Lcom/syvero/hy/webview/e;", this);
        }
        // Returns the same object created with this instance on every call.
        return this.webViewInfo;
    }
}
