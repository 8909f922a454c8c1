/*
 * Holds the state of one hybrid id: the WebViews attached to it, its own PluginManager, and a
 * JsBridge built over that manager. HybridManager.getContainer creates containers, and WebViews
 * join and leave through addWebView and removeWebView. Leaving drives plugin teardown for this
 * container and, once no container anywhere holds a WebView, for the global plugins.
 */
package com.syvero.hy;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.webview.HyWebView2;

import webview.intercept.LoadListener;
import webview.intercept.LoadListenerRegistry;
import webview.intercept.UrlInterceptor;
import app.webbridge.DefaultBridgeFactory;
import app.webbridge.JsBridge;
import app.webbridge.WebViewJsBridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class HybridContainer {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = -7707943050330114584L;

	private JsBridge urlHandler = null;
	private String hybridId = null;
	/**
	 * ArrayList, so adding the same WebView twice keeps two entries and one remove takes out only
	 * the first.
	 */
	private List<HyWebView2> webViews = null;
	// Webview 中的和 APP 交互；
	private PluginManager plugins = null;
	private ConcurrentLinkedQueue<UrlInterceptor> callbacks = null;

	/**
	 * The bridge comes from DefaultBridgeFactory for this id; when that returns null a
	 * WebViewJsBridge over the same PluginManager is used, so urlHandler is never null after
	 * construction.
	 */
	public HybridContainer(String hybridId) {
		this.hybridId = hybridId;
		webViews = new ArrayList<HyWebView2>();
		plugins = new PluginManager();

		JsBridge factory = new DefaultBridgeFactory().createBridge(hybridId, plugins);
		if (factory != null) {
			urlHandler = factory;
		} else {
			urlHandler = new WebViewJsBridge(plugins);
		}

		callbacks = new ConcurrentLinkedQueue<UrlInterceptor>();
	}

	public PluginManager getPlugins() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (PluginManager) change._access$dispatch("a.()Lcom/syvero/hy/plugin/i;", this);
		}

		return plugins;
	}

	public JsBridge getUrlHandler() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (JsBridge) change._access$dispatch("b.()Ldj/c;", this);
		}
		return urlHandler;
	}

	public boolean addWebView(HyWebView2 webView) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("a.(Lcom/syvero/hy/webview/h;)Z", this, webView);
		}
		return webViews.add(webView);
	}

	/**
	 * Returns whether the view was listed, but the later steps run either way. An empty list
	 * destroys this container's project plugins; each registered LoadListener then gets
	 * onLoadFinished; last, all containers are scanned. Example: two containers holding one view
	 * each; removing the first destroys only its project plugins, and removing the second also
	 * destroys the global ones.
	 */
	public boolean removeWebView(HyWebView2 webView) {
		FlashChange change = $flashChange;
		if (change != null) {
			return (Boolean) change._access$dispatch("b.(Lcom/syvero/hy/webview/h;)Z", this, webView);
		}
		boolean isRemoved = webViews.remove(webView);
		if (webViews.size() == 0) {
			releasePlugins();
		}

		boolean isAllDetached = true;
		List<LoadListener> listeners = LoadListenerRegistry.getInstance().getListeners();
		if (null != listeners && listeners.size() > 0) {
			for (LoadListener loadListener : listeners) {
				loadListener.onLoadFinished();
			}
		}
		Collection<HybridContainer> containers = HybridManager.getInstance().getContainers();
		for (HybridContainer container : containers) {
			if (container.getWebViews().size() > 0) {
				isAllDetached = false;
				break;
			}
		}

		if (isAllDetached) {
			activatePlugins();
		}

		return isRemoved;
	}

	public List<HyWebView2> getWebViews() {
		FlashChange change = $flashChange;
		if (change != null) {
			return (List) change._access$dispatch("c.()Ljava/util/List;", this);
		}
		return webViews;
	}

	private void releasePlugins() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("d.()V", this);
			return;
		}
		plugins.destroyProjectPlugins();
	}

	/**
	 * Destroys the global plugins held by this container's PluginManager; removeWebView reaches it
	 * only when no container still holds a WebView.
	 */
	private void activatePlugins() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("e.()V", this);
			return;
		}
		plugins.destroyGlobalPlugins();
	}

}
